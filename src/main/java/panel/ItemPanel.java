/*
 * Builds a Swing form that shows and edits one Item and keeps its inputs in step with it through
 * Beans Binding. Every input is bound READ_WRITE to a path under item on an EntityContainer, so
 * setEntity swaps that item and refills two child lists, and getEntity returns the same item the
 * fields write into. The two-argument constructor stores the entity manager before initComponents
 * runs, because initComponents reads it back to build its queries. After layout, the constructor
 * uses the form function string to pick lookup filters and hide fields.
 */
package panel;

import converter.DoubleConverter;

import entity.Item;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

/**
 * The entity manager accessors, addBaseEditableAlways, statusConverter and floatConverter are not
 * declared here and come from BasePanel or its ancestors.
 */
public class ItemPanel extends BasePanel {
    
    private BaseLookup brandCodeField;
    private BaseLookup buyUnitField;
    private JTextField colorField;
    private JFormattedTextField conversionField;
    private JFormattedTextField costField;
    /**
     * Holds the Item being shown. Every binding in initComponents uses it as the source, with an
     * EL path that starts at item, so replacing its item moves all fields to the new one.
     */
    private EntityContainer entityContainer;
    private javax.persistence.EntityManager entityManager;
    private JTextField itemDescField;
    private BaseLookup itemGroupCodeField;
    /**
     * Observable working copy of the current item's Itemitem children, which setEntity refills and
     * sorts. It is a separate list, so sorting it leaves the entity's own list in its original
     * order.
     */
    private java.util.List<entity.Itemitem> itemitemList;
    private javax.persistence.Query itemitemQuery;
    /**
     * Observable copy of the current item's Itemprice children, which setEntity refills in the
     * entity's order.
     */
    private java.util.List<entity.Itemprice> itempriceList;
    private javax.persistence.Query itempriceQuery;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel priceLabel;
    private JLabel priceLabel1;
    private JLabel priceLabel2;
    private JTextField remarksField;
    private JLabel remarksLabel;
    private JFormattedTextField sellingPriceField;
    private BaseLookup sizeFromField;
    private java.util.List<entity.Size> sizeList;
    private java.util.List<entity.Sizeprice> sizePriceList;
    private javax.persistence.Query sizePriceQuery;
    private javax.persistence.Query sizeQuery;
    private BaseLookup sizeToField;
    private JComboBox statusField;
    private JTextField typeCodeField;
    private BaseLookup useUnitField;
    /**
     * Collects every binding made in initComponents; nothing syncs until bind() runs at the end of
     * that method.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Creates new form ItemPanel
     */
    public ItemPanel() {
        // Builds the form without setting an entity manager first, so initComponents creates its
        // queries from whatever getBaseEntityManager returns then. No filter is changed and no
        // field is hidden.
        initComponents();
    }

    /**
     * formFunction selects one of four setups. SalesProduct, PurchaseProduct and StrapProduct must
     * match exactly, and any other value, null included, takes the final branch.
     */
    public ItemPanel(javax.persistence.EntityManager entitymanager, String formFunction) {

        // Must come before initComponents, which reads the manager back to create its four
        // queries. Swapping the two calls would build them from whatever the base panel held
        // before.
        setBaseEntityManager(entitymanager);

        initComponents();

        
        // All fourteen inputs are created disabled in initComponents, and each one is registered
        // with BasePanel here before any is hidden below.
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(colorField);
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(conversionField);
        addBaseEditableAlways(buyUnitField);
        addBaseEditableAlways(useUnitField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(brandCodeField);
        addBaseEditableAlways(costField);
        addBaseEditableAlways(typeCodeField);
        addBaseEditableAlways(sizeFromField);
        addBaseEditableAlways(sizeToField);
        addBaseEditableAlways(remarksField);

        // The constant sits on the left of equals, so a null formFunction compares false instead
        // of throwing and ends in the final branch. Each product branch replaces both the brand
        // and the item group lookup filters with a type condition: F for sales, R for purchase and
        // S for strap.
        if ("SalesProduct".equals(formFunction)) {
            brandCodeField.setFilter("  AND type = 'F' ");
            itemGroupCodeField.setFilter(" AND type = 'F' ");
            // Sales products hide cost, remarks and color along with their labels; jLabel7 is the
            // Cost label and jLabel10 the Color label.
            costField.setVisible(false);
            jLabel7.setVisible(false);
            remarksField.setVisible(false);
            remarksLabel.setVisible(false);
            jLabel10.setVisible(false);
            colorField.setVisible(false);
        } else if ("PurchaseProduct".equals(formFunction)) {
            brandCodeField.setFilter("  AND type = 'R' ");
            itemGroupCodeField.setFilter(" AND type = 'R' ");
            // Purchase products hide selling price, both size lookups, color and type with their
            // labels. Group, brand, variants, both units, packaging quantity, cost, status and
            // remarks stay visible.
            sellingPriceField.setVisible(false);
            priceLabel.setVisible(false);
            sizeToField.setVisible(false);
            priceLabel2.setVisible(false);
            sizeFromField.setVisible(false);
            priceLabel1.setVisible(false);
            jLabel10.setVisible(false);
            colorField.setVisible(false);
            typeCodeField.setVisible(false);
            jLabel11.setVisible(false);
        } else if ("StrapProduct".equals(formFunction)) {
            brandCodeField.setFilter("  AND type = 'S' ");
            itemGroupCodeField.setFilter(" AND type = 'S' ");
            // Strap products hide selling price, cost and remarks with their labels, and keep
            // color, type, sizes and units.
            sellingPriceField.setVisible(false);
            priceLabel.setVisible(false);
            costField.setVisible(false);
            jLabel7.setVisible(false);
            remarksField.setVisible(false);
            remarksLabel.setVisible(false);
        } else {
            // Any other form function keeps the item group filter set in initComponents and the
            // empty brand filter. It hides units, packaging quantity, color, sizes, selling price
            // and cost with their labels, which leaves group, brand, variants, type, status and
            // remarks.
            jLabel5.setVisible(false);
            buyUnitField.setVisible(false);
            jLabel9.setVisible(false);
            useUnitField.setVisible(false);
            jLabel10.setVisible(false);
            colorField.setVisible(false);
            priceLabel1.setVisible(false);
            sizeFromField.setVisible(false);
            priceLabel.setVisible(false);
            sellingPriceField.setVisible(false);
            priceLabel2.setVisible(false);
            sizeToField.setVisible(false);
            jLabel7.setVisible(false);
            costField.setVisible(false);
            jLabel4.setVisible(false);
            conversionField.setVisible(false);
        }
    }


    /**
     * Returns the container's current item. The READ_WRITE bindings write field changes straight
     * into it, so callers get the same object the form edits, not a copy.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getItem();
    }

    /**
     * The cast means any argument that is not an Item or null throws ClassCastException before the
     * container changes. The two lists are cleared and refilled instead of being reassigned, so
     * the same observable list objects stay in place. When the argument is null, both lists are
     * left empty.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setItem((Item) entity);
        itemitemList.clear();
        if (entity != null) {
            itemitemList.addAll(entityContainer.getItem().getItemitemList());
            // Uses Itemitem's natural ordering and sorts only this copy. If children arrive as B,
            // A, this list shows A, B, while the entity's own list stays B, A.
            java.util.Collections.sort(itemitemList);
        }

        itempriceList.clear();
        if (entity != null) {
            // No sort here, so prices keep the order of the entity's list.
            itempriceList.addAll(entityContainer.getItem().getItempriceList());
        }
    }

    /**
     * @return the priceLabel
     */
    public JLabel getPriceLabel() {
        // Hands callers the Selling Price label itself so they can change it after construction.
        // The constructor may already have hidden it.
        return priceLabel;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The group must exist before any binding below is added to it.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        // Copies the base panel's manager into the field the queries below use. At design time it
        // is read but never used.
        entityManager = getBaseEntityManager();
        // At design time no query is built and the list is an immutable empty list. Otherwise the
        // condition 0 = 1 matches no row, so getResultList yields an empty list for the entity
        // without loading data, and ObservableCollections wraps it so later changes fire list
        // events. The next three query and list pairs follow the same pattern.
        itemitemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemitem i WHERE 0 = 1");
        itemitemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemitemQuery.getResultList());
        itempriceQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemprice i WHERE 0 = 1");
        itempriceList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itempriceQuery.getResultList());
        sizePriceQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT sp FROM Sizeprice sp WHERE 0 = 1");
        sizePriceList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(sizePriceQuery.getResultList());
        sizeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Size s WHERE 0 = 1");
        sizeList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(sizeQuery.getResultList());
        // Components are created here and configured below in groups, each input followed by its
        // binding.
        itemDescField = new JTextField();
        statusField = new JComboBox<>();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        sellingPriceField = new JFormattedTextField();
        priceLabel = new JLabel();
        buyUnitField = new BaseLookup();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        costField = new JFormattedTextField();
        jLabel8 = new JLabel();
        priceLabel1 = new JLabel();
        sizeFromField = new BaseLookup();
        priceLabel2 = new JLabel();
        sizeToField = new BaseLookup();
        brandCodeField = new BaseLookup();
        useUnitField = new BaseLookup();
        jLabel9 = new JLabel();
        conversionField = new JFormattedTextField();
        remarksField = new JTextField();
        remarksLabel = new JLabel();
        jLabel10 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        colorField = new JTextField();
        typeCodeField = new JTextField();
        jLabel11 = new JLabel();

        setPreferredSize(new java.awt.Dimension(659, 300));

        // Like every input below, the description starts disabled.
        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N

        // Binds item.itemDesc both ways to the field text. The two settings below show an empty
        // string when the description is null, and also when the item path cannot be read, for
        // example when the container holds no item.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemDesc}"), itemDescField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The combo box model and the binding both come from statusConverter, so the listed
        // entries come from the same converter that translates between them and item.status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or an unreadable item path, leaves nothing selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Qty/Packaging:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel3.setText("Variants:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel2.setText("Item Group:");
        jLabel2.setName("jLabel2"); // NOI18N

        // Shows two decimals with thousands grouping, so 1234.5 appears as 1,234.50. The same
        // pattern parses typed text back into a number.
        sellingPriceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N

        // Binds the field's value, not its text, so only a committed, parsed number reaches
        // item.sellingPrice through DoubleConverter. Null or unreadable sources clear the field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.sellingPrice}"), sellingPriceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        priceLabel.setText("Selling Price:");
        priceLabel.setName("priceLabel"); // NOI18N

        buyUnitField.setEnabled(false);
        // Gives the unit-of-measure lookup the same item group condition that useUnitField uses.
        // itemGroupCodeField also starts with it until the constructor replaces it.
        buyUnitField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        buyUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField"); // NOI18N

        // Lookup bindings use BaseLookup's entity property, so the lookup's entity and
        // item.buyUnit are kept equal in both directions.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.buyUnit}"), buyUnitField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Buy Unit:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel7.setText("Cost:");
        jLabel7.setName("jLabel7"); // NOI18N

        // Four decimals instead of two, so a cost of 0.125 shows as 0.1250, where the price
        // pattern would cut it to two places.
        costField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.0000"))));
        costField.setEnabled(false);
        costField.setName("costField"); // NOI18N

        // Unlike the selling price binding, no null or unreadable values are set here, so the
        // library defaults apply.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.cost}"), costField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Brand:");
        jLabel8.setName("jLabel8"); // NOI18N

        priceLabel1.setText("Size From:");
        priceLabel1.setName("priceLabel1"); // NOI18N

        sizeFromField.setEnabled(false);
        // Both size lookups and the brand lookup start with an empty filter, and the constructor
        // later changes only the brand filter.
        sizeFromField.setFilter("");
        sizeFromField.setLookupType(BaseLookup.LookupType.Size);
        sizeFromField.setName("sizeFromField"); // NOI18N

        // Keeps item.sizeFrom and the lookup's entity equal in both directions; sizeToField below
        // does the same for item.sizeTo.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.sizeFrom}"), sizeFromField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        priceLabel2.setText("Size To:");
        priceLabel2.setName("priceLabel2"); // NOI18N

        sizeToField.setEnabled(false);
        sizeToField.setFilter("");
        sizeToField.setLookupType(BaseLookup.LookupType.Size);
        sizeToField.setName("sizeToField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.sizeTo}"), sizeToField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        brandCodeField.setEnabled(false);
        brandCodeField.setFilter("");
        brandCodeField.setLookupType(BaseLookup.LookupType.Brand);
        brandCodeField.setName("brandCodeField"); // NOI18N

        // Brand lookup binding. Its filter may be replaced by a type condition in the constructor,
        // but this binding stays the same.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.brandCode}"), brandCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        useUnitField.setEnabled(false);
        useUnitField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        useUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        useUnitField.setName("useUnitField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.useUnit}"), useUnitField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Packaging Unit:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Same two-decimal pattern as the selling price, but the value passes through the
        // inherited floatConverter, so 12 shows as 12.00.
        conversionField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        conversionField.setEnabled(false);
        conversionField.setName("conversionField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.conversion}"), conversionField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setConverter(floatConverter);
        bindingGroup.addBinding(binding);

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Plain text binding with no null replacement set, unlike the description.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        remarksLabel.setText("Remarks:");
        remarksLabel.setName("remarksLabel"); // NOI18N

        jLabel10.setText("Color:");
        jLabel10.setName("jLabel10"); // NOI18N

        itemGroupCodeField.setEnabled(false);
        // This filter stays only in the constructor's final branch; the three product branches
        // overwrite it with a type condition.
        itemGroupCodeField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemGroupCode}"), itemGroupCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        colorField.setEnabled(false);
        colorField.setName("colorField"); // NOI18N

        // Binds to item.color1, and the constructor hides this field in every branch except strap
        // products.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.color1}"), colorField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        typeCodeField.setEnabled(false);
        typeCodeField.setName("typeCodeField"); // NOI18N

        // Type code is free text bound to item.typeCode; purchase products hide it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.typeCode}"), typeCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel11.setText("Type:");
        jLabel11.setName("jLabel11"); // NOI18N

        // GroupLayout by default honors visibility, so the fields the constructor hides take no
        // room while staying in the groups defined below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Four columns from left to right: labels, inputs, labels, inputs. For example, Brand and
        // brandCodeField fill the first two, and Item Group and itemGroupCodeField the last two.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel3)
                    .addComponent(jLabel8)
                    .addComponent(priceLabel2)
                    .addComponent(priceLabel1)
                    .addComponent(remarksLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(remarksField, GroupLayout.Alignment.LEADING)
                    .addComponent(brandCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sizeToField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                    .addComponent(sizeFromField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(conversionField)
                    .addComponent(buyUnitField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemDescField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel9)
                        .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                        .addComponent(priceLabel, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel10, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 152, Short.MAX_VALUE)
                    .addComponent(sellingPriceField)
                    .addComponent(useUnitField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(costField)
                    .addComponent(colorField)
                    .addComponent(typeCodeField))
                .addContainerGap())
        );
        // Rows from top to bottom: brand and item group; variants and type; buy unit and packaging
        // unit; qty per packaging and color; size from and selling price. The bottom rows put size
        // to over remarks on the left and cost over status on the right.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buyUnitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(useUnitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(colorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(conversionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(priceLabel1)
                    .addComponent(sizeFromField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(priceLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(costField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(priceLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(sizeToField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(remarksLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        // Axis 1 is SwingConstants.VERTICAL, so the description field and its Variants label are
        // held to the same height.
        layout.linkSize(1, new java.awt.Component[] {itemDescField, jLabel3});

        // Runs last so every binding added above starts together and copies the container's
        // current values into the fields.
        bindingGroup.bind();
    }
}
