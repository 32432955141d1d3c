/*
 * Swing master-data form for items, built in one of four variants chosen by FormFunction: sales,
 * purchase, strap or sheets products. performFilter loads items of the variant's type letter into
 * the observable itemList, which drives itemTable. Selecting a row binds the item to ItemPanel,
 * and rowSelectionChanged copies the item's child collections into the observable lists behind the
 * Supplier, Customer, Price History, Color, Stock Details and size-price grids. The add and remove
 * handlers change both that copy and the item's own collection. customSave gives new items a
 * series code and type letter, and on edits refreshes cost from the newest supplier row, before
 * the base form finishes saving.
 */
package form.master;

import editor.DoubleEditor;

import entity.Brand;
import entity.Customer;
import entity.Item;
import entity.Itemcolor;
import entity.Itemcustomer;
import entity.Itemgroup;
import entity.Itemitem;
import entity.Itemprice;
import entity.Itemsupplier;
import entity.Size;
import entity.Sizeprice;
import entity.Supplier;
import entity.Unitofmeasure;
import entity.Withdrawal;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lookup.CustomerDialog;
import lookup.SupplierDialog;
import lookup.WithdrawalDialog;

import org.jdesktop.beansbinding.BindingGroup;

import panel.EntityContainer;
import panel.ItemPanel;

import renderer.AmountFourDecRenderer;
import renderer.AmountRenderer;
import renderer.MasterStatusRenderer;

/**
 * The constructor registers the shared add, edit, save, cancel, delete and filter controls with
 * the base form. This class then fills in the item-specific hooks: which rows the filter loads,
 * when deletion is allowed, what is set before saving, and how the child grids refresh when the
 * selection moves.
 */
public class ItemMaster extends BaseMaster {

    /**
     * Each constant decides which item-table columns and tabs the constructor keeps, and maps to
     * one type letter: SalesProduct to 'F', PurchaseProduct to 'R', StrapProduct to 'S',
     * SheetsProduct to 'T'. customSave writes that letter and performFilter loads only rows
     * carrying it, so the two mappings must stay identical or saved items would vanish from their
     * own form.
     */
    public static enum FormFunction {SalesProduct, PurchaseProduct, StrapProduct, SheetsProduct};
    
    /**
     * Set by customSave to the item being saved when the form is in ADD state, and set back to
     * null when an existing item is saved.
     */
    Item currentItem = null;
    /**
     * Set to true by the price-history Add handler.
     */
    private boolean isPriceAdded = false;
    /**
     * Set to true by the price-history Remove handler, whether or not a row was actually selected
     * and removed.
     */
    private boolean isPriceRemove = false;
    private List<Character> statusList = new ArrayList<Character>();
    private TableRowSorter sorter;
    /**
     * Assigned in the constructor before initComponents runs. It decides the visible columns and
     * tabs, the type letter written on save, the rows performFilter loads and the default buy unit
     * on add.
     */
    private FormFunction formFunction;
    private JButton addButton;
    private JButton addItemcolorButton;
    private JButton addItemitemButton;
    private JButton addItempriceButton;
    private JButton cancelButton;
    private JButton copyButton;
    private JButton costminusButton;
    private JButton costplusButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Holds the supplier row currently selected in the Supplier tab. The selection listener added
     * in the constructor updates it on every selection change and sets it to null when no row is
     * selected.
     */
    private EntityContainer entityContainer;
    /**
     * One manager per form, created from the persistence unit "PU". It runs the filter and lookup
     * queries, finds customers, suppliers and withdrawals, and is also passed to the base form,
     * the item panel and the lookup dialogs.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    /**
     * Editor for the Stock Name column of the Stock Details grid; its choices come from itemList1
     * through a combo binding.
     */
    private JComboBox itemCombo;
    /**
     * Observable list bound to itemTable and handed to the base form. performFilter clears and
     * refills this same instance instead of replacing it, so the table binding keeps showing the
     * current rows.
     */
    private List<Item> itemList;
    /**
     * Holds every item of type 'T', the letter customSave assigns to sheets products. These are
     * the choices offered when a stock line is edited in the Stock Details tab.
     */
    private List<Item> itemList1;
    private ItemPanel itemPanel;
    private Query itemQuery;
    private Query itemQuery1;
    private JTable itemTable;
    /**
     * Offers the two status codes "A" and "I" as the cell editor for the status columns of the
     * Color and Stock Details grids.
     */
    private JComboBox itemcolorCombo;
    /**
     * Each child list here, like those for customers, stock lines, prices, suppliers and size
     * prices, is a working copy of one collection of the selected item, rebuilt by
     * rowSelectionChanged. Handlers that add or remove a row update both this copy and the item's
     * collection so the two stay in step.
     */
    private List<Itemcolor> itemcolorList;
    private Query itemcolorQuery;
    private JTable itemcolorTable;
    private List<Itemcustomer> itemcustomerList;
    private JTable itemcustomerTable;
    private Query itemcustomerquery;
    private List<Itemitem> itemitemList;
    private Query itemitemQuery;
    private JTable itemitemTable;
    private List<Itemprice> itempriceList;
    private Query itempriceQuery;
    private JTable itempriceTable;
    private List<Itemsupplier> itemsupplierList;
    private JTable itemsupplierTable;
    private Query itemsupplierquery;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JTabbedPane jTabbedPane1;
    private JButton loadSizePriceButton;
    private JButton priceminusButton;
    private JButton priceplusButton;
    private JButton removeItemcolorButton;
    private JButton removeItemitemButton;
    private JButton removeItempriceButton;
    private JButton saveButton;
    /**
     * Scratch list of the sizes found by the Load Price query; it is cleared at the start of each
     * load.
     */
    private List<Size> sizeList;
    /**
     * Backs sizePriceTable and is also the list checkIfExist scans to refuse a size that already
     * has a price row.
     */
    private List<Sizeprice> sizePriceList;
    private Query sizePriceQuery;
    private JTable sizePriceTable;
    private Query sizeQuery;
    private JComboBox statusFilter;
    private JButton updateTransactionPrice;
    private JButton viewStockCardButton;
    private BindingGroup bindingGroup;

    /**
     * Creates new form ItemMaster
     */
    public ItemMaster(FormFunction formFunction) {
        statusList.add('A');
        statusList.add('I');

        // Must be assigned before initComponents, which builds ItemPanel with
        // formFunction.toString(); a null value would fail at that point.
        this.formFunction = formFunction;

        // Creates the components, lists, queries and bindings. Every setBase call and column
        // removal below uses objects made here, so this call has to come first.
        initComponents();

        setFieldProperties(sizePriceTable);

        // Registers the shared controls, list, entity class and entity manager with the base form.
        // The base form then drives the add, edit, save, cancel, delete and filter buttons through
        // the hooks this class overrides. updateTransactionPrice is registered in the base form's
        // print-button slot.
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(itemTable);
        setBaseList(itemList);
        setBaseClass(Item.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        setBasePrintButton(updateTransactionPrice);

        // The item panel reports which of its fields unlock only while adding and which unlock
        // whenever the form is editable.
        addBaseEditableOnAdd(itemPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(itemPanel.getBaseEditableAlways());

        // The customer price + and - buttons unlock in any editable state, not only when adding.
        addBaseEditableAlways(priceplusButton);
        addBaseEditableAlways(priceminusButton);

        //if sales product
        if (formFunction == FormFunction.SalesProduct) {
            // The item table's model columns are Brand, Item Group, Variants, Color, Price, Cost
            // and Status, numbered 0 to 6. Each removal shifts the later view indexes left, so
            // index 3 drops Color and the following index 4, counted after that shift, drops Cost.
            // Price stays visible.
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(3));
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(4));
            // Sales keeps only the Details and Customer tabs.
            jTabbedPane1.remove(jPanel2);
            jTabbedPane1.remove(jPanel4);
            jTabbedPane1.remove(jPanel5);
            jTabbedPane1.remove(jPanel6);

            // Copy stays visible only in the strap variant, the one branch that does not hide it.
            copyButton.setVisible(false);
        } else if (formFunction == FormFunction.PurchaseProduct) {
            // if purchase sales product
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(3));
            // Both removals use index 3. The first drops Color, and the second drops Price, which
            // moved into slot 3, so Cost stays visible for purchased items.
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(3));

            // Purchase items get no size-price grid, so the grid and its Load Price button are
            // hidden.
            jScrollPane2.setVisible(false);
            loadSizePriceButton.setVisible(false);

            // Purchase keeps the Details, Supplier and Price History tabs.
            jTabbedPane1.remove(jPanel3);

            copyButton.setVisible(false);

            jTabbedPane1.remove(jPanel5);
            jTabbedPane1.remove(jPanel6);
        } else if (formFunction == FormFunction.StrapProduct) {
            // if sales strap product
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(4));
            // Index 4 is Price. Once it goes, Cost slides into index 4 and is removed as well, so
            // the strap list shows Color but neither amount.
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(4));

            // Strap keeps the Details and Stock Details tabs. Its stock lines are picked from
            // sheets items through itemCombo.
            jTabbedPane1.remove(jPanel2);
            jTabbedPane1.remove(jPanel3);
            jTabbedPane1.remove(jPanel4);
            jTabbedPane1.remove(jPanel5);

            // Strap size rows show only the size name because the Price column is removed from
            // view; the price stays in the model.
            sizePriceTable.getColumnModel().removeColumn(sizePriceTable.getColumnModel().getColumn(1));
        } else {
            // if sheets product
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(3));
            // Three removals at index 3 drop Color, then Price, then Cost, leaving Brand, Item
            // Group, Variants and Status.
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(3));
            itemTable.getColumnModel().removeColumn(itemTable.getColumnModel().getColumn(3));

            // Sheets keeps the Details and Color tabs, and below it hides the size grid, Load
            // Price and Copy.
            jTabbedPane1.remove(jPanel2);
            jTabbedPane1.remove(jPanel3);
            jTabbedPane1.remove(jPanel4);

            jScrollPane2.setVisible(false);
            loadSizePriceButton.setVisible(false);
            copyButton.setVisible(false);

            jTabbedPane1.remove(jPanel6);
        }

        // Converts the selected view row to a model index before reading itemsupplierList, so the
        // lookup stays correct if the table is sorted.
        itemsupplierTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent lse) {
                if (itemsupplierTable.getSelectedRow() > -1) {
                    entityContainer.setItemsupplier(itemsupplierList.get(itemsupplierTable.convertRowIndexToModel(itemsupplierTable.getSelectedRow())));
                } else {
                    entityContainer.setItemsupplier(null);
                }
            }
        });

        // The price-history, supplier, color and stock-line buttons and Load Price unlock whenever
        // the form is editable, matching the customer buttons registered earlier.
        addBaseEditableAlways(addItempriceButton);
        addBaseEditableAlways(removeItempriceButton);
        addBaseEditableAlways(loadSizePriceButton);
        addBaseEditableAlways(java.util.Arrays.asList(costplusButton, costminusButton, addItemcolorButton, removeItemcolorButton, addItemitemButton, removeItemitemButton));

        // The stock card and transaction price buttons are hidden in all four variants.
        viewStockCardButton.setVisible(false);
        updateTransactionPrice.setVisible(false);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Bindings are collected in this group as they are built; bindingGroup.bind() near the end
        // binds the ones not bound yet.
        bindingGroup = new BindingGroup();

        // At design time the manager and queries are null and the lists empty, so a GUI builder
        // can draw the form without a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        entityContainer = new EntityContainer();
        // The 0 = 1 condition, repeated in the next several queries, returns no rows. Each list
        // therefore starts empty until performFilter fills the item list or rowSelectionChanged
        // fills the child lists.
        itemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i WHERE i.status = 'A' AND 0 = 1 ORDER BY i.type, i.itemGroupCode.itemGroupDesc, i.itemDesc, i.itemSpecs");
        itemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemQuery.getResultList());
        sizePriceQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT sp FROM Sizeprice sp WHERE 0 = 1");
        sizePriceList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(sizePriceQuery.getResultList());
        sizeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Size s WHERE 0 = 1");
        sizeList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(sizeQuery.getResultList());
        itemsupplierquery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemsupplier i WHERE 0 = 1");
        itemsupplierList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemsupplierquery.getResultList());
        itemcustomerquery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemcustomer i WHERE 0 = 1 ORDER BY i.customerCode.customerName ASC");
        itemcustomerList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemcustomerquery.getResultList());
        itempriceQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemprice i WHERE 0 = 1");
        itempriceList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itempriceQuery.getResultList());
        itemcolorQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemcolor i WHERE 0 =1");
        itemcolorList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemcolorQuery.getResultList());
        itemitemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemitem i WHERE 0 =1");
        itemitemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemitemQuery.getResultList());
        itemQuery1 = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i WHERE i.type = 'T'");
        // Unlike the other lists, this one is filled at start-up with all items of type 'T'. They
        // are copied into a LinkedList before being wrapped as an observable list.
        itemList1 = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(new LinkedList<Item>(itemQuery1.getResultList()));
        itemCombo = new javax.swing.JComboBox<Item>();
        itemcolorCombo = new javax.swing.JComboBox<String>();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        // Built with formFunction's name, which is why the constructor sets formFunction before
        // calling this method.
        itemPanel = new panel.ItemPanel(entityManager, formFunction.toString());
        jPanel2 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        itemsupplierTable = new javax.swing.JTable();
        costplusButton = new javax.swing.JButton();
        costminusButton = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        itemcustomerTable = new javax.swing.JTable();
        priceplusButton = new javax.swing.JButton();
        priceminusButton = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        itempriceTable = new javax.swing.JTable();
        addItempriceButton = new javax.swing.JButton();
        removeItempriceButton = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        itemcolorTable = new javax.swing.JTable();
        addItemcolorButton = new javax.swing.JButton();
        removeItemcolorButton = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        itemitemTable = new javax.swing.JTable();
        addItemitemButton = new javax.swing.JButton();
        removeItemitemButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemTable = new javax.swing.JTable();
        addButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        filterField = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        viewStockCardButton = new javax.swing.JButton();
        updateTransactionPrice = new javax.swing.JButton();
        statusFilter = new javax.swing.JComboBox<String>();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        sizePriceTable = new javax.swing.JTable();
        loadSizePriceButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();

        itemCombo.setName("itemCombo"); // NOI18N

        // READ_WRITE combo binding that makes itemList1 the set of choices shown by itemCombo.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemList1, itemCombo);
        bindingGroup.addBinding(jComboBoxBinding);

        // The status combo holds the string choices "A" and "I" and is shared as an editor by two
        // grids.
        itemcolorCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "A", "I" }));
        itemcolorCombo.setName("itemcolorCombo"); // NOI18N

        setPreferredSize(new java.awt.Dimension(1368, 651));

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        itemPanel.setName("itemPanel"); // NOI18N
        // The Details panel edits whichever item is selected in itemTable. With no selection, or
        // an unreadable one, the binding hands the panel null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), itemPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(itemPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1338, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(itemPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 235, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Details", jPanel1);

        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        itemsupplierTable.setName("itemsupplierTable"); // NOI18N
        // Supplier grid: supplier in column 0 and cost in column 1. Cost gets a two-decimal number
        // editor and the amount renderer.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemsupplierList, itemsupplierTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier Code");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Cost");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(itemsupplierTable);
        // Renderers are set by column index, so this guard skips setup when the binding produced
        // no columns and getColumn(1) would fail.
        if (itemsupplierTable.getColumnModel().getColumnCount() > 0) {
            itemsupplierTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            itemsupplierTable.getColumnModel().getColumn(1).setCellRenderer(new AmountRenderer());
        }

        costplusButton.setText("+");
        costplusButton.setName("costplusButton"); // NOI18N
        costplusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                costplusButtonActionPerformed(evt);
            }
        });

        costminusButton.setText("-");
        costminusButton.setName("costminusButton"); // NOI18N
        costminusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                costminusButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 1277, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(costminusButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(costplusButton, javax.swing.GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(costplusButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costminusButton)
                .addContainerGap(173, Short.MAX_VALUE))
            .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Supplier", jPanel2);

        jPanel3.setName("jPanel3"); // NOI18N

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        itemcustomerTable.setAutoCreateRowSorter(true);
        itemcustomerTable.setName("itemcustomerTable"); // NOI18N
        itemcustomerTable.setRowSorter(sorter);
        // Customer grid: customer in column 0 and price in column 1, with the same two-decimal
        // editor and renderer as the supplier cost.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemcustomerList, itemcustomerTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer Code");
        columnBinding.setColumnClass(Customer.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane4.setViewportView(itemcustomerTable);
        if (itemcustomerTable.getColumnModel().getColumnCount() > 0) {
            itemcustomerTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            itemcustomerTable.getColumnModel().getColumn(1).setCellRenderer(new AmountRenderer());
        }

        priceplusButton.setText("+");
        priceplusButton.setName("priceplusButton"); // NOI18N
        priceplusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                priceplusButtonActionPerformed(evt);
            }
        });

        priceminusButton.setText("-");
        priceminusButton.setName("priceminusButton"); // NOI18N
        priceminusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                priceminusButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 1277, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(priceplusButton, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceminusButton, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(priceplusButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(priceminusButton)
                .addContainerGap(173, Short.MAX_VALUE))
            .addComponent(jScrollPane4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Customer", jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        itempriceTable.setName("itempriceTable"); // NOI18N
        // Price History grid: item in column 0, price in column 1 and effectivity date in column
        // 2. The price gets only the amount renderer, and the date uses the inherited
        // dateRenderer.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itempriceList, itempriceTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(Item.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${effectivityDate}"));
        columnBinding.setColumnName("Effectivity Date");
        columnBinding.setColumnClass(java.util.Date.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane5.setViewportView(itempriceTable);
        if (itempriceTable.getColumnModel().getColumnCount() > 0) {
            itempriceTable.getColumnModel().getColumn(1).setCellRenderer(new AmountRenderer());
            itempriceTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        }

        addItempriceButton.setText("Add");
        addItempriceButton.setName("addItempriceButton"); // NOI18N
        addItempriceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItempriceButtonActionPerformed(evt);
            }
        });

        removeItempriceButton.setText("Remove");
        removeItempriceButton.setName("removeItempriceButton"); // NOI18N
        removeItempriceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeItempriceButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 1258, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addItempriceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(removeItempriceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(addItempriceButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeItempriceButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPane5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Price History", jPanel4);

        jPanel5.setName("jPanel5"); // NOI18N

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        itemcolorTable.setName("itemcolorTable"); // NOI18N
        // Color grid columns 0 to 5: color name, date, Color Combination (the quantity property),
        // qty per batch, pairs per sheet and status. Status is edited through itemcolorCombo.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemcolorList, itemcolorTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${colorName}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${date}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Color Combination");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${qtyPerBatch}"));
        columnBinding.setColumnName("Qty Per Batch");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${pairsPerSheet}"));
        columnBinding.setColumnName("# of Pairs Per Sheet");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane6.setViewportView(itemcolorTable);
        if (itemcolorTable.getColumnModel().getColumnCount() > 0) {
            itemcolorTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            itemcolorTable.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
            itemcolorTable.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(itemcolorCombo));
            itemcolorTable.getColumnModel().getColumn(5).setCellRenderer(new MasterStatusRenderer());
        }

        addItemcolorButton.setText("Add");
        addItemcolorButton.setName("addItemcolorButton"); // NOI18N
        addItemcolorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemcolorButtonActionPerformed(evt);
            }
        });

        removeItemcolorButton.setText("Remove");
        removeItemcolorButton.setName("removeItemcolorButton"); // NOI18N
        removeItemcolorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeItemcolorButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 1258, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(removeItemcolorButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addItemcolorButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(addItemcolorButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeItemcolorButton)
                .addContainerGap())
            .addComponent(jScrollPane6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Color", jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N

        jScrollPane7.setName("jScrollPane7"); // NOI18N

        itemitemTable.setName("itemitemTable"); // NOI18N
        // Stock Details grid: column 0 is item2, edited through itemCombo; column 1 is the date;
        // column 2 is the status, edited through itemcolorCombo.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemitemList, itemitemTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${item2}"));
        columnBinding.setColumnName("Stock Name");
        columnBinding.setColumnClass(Item.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${date}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane7.setViewportView(itemitemTable);
        if (itemitemTable.getColumnModel().getColumnCount() > 0) {
            itemitemTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(itemCombo));
            itemitemTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            itemitemTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(itemcolorCombo));
            itemitemTable.getColumnModel().getColumn(2).setCellRenderer(new MasterStatusRenderer());
        }

        addItemitemButton.setText("Add");
        addItemitemButton.setName("addItemitemButton"); // NOI18N
        addItemitemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemitemButtonActionPerformed(evt);
            }
        });

        removeItemitemButton.setText("Remove");
        removeItemitemButton.setName("removeItemitemButton"); // NOI18N
        removeItemitemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeItemitemButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 1258, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(removeItemitemButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addItemitemButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(addItemitemButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeItemitemButton)
                .addContainerGap())
            .addComponent(jScrollPane7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Stock Details", jPanel6);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        itemTable.setAutoCreateRowSorter(true);
        itemTable.setName("itemTable"); // NOI18N
        // READ strategy means the item grid only shows data, and every column except Color is
        // marked non-editable. Changes to an item go through itemPanel's binding instead.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, itemList, itemTable, "itemTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${brandCode}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(Brand.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemGroupCode}"));
        columnBinding.setColumnName("Item Group");
        columnBinding.setColumnClass(Itemgroup.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Variants");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${color1}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sellingPrice}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${cost}"));
        columnBinding.setColumnName("Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemTable);
        if (itemTable.getColumnModel().getColumnCount() > 0) {
            // Renderers attach by model position before the constructor hides columns. A
            // TableColumn keeps its renderer when removed from view, so Price, Cost and Status
            // keep their formats in each variant.
            itemTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
            itemTable.getColumnModel().getColumn(5).setCellRenderer(new AmountFourDecRenderer());
            itemTable.getColumnModel().getColumn(6).setCellRenderer(statusRenderer);
        }

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        updateTransactionPrice.setText("Update Transaction Price");
        updateTransactionPrice.setName("updateTransactionPrice"); // NOI18N
        updateTransactionPrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateTransactionPriceActionPerformed(evt);
            }
        });

        // "All" adds no status condition in performFilter. Picking an entry does not refilter by
        // itself, because statusFilterActionPerformed is empty.
        statusFilter.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Active", "Inactive", "All" }));
        statusFilter.setName("statusFilter"); // NOI18N
        statusFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statusFilterActionPerformed(evt);
            }
        });

        jLabel1.setText("Status:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        sizePriceTable.setAutoCreateRowSorter(true);
        sizePriceTable.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        sizePriceTable.setName("sizePriceTable"); // NOI18N
        // Size grid: the size name is read through each Sizeprice's sizeID, and the price in
        // column 1 is editable.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, sizePriceList, sizePriceTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sizeID.sizeName}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(sizePriceTable);
        if (sizePriceTable.getColumnModel().getColumnCount() > 0) {
            sizePriceTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            sizePriceTable.getColumnModel().getColumn(1).setCellRenderer(new AmountRenderer());
        }

        loadSizePriceButton.setText("Load Price");
        loadSizePriceButton.setName("loadSizePriceButton"); // NOI18N
        loadSizePriceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadSizePriceButtonActionPerformed(evt);
            }
        });

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(loadSizePriceButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(viewStockCardButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(updateTransactionPrice)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(copyButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadSizePriceButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(viewStockCardButton)
                    .addComponent(updateTransactionPrice)
                    .addComponent(copyButton))
                .addContainerGap())
        );

        // Binds the bindings in the group that are still unbound, which are the itemCombo binding
        // and the itemPanel binding; the table bindings were bound as each was built.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty; the button that calls it is hidden by the constructor.
     */
    private void viewStockCardButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewStockCardButtonActionPerformed
    }//GEN-LAST:event_viewStockCardButtonActionPerformed

    /**
     * Copies the selected item's selling price into the withdrawal records the user picks in a
     * lookup dialog, all in one transaction.
     */
    private void updateTransactionPriceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateTransactionPriceActionPerformed
        Item item = (Item) fetchEntityFromList();
        
        // A null item code means the item has not yet received its code from customSave's ADD
        // branch, so there is nothing to match and the method does nothing.
        if (item.getItemCode() != null ) {
            // quotes are doubled so the code stays a literal inside the filter
            String itemCode = item.getItemCode().replace("'", "''");
            // The extra condition narrows the dialog to withdrawals whose item code matches the
            // selected item.
            WithdrawalDialog dialog = new WithdrawalDialog(null, null, false, null, " AND withdrawal.ItemCode = '" + itemCode + "' ", entityManager);
            // Puts the dialog's top edge just above the button with a 5-pixel gap. For example, a
            // button at screen y 600 and a 300-pixel-high dialog give a dialog y of 295.
            Point p = updateTransactionPrice.getLocationOnScreen();
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);

            // The chosen keys are read only after setVisible returns, so the loop uses whatever
            // the dialog holds as selected at that moment.
            dialog.loadData();
            dialog.setVisible(true);

            // All chosen withdrawals change inside one transaction and are written together at
            // commit. An empty selection begins and commits a transaction with no changes.
            entityManager.getTransaction().begin();

            //updates withdrawals price based on the item selected
            for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                Withdrawal withdrawal = entityManager.find(Withdrawal.class, dialog.getPrimaryKeyList().get(i));
                withdrawal.addUpdateListener();
                // Each chosen record gets the item's current selling price, not a price from the
                // Price History tab.
                withdrawal.setPrice(item.getSellingPrice());
            }

            entityManager.getTransaction().commit();
        }
        
        
    }//GEN-LAST:event_updateTransactionPriceActionPerformed

    /**
     * Empty, so a new status choice takes effect the next time the filter runs.
     */
    private void statusFilterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statusFilterActionPerformed
    }//GEN-LAST:event_statusFilterActionPerformed

    /**
     * Adds one Sizeprice row for each size between the selected item's sizeFrom and sizeTo that
     * does not already have a row in the grid.
     */
    private void loadSizePriceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadSizePriceButtonActionPerformed
        // Cleared so sizes from an earlier load are not processed again.
        sizeList.clear();
        StringBuilder query = new StringBuilder();
        HashMap param = new HashMap();

        // Both sizeFrom and sizeTo must be set on the item before loading, since their size codes
        // become the query bounds.
        Item item = (Item) fetchEntityFromList();
        Size sizeFrom = item.getSizeFrom();
        Size sizeTo = item.getSizeTo();

        // BETWEEN includes both ends and compares on sizeCode. For example, bounds 5 and 8 load
        // sizes 5, 6, 7 and 8 if all exist.
        query.append("SELECT s FROM Size s WHERE s.sizeCode BETWEEN :from AND :to");

        param.put("from", sizeFrom.getSizeCode());
        param.put("to", sizeTo.getSizeCode());

        sizeQuery = entityManager.createQuery(query.toString());

        // Binds each named parameter collected in the map to the query.
        Iterator<String> keys = param.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            sizeQuery.setParameter(key, param.get(key));
        }

        sizeList.addAll(sizeQuery.getResultList());

        // Example: with sizes 5 to 8 loaded and size 6 already in the grid, rows for 5, 7 and 8
        // are added and one message names size 6. A separate message appears for each duplicate.
        for (Size size : sizeList) {
            Sizeprice s = new Sizeprice();
            s.setItemCode(item);
            s.setSizeID(size);
            if (!checkIfExist(size)) {
                sizePriceList.add(s);
                // Also added to the item's own collection, so the row survives a later
                // rowSelectionChanged, which rebuilds the grid from that collection.
                item.getSizepriceList().add(s);
            } else {
                JOptionPane.showMessageDialog(this, "Sizes " + size + " already exist");
            }
            System.out.println("Size added");
        }
    }//GEN-LAST:event_loadSizePriceButtonActionPerformed

    /**
     * Linear scan of the grid's rows comparing each row's size with Size.equals. The grid holds
     * only the selected item's rows, so the duplicate check is per item.
     */
    private Boolean checkIfExist(Size size) {
        for (Sizeprice s : sizePriceList) {
            if (s.getSizeID().equals(size)) {
                return true;
            }
        }
        return false;
    }

    private void filterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_filterButtonActionPerformed
        // performFilter runs through the base filter button (setBaseFilterButton)
    }//GEN-LAST:event_filterButtonActionPerformed

    /**
     * Removes the selected customer price row. With no row selected, nothing happens.
     */
    private void priceminusButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_priceminusButtonActionPerformed
        Item item = (Item) fetchEntityFromList();

        if (itemcustomerTable.getSelectedRow() != -1) {
            // Maps the selected view row to a list index, which is needed because this table is
            // set to sort its rows.
            Itemcustomer itemcustomer = itemcustomerList.get(itemcustomerTable.convertRowIndexToModel(itemcustomerTable.getSelectedRow()));
            // The row is dropped from the grid list, the item's collection and the base form's
            // entity manager, so it leaves the screen at once. For a row already stored, the
            // delete reaches the database when the manager's transaction commits.
            itemcustomerList.remove(itemcustomer);
            item.getItemcustomerList().remove(itemcustomer);
            getBaseEntityManager().remove(itemcustomer);

            // After a removal the last remaining row is selected and focused at column 0 so
            // keyboard work can continue; an empty grid skips this step.
            if (!itemcustomerList.isEmpty()) {
                selectRow(itemcustomerTable, itemcustomerList.size() - 1);
                itemcustomerTable.requestFocusInWindow();
                itemcustomerTable.setColumnSelectionInterval(0, 0);
            }
        }
    }//GEN-LAST:event_priceminusButtonActionPerformed

    private void priceplusButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_priceplusButtonActionPerformed
        Item item = (Item) fetchEntityFromList();
        // The lookup dialog can return several customers. getPrimaryKey is null when nothing was
        // picked, and then no rows are added.
        CustomerDialog customerdialog = new CustomerDialog(null, null, entityManager);
        customerdialog.loadData();
        customerdialog.setVisible(true);

        if (customerdialog.getPrimaryKey() != null) {
            for (int i = 0; i < customerdialog.getPrimaryKeyList().size(); i++) {
                Customer customer = entityManager.find(Customer.class, customerdialog.getPrimaryKeyList().get(i));
                // Each picked customer gets a new row dated today. The price is left unset for the
                // user to type into the Price column.
                Itemcustomer itemcustomer = new Itemcustomer();
                itemcustomer.setCustomerCode(customer);
                itemcustomer.setItemCode(item);
                itemcustomer.setPriceDate(new Date());
                itemcustomerList.add(itemcustomer);
                item.getItemcustomerList().add(itemcustomer);
            }
        }
    }//GEN-LAST:event_priceplusButtonActionPerformed

    /**
     * Removes the selected supplier cost row from the grid list, the item's collection and the
     * entity manager, then reselects the last row, following the same steps as the customer
     * removal.
     */
    private void costminusButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_costminusButtonActionPerformed
        Item item = (Item) fetchEntityFromList();

        if (itemsupplierTable.getSelectedRow() != -1) {
            Itemsupplier itemsupplier = itemsupplierList.get(itemsupplierTable.convertRowIndexToModel(itemsupplierTable.getSelectedRow()));
            itemsupplierList.remove(itemsupplier);
            item.getItemsupplierList().remove(itemsupplier);
            getBaseEntityManager().remove(itemsupplier);
            if (!itemsupplierList.isEmpty()) {
                selectRow(itemsupplierTable, itemsupplierList.size() - 1);
                itemsupplierTable.requestFocusInWindow();
                itemsupplierTable.setColumnSelectionInterval(0, 0);
            }
        }
    }//GEN-LAST:event_costminusButtonActionPerformed

    private void costplusButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_costplusButtonActionPerformed
        Item item = (Item) fetchEntityFromList();
        // The supplier lookup can return several suppliers; nothing is added when getPrimaryKey is
        // null.
        SupplierDialog dialog = new SupplierDialog(null, null, entityManager);
        dialog.loadData();
        dialog.setVisible(true);

        if (dialog.getPrimaryKey() != null) {
            for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                Supplier supplier = entityManager.find(Supplier.class, dialog.getPrimaryKeyList().get(i));
                // Cost is typed into the Cost column afterwards. The price date of today makes
                // this the newest row for customSave's priceDate DESC query, which picks the
                // current cost on the next edit save.
                Itemsupplier itemsupplier = new Itemsupplier();

                itemsupplier.setSupplierCode(supplier);
                itemsupplier.setItemCode(item);
                itemsupplier.setPriceDate(new Date());

                itemsupplierList.add(itemsupplier);
                item.getItemsupplierList().add(itemsupplier);
            }
        }
    }//GEN-LAST:event_costplusButtonActionPerformed

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        // The source is read before the add, so it is the item selected when Copy was pressed.
        Item source = (Item) fetchEntityFromList();
        // Calls the base add directly, not this class's performAdd, so the sheets default buy unit
        // is not applied; Copy is visible only in the strap variant.
        Item destination = (Item) super.performAdd(null);

        // Only brand, item group, description, buy unit, use unit and conversion are copied. The
        // code and type come from customSave, and child rows such as size prices are not copied.
        destination.setBrandCode(source.getBrandCode());
        destination.setItemGroupCode(source.getItemGroupCode());
        destination.setItemDesc(source.getItemDesc());
        destination.setBuyUnit(source.getBuyUnit());
        destination.setUseUnit(source.getUseUnit());
        destination.setConversion(source.getConversion());
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * Adds a price history row dated now with the price left for the user to type, placing it in
     * both the grid list and the item's collection.
     */
    private void addItempriceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addItempriceButtonActionPerformed
        Item item = (Item) fetchEntityFromList();
        Itemprice itemprice = new Itemprice();

        itemprice.setItemCode(item);
        itemprice.setEffectivityDate(new Date());

        itempriceList.add(itemprice);
        item.getItempriceList().add(itemprice);
        isPriceAdded = true;
    }//GEN-LAST:event_addItempriceButtonActionPerformed

    private void removeItempriceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeItempriceButtonActionPerformed
        Item item = (Item) fetchEntityFromList();

        // With no row selected nothing is removed, yet the removal flag below is still set.
        if (itempriceTable.getSelectedRow() != -1) {
            Itemprice itemprice = itempriceList.get(itempriceTable.convertRowIndexToModel(itempriceTable.getSelectedRow()));

            itempriceList.remove(itemprice);
            item.getItempriceList().remove(itemprice);
            getBaseEntityManager().remove(itemprice);

            if (!itempriceList.isEmpty()) {
                selectRow(itempriceTable, itempriceList.size() - 1);
                itempriceTable.requestFocusInWindow();
                itempriceTable.setColumnSelectionInterval(0, 0);
            }
        }
        isPriceRemove = true;
    }//GEN-LAST:event_removeItempriceButtonActionPerformed

    /**
     * New color rows start active with status 'A', linked to the selected item and added to both
     * lists.
     */
    private void addItemcolorButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemcolorButtonActionPerformed
        Item item = (Item) fetchEntityFromList();
        Itemcolor itemcolor = new Itemcolor();

        itemcolor.setItemCode(item);
        itemcolor.setStatus('A');

        itemcolorList.add(itemcolor);
        item.getItemcolorList().add(itemcolor);
    }//GEN-LAST:event_addItemcolorButtonActionPerformed

    private void removeItemcolorButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeItemcolorButtonActionPerformed
        Item item = (Item) fetchEntityFromList();

        if (itemcolorTable.getSelectedRow() != -1) {
            Itemcolor itemcolor = itemcolorList.get(itemcolorTable.convertRowIndexToModel(itemcolorTable.getSelectedRow()));

            itemcolorList.remove(itemcolor);
            item.getItemcolorList().remove(itemcolor);
            getBaseEntityManager().remove(itemcolor);

            if (!itemcolorList.isEmpty()) {
                selectRow(itemcolorTable, itemcolorList.size() - 1);
                itemcolorTable.requestFocusInWindow();
                itemcolorTable.setColumnSelectionInterval(0, 0);
            }
        }
    }//GEN-LAST:event_removeItemcolorButtonActionPerformed

    /**
     * item1 is the item being edited. item2, the stock item, is picked afterwards in the grid
     * through itemCombo from the sheets items.
     */
    private void addItemitemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemitemButtonActionPerformed
        Item item = (Item) fetchEntityFromList();
        Itemitem itemitem = new Itemitem();

        itemitem.setItem1(item);
        itemitem.setStatus('A');

        itemitemList.add(itemitem);
        item.getItemitemList().add(itemitem);
    }//GEN-LAST:event_addItemitemButtonActionPerformed

    private void removeItemitemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeItemitemButtonActionPerformed
        Item item = (Item) fetchEntityFromList();

        // Same removal path as the other grids: drop the row from the list copy, the item's
        // collection and the entity manager, then reselect the last row.
        if (itemitemTable.getSelectedRow() != -1) {
            Itemitem itemitem = itemitemList.get(itemitemTable.convertRowIndexToModel(itemitemTable.getSelectedRow()));
            itemitemList.remove(itemitem);
            item.getItemitemList().remove(itemitem);
            getBaseEntityManager().remove(itemitem);

            if (!itemitemList.isEmpty()) {
                selectRow(itemitemTable, itemitemList.size() - 1);
                itemitemTable.requestFocusInWindow();
                itemitemTable.setColumnSelectionInterval(0, 0);
            }
        }
    }//GEN-LAST:event_removeItemitemButtonActionPerformed

    /**
     * Deletion is allowed only when the item has no purchasing rows and no receiving rows;
     * otherwise a message names where the item is used.
     */
    @Override
    protected boolean canDelete() {
        Item i = (Item) fetchEntityFromList();

        if (i.getPurchasingList().size() <= 0 && i.getReceivingList().size() <= 0) {
            return true;
        } else {
            // Example: a first purchasing line with purchasing number P1 and ID 7, plus a
            // receiving number R2, gives "P1-7 & R2". Receiving alone gives "R2", and purchasing
            // alone gives "P1-7". Only the first entry of each list is named.
            String PONo = i.getPurchasingList().size() > 0 ? i.getPurchasingList().get(0).getPurchasingNo().getPurchasingNo()+"-"+i.getPurchasingList().get(0).getPurchasingID() : "";
            String RRNo = "";

            if (i.getPurchasingList().size() > 0 && i.getReceivingList().size() > 0) {
                RRNo = " & "+i.getReceivingList().get(0).getReceivingNo().getReceivingNo();
            } else if (i.getReceivingList().size() > 0) {
                RRNo = i.getReceivingList().get(0).getReceivingNo().getReceivingNo();
            }

            JOptionPane.showMessageDialog(this, "Item is being used in transaction(s): " + PONo + RRNo + "");
        }
        // Reached only after the message, because the no-usage case has already returned true.
        return false;
    }

    @Override
    protected boolean canSave() {
        // No item-specific checks are added before saving.
        return true;
    }

    @Override
    protected void customSave() {
        // New items get a code from generateSeries using the series code of their item group, so
        // the item group and its series must be set before saving. The type letter matches the one
        // performFilter looks for.
        if (formState == BaseForm.FormState.ADD) {
            if (formFunction == FormFunction.SalesProduct) {
                Item i = (Item) fetchEntityFromList();
                i.setItemCode(generateSeries(i.getItemGroupCode().getSeriesCode().getSeriesCode()));
                i.setType('F');
            } else if (formFunction == FormFunction.PurchaseProduct) {
                Item i = (Item) fetchEntityFromList();
                i.setItemCode(generateSeries(i.getItemGroupCode().getSeriesCode().getSeriesCode()));
                i.setType('R');
            } else if (formFunction == FormFunction.StrapProduct) {
                Item i = (Item) fetchEntityFromList();
                i.setItemCode(generateSeries(i.getItemGroupCode().getSeriesCode().getSeriesCode()));
                i.setType('S');
            } else {
                Item i = (Item) fetchEntityFromList();
                i.setItemCode(generateSeries(i.getItemGroupCode().getSeriesCode().getSeriesCode()));
                i.setType('T');
            }
        }

        Item item;

        item = (Item) fetchEntityFromList();

        // On an edit save, cost is refreshed from this item's supplier rows in the database,
        // newest priceDate first.
        if (formState == BaseForm.FormState.ADD) {
            currentItem = item;
        } else {
            currentItem = null;

            //set cost
            Query query = entityManager
                    .createQuery("SELECT i FROM Itemsupplier i WHERE i.itemCode = :item ORDER BY i.priceDate DESC ");
            query.setParameter("item", item);

            List<Itemsupplier> itemsupplier = query.getResultList();

            // Example: a row costing 12.50 and a later-dated row costing 13.00 set the cost to
            // 13.00. With no supplier rows, the cost keeps its current value.
            if (itemsupplier.size() > 0) {
                item.setCost(itemsupplier.get(0).getPrice());
            }
        }
    }

    @Override
    protected void rowSelectionChanged() {
        // When the selection becomes empty the grids are not cleared and keep the last item's
        // rows.
        if (itemTable.getSelectedRow() != -1) {
            Item item = (Item) fetchEntityFromList();

            // All six grids are cleared first so rows of the previously selected item never mix
            // with the new one.
            sizePriceList.clear();
            itemsupplierList.clear();
            itemcustomerList.clear();
            itempriceList.clear();
            itemcolorList.clear();
            itemitemList.clear();

            if (item.getSizepriceList() != null && !item.getSizepriceList().isEmpty()) {
                sizePriceList.addAll(item.getSizepriceList());
            }

            if (item.getItemsupplierList() != null && !item.getItemsupplierList().isEmpty()) {
                itemsupplierList.addAll(item.getItemsupplierList());
            }

            if (item.getItemcustomerList() != null && !item.getItemcustomerList().isEmpty()) {
                itemcustomerList.addAll(item.getItemcustomerList());
                // Customer rows are sorted by Itemcustomer's natural ordering; the other grids
                // keep the order of the item's collections.
                Collections.sort(itemcustomerList);
            }

            if (item.getItempriceList() != null && !item.getItempriceList().isEmpty()) {
                itempriceList.addAll(item.getItempriceList());
            }

            if (item.getItemcolorList() != null && !item.getItemcolorList().isEmpty()) {
                itemcolorList.addAll(item.getItemcolorList());
            }

            if (item.getItemitemList() != null && !item.getItemitemList().isEmpty()) {
                itemitemList.addAll(item.getItemitemList());
            }
        }

        // The base form's own selection handling runs after the child grids have been refilled.
        super.rowSelectionChanged();
    }

    @Override
    protected final void performFilter(ActionEvent evt) {
        // Cleared and refilled in place, because itemTable and the base form hold this list
        // instance.
        itemList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT i FROM Item i ");
        // These type letters mirror the ones customSave assigns, one per variant.
        if (formFunction == FormFunction.SalesProduct) {
            query.append("  WHERE i.type = 'F' ");
        } else if (formFunction == FormFunction.PurchaseProduct) {
            query.append(" WHERE i.type = 'R' ");
        } else if (formFunction == FormFunction.StrapProduct) {
            query.append(" WHERE i.type = 'S' ");
        } else {
            query.append(" WHERE i.type = 'T' ");
        }

        // An empty field adds no text condition. Otherwise the text is wrapped in % on both sides
        // and bound as a parameter, and it is matched against group code, item code, specs and
        // description.
        if (!filterField.getText().isEmpty()) {
            query.append("AND (i.itemGroupCode.itemGroupCode LIKE :filter OR i.itemCode LIKE :filter OR ");
            query.append("i.itemSpecs LIKE :filter OR i.itemDesc LIKE :filter) ");
            param.put(
                    "filter", "%" + filterField.getText() + "%");
        }

        // Active and Inactive add a status condition; All adds none.
        if (statusFilter.getSelectedItem().equals("Active")) {
            query.append("  AND i.status = 'A' ");

        } else if (statusFilter.getSelectedItem().equals("Inactive")) {
            query.append("  AND i.status = 'I' ");
        }

        // Example: sales variant, filter "red", status Inactive gives SELECT i FROM Item i WHERE
        // i.type = 'F' AND (four LIKE :filter tests) AND i.status = 'I' ORDER BY i.itemDesc, with
        // :filter bound to %red%.
        query.append("ORDER BY i.itemDesc ");

        itemQuery = entityManager.createQuery(query.toString());

        // Binds each collected parameter; the map is empty when the filter field is blank.
        Iterator<String> keys = param.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            itemQuery.setParameter(key, param.get(key));
        }

        itemList.addAll(itemQuery.getResultList());
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // For sheets items the new record starts with the unit of measure stored under key "035"
        // as its buy unit. find returns null if no such row exists, which leaves the buy unit
        // null.
        Item item = (Item) super.performAdd(evt);

        if (formFunction == FormFunction.SheetsProduct) {
            item.setBuyUnit((Unitofmeasure) entityManager.find(Unitofmeasure.class, "035"));
        }
        return item;
    }
}
