/*
 * Builds a form that shows and edits one Transactiontype record. The constructor creates four
 * labelled inputs (type code, description, series code and status), binds each one to a path under
 * entityContainer, and then passes the inputs to the inherited registration methods. getEntity and
 * setEntity only read and replace the Transactiontype in entityContainer, and the bindings carry
 * values both ways. initComponents must run first, since it creates the fields the registration
 * calls receive.
 */
package panel;

import entity.Transactiontype;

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
 * Edit form for one Transactiontype. Every field is bound READ_WRITE through entityContainer, so
 * edits go straight into the Transactiontype that getEntity returns.
 */
public class TransactiontypePanel extends BasePanel {

    public TransactiontypePanel() {
        initComponents();
        // The type code alone goes to addBaseEditableOnAdd, and the other three go to
        // addBaseEditableAlways. These calls must come after initComponents, or they would get
        // null fields.
        addBaseEditableOnAdd(typeCodeField);
        addBaseEditableAlways(typeDescField);
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the same object the bindings write into, so field edits are already in it.
        return entityContainer.getTransactiontype();
    }

    @Override
    public void setEntity(Object entity) {
        // A wrong type throws ClassCastException here before anything changes, and null passes the
        // cast. The fields follow this change only if EntityContainer tells its property listeners
        // that transactiontype changed, because that is what the bindings listen to.
        entityContainer.setTransactiontype((Transactiontype) entity);
    }

    /**
     * Source of every binding below; all paths begin at its transactiontype property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField seriesCodeField;
    private JComboBox statusField;
    private JTextField typeCodeField;
    private JTextField typeDescField;
    /**
     * Gathers the four bindings so that a single bind() activates them.
     */
    private BindingGroup bindingGroup;

    private void initComponents() {
        // Made first so that each binding can be added as it is built.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        typeCodeField = new JTextField();
        jLabel2 = new JLabel();
        typeDescField = new JTextField();
        jLabel3 = new JLabel();
        seriesCodeField = new JTextField();
        jLabel4 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Type Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Starts disabled, and this class never enables it itself.
        typeCodeField.setEnabled(false);
        typeCodeField.setName("typeCodeField"); // NOI18N

        // The binding name typeCodeFieldText identifies it inside bindingGroup. A null code, or an
        // unreadable path while transactiontype is null, shows as empty text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.typeCode}"), typeCodeField, BeanProperty.create("text"), "typeCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        typeDescField.setEnabled(false);
        typeDescField.setName("typeDescField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.typeDesc}"), typeDescField, BeanProperty.create("text"), "typeDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Series Code:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // The series code is plain text, so it needs no converter, and null or unreadable values
        // show as empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // The model has to be set before bind() runs. A non-editable JComboBox ignores a selected
        // item that is not in its model, so the values statusConverter produces must match these
        // items.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // statusConverter converts the stored status to a model item for display, and converts the
        // chosen item back when the user selects one.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // No status, or no readable path, gives a null selected item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Fixed gaps replace container gaps here, 23 on the left and 6 on the right. Preferred
        // width is 23 + widest label + related gap + at least 352 for the field column
        // (typeCodeField's preferred width) + 6. Labels are right-aligned through TRAILING, and
        // the sequential group itself is TRAILING-aligned within the outer group.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(typeCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(typeDescField)
                    .addComponent(seriesCodeField)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(6, 6, 6))
        );
        // A fixed top gap of 6 is followed by baseline-aligned rows with fields held at preferred
        // height. The bottom gap can grow to Short.MAX_VALUE, so the rows stay packed at the top
        // when the panel is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This must stay last: bindings added after bind() would not be bound.
        bindingGroup.bind();
    }
}
