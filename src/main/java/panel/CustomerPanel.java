/*
 * Shows one Customer across twelve fields: six text fields, two combos, two formatted number
 * fields and two lookups, each labelled in a right-aligned column. All of them read and write
 * through entityContainer. setEntity therefore repaints every field from the new Customer, and
 * getEntity returns that object with whatever edits the bindings have written into it. Text fields
 * write as the user types. The number fields write only when their value is committed. The lookups
 * pass their entity object straight through with no conversion. The constructor builds everything,
 * then gives the fields to BasePanel's lists so the holding form decides which ones can be edited.
 */
package panel;

import converter.CustomerTypeConverter;
import converter.DoubleConverter;

import entity.Customer;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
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

/**
 * Edit form for one Customer. Every field is bound READ_WRITE through entityContainer, so edits go
 * straight into the Customer that getEntity returns. Discount is a fraction (0.1 takes 10% off).
 */
public class CustomerPanel extends BasePanel {

    /**
     * initComponents has to come before the registrations, since the field references are only
     * assigned there. The code is the only field registered for add; the eleven others, lookups
     * included, are registered as always editable.
     */
    public CustomerPanel() {
        initComponents();
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(discountField);
        addBaseEditableAlways(creditLimitField);
        // The lookups go into the same list as the plain fields, so the form enables and disables
        // them as Components, the same way as the text fields.
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Customer held by entityContainer, the instance the bindings have been writing
     * into, so it carries every edit committed so far.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getCustomer();
    }

    /**
     * Anything that is not a Customer fails the cast. Null is accepted and stored; the text fields
     * then fall back to their empty source values and the combos to no selection.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setCustomer((Customer) entity);
    }

    private JTextField addressField;
    private JTextField contactPersonField;
    /**
     * Formatted field whose value, not its text, is bound; the binding below explains when typed
     * input reaches the Customer.
     */
    private JFormattedTextField creditLimitField;
    private JTextField customerCodeField;
    private JTextField customerNameField;
    private JFormattedTextField discountField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField phoneNoField;
    /**
     * Lookup components, bound through their entity property instead of text; BaseLookup decides
     * what they display and how a record is picked.
     */
    private BaseLookup salesmanCodeField;
    private JComboBox statusField;
    private BaseLookup termCodeField;
    private JTextField tinField;
    private JComboBox typeField;
    /**
     * Customer-specific converter, a different class from the item-type converter used by the
     * other panels; one instance fills the type combo and also converts the bound value.
     */
    private CustomerTypeConverter typeConverter = new CustomerTypeConverter();
    private BindingGroup bindingGroup;

    /**
     * Builds each label, field and binding in on-screen order, then the layout, and binds the
     * whole group last.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        customerCodeField = new JTextField();
        jLabel2 = new JLabel();
        customerNameField = new JTextField();
        jLabel3 = new JLabel();
        addressField = new JTextField();
        jLabel4 = new JLabel();
        contactPersonField = new JTextField();
        jLabel5 = new JLabel();
        phoneNoField = new JTextField();
        jLabel6 = new JLabel();
        tinField = new JTextField();
        jLabel7 = new JLabel();
        typeField = new JComboBox<>();
        jLabel8 = new JLabel();
        discountField = new JFormattedTextField();
        jLabel9 = new JLabel();
        creditLimitField = new JFormattedTextField();
        jLabel10 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel11 = new JLabel();
        salesmanCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Customer Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Starts disabled like every field. It sits in the add-only list, so a form that follows
        // the lists leaves an existing customer's code fixed while editing.
        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // Names such as "customerCodeFieldText" let a binding be fetched from the group by name;
        // the two lookup bindings below are created without a name.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerCode}"), customerCodeField, BeanProperty.create("text"), "customerCodeFieldText");
        // With both values set to "", a Customer with no code, or no Customer at all, shows an
        // empty field instead of stale text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Address:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Contact Person:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.contactPerson}"), contactPersonField, BeanProperty.create("text"), "contactPersonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Phone No:"); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo}"), phoneNoField, BeanProperty.create("text"), "phoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Tin:"); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.tin}"), tinField, BeanProperty.create("text"), "tinFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Type:"); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        // Items come from typeConverter's model; the combo offers only those items, so a customer
        // type the converter does not know cannot be picked here.
        typeField.setModel(typeConverter.getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        // The converter turns the stored type into one of the model's items and the chosen item
        // back into the stored form; a null type leaves nothing selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(typeConverter);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Discount:"); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        // "0.00##" shows two to four decimals: 0.1 appears as 0.10, 0.125 as 0.125, and 0.12346 is
        // rounded to 0.1235.
        discountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("0.00##"))));
        discountField.setEnabled(false);
        discountField.setName("discountField"); // NOI18N

        // Bound to "value", which JFormattedTextField changes only when an edit is committed, by
        // default on Enter or focus loss. Typed digits reach the Customer only then, and text that
        // does not parse is reverted rather than written.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.discount}"), discountField, BeanProperty.create("value"), "discountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // A DecimalFormat parse can return a Long or a Double. floatConverter, inherited from
        // BasePanel, maps between that number and the discount property in both directions.
        binding.setConverter(floatConverter);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Credit Limit:"); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        // "#,##0.00" groups thousands and always shows two decimals: 15000 displays as 15,000.00
        // and 0 as 0.00. Grouped input such as 1,250.5 parses back to 1250.5.
        creditLimitField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        creditLimitField.setEnabled(false);
        creditLimitField.setName("creditLimitField"); // NOI18N

        // Same commit rule as the discount field, but with a DoubleConverter created for this
        // binding alone instead of a shared one.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.creditLimit}"), creditLimitField, BeanProperty.create("value"), "creditLimitFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel10.setText("Terms:"); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        // setLookupType picks the kind of record this lookup works with: Terms here, Salesman for
        // the next one.
        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        // No converter and no null values: the Customer's termCode object is handed to the
        // lookup's entity property as it is. When the lookup's entity changes, the new object is
        // written straight back, so both sides must hold the same type.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.termCode}"), termCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel11.setText("Salesman:"); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        // Same pattern for the salesman: whatever object the lookup's entity property holds
        // becomes the Customer's salesmanCode, and the reverse.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.salesmanCode}"), salesmanCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel12.setText("Status:"); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        // Status items and conversion both come from BasePanel's statusConverter, the same setup
        // the other panels use.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // A null or unreadable status leaves no item selected; a chosen item is converted back
        // before it is stored in the Customer.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // Label column aligned to the trailing edge, field column stretching; the code field's
        // preferred width of 352 sets that column's preferred width, which the other fields fill.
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
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(contactPersonField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(phoneNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tinField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(typeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(discountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(creditLimitField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Most rows align label and field on the text baseline. The two lookup rows center the
        // label instead and fix the lookup's preferred height at 25 pixels. The final gap takes
        // any extra height, so the rows stay together at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(discountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(creditLimitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This must stay last: bindings added after bind() would not be bound.
        bindingGroup.bind();
    }
}
