/*
 * Builds a form that shows and edits one Terms record. The constructor creates four labelled
 * inputs, binds each one to a property path under entityContainer, and then passes the inputs to
 * the inherited registration methods. getEntity and setEntity only read and replace the Terms that
 * entityContainer holds, so the bindings move values between the form and the record.
 * initComponents must run before the registration calls, because it creates the fields that get
 * registered.
 */
package panel;

import entity.Terms;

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
 * Edit form for one Terms. Every field is bound READ_WRITE through entityContainer, so edits go
 * straight into the Terms that getEntity returns.
 */
public class TermsPanel extends BasePanel {

    public TermsPanel() {
        initComponents();
        // Only the code field goes to addBaseEditableOnAdd, while description, days and status go
        // to addBaseEditableAlways. These calls must follow initComponents, or they would receive
        // null fields.
        addBaseEditableOnAdd(termCodeField);
        addBaseEditableAlways(termDescField);
        addBaseEditableAlways(daysField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the object the bindings write into, so it already carries any edits made in the
        // fields.
        return entityContainer.getTerms();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Terms argument throws ClassCastException before entityContainer changes, and null
        // passes the cast. The bindings watch entityContainer's terms property, so the fields
        // refresh only if EntityContainer reports that change to its listeners.
        entityContainer.setTerms((Terms) entity);
    }

    private JTextField daysField;
    /**
     * Source object of every binding below; each property path starts from its terms property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JComboBox statusField;
    private JTextField termCodeField;
    private JTextField termDescField;
    /**
     * Collects the four bindings so that one bind() call starts them all.
     */
    private BindingGroup bindingGroup;

    private void initComponents() {
        // Created first so that each binding can join it as soon as it is made.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        termCodeField = new JTextField();
        jLabel2 = new JLabel();
        termDescField = new JTextField();
        jLabel3 = new JLabel();
        daysField = new JTextField();
        jLabel4 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Term Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Starts disabled, and this class never enables it itself.
        termCodeField.setEnabled(false);
        termCodeField.setName("termCodeField"); // NOI18N

        // The name termCodeFieldText lets bindingGroup.getBinding find this binding later. A null
        // code shows as empty text, and so does an unreadable path, such as terms being null.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termCode}"), termCodeField, BeanProperty.create("text"), "termCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        termDescField.setEnabled(false);
        termDescField.setName("termDescField"); // NOI18N

        // Same null and unreadable handling as the code field, so a missing description shows as
        // empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termDesc}"), termDescField, BeanProperty.create("text"), "termDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Days:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        daysField.setEnabled(false);
        daysField.setName("daysField"); // NOI18N

        // Beans Binding converts text and number; text that is no number is not written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.days}"), daysField, BeanProperty.create("text"), "daysFieldText");
        // A null days value or an unreadable path shows as empty text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // The model must be in place before bind() runs. A non-editable JComboBox ignores
        // setSelectedItem for an item that is not in its model, so the converter's output must be
        // one of these items to appear.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds selectedItem rather than text, and statusConverter translates in both directions
        // between the stored status and the model's items.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status or an unreadable path gives a null selected item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // Labels sit in one column, each right-aligned by TRAILING so they line up next to the
        // fields. The field column stretches up to Short.MAX_VALUE and takes all extra width.
        // Because a parallel group prefers the largest preferred width among its children,
        // termCodeField's 352 makes the field column prefer at least 352.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(termDescField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(daysField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row aligns label and field on the text baseline. Fields are held at their preferred
        // height, and the final gap can grow to Short.MAX_VALUE, so extra height collects below
        // the status row instead of stretching the fields.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(termDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(daysField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
