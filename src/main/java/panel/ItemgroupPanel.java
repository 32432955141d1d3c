/*
 * Shows one Itemgroup as six labelled fields: code, description, a series lookup, inventory as
 * plain text, and status and type combos. Each binding reads and writes through entityContainer.
 * setEntity therefore refreshes every field from the new Itemgroup, and getEntity returns that
 * same object carrying the user's edits. The constructor builds the widgets, then hands them to
 * BasePanel's lists, where the code is editable only on add. On screen, status comes before type,
 * an order that differs from the order in which the fields are registered.
 */
package panel;

import converter.ItemTypeConverter;

import entity.Itemgroup;

import javax.swing.GroupLayout;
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

/**
 * Edit form for one Itemgroup. Every field is bound READ_WRITE through entityContainer, so edits
 * go straight into the Itemgroup that getEntity returns. Inventory: 0 not an inventory group, 2
 * stock items (see Itemgroup).
 */
public class ItemgroupPanel extends BasePanel {

    /**
     * initComponents must run first, because the fields registered below are only created there.
     */
    public ItemgroupPanel() {
        initComponents();
        // The code is the only field in the add-only list; once an Itemgroup exists, a form that
        // follows the lists keeps it fixed.
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        // The series lookup is registered like a text field, so the form enables it along with the
        // rest.
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Itemgroup in entityContainer, the one the bindings write into, so it reflects
     * the edits made so far.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getItemgroup();
    }

    /**
     * Anything that is not an Itemgroup fails the cast. Null is stored as is; the text fields then
     * show "" and the combos show no selection.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setItemgroup((Itemgroup) entity);
    }

    /**
     * Bean whose itemgroup property every binding starts from; setting a new Itemgroup on it is
     * what redraws the whole panel.
     */
    private EntityContainer entityContainer;
    private JTextField inventoryField;
    private JTextField itemGroupCodeField;
    private JTextField itemGroupDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * Lookup bound through its entity property, so it exchanges the series object itself with the
     * Itemgroup rather than any text.
     */
    private BaseLookup seriesCodeField;
    private JComboBox statusField;
    private JLabel jLabel6;
    private JComboBox typeField;
    /**
     * Same item-type converter class as the brand panel, so groups and brands offer the same set
     * of types.
     */
    private ItemTypeConverter typeConverter = new ItemTypeConverter();
    private BindingGroup bindingGroup;

    /**
     * Creates every widget, sets up each field and binding in screen order, lays them out, and
     * binds the group at the very end.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        itemGroupCodeField = new JTextField();
        jLabel2 = new JLabel();
        itemGroupDescField = new JTextField();
        jLabel3 = new JLabel();
        seriesCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        inventoryField = new JTextField();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        typeField = new JComboBox<>();

        jLabel1.setText("Item Group Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Disabled by default, like every field; the holding form enables it from BasePanel's
        // lists.
        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        // READ_WRITE: the code flows into the field and typed text flows back into the Itemgroup
        // as the user edits it.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"), "itemGroupCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"), "itemGroupDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Series:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // Disabled like the other fields, and set to the Series lookup type before it is bound.
        seriesCodeField.setEnabled(false);
        seriesCodeField.setLookupType(BaseLookup.LookupType.Series);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // No converter and no null values are set, so the Itemgroup's seriesCode and the lookup's
        // entity must hold the same type; a new pick in the lookup is written straight back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.seriesCode}"), seriesCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Inventory:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // A plain text field rather than a formatted one, so nothing limits what can be typed into
        // it.
        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField"); // NOI18N

        // Beans Binding converts text and number; text that is no number is not written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("text"), "inventoryFieldText");
        // A null inventory shows as an empty field. Clearing the field hands the binding empty
        // text, which is no number, so the Itemgroup keeps its previous value.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status:"); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // The status combo's items and its binding's converter both come from BasePanel's
        // statusConverter, so the shown items and the stored values stay paired.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // A null or unreadable status selects nothing; a chosen item is converted back before it
        // is stored.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Type:"); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        // typeConverter both fills this combo and converts its binding, so only the types in its
        // model can be picked.
        typeField.setModel(typeConverter.getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        // A null type leaves the combo empty; a selection is converted into the Itemgroup's stored
        // type.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(typeConverter);
        bindingGroup.addBinding(binding);

        // Labels line up on their trailing edge in one column; fields fill a second column whose
        // preferred width comes from the code field.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The code field's preferred width of 352 sets the column; the other fields take its width
        // through their Short.MAX_VALUE maximum.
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
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(itemGroupDescField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(inventoryField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(typeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows align on the baseline except the series row, which centers the label beside a
        // lookup with a fixed preferred height of 25 pixels. The last gap takes any extra height,
        // so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(inventoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This must stay last: bindings added after bind() would not be bound.
        bindingGroup.bind();
    }
}
