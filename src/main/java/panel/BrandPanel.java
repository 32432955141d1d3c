/*
 * Shows one Brand as four labelled fields on a two-column form. The constructor builds the widgets
 * and their bindings, then hands each editable field to BasePanel's lists so the holding form can
 * switch it on. setEntity swaps the Brand inside entityContainer. Every binding reads through that
 * container, so all four fields refresh from the new Brand and write user edits back into it, and
 * getEntity returns that same object. Only the code is listed as editable on add; name, type and
 * status are listed as editable always.
 */
package panel;

import converter.ItemTypeConverter;

import entity.Brand;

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
 * Edit form for one Brand. Every field is bound READ_WRITE through entityContainer, so edits go
 * straight into the Brand that getEntity returns. Type is the item type (F, R, S, T) whose items
 * may use the brand.
 */
public class BrandPanel extends BasePanel {

    /**
     * initComponents has to run first: the field references are only assigned there, so
     * registering earlier would put nulls into BasePanel's lists instead of the widgets.
     */
    public BrandPanel() {
        initComponents();
        addBaseEditableOnAdd(brandCodeField);
        addBaseEditableAlways(brandNameField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Brand the container holds now, the same instance the bindings write into, so
     * reading it after the user types gives the edited values.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getBrand();
    }

    /**
     * Anything that is not a Brand fails the cast with a ClassCastException. Null passes the cast
     * and is stored; the text fields then show their empty source values and the combos show no
     * selection.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setBrand((Brand) entity);
    }

    private JTextField brandCodeField;
    private JTextField brandNameField;
    /**
     * Bean whose brand property is the source of every binding below; replacing its Brand is what
     * moves all four fields to another record.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JComboBox statusField;
    private JComboBox typeField;
    /**
     * One instance serves as both the type combo's item model and the type binding's converter, so
     * the combo's items and the conversion belong together.
     */
    private ItemTypeConverter typeConverter = new ItemTypeConverter();
    /**
     * Collects the four bindings so they are all bound in one step at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        brandCodeField = new JTextField();
        jLabel2 = new JLabel();
        brandNameField = new JTextField();
        jLabel3 = new JLabel();
        typeField = new JComboBox<>();
        jLabel4 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Brand Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Every field starts disabled; the holding form enables the ones found in BasePanel's
        // lists, so a panel shown without such a form stays read-only.
        brandCodeField.setEnabled(false);
        brandCodeField.setName("brandCodeField"); // NOI18N

        // READ_WRITE copies the Brand's code into the field and writes typed text back into the
        // Brand; with the plain "text" property, Beans Binding writes on each edit, not only on
        // focus loss.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandCode}"), brandCodeField, BeanProperty.create("text"), "brandCodeFieldText");
        // A null code shows as an empty field, and the unreadable value covers a path that cannot
        // be read, so the field is cleared rather than left with the previous Brand's text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Brand Name:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        brandNameField.setEnabled(false);
        brandNameField.setName("brandNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandName}"), brandNameField, BeanProperty.create("text"), "brandNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Type:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // The combo offers only the items in typeConverter's model; the same converter, set on the
        // binding below, maps the stored type to one of those items and back.
        typeField.setModel(typeConverter.getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        // Unlike the text fields, the combos get null for a missing or unreadable type, which
        // leaves no item selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(typeConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // statusConverter is an instance field of BasePanel, so each panel has its own copy, used
        // both for the combo's items and as the status binding's converter.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // Two columns: labels aligned to their trailing edge next to the gap, and fields
        // stretching across the remaining width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The code field's preferred width of 352 sets the field column's preferred width; the
        // other fields have default preferred sizes and a Short.MAX_VALUE maximum, so they grow to
        // that same width.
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
                    .addComponent(brandCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(brandNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(typeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row lines a label up with its field on the text baseline; the closing gap with a
        // Short.MAX_VALUE maximum takes any extra height, so the rows stay together at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(brandNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
