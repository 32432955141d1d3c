/*
 * Runs a split-pane Swing form for sales invoices: the left side filters and lists invoice headers
 * (Withdrawalsummary of type "SI"), and the right side edits the selected header and its item
 * lines (Withdrawal). Header fields are bound read-write to the summary table's selected element.
 * Selecting a header refills the line list, and selecting a line refills the size/price list for
 * its item. Item lines are added through an item dialog and then a size dialog, priced from the
 * customer's latest price when one exists. Before saving, canSave assigns stocked lines to
 * receivings with stock left, splitting a line across several receivings when needed. Deleting a
 * header only marks it cancelled.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Brand;
import entity.Item;
import entity.Itemcustomer;
import entity.Receiving;
import entity.Sizeprice;
import entity.Transactiontype;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.SizePriceDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;

/**
 * Inherits add, edit, save, cancel, delete and filter handling from BaseTransaction; the
 * constructor passes in this form's table, list, entity class, entity manager and buttons, and
 * this class overrides the hooks that base calls.
 */
@SuppressWarnings("serial")
public class SalesEntry extends BaseTransaction {

    private JButton addButton;
    private JButton addItemButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JDateChooser documentDateField;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * A single entity manager serves every query, find, merge and transaction on the form, so all
     * entities shown are managed by the same persistence context.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel24;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JTextField remarksField;
    private JPanel rightPanel;
    private JButton saveButton;
    /**
     * Runs a query that matches no rows, so sizePriceList starts empty; rowSelectionChanged2 fills
     * that list later.
     */
    private Query sizePriceQuery;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Lines of the selected summary shown in withdrawalTable; rowSelectionChanged rebuilds it from
     * the summary's own list, so a line must also be added to or removed from the summary for the
     * change to last.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Headers shown in summaryTable; performFilter clears it and fills it again from a query built
     * from the filter fields.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    private Query withdrawalsummaryQuery;
    private BindingGroup bindingGroup;
    
    /**
     * Sizes and prices of the item on the selected line, refilled by rowSelectionChanged2 whenever
     * the line selection settles.
     */
    private List<Sizeprice> sizePriceList;
    
    /**
     * Brand chosen in the item dialog, passed on to each size dialog, and kept between Add Item
     * clicks until performAdd or performEdit resets it to null.
     */
    String brand;
    List<Object> salesOrderPKList;

    /**
     * Builds the components, then hands the base class its table, list, entity class, entity
     * manager, bindings and buttons. It marks the header fields and the Add Item and Remove Item
     * buttons as always editable, runs an initial filter to load headers, and listens on the line
     * table to keep sizePriceList in step.
     */
    public SalesEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // The header fields are created disabled in initComponents, so they only become usable
        // when the base class enables the fields registered here.
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(deliveryDateField);       
        
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addItemButton);
        
        addBaseEditableAlways(remarksField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        
        // Loads the header list straight away with the default filters: no customer, item, text or
        // dates, and status "All", so every SI summary not numbered "SW-" is listed.
        performFilter(null);
        ListSelectionListener listener = new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                // Skips the interim events fired while a selection is still changing, such as
                // during a mouse drag, so the size list is rebuilt once per settled selection.
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged2();
                }
            }
        };
        withdrawalTable.getSelectionModel().addListSelectionListener(listener); 
    }
    
    
    /**
     * NetBeans-style generated setup: it creates the entity manager for persistence unit "PU", the
     * queries and the observable lists behind the tables, the Beans Binding links from
     * summaryTable's selected element to the header fields, the table column bindings and the
     * GroupLayout panels. The whole binding group is bound at the end.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time the persistence objects are left null and the lists empty, so a GUI
        // builder can instantiate the form without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is false for every row, so the header list starts empty until
        // performFilter runs its real query.
        withdrawalsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        withdrawalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        // Loads lines with free = 0 at startup; rowSelectionChanged later clears this list and
        // refills it from the selected summary.
        withdrawalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where w.free = 0");
        withdrawalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
        sizePriceQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT sp FROM Sizeprice sp WHERE 0 = 1");
        sizePriceList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(sizePriceQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        preparedByField = new BaseLookup();
        withdrawalNoField = new JTextField();
        documentDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        withdrawalNoLabel = new JLabel();
        deleteDetailButton = new JButton();
        approveButton = new JButton();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        customerCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        printButton = new JButton();
        deliveryDateField = new JDateChooser();
        jLabel13 = new JLabel();
        amountField = new JFormattedTextField();
        cancelButton = new JButton();
        documentNoField = new JTextField();
        jLabel1 = new JLabel();
        deleteButton = new JButton();
        remarksField = new JTextField();
        jLabel20 = new JLabel();
        addItemButton = new JButton();
        jLabel24 = new JLabel();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel10 = new JLabel();
        jLabel15 = new JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        statusFilter = new JComboBox<>();
        jLabel18 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        setResizable(true);
        jSplitPane1.setDividerLocation(510);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // READ_WRITE means a value set in the lookup is written back into the selected summary's
        // preparedBy, not just displayed; the same holds for every header field bound below except
        // the amount.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"), "withdrawalNoFieldText");
        // With no row selected, or no readable value, the text field shows an empty string instead
        // of failing.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateTimeFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("System No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("SI Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        customerCodeField.setEnabled(false);
        // Limits customer lookups to customers whose Type does not start with '1'; the filter
        // lookup below uses the same clause, so filter and entry offer the same customers.
        customerCodeField.setFilter("AND customer.Type NOT LIKE '1%'");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Date Created:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        // Shows the total with thousands separators and two decimals, for example 12345.5 as
        // 12,345.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.LEFT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // READ only: the total comes from the summary's originalAmount and is never written back.
        // Code that changes lines fires an "originalAmount" change so this field refreshes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.originalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("SI #:");
        jLabel1.setName("jLabel1"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setText("Remarks:");
        jLabel20.setName("jLabel20"); // NOI18N

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        jLabel24.setText("Total Amount:");
        jLabel24.setName("jLabel24"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // The column order here (Brand, Description, Quantity, Size, Price as indexes 0 to 4) is
        // relied on later: index 2 gets the quantity editor and renderer, and add and remove move
        // the column selection to index 3.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "receivingTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.brandCode}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(Brand.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sizePriceID.sizeID.sizeCode}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Columns exist only after the table binding is bound; the guard keeps the index-based
        // setup from failing on an empty column model.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            // Quantity cells are edited with the whole-number pattern "#,##0" and drawn by
            // AmountRenderer.
            withdrawalTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        }

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGap(106, 106, 106)
                        .addComponent(jSeparator1))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(withdrawalNoLabel, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel20, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                            .addComponent(withdrawalNoField, GroupLayout.Alignment.TRAILING)
                            .addComponent(preparedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(remarksField))
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(rightPanelLayout.createSequentialGroup()
                                        .addGap(67, 67, 67)
                                        .addComponent(jLabel12))
                                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel24)))
                        .addGap(6, 6, 6)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(deliveryDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(documentNoField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(documentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(amountField, GroupLayout.Alignment.TRAILING)))))
            .addComponent(jScrollPane2)
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addComponent(addItemButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton))
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addComponent(approveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton)
                .addContainerGap())
        );

        rightPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {deliveryDateField, documentDateField, documentNoField});

        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel)
                        .addComponent(jLabel12)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel11, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(deliveryDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel24)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton))
                .addGap(6, 6, 6))
        );

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel12});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setFilter("AND customer.Type NOT LIKE '1%'");
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        // Only three choices exist; performFilter maps "Approved" to 'A' and "Cancelled" to 'C',
        // and "All" adds no status condition.
        statusFilter.setModel(new DefaultComboBoxModel<>(new String[] { "All", "Approved", "Cancelled" }));
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel18)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING)
                            .addComponent(itemCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel15)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {customerCodeFilter, itemCodeFilter});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel6)
                        .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel18)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                        .addComponent(jLabel16)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Header table columns: SI #, Customer, Date (the delivery date) and Status, with date and
        // status drawn by renderers inherited from the base form.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("SI #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1))
                .addGap(0, 0, 0))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binding the group starts every auto-binding added above, so the header fields follow
        // summaryTable's selection from here on.
        bindingGroup.bind();

        pack();
    }
    // </editor-fold>                        

    private void addItemButtonActionPerformed(ActionEvent evt) {              
        // Adds lines to the selected summary. The user picks items (type 'F' only) and, for each
        // item, one or more sizes; each item and size pair becomes a new Withdrawal linked both
        // ways to the summary and appended to the visible list. A customer must be set first,
        // because the price lookup runs per customer.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary)fetchEntityFromList();            

        if(withdrawalsummary.getCustomerCode() == null){
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        }else{                             
            // The filter string restricts the dialog to items whose Type is 'F'; the form's entity
            // manager is passed so found items belong to the same persistence context.
            ItemDialog itemDialog = new ItemDialog(null, " AND item.Type = 'F' ", getBaseEntityManager());

            Point p = addItemButton.getLocationOnScreen();
            // Places the dialog with its right edge on the button's right edge and its bottom 5
            // pixels above the button; for example a 400-pixel dialog over an 80-pixel button at x
            // = 900 is set at x = 580.
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);      
            itemDialog.setLocation(p);            
            itemDialog.loadData();
            itemDialog.setBrand(brand);
            itemDialog.setVisible(true);
            // Reads back the brand the dialog ended on, so the size dialogs and the next Add Item
            // click start from it.
            brand = itemDialog.getBrand();
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {                                 
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));

                    // Limits the size dialog to size/price rows of this one item; each chosen item
                    // opens its own size dialog in turn.
                    SizePriceDialog sizeDialog = new SizePriceDialog(null, " AND sizeprice.ItemCode = '" + item.getItemCode() + "'", false, getBaseEntityManager());
                    Point p1 = addItemButton.getLocationOnScreen();
                    p1.move(p1.x - sizeDialog.getWidth() + addItemButton.getWidth(), p1.y - sizeDialog.getHeight() - 5);                     
                    sizeDialog.setLocation(p1);
                    sizeDialog.loadData();
                    sizeDialog.setBrand(brand);
                    sizeDialog.setVisible(true);

                    for (int k2 = 0; k2 < sizeDialog.getPrimaryKeyList().size(); k2++) {

                        Sizeprice sizeprice = entityManager.find(Sizeprice.class, sizeDialog.getPrimaryKeyList().get(k2));
                        
                        Withdrawal withdrawal = new Withdrawal();
                        Sizeprice sp = new Sizeprice();
                        withdrawal.setWithdrawalNo(withdrawalsummary);
                        
                        // The old count is read before adding so the property change carries both
                        // values and listeners see a real change.
                        int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                        withdrawalsummary.getWithdrawalList().add(withdrawal);
                        withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                        
                        withdrawal.setItemCode(item);
                        withdrawal.setSizePriceID(sizeprice);
                        // Starts from the item's selling price; the customer-specific query below
                        // replaces it only if that customer has a price row for the item.
                        withdrawal.setPrice(item.getSellingPrice());
                        
                        Query query = entityManager.createQuery("SELECT i FROM Itemcustomer i "
                                  + "WHERE i.itemCode = :item AND i.customerCode = :customer "
                                  + "ORDER BY i.priceDate DESC");
                        query.setParameter("item", item);
                        query.setParameter("customer", withdrawalsummary.getCustomerCode());
                        List<Itemcustomer> list = query.getResultList();

                        // Rows are ordered by priceDate descending, so the first row is the one
                        // with the latest price date.
                        if(!list.isEmpty()){
                            withdrawal.setPrice(list.get(0).getPrice());  
                        }

                        // Sequence numbers continue from the visible line count, so with 3 lines
                        // shown the new line gets 4.
                        withdrawal.setSeq(withdrawalList.size()+1);
                        withdrawalList.add(withdrawal);

                        // Selects the new last row and puts the column selection on Size (index
                        // 3).
                        selectRow(withdrawalTable, withdrawalList.size()-1);                  
                        withdrawalTable.requestFocusInWindow();
                        withdrawalTable.setColumnSelectionInterval(3, 3);                        
                    }
                }
                catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();                    
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), 
                            entityManager.merge((Withdrawalsummary)fetchEntityFromList()));
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }                    
                }                        
            }
        }        
    }

    /**
     * Shows the sales invoice report for the selected summary's withdrawal number, read through
     * the form's entity manager.
     */
    private void printButtonActionPerformed(ActionEvent evt) {                                            
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary)fetchEntityFromList();
        ReportLoader.showSalesInvoice(withdrawalsummary.getWithdrawalNo(), entityManager);
    }

    /**
     * Approves the selected summary. When performEdit returns true the code closes the transaction
     * itself: it commits only when the status is 'N' and a transaction type is set, and rolls back
     * in every other branch.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {                                              
        if(performEdit(entityManager, summaryTable, withdrawalsummaryList)){
            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

            boolean isEmptyRRQty = true;
            // Order matters: a status of 'N' with no type falls through to the type-required
            // message, and any status other than 'N' with a type set gets the already-approved
            // message.
            if(w.getStatus() == 'N' && w.getTypeCode() != null){
                w.setStatus('A');                               
                // The logged-in user is merged so approvedBy refers to a user managed by this
                // entity manager.
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());                  

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            }  else if (w.getTypeCode() == null){                    
                JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
                entityManager.getTransaction().rollback();
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
        // Refreshes the line list and button states, for example so Approve is disabled once the
        // status is 'A'.
        rowSelectionChanged();
        }
    }    

    /**
     * Removes the selected lines. It refuses to remove the last remaining line or any line that
     * has payments. A removed line is detached from its receiving, removed from the entity manager
     * and from the summary, and the summary's new total is announced.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {                                                   
        List<Withdrawal> list = new ArrayList<>();
        // Selected rows are turned into model indexes and collected before anything is removed,
        // because each removal shifts the indexes of the rows after it.
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
        }        
        for (int i = 0; i < list.size(); i++) {            
            // The row count is checked again for every selected line, so with 3 rows and all 3
            // selected the first two are removed and the third is refused.
            if(withdrawalTable.getRowCount() <= 1){
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {                
                Withdrawal withdrawal = list.get(i);            
                                if (withdrawal.getPaidAmount() > 0) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                } else {      
                    if (withdrawal.getReceivingID() != null) {
                        // The receiving loses this line and recomputes its issued quantity, so the
                        // stock this line held is counted as available again.
                        withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                        withdrawal.getReceivingID().recomputeIssuedQuantity();
                    }
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    
                    Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                    double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                    // Fires originalAmount with the old and new totals, which refreshes the
                    // read-only amount field bound to it.
                    withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                    
                    selectRow(withdrawalTable, withdrawalList.size()-1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                }
            }
        }
    }

    private void saveButtonActionPerformed(ActionEvent evt) {                                           
    }                   

    /**
     * Places no extra condition on deletion; the rules live in performDelete.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }
    
    /**
     * Runs before a save. For each line with no receiving whose item group has inventory > 0, it
     * loads that item's receivings with stock left, oldest ID first, and assigns the line's
     * released quantity to them in that order. When one receiving cannot cover the rest, the
     * current line keeps what that receiving has and a new line is inserted right after it for the
     * remainder. It always returns true.
     */
    @Override
    protected boolean canSave() {
        
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Records which items have already been queried in this pass; set.add returns true only
        // for an item's first occurrence, which drives the refresh hint below.
        Set<Item> refreshed = new HashSet<>();
        for (int i = 0; i < withdrawalList.size(); i++) {
            Withdrawal withdrawal = withdrawalList.get(i);

            if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0) {
                Query query = entityManager.createQuery("SELECT r FROM Receiving r "
                        + "WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity > 0 ORDER BY r.receivingID");
                query.setParameter("item", withdrawal.getItemCode());
                // The refresh hint makes EclipseLink re-read these receivings from the database
                // instead of the persistence context. That way issued quantities saved by other
                // sessions are seen. It is given once per item: a new record is not flushed, so a
                // second refresh would drop what earlier lines of the same item were assigned.
                // Only receivings with stock left are returned, oldest ID first.
                query.setHint("eclipselink.refresh", String.valueOf(refreshed.add(withdrawal.getItemCode())));
                List<Receiving> receivingList = query.getResultList();

                Double quantity = withdrawal.getReleasedQuantity();
                double available = 0;
                for (Receiving receiving : receivingList) {
                    available += receiving.getAvailable();
                }

                // Allocate the released quantity to receivings in order, splitting the line when one receiving is not enough
                if (quantity != null) {
                    Withdrawal temp = withdrawal;                    
                    // Worked example: 10 released and receivings showing 4 and then 8 available.
                    // The line takes the first receiving with 4, and a new line for 6 is inserted.
                    // That new line then takes the second receiving, which covers the 6, so
                    // quantity becomes 0 and any later receivings are passed over.
                    for (Receiving receiving : receivingList) {
                        if (quantity > 0 && receiving.getAvailable() > 0) {
                            temp.setReceivingID(receiving);
                            receiving.getWithdrawalList().add(temp);

                            // When this receiving covers the rest, the current line keeps its
                            // released quantity unchanged and only gets the receiving link.
                            if (receiving.getAvailable() >= quantity) {
                                quantity = 0.0;
                            } else {
                                quantity = quantity - receiving.getAvailable();
                                temp.setReleasedQuantity(receiving.getAvailable());                                
                                
                                // The split line copies item, size, price and the five percentages from
                                // the original, so its pricing matches. It is linked to the
                                // summary both ways, through the summary's list and its own
                                // withdrawalNo.
                                temp = new Withdrawal();
                                temp.setReleasedQuantity(quantity);                                
                                withdrawalsummary.getWithdrawalList().add(temp);
                                temp.setWithdrawalNo(withdrawalsummary);
                                temp.setItemCode(withdrawal.getItemCode());
                                temp.setSizePriceID(withdrawal.getSizePriceID());
                                temp.setPrice(withdrawal.getPrice());                                
                                temp.setPercentage1(withdrawal.getPercentage1());
                                temp.setPercentage2(withdrawal.getPercentage2());
                                temp.setPercentage3(withdrawal.getPercentage3());
                                temp.setPercentage4(withdrawal.getPercentage4());
                                temp.setPercentage5(withdrawal.getPercentage5());                                
                                // Inserted at i + 1 so the remainder sits right after its source
                                // line. If it got a receiving, the outer loop skips it there
                                // because its receivingID is already set.
                                withdrawalList.add(i + 1, temp);
                            }
                            // Runs for every receiving a line was linked to, so its issued
                            // quantity includes the line just added to its list.
                            receiving.recomputeIssuedQuantity();
                        }
                    }
                }
            }
        }
        
        return true;
    }
    
    /**
     * Rebuilds the line table for the newly selected summary: a fresh row sorter, the summary's
     * lines in their natural order, and no lines that carry a memo number. Then it updates the
     * buttons before passing on to the base class.
     */
    @Override
    protected void rowSelectionChanged() {
        
        // Installing a new sorter drops any sort left from the previous summary, so rows show in
        // the order built below.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        }
        
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        
        withdrawalList.clear();
        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            Collections.sort(withdrawalList);
        }
                
        // After a removal, i is stepped back so the element that moved into slot i is checked too;
        // with lines [a with memo, b with memo, c], a and b are both removed and c stays.
        for(int i = 0; i < withdrawalList.size(); i++) {
            if(withdrawalList.get(i).getMemoNo() != null) {
                withdrawalList.remove(i);
                i--;
            }
        }
        
        updateButtonState();
        super.rowSelectionChanged();
    }
    
    /**
     * Disables Approve, Print, Edit and Delete and makes the line columns editable, then, only for
     * a selected summary in NORMAL state, enables buttons by status and user rights and makes
     * every line column read-only except Quantity.
     */
    private void updateButtonState() {
        
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Quantity", true);
        enableColumn(withdrawalTable, "%1", true);
        enableColumn(withdrawalTable, "%2", true);
        enableColumn(withdrawalTable, "%3", true);
        enableColumn(withdrawalTable, "%4", true);
        enableColumn(withdrawalTable, "%5", true);
        enableColumn(withdrawalTable, "Direct", true);
        enableColumn(withdrawalTable, "Remarks", true);
        
        if (w != null && formState == BaseForm.FormState.NORMAL) {
            
            // Rights are looked up by the form's baseTitle plus a suffix such as " - Approve", so
            // each form carries its own set of rights.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }
            // Edit is allowed on status 'N' with the Edit right, or on status 'A' only with the
            // separate Edit Approved right below.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            // Any status other than 'C' can be deleted; a summary already cancelled cannot be
            // deleted again.
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
            
            enableColumn(withdrawalTable, "#", false);
            enableColumn(withdrawalTable, "Quantity", true);
            enableColumn(withdrawalTable, "%1", false);
            enableColumn(withdrawalTable, "%2", false);
            enableColumn(withdrawalTable, "%3", false);
            enableColumn(withdrawalTable, "%4", false);
            enableColumn(withdrawalTable, "%5", false);
            enableColumn(withdrawalTable, "Direct", false);
            enableColumn(withdrawalTable, "Remarks", false);
        }
    }
    
    /**
     * Creates the header through the base class, then sets transaction type "SI" and status 'A',
     * so a new sales entry starts approved and the Approve button stays disabled for it.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "SI"));
        withdrawalsummary.setStatus('A');
        // Clears the remembered brand so the first item dialog for this record has no brand
        // preset.
        brand = null;
        
        return withdrawalsummary;
    }

    /**
     * Blocks editing of a summary that has a counter number. Otherwise it keeps the selected line
     * row through the base edit, and for an approved summary sets the approval date and user again
     * to the current time and user.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        if(withdrawalsummary.getCounterNo() != null){
            JOptionPane.showMessageDialog(this, "Cannot edit transaction with Counter Receipt.");
        } else {
            // The line selection is saved before super.performEdit and restored after it, so the
            // user stays on the same line.
            int row = withdrawalTable.getSelectedRow();            
            super.performEdit(evt);
            selectRow(withdrawalTable, row);
            if(withdrawalsummary.getStatus() == 'A'){
                withdrawalsummary.setApprovedDate(new Date());                               
                withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            }
            brand = null;
        }
    }
         
    /**
     * Assigns the system number only to new records, built from the type's series code, the site
     * code and the delivery date; edited records keep their existing number.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();     
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(withdrawalsummary.getTypeCode().getSeriesCode(), 
                    withdrawalsummary.getSiteCode().getSiteCode(), withdrawalsummary.getDeliveryDate()));
        }
    }
        
    /**
     * Rebuilds the header list from a JPQL query over lines joined to their summary and item, so
     * item filters can match on lines. Conditions are added for each filled filter, with
     * parameters collected in a map and bound afterwards, and the buttons are refreshed at the
     * end.
     */
    @Override
    protected final void performFilter(ActionEvent evt) {
        withdrawalsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // DISTINCT is needed because the join gives one row per line; a summary with 3 lines would
        // otherwise be listed 3 times.
        query.append(" SELECT DISTINCT withdrawalsummary ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        query.append("   JOIN withdrawal.itemCode item ");
        query.append("  WHERE withdrawalsummary.typeCode.typeCode = 'SI' ");
        // Summaries whose number starts with "SW-" are always left out, whatever the filters say.
        query.append("    AND withdrawalsummary.withdrawalNo NOT LIKE 'SW-%' ");

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter) ");
            // The text is wrapped in % on both sides, so "123" matches any system or SI number
            // containing 123.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }        
        if (fromDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }       
        if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND withdrawalsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            } else if (statusFilter.getSelectedItem().toString().equals("Cancelled")) {
                param.put("status", 'C');
            }
        }

        // The field is replaced by a new query each time, so the filter conditions are rebuilt
        // fresh on every call.
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());

        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
        }
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
        
        updateButtonState();
    }
    
    /**
     * Refreshes the buttons after every state change, since updateButtonState enables them only in
     * NORMAL state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        
        updateButtonState();
    }
    
    /**
     * Soft-deletes the selected summary: once confirmed, it sets status 'C' and commits, leaving
     * the record and its lines in the database. Declining rolls back the transaction that
     * performEdit left open.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // Checks the selection before performEdit, so nothing is opened when no header is
        // selected.
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }       
        if (!performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            return;
        }
        // Fetched again after performEdit, so the status change lands on the object the list holds
        // at this point.
        withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {      
            withdrawalsummary.update();
            withdrawalsummary.setStatus('C');
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Record deleted.");
        } else {
            entityManager.getTransaction().rollback();
        }        
        updateButtonState();
    }
    
    /**
     * Detaches each line of the selected summary from its receiving, recomputes that receiving's
     * issued quantity, and removes the line from the entity manager, the visible list and the
     * summary's list.
     */
    @Override
    protected void customDelete() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();        
        
        withdrawalList.clear();
        withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
        
        // The update expression leaves i at 0, so each pass takes the head of the list, and the
        // loop ends only when the removals have emptied it.
        for (int i = 0; i < withdrawalList.size(); i--, i++) {
            Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
            if (withdrawal.getReceivingID() != null) {
                withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                withdrawal.getReceivingID().recomputeIssuedQuantity();
            }         
            withdrawalList.remove(withdrawal);
            entityManager.remove(withdrawal);
            withdrawalsummary.getWithdrawalList().remove(withdrawal);
        }       
    }
    
    /**
     * Adds nothing to the base form's load.
     */
    @Override
    protected void formLoad() {
        super.formLoad();
    }
    
    /**
     * Fills sizePriceList with the size/price rows of the selected line's item, or leaves it empty
     * when no line is selected. The view row is converted to a model index because the line table
     * can be sorted.
     */
    protected void rowSelectionChanged2() {

        sizePriceList.clear();

        if (withdrawalTable.getSelectedRow() != -1) {
           
            Withdrawal w = (Withdrawal) withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
            
            sizePriceList.addAll(w.getItemCode().getSizepriceList());         
        }
    }
}
