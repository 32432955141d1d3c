/*
 * Shows a Size's code and name in two text fields and keeps them in step with that object through
 * two-way Beans Binding bindings whose paths start at an EntityContainer. setEntity puts a Size
 * into the container and getEntity reads it back, so the bindings, not this class, carry values
 * between the fields and the entity. The constructor builds and binds the widgets first, then
 * registers the code field through the on-add helper of BasePanel and the name field through the
 * always helper.
 */
package panel;

import entity.Size;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SizePanel extends BasePanel {

    /**
     * initComponents has to run before the registration calls, because both fields are still null
     * until it creates them.
     */
    public SizePanel() {
        initComponents();
        addBaseEditableOnAdd(sizeCodeField);
        addBaseEditableAlways(sizeNameField);
    }

    @Override
    public Object getEntity() {
        // Field edits reach this object through the READ_WRITE bindings, so it is returned as
        // held, with nothing copied from the widgets here.
        return entityContainer.getSize();
    }

    @Override
    public void setEntity(Object entity) {
        // Any argument that is not a Size throws ClassCastException at the cast. A null argument
        // passes the cast, and both fields then show an empty string, since null and unreadable
        // source values are both mapped to one.
        entityContainer.setSize((Size) entity);
    }
    
    /**
     * Source object of both bindings; each EL path starts at its size property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField sizeCodeField;
    private JTextField sizeNameField;
    /**
     * Holds both bindings so they can be bound together by one bind call.
     */
    private BindingGroup bindingGroup;

    private void initComponents() {
        // The group must exist before any binding is added to it.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        sizeNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        sizeCodeField = new JTextField();

        // Both fields are created disabled.
        sizeNameField.setEnabled(false);
        sizeNameField.setName("sizeNameField"); // NOI18N

        // READ_WRITE copies sizeName into the field's text and writes typed text back into
        // sizeName.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${size.sizeName}"), sizeNameField, BeanProperty.create("text"), "categoryNameFieldText");
        // Without these substitutes, a null sizeName or an unreadable path would not produce an
        // empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Size Name:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Size Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        sizeCodeField.setEnabled(false);
        sizeCodeField.setName("sizeCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${size.sizeCode}"), sizeCodeField, BeanProperty.create("text"), "categoryCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Labels share a right-aligned column after a 23 pixel margin, and the fields share a
        // column that prefers 352 pixels, can grow without limit and ends 6 pixels from the edge.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sizeCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(sizeNameField))
                .addGap(6, 6, 6))
        );
        // Each label sits on its field's baseline, and the closing container gap absorbs any extra
        // height below the two rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sizeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(sizeNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binding is started only after both bindings are in the group, so both take their first
        // values from the container in the same step.
        bindingGroup.bind();
    }
}
