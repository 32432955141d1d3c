/*
 * Builds the Swing edit form for one Salesman: a code text field, a name text field and a status
 * combo box, each tied by a Beans Binding to a property of the salesman held in entityContainer.
 * The constructor builds and binds everything, then passes the fields to the BasePanel
 * registration calls. setEntity swaps the salesman in the container and getEntity reads it back;
 * the container is the only state the form shares with its caller. All three fields start
 * disabled, and no code in this class enables them.
 */
package panel;

import entity.Salesman;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edit form for one Salesman. Every field is bound READ_WRITE through entityContainer, so edits go
 * straight into the Salesman that getEntity returns.
 */
public class SalesmanPanel extends BasePanel {

    /**
     * initComponents runs first because every field is null until it does, and the registration
     * calls below would otherwise receive null.
     */
    public SalesmanPanel() {
        initComponents();
        // Only the code field goes through addBaseEditableOnAdd, while name and status go through
        // addBaseEditableAlways. A new field passed to neither call is never handed to BasePanel
        // at all.
        addBaseEditableOnAdd(salesmanCodeField);
        addBaseEditableAlways(salesmanNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Every binding is READ_WRITE, so the returned salesman already holds what was typed;
        // nothing is copied out of the fields here.
        return entityContainer.getSalesman();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything other than a Salesman fails the cast with ClassCastException before the
        // container changes. null passes the cast and reaches the container unchanged.
        entityContainer.setSalesman((Salesman) entity);
    }

    /**
     * Source of all three bindings: each EL path starts at its salesman property, which is what
     * ties the fields to whatever salesman setEntity stores here.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField salesmanCodeField;
    private JTextField salesmanNameField;
    private JComboBox statusField;
    /**
     * Collects the bindings so that one bind() call at the end of initComponents activates them
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * Runs once, from the constructor: create the components, bind each field, lay them out, then
     * bind the group.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Must exist before the first createAutoBinding call, which takes it as the binding
        // source.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        salesmanCodeField = new JTextField();
        jLabel2 = new JLabel();
        salesmanNameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Salesman Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        // READ_WRITE carries salesman changes into the text and typed text back into salesmanCode.
        // The last argument names the binding, so it can be looked up in bindingGroup by that
        // name.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesmanCode}"), salesmanCodeField, BeanProperty.create("text"), "salesmanCodeFieldText");
        // With "" here and on the next line, a null or unreadable salesmanCode shows as an empty
        // field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Salesman Name:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        salesmanNameField.setEnabled(false);
        salesmanNameField.setName("salesmanNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesmanName}"), salesmanNameField, BeanProperty.create("text"), "salesmanNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // Model and converter are both taken from the inherited statusConverter. If one of them is
        // changed, the other has to change with it, or a converted status may match no item in the
        // list.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // The target here is selectedItem, so null is used rather than "": a null or unreadable
        // status leaves the combo box with no item selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Translates between the stored status and the combo item in both directions of this
        // READ_WRITE binding.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Two columns: the labels right-aligned against each other, then the fields. The code
        // field prefers 352 pixels, which makes the field column at least that wide; the other
        // fields can grow to Short.MAX_VALUE, so they stretch to the same width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(salesmanNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // One row per field, each held at its preferred height and aligned with its label on the
        // baseline. The final gap can grow without limit, so extra height collects below the rows
        // instead of stretching them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(salesmanNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This must stay last: bindings added after bind() would not be bound.
        bindingGroup.bind();
    }
}
