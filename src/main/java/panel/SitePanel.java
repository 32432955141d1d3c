/*
 * Builds the Swing edit form for one Site with nine fields. Six are text fields: code, name,
 * company, two address lines and telephone. The area is a BaseLookup, and type and status are
 * combo boxes. Each field is bound to a property of the site held in entityContainer. The two
 * combo boxes each take their item list and their value conversion from a single object:
 * typeConverter for type and the inherited statusConverter for status. The constructor builds and
 * binds everything before passing the fields to the BasePanel registration calls, and setEntity
 * and getEntity swap and read the site in the container.
 */
package panel;

import converter.SiteType;

import entity.Site;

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
 * Edit form for one Site. Every field is bound READ_WRITE through entityContainer, so edits go
 * straight into the Site that getEntity returns. The code must be exactly two characters
 * (Site.getSaveError).
 */
public class SitePanel extends BasePanel {

    /**
     * initComponents runs first since every field, the area lookup included, is null until it
     * does.
     */
    public SitePanel() {
        initComponents();
        // Only the site code goes through addBaseEditableOnAdd; the other eight fields use
        // addBaseEditableAlways. Nothing in this panel limits the length of the code text.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(siteNameField);
        // The area lookup is registered like the text fields even though it is a BaseLookup, not a
        // JTextField.
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(address1Field);
        addBaseEditableAlways(address2Field);
        addBaseEditableAlways(telephoneNoField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Because every binding is READ_WRITE, the site returned here already carries the edits
        // made in the form.
        return entityContainer.getSite();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything other than a Site throws ClassCastException before the container changes; null
        // passes the cast and is stored unchanged.
        entityContainer.setSite((Site) entity);
    }

    private JTextField address1Field;
    private JTextField address2Field;
    /**
     * Edits the area through its entity property rather than through text, and is bound that way
     * too.
     */
    private BaseLookup areaCodeField;
    private JTextField companyNameField;
    /**
     * Source of all nine bindings: each EL path starts at its site property, so the whole form
     * follows the site setEntity stores.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField siteCodeField;
    private JTextField siteNameField;
    private JComboBox statusField;
    private JTextField telephoneNoField;
    private JComboBox typeField;
    /**
     * Initialised at its declaration, so it already exists when the constructor calls
     * initComponents, which uses it for typeField's model and converter.
     */
    private SiteType typeConverter = new SiteType();
    /**
     * Holds all nine bindings so the single bind() at the end of initComponents activates them
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * Called once from the constructor. It creates the components, binds each field, lays them out
     * and binds the group last.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Created before any binding, since each createAutoBinding call takes it as the source.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        siteCodeField = new JTextField();
        jLabel2 = new JLabel();
        siteNameField = new JTextField();
        jLabel3 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        companyNameField = new JTextField();
        jLabel5 = new JLabel();
        address1Field = new JTextField();
        jLabel6 = new JLabel();
        address2Field = new JTextField();
        jLabel7 = new JLabel();
        telephoneNoField = new JTextField();
        jLabel8 = new JLabel();
        typeField = new JComboBox<>();
        jLabel9 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Site Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // READ_WRITE keeps siteCode and the text in step both ways, and the last argument names
        // the binding within bindingGroup.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        // A null siteCode shows as an empty field, and the next line gives the same result when
        // the path cannot be read.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Site Name:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Area:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        areaCodeField.setEnabled(false);
        // The lookup type is set before the binding is created, so the lookup is already
        // configured for areas when it receives a value.
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N

        // Unlike the text bindings, this one has no name and no null or unreadable substitutes.
        // With no substitute set, a null areaCode reaches the lookup's entity property as null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.areaCode}"), areaCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Company Name:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        companyNameField.setEnabled(false);
        companyNameField.setName("companyNameField"); // NOI18N

        // Company name, both address lines and telephone number below all follow the same text
        // pattern, with "" shown for null or unreadable values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.companyName}"), companyNameField, BeanProperty.create("text"), "companyNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Address 1:"); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        address1Field.setEnabled(false);
        address1Field.setName("address1Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address1}"), address1Field, BeanProperty.create("text"), "address1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Address 2:"); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        address2Field.setEnabled(false);
        address2Field.setName("address2Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address2}"), address2Field, BeanProperty.create("text"), "address2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Telephone No:"); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        telephoneNoField.setEnabled(false);
        telephoneNoField.setName("telephoneNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.telephoneNo}"), telephoneNoField, BeanProperty.create("text"), "telephoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setText("Type:"); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        // The type list and the type converter come from the same typeConverter; changing one
        // without the other may leave a converted type that matches no listed item.
        typeField.setModel(typeConverter.getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        // The target is selectedItem, so a null or unreadable type gives null, meaning no
        // selection, rather than "".
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Translates between the stored type and the combo item when the form is filled and when a
        // choice is written back.
        binding.setConverter(typeConverter);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Status:"); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        // Same pairing as type, but using the inherited statusConverter for both the list and the
        // conversion.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status likewise leaves the combo box with nothing selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Nine right-aligned labels beside one field column. The site code field prefers 352
        // pixels, which makes the column at least that wide; every other field can grow to
        // Short.MAX_VALUE and stretches to the same width.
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
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(siteNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(companyNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(address1Field, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(address2Field, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(telephoneNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(typeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Nine rows in label order with related gaps between them. The area row is centred rather
        // than baseline-aligned and holds the lookup at a fixed 25 pixels tall; every other row
        // keeps its field at preferred height. The final gap takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(address1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(address2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(telephoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This must stay last: bindings added after bind() would not be bound.
        bindingGroup.bind();
    }
}
