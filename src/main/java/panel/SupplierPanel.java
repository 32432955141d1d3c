/*
 * Edits a Supplier through text fields, a status combo box, a terms lookup and a vatable check
 * box, each tied by a READ_WRITE Beans Binding to a property reached through the supplier held by
 * entityContainer. setEntity stores a Supplier in that container and getEntity returns it, so the
 * fifteen bindings, all kept in one BindingGroup and bound once at the end of initComponents, move
 * values between controls and entity. Every control is created disabled and then passed to
 * addBaseEditableAlways. Status values go through statusConverter, which also supplies the combo's
 * model, and six text fields forward key-release events to private handlers.
 */
package panel;

import entity.Supplier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SupplierPanel extends BasePanel {

    /**
     * initComponents must come first, since every control passed below is null until it creates
     * it. All fifteen bound controls go through the same addBaseEditableAlways helper, the combo
     * box, lookup and check box included.
     */
    public SupplierPanel() {
        initComponents();
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(positionField);
        addBaseEditableAlways(faxNoField);
        addBaseEditableAlways(vatNoField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(termsField);        
        addBaseEditableAlways(cellphoneNoField);
        addBaseEditableAlways(accountNameField);
        addBaseEditableAlways(accountNoField);
        addBaseEditableAlways(emailField);
        addBaseEditableAlways(vatableField);
    }

    @Override
    public Object getEntity() {
        // Edits made in the controls have already been written into this object by the READ_WRITE
        // bindings, so it is returned as held.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Supplier argument throws ClassCastException at the cast. A null argument passes
        // it, and the text bindings that define substitutes then show empty strings.
        entityContainer.setSupplier((Supplier) entity);
    }
    private JTextField accountNameField;
    private JTextField accountNoField;
    private JTextField addressField;
    private JTextField cellphoneNoField;
    private JTextField contactPersonField;
    private JTextField emailField;
    /**
     * Source of every binding in this panel; each EL path begins at its supplier property.
     */
    private EntityContainer entityContainer;
    private JTextField faxNoField;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField phoneNoField;
    private JTextField positionField;
    /**
     * Its items come from statusConverter's model, and its selection is bound to supplier.status
     * through that converter.
     */
    private JComboBox statusField;
    private JTextField supplierNameField;
    /**
     * Bound through its entity property rather than text, and set to the Terms lookup type in
     * initComponents.
     */
    private BaseLookup termsField;
    private JTextField tinField;
    private JTextField vatNoField;
    private JCheckBox vatableField;
    /**
     * Collects all fifteen bindings so a single bind call starts them together.
     */
    private BindingGroup bindingGroup;

    private void initComponents() {
        // The group must exist before any binding is added to it.
        bindingGroup = new BindingGroup();

        // The container has to be created before the bindings name it as their source.
        entityContainer = new EntityContainer();
        jLabel4 = new JLabel();
        addressField = new JTextField();
        contactPersonField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();
        supplierNameField = new JTextField();
        jLabel5 = new JLabel();
        phoneNoField = new JTextField();
        tinField = new JTextField();
        jLabel7 = new JLabel();
        faxNoField = new JTextField();
        jLabel8 = new JLabel();
        positionField = new JTextField();
        jLabel9 = new JLabel();
        vatNoField = new JTextField();
        jLabel10 = new JLabel();
        termsField = new BaseLookup();
        jLabel11 = new JLabel();
        cellphoneNoField = new JTextField();
        jLabel12 = new JLabel();
        accountNameField = new JTextField();
        accountNoField = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        emailField = new JTextField();
        jLabel15 = new JLabel();
        vatableField = new JCheckBox();

        jLabel4.setText("Address:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // Every control is created disabled in the same way as this one.
        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // READ_WRITE copies supplier.address into the field and writes typed text back. The last
        // argument only names the binding inside the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.address}"), addressField, BeanProperty.create("text"), "addressFieldtext");
        // A null address or an unreadable path shows as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Forwards each key release to addressFieldKeyReleased. Tin, VAT number, account name,
        // account number and email get the same kind of adapter below.
        addressField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                addressFieldKeyReleased(evt);
            }
        });

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.contactPerson}"), contactPersonField, BeanProperty.create("text"), "contactPersonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Contact Person:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:"); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        // The model is installed before the binding is built, so the items come from the same
        // statusConverter that converts the selection.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // The bound property is selectedItem, so choosing an item writes the converted value into
        // supplier.status.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // Unlike the text fields, a null or unreadable status is mapped to null, which leaves the
        // combo with no selection instead of an empty string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter translates between the entity's status value and a combo item in both
        // directions. Without it the raw status value would be handed to selectedItem unchanged.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierName}"), supplierNameField, BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Phone No:"); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.phoneNo}"), phoneNoField, BeanProperty.create("text"), "phoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.tin}"), tinField, BeanProperty.create("text"), "tinFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tinField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tinFieldKeyReleased(evt);
            }
        });

        jLabel7.setText("Tin:"); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        faxNoField.setEnabled(false);
        faxNoField.setName("faxNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.faxNo}"), faxNoField, BeanProperty.create("text"), "faxNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setText("Fax No:"); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        positionField.setEnabled(false);
        positionField.setName("positionField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.position}"), positionField, BeanProperty.create("text"), "positionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel9.setText("Position:"); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        vatNoField.setEnabled(false);
        vatNoField.setName("vatNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.vatNo}"), vatNoField, BeanProperty.create("text"), "vatNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        vatNoField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                vatNoFieldKeyReleased(evt);
            }
        });

        jLabel10.setText("VAT No:"); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        termsField.setEnabled(false);
        // The lookup type is set before the binding is created, so the Terms type is already in
        // place when binding starts.
        termsField.setLookupType(BaseLookup.LookupType.Terms);
        termsField.setName("termsField"); // NOI18N

        // supplier.termCode is bound to the lookup's entity property with no converter and no null
        // or unreadable substitutes, so whatever termCode holds is passed to BaseLookup unchanged.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.termCode}"), termsField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel11.setText("Terms:"); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        cellphoneNoField.setEnabled(false);
        cellphoneNoField.setName("cellphoneNoField"); // NOI18N

        // From here on, the text bindings for cellphone, account name, account number and email
        // set no null or unreadable substitutes, so those cases fall to the library defaults and
        // not to the empty string used above.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.cellphoneNo}"), cellphoneNoField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel12.setText("Cellphone No:"); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        accountNameField.setEnabled(false);
        accountNameField.setName("accountNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.accountName}"), accountNameField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        accountNameField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                accountNameFieldKeyReleased(evt);
            }
        });

        accountNoField.setEnabled(false);
        accountNoField.setName("accountNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.accountNo}"), accountNoField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        accountNoField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                accountNoFieldKeyReleased(evt);
            }
        });

        jLabel13.setText("Account Name:"); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N

        jLabel14.setText("Account No:"); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N

        emailField.setEnabled(false);
        emailField.setName("emailField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.email}"), emailField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        
        emailField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                emailFieldKeyReleased(evt);
            }
        });

        jLabel15.setText("Email:"); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        // The label "Vatable" sits on the check box itself, so no separate JLabel is needed.
        vatableField.setText("Vatable");
        vatableField.setEnabled(false);
        vatableField.setName("vatableField");

        // The check box's selected state and supplier.vatable are kept equal in both directions,
        // with no substitute set for a null or unreadable source.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.vatable}"), vatableField, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);
        
        // The layout puts labels in one column and controls in a second column that grows with the
        // panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label column is a stack of nested parallel groups whose width is that of the widest
        // label. Most labels are right-aligned, while Fax No and the Status, VAT No and Position
        // group are indented by fixed 61 and 53 pixel gaps. In the control column, status prefers
        // 432 pixels and may shrink to 0. The VAT number field is fixed at 190 pixels and is
        // followed on the same row by the Tin label and a tin field that takes the remaining
        // width. The check box is followed by a gap that stretches from zero upward, so it stays
        // at the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                .addGap(61, 61, 61)
                                                .addComponent(jLabel8))
                                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(53, 53, 53)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel10)
                                        .addComponent(jLabel9)))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(jLabel3)))
                            .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                        .addComponent(jLabel13, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(faxNoField)
                    .addComponent(addressField)
                    .addComponent(phoneNoField, GroupLayout.Alignment.TRAILING)
                    .addComponent(supplierNameField)
                    .addComponent(contactPersonField)
                    .addComponent(positionField)
                    .addComponent(statusField, 0, 432, Short.MAX_VALUE)
                    .addComponent(termsField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cellphoneNoField, GroupLayout.Alignment.TRAILING)
                    .addComponent(accountNameField, GroupLayout.Alignment.TRAILING)
                    .addComponent(accountNoField, GroupLayout.Alignment.TRAILING)
                    .addComponent(emailField, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(vatableField)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(vatNoField, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tinField)))
                .addContainerGap())
        );
        // The rows run top to bottom as name, address, phone, cellphone, fax, contact person,
        // position, VAT and Tin together, email, account name, account number, terms, status and
        // then the check box. This order differs from the order in which the widgets are created,
        // and it sets the visual sequence. Each row is baseline-aligned apart from the terms row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cellphoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(faxNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(positionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(vatNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(termsField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatableField)
                .addContainerGap())
        );

        // bind runs only after all fifteen bindings have been added, so every control takes its
        // first value from the container in one step.
        bindingGroup.bind();
    }

    /**
     * The six handlers from here down are reached only through the KeyAdapter instances attached
     * in initComponents, each on a key release in its own field.
     */
    private void addressFieldKeyReleased(KeyEvent evt) {
    }

    private void tinFieldKeyReleased(KeyEvent evt) {
    }

    private void vatNoFieldKeyReleased(KeyEvent evt) {
    }

    private void accountNameFieldKeyReleased(KeyEvent evt) {
    }

    private void accountNoFieldKeyReleased(KeyEvent evt) {
    }
    
    private void emailFieldKeyReleased(KeyEvent evt) {
    }
}
