/*
 * Runs a two-pane Swing form for sales order headers (Salesordersummary) and their detail lines
 * (Salesorder), in ORDERING or PACKING mode. The left pane filters headers into summaryTable.
 * Selecting one makes rowSelectionChanged copy that header's lines into salesorderList, which
 * withdrawalTable shows, while the header text fields are bound to the table's selected element.
 * All finds, merges, removes, commits and rollbacks go through the one EntityManager the form
 * creates. The mode chooses the visible fields and columns, which columns can be edited, the
 * number prefix (OR or SI), the lines the add buttons offer and the report that prints.
 * updateButtonState recomputes buttons and column editability after filtering, every form-state
 * change, row changes, approval and delete.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Sizeprice;
import entity.User;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.SalesorderDialog;
import lookup.SizePriceDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import panel.EntityContainer;
import panel.FreeItemPanel;

/**
 * Hooks its own widgets, lists and entity manager into BaseTransaction in the constructor, then
 * overrides the add, edit, save, filter, delete and selection hooks to apply sales-order rules on
 * top of the shared form behaviour.
 */
public class QuotationEntry extends BaseTransaction {

    /**
     * One entity manager for the whole form, created from the "PU" persistence unit in
     * initComponents and null at design time; every query, lookup dialog and transaction in this
     * class shares it, so a rollback here discards all pending changes made through the form.
     */
    private EntityManager entityManager;
    /**
     * Starts as a query whose WHERE 0 = 1 matches nothing, so the form opens with no headers;
     * performFilter replaces it with the real filter query each time the list is loaded.
     */
    private Query salesordersummaryQuery;
    /**
     * Observable list bound to summaryTable and handed to the base class; performFilter clears and
     * refills this same instance rather than replacing it, so both the table binding and the base
     * class keep seeing the current rows.
     */
    private List<Salesordersummary> salesordersummaryList;
    /**
     * Also created with WHERE 0 = 1 only to give salesorderList an empty starting content; it is
     * not run again in this class.
     */
    private Query salesorderQuery;
    /**
     * Display copy of the selected header's detail lines, bound to withdrawalTable;
     * rowSelectionChanged rebuilds it from the header's own list, so each handler that adds or
     * removes a line changes both lists to keep them in step.
     */
    private List<Salesorder> salesorderList;
    /**
     * Receives the selected header's customer through a binding and the merged customer in
     * customSave.
     */
    private EntityContainer entityContainer;
    /**
     * Fixed by the constructor; decides the visible fields, detail columns, editable columns,
     * number prefix, filter type code and report used.
     */
    private FormFunction formFunction;
    
    /**
     * Brand last chosen in ItemDialog, passed to the next ItemDialog and to each SizePriceDialog
     * so the choice carries from one add to the next for this form's lifetime.
     */
    String brand;

    /**
     * ORDERING edits order quantities and adds items from the catalogue; PACKING records packed
     * quantities and sack numbers for lines copied from existing OR orders.
     */
    public static enum FormFunction {
        ORDERING, PACKING
    };

    /**
     * Builds the widgets first, because every base-class hook below receives a component or list
     * that initComponents creates; calling them earlier would pass nulls.
     */
    public QuotationEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(salesordersummaryList);
        setBaseClass(Salesordersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // These controls are created disabled in initComponents and are registered here as the
        // ones the base form treats as always editable.
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(packagingField);
        addBaseEditableAlways(plNoField);
        addBaseEditableAlways(freeItemButton);
        
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // The status model comes from TransactionStatusConverter with "All" appended; selecting
        // "New" makes the first load show only headers with status 'N', through the mapping in
        // performFilter.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        
        // In ORDERING mode the column model drops view index 3 three times; each removal shifts
        // later columns left, so Packed Qty, Sack From and Sack To go and Item Name, Size and
        // Order Qty remain. Only the view changes, since the bound model keeps all six columns.
        if (formFunction == FormFunction.ORDERING) {
            addDetailButton.setVisible(false);
            packagingField.setVisible(true);
            jLabel21.setVisible(true);
            plNoField.setVisible(true);
            jLabel14.setVisible(true);
            jLabel20.setText("Ship Via:");
            withdrawalTable.getColumnModel().removeColumn(withdrawalTable.getColumnModel().getColumn(3));
            withdrawalTable.getColumnModel().removeColumn(withdrawalTable.getColumnModel().getColumn(3));
            withdrawalTable.getColumnModel().removeColumn(withdrawalTable.getColumnModel().getColumn(3));
        } else {
            // In PACKING mode lines come from existing orders through addDetailButton rather than
            // from the item catalogue, so addItemButton and the packaging and PL fields are
            // hidden.
            addDetailButton.setVisible(true);
            addItemButton.setVisible(false);
            packagingField.setVisible(false);
            jLabel21.setVisible(false);
            plNoField.setVisible(false);
            jLabel14.setVisible(false);
            jLabel20.setText("Remarks:");
            // Removing view index 2 drops Order Qty, leaving Item Name, Size, Packed Qty, Sack
            // From and Sack To at view indexes 0 to 4; addDetailButtonActionPerformed selects
            // index 4, which is Sack To here.
            withdrawalTable.getColumnModel().removeColumn(withdrawalTable.getColumnModel().getColumn(2));
            freeItemButton.setVisible(false);
        }
        // jPanel3 starts visible, so this toggle hides the filter list, moves the divider to 0 and
        // labels the button "Show List": the form opens showing only the detail pane.
        showListButtonActionPerformed(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no entity manager or query is created, so the GUI builder can render the
        // form without a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // JOIN FETCH loads each header's customer with it; the 0 = 1 condition keeps the result
        // empty.
        salesordersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Salesordersummary w JOIN FETCH w.customerCode WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table bindings see later add, remove
        // and set calls on it.
        salesordersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesordersummaryQuery.getResultList());
        salesorderQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Salesorder w Where 0 = 1 ORDER BY w.seq");
        salesorderList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesorderQuery.getResultList());

        entityContainer = new EntityContainer();
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        saveButton = new JButton();
        addItemButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        approveButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        deleteButton = new JButton();
        customerCodeField = new BaseLookup();
        approvedByField = new BaseLookup();
        jLabel4 = new JLabel();
        withdrawalNoLabel = new JLabel();
        remarksField = new JTextField();
        jLabel20 = new JLabel();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        salesOrderNoField = new JTextField();
        orderDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        jLabel19 = new JLabel();
        jLabel13 = new JLabel();
        jLabel2 = new JLabel();
        showListButton = new JButton();
        printButton = new JButton();
        packagingField = new JTextField();
        jLabel21 = new JLabel();
        plNoField = new JTextField();
        jLabel14 = new JLabel();
        addDetailButton = new JButton();
        freeItemButton = new JButton();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox();
        printListButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // READ_WRITE binding from the selected header's customer to entityContainer, so a change
        // of selection updates the container's customer.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), entityContainer, org.jdesktop.beansbinding.BeanProperty.create("customer"));
        bindingGroup.addBinding(binding);

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(450, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('N');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // With a row sorter, view row indexes can differ from model indexes;
        // deleteDetailButtonActionPerformed converts them, and rowSelectionChanged resets the
        // sorter.
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Detail columns in model order: Item Name 0, Size 1, Order Qty 2, Packed Qty 3, Sack From
        // 4, Sack To 5. All are marked non-editable here, and updateButtonState's enableColumn
        // calls decide what becomes editable per mode and form state.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesorderList, withdrawalTable, "withdrawalTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sizePriceID.sizeID.sizeCode}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Order Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Packed Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sackFrom}"));
        columnBinding.setColumnName("Sack From");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sackTo}"));
        columnBinding.setColumnName("Sack To");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Editors and renderers are attached to TableColumn objects by model position before the
        // constructor removes view columns; the columns that stay keep these settings. Size uses a
        // two-decimal editor and the quantity and sack columns whole numbers.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        }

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

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        // The filter text is appended to the customer lookup's query and leaves out customers
        // whose Type starts with "2".
        customerCodeField.setEnabled(false);
        customerCodeField.setFilter("AND customer.Type NOT LIKE '2%'");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // Null or unreadable sources set the lookup's entity to null, so with no header selected
        // the field is cleared instead of showing the previous customer.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("System No.:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Text bindings map null and unreadable sources to an empty string, so an unselected table
        // or a header without remarks shows a blank field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setText("Ship Via:");
        jLabel20.setName("jLabel20"); // NOI18N

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        salesOrderNoField.setEnabled(false);
        salesOrderNoField.setName("salesOrderNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salesOrderNo}"), salesOrderNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "salesOrderNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The created date shows date and time through dateTimeFormat, while the approval date
        // uses the date-only dateFormat.
        orderDateField.setDateFormatString(dateTimeFormat);
        orderDateField.setEnabled(false);
        orderDateField.setName("orderDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.orderDate}"), orderDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "orderDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel19.setText("Date Created:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        showListButton.setText("Show List");
        showListButton.setName("showListButton"); // NOI18N
        showListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showListButtonActionPerformed(evt);
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        packagingField.setEnabled(false);
        packagingField.setName("packagingField"); // NOI18N

        // Packaging and PL number are bound READ_WRITE like the other header fields, but with no
        // source null or unreadable value set.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.packaging}"), packagingField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel21.setText("Packaging:");
        jLabel21.setName("jLabel21"); // NOI18N

        plNoField.setEnabled(false);
        plNoField.setName("plNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.PLNo}"), plNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("PL #:");
        jLabel14.setName("jLabel14"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        freeItemButton.setText("Free Items");
        freeItemButton.setName("freeItemButton"); // NOI18N
        freeItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                freeItemButtonActionPerformed(evt);
            }
        });

        // The right pane stacks the header fields in two label-and-field columns, the action
        // button row, a separator, the detail table and the detail button row; in the horizontal
        // group the detail buttons are right-aligned, with freeItemButton pushed to the left by a
        // stretchable gap.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addComponent(freeItemButton)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(addDetailButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addItemButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(showListButton)
                                    .addComponent(jLabel14, Alignment.TRAILING)
                                    .addComponent(jLabel21, Alignment.TRAILING)
                                    .addComponent(jLabel20, Alignment.TRAILING)
                                    .addComponent(withdrawalNoLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel2, Alignment.TRAILING))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(rightPanelLayout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(printButton)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(approveButton)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(addButton)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(editButton)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(deleteButton)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(saveButton)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(cancelButton))
                                    .addGroup(rightPanelLayout.createSequentialGroup()
                                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(packagingField)
                                            .addComponent(remarksField, Alignment.TRAILING)
                                            .addComponent(salesOrderNoField)
                                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                                            .addComponent(plNoField, Alignment.TRAILING))
                                        .addGap(12, 12, 12)
                                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel5, Alignment.TRAILING)
                                            .addComponent(jLabel4, Alignment.TRAILING)
                                            .addComponent(jLabel19, Alignment.TRAILING)
                                            .addComponent(jLabel13, Alignment.TRAILING))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(approvedDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(orderDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE)
                                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jSeparator1))
                    .addComponent(jScrollPane2))
                .addGap(0, 0, 0))
        );

        // Linked components share one height, so each label lines up with the field beside it.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {salesOrderNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel19, jLabel2, orderDateField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel20, remarksField});

        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(salesOrderNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel)
                        .addComponent(jLabel19))
                    .addComponent(orderDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel20))
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(packagingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel21)
                        .addComponent(jLabel13)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(plNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton)
                    .addComponent(cancelButton)
                    .addComponent(showListButton)
                    .addComponent(printButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(addDetailButton)
                    .addComponent(freeItemButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        // Filter dates use the date-only format; performFilter compares orderDate against them
        // inclusively.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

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

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The converter's model supplies the status names performFilter compares: "New",
        // "Approved" and, by elimination, the rest.
        statusFilter.setModel(new TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel17))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, Alignment.LEADING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel16, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addComponent(jLabel15, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addComponent(jLabel18, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(statusFilter, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                    .addComponent(toDateFilter, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Linking the Date and To labels horizontally gives them equal width so the date choosers
        // line up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel15, jLabel16});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printListButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel18, jLabel6, statusFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Header table columns: System No., Customer, Date, Status; the Status column holds the
        // raw status character, shown through statusRenderer.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesordersummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesOrderNo}"));
        columnBinding.setColumnName("System No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${orderDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Narrow widths for the number, date and status columns let the customer name take most of
        // the 500-pixel left pane.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(1);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The filter and header list form the split pane's left side;
        // showListButtonActionPerformed hides it by toggling its visibility.
        jSplitPane1.setLeftComponent(jPanel3);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1324, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Activates the property bindings collected in the group, including those from the
        // selected header to the header fields.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds catalogue items to the selected header in ORDERING mode: the user picks items of Type
     * 'F', then, for each item in turn, one or more size and price rows, and each chosen size
     * becomes a new Salesorder line.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // A header without a customer gets no lines; performAdd sets a default customer so a new
        // header normally passes this check.
        if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            // The filter string is appended to the item dialog's query, limiting the choice to
            // items whose Type is 'F'.
            ItemDialog itemDialog = new ItemDialog(null, " AND item.Type = 'F' ", getBaseEntityManager());
            Point p = addItemButton.getLocationOnScreen();
            // Places the dialog so its right edge lines up with the button's right edge and its
            // bottom sits 5 pixels above it: with the button at x 900 and 90 wide and a 400-wide
            // dialog, x becomes 900 - 400 + 90 = 590.
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setBrand(brand);
            itemDialog.setVisible(true);
            // The brand is read back after the dialog returns so the size dialogs below and the
            // next add start from the user's latest choice.
            brand = itemDialog.getBrand();
            // Each iteration opens its own size dialog, so choosing three items shows three size
            // dialogs one after another.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = (Item) entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    // The item code is concatenated into the filter, limiting the size dialog to
                    // rows of that item.
                    SizePriceDialog sizeDialog = new SizePriceDialog(null, " AND sizeprice.ItemCode = '" + item.getItemCode() + "'", false, getBaseEntityManager());
                    Point p1 = addItemButton.getLocationOnScreen();
                    p1.move(p1.x - sizeDialog.getWidth() + addItemButton.getWidth(), p1.y - sizeDialog.getHeight() - 5);
                    sizeDialog.setLocation(p1);
                    sizeDialog.loadData();
                    sizeDialog.setBrand(brand);
                    sizeDialog.setVisible(true);
                    for (int k2 = 0; k2 < sizeDialog.getPrimaryKeyList().size(); k2++) {
                        Sizeprice sizeprice = (Sizeprice) entityManager.find(Sizeprice.class, sizeDialog.getPrimaryKeyList().get(k2));
                        Salesorder salesorder = new Salesorder();
                        new Sizeprice();
                        salesorder.setSalesOrderNo(salesordersummary);
                        // The line is added to the header's own list as well as to salesorderList;
                        // rowSelectionChanged later rebuilds the display from the header's list,
                        // so a line added to only one list would be lost from view or from the
                        // save.
                        salesordersummary.getSalesorderList().add(salesorder);

                        salesorder.setItemCode(item);
                        salesorder.setSizePriceID(sizeprice);
                        // The unit price comes from the item's selling price, not from the chosen
                        // size row.
                        salesorder.setPrice(item.getSellingPrice());
                        // Seq continues the current count: with three lines shown the new one gets
                        // 4.
                        salesorder.setSeq(salesorderList.size() + 1);
                        salesorderList.add(salesorder);
                        // Selects the new last row and puts focus on column 1 so the user can
                        // continue from the line just added.
                        selectRow(withdrawalTable, salesorderList.size() - 1);
                        withdrawalTable.requestFocusInWindow();
                        withdrawalTable.setColumnSelectionInterval(1, 1);
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()), (Salesordersummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < salesorderList.size(); i++) {
                        salesorderList.set(i, (Salesorder) entityManager.merge(salesorderList.get(i)));
                    }
                }
            }
        }
    }//GEN-LAST:event_addItemButtonActionPerformed

    /**
     * Approves the selected header only if the base performEdit check passes; the outcome then
     * commits or rolls back the entity manager's active transaction.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, salesordersummaryList)) {
            Salesordersummary w = (Salesordersummary) fetchEntityFromList();

            // Approval requires every detail line to have a packed quantity
            boolean isEmptyRRQty = true;
            // isEmptyRRQty stays true with no lines at all and becomes false only if every line
            // has a packed quantity: quantities 5, null, 3 give true at the second line and stop
            // the loop, while 5 and 3 give false.
            if (!salesorderList.isEmpty()) {
                for (int i = 0; i < salesorderList.size(); i++) {
                    if(salesorderList.get(i).getReceivedQuantity() == null){
                        isEmptyRRQty = true;
                        break;
                    }else{
                        isEmptyRRQty = false;
                    }
                }
            }
            
            // Approval needs status 'N' and a packed quantity on every line; it records 'A', the
            // current user merged into this entity manager and the current time before committing.
            if (w.getStatus() == 'N' && !isEmptyRRQty) {
                w.setStatus('A');
                w.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getSalesOrderNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the detail list and recomputes the buttons so the new status takes effect at
            // once.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Removes the selected detail lines from the display list, the persistence context and the
     * header's own list, stopping before the last line: with three rows all selected, two are
     * removed and the third attempt only shows the message.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed

        List<Salesorder> list = new ArrayList<Salesorder>();
        // Selected entities are collected before any removal, because removing a row shifts the
        // later indexes; each view index is converted to a model index, which is also the index
        // into salesorderList.
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(salesorderList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            if (withdrawalTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. " + "You may delete the header instead.");
            } else {
                Salesorder salesorder = list.get(i);

                salesorderList.remove(salesorder);
                entityManager.remove(salesorder);

                Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
                // The old count is read before the removal so the property change carries both the
                // old and new values to listeners of numberOfItems.
                int oldNumberOfItems = salesordersummary.getNumberOfItems();
                salesordersummary.getSalesorderList().remove(salesorder);
                salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());

                // Selects the new last row and the last column, keeping keyboard focus in the
                // detail table.
                selectRow(withdrawalTable, salesorderList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(withdrawalTable.getColumnCount() - 1, withdrawalTable.getColumnCount() - 1);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Hands the header table's current model, with whatever rows the last filter loaded, to the
     * "SalesList" report; report errors are shown as a message instead of being thrown.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printListButtonActionPerformed
        try {
            ReportLoader.loadReport("SalesList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printListButtonActionPerformed

    /**
     * Looks the header up again by its number, makes sure a transaction is active so that commit
     * has one to end, commits any pending changes through the shared entity manager and then
     * reloads the header's state from the database.
     */
    public void print(Salesordersummary salesordersummary, String type) {
        Salesordersummary salesordersummary1 = (Salesordersummary) entityManager.find(Salesordersummary.class, salesordersummary.getSalesOrderNo());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        entityManager.getTransaction().commit();
        entityManager.refresh(salesordersummary1);
    }

    /**
     * Toggles the filter pane; the divider goes to 500 when it is shown and to 0 when it is
     * hidden, and the button text names the next action.
     */
    private void showListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showListButtonActionPerformed
        jPanel3.setVisible(!jPanel3.isVisible());
        jSplitPane1.setDividerLocation(jPanel3.isVisible() ? 500 : 0);
        showListButton.setText(jPanel3.isVisible() ? "Hide List" : "Show List");
    }//GEN-LAST:event_showListButtonActionPerformed

    /**
     * Prints the selected header by its number, as an order slip in ORDERING mode and as a packing
     * list in PACKING mode.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (formFunction == FormFunction.ORDERING) {
            ReportLoader.showOrderSlip(salesordersummary.getSalesOrderNo(), entityManager);
        } else {
            ReportLoader.showPackingList(salesordersummary.getSalesOrderNo(), entityManager);
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * In PACKING mode, adds lines copied from the customer's existing OR-type order lines; lines
     * already present are excluded by SalesOrderID, so two lines with IDs 10 and 11 add "!= '10'"
     * and "!= '11'" conditions before the TypeCode condition.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            Salesorder s = null;
            String filter = "";
            if (salesorderList.size() > 0) {
                s = salesorderList.get(salesorderList.size() - 1);
            }

            for (Salesorder salesorder : salesorderList) {
                filter = filter + " AND salesorder.SalesOrderID != '" + salesorder.getSalesOrderID() + "' ";
            }
            filter = filter + " AND salesordersummary.TypeCode = 'OR' ";
            // The dialog is limited to the header's customer code plus the filter built above.
            SalesorderDialog salesorderDialog = new SalesorderDialog(null, salesordersummary.getCustomerCode().getCustomerCode(), filter, getBaseEntityManager());
            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - salesorderDialog.getWidth() + addDetailButton.getWidth(), p.y - salesorderDialog.getHeight() - 5);
            salesorderDialog.setLocation(p);
            salesorderDialog.loadData();
            salesorderDialog.setVisible(true);

            for (int k = 0; k < salesorderDialog.getPrimaryKeyList().size(); k++) {
                // Each chosen source line is loaded and copied into a new line of this header:
                // item, order quantity, size and price, with the packed quantity starting at the
                // ordered quantity.
                Salesorder salesorder = (Salesorder) entityManager.find(Salesorder.class, salesorderDialog.getPrimaryKeyList().get(k));
                Salesorder newSalesorder = new Salesorder();
                newSalesorder.setSalesOrderNo(salesordersummary);
                // The old total is captured before the line is added so the totalAmount change
                // event carries both values.
                double oldTotalAmount = salesordersummary.getTotalAmount();
                salesordersummary.getSalesorderList().add(newSalesorder);
                newSalesorder.setItemCode(salesorder.getItemCode());
                newSalesorder.setOrderQuantity(salesorder.getOrderQuantity());
                newSalesorder.setReceivedQuantity(salesorder.getOrderQuantity());
                newSalesorder.setSizePriceID(salesorder.getSizePriceID());
                salesordersummary.firePropertyChange("totalAmount", oldTotalAmount, salesordersummary.getTotalAmount());
                // tempID keeps the source line's ID on the copy.
                newSalesorder.setTempID(salesorder.getSalesOrderID());
                newSalesorder.setSeq(salesorderList.size() + 1);

                // Sack numbering continues from the last line in list order that has a Sack To:
                // values 4, none, 9 give 10, values 9 then 4 give 5, and no values at all give 0.
                double tempSackTo = 0;
                for (Salesorder temp : salesorderList) {
                    if (temp.getSackTo() != null) {
                        tempSackTo = temp.getSackTo() + 1;
                    }
                }

                salesorderList.add(newSalesorder);
                newSalesorder.setSackFrom(tempSackTo);
                selectRow(withdrawalTable, salesorderList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                // View index 4 in PACKING mode is Sack To, so focus lands where the user enters
                // the new line's last sack.
                withdrawalTable.setColumnSelectionInterval(4, 4);

                entityManager.merge(salesorder);
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Opens the free-item panel for the selected header in a dialog; it needs a selected header
     * with both a site and a customer, and while the form is not in NORMAL state the panel's
     * always-editable components are enabled so free items can be changed.
     */
    private void freeItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_freeItemButtonActionPerformed
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary != null) {
            if (salesordersummary.getSiteCode() == null) {
                JOptionPane.showMessageDialog(this, "No Site selected.");
            } else if (salesordersummary.getCustomerCode() == null) {
                JOptionPane.showMessageDialog(this, "No Customer selected.");
            } else {
                // The panel receives the form's own entity manager, so its changes join this
                // form's transaction.
                FreeItemPanel freeItemPanel = new FreeItemPanel(entityManager, this);
                freeItemPanel.setEntity(salesordersummary);

                if (formState != BaseForm.FormState.NORMAL) {
                    for (Component component : freeItemPanel.getBaseEditableAlways()) {
                        component.setEnabled(true);
                    }
                }
                BaseDialog dialog = new BaseDialog(null, true);
                Point p = freeItemButton.getLocationOnScreen();
                dialog.setLocation(p);
                // setBounds replaces the location set just before with the screen's usable area,
                // and pack then resizes the dialog to the panel's preferred size while keeping
                // that origin.
                dialog.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
                dialog.setTitle("Free Items");
                dialog.add(freeItemPanel);
                freeItemPanel.setDialog(dialog);
                dialog.pack();
                dialog.setVisible(true);

            }
        }
    }//GEN-LAST:event_freeItemButtonActionPerformed

    /**
     * No extra condition on deleting beyond what the base form checks.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * No extra condition on saving beyond what the base form checks.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Rebuilds the detail display for the newly selected header, recomputes the buttons and then
     * lets the base class do its own handling.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter drops any sort order from the previous header so the new lines appear in
        // list order.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        }
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        salesorderList.clear();
        if (salesordersummary != null) {
            // A header without a list gets an empty one, so the add handlers can call add on
            // getSalesorderList() without a null check.
            if (salesordersummary.getSalesorderList() == null) salesordersummary.setSalesorderList(new ArrayList<Salesorder>());
            salesorderList.addAll(salesordersummary.getSalesorderList());
        }

        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Starts with approve, edit and delete disabled and the detail columns editable as the mode
     * needs; when a header is selected and the form is in NORMAL state it re-enables buttons by
     * status and user rights and locks all detail columns.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        
        // ORDERING lets Seq and Order Qty be edited; PACKING lets Packed Qty, Sack From and Sack
        // To be edited and locks Order Qty.
        if(formFunction == FormFunction.ORDERING){
            enableColumn(withdrawalTable, "Seq", true);
            enableColumn(withdrawalTable, "Order Qty", true);
            enableColumn(withdrawalTable, "Packed Qty", false);
            enableColumn(withdrawalTable, "Sack From", false);
            enableColumn(withdrawalTable, "Sack To", false);
        }else{
            enableColumn(withdrawalTable, "Order Qty", false);
            enableColumn(withdrawalTable, "Packed Qty", true);
            enableColumn(withdrawalTable, "Sack From", true);
            enableColumn(withdrawalTable, "Sack To", true);
        }
        
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        if (w != null && formState == BaseForm.FormState.NORMAL) {
            // Rights are looked up by the form title plus a suffix: a user holding only the "Edit
            // Approved" right sees Edit enabled for an 'A' header but not Approve, and cancelled
            // ('C') headers get no edit or delete.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
            
            // In NORMAL state nothing in the detail table is editable; the columns open up again
            // once setFormState moves the form out of NORMAL.
            enableColumn(withdrawalTable, "Seq", false);
            enableColumn(withdrawalTable, "Order Qty", false);
            enableColumn(withdrawalTable, "Packed Qty", false);
            enableColumn(withdrawalTable, "Sack From", false);
            enableColumn(withdrawalTable, "Sack To", false);
        }
    }

    /**
     * Lets the base class create the new header, then sets its customer to the record found under
     * the fixed code "C-0000"; find returns null if no such row exists, and the add-line handlers
     * then report that no customer is selected.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) super.performAdd(evt);
        salesordersummary.setCustomerCode((Customer) entityManager.find(Customer.class, "C-0000"));
        return salesordersummary;
    }

    /**
     * Remembers the selected detail row around the base edit and selects it again afterwards;
     * editing an approved header also re-stamps its approval date and approver with the current
     * time and user.
     */
    @Override
    protected void performEdit(ActionEvent evt) {

        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);

        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getStatus() == 'A') {
            salesordersummary.setApprovedDate(new Date());
            salesordersummary.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Runs during save; a new header gets its number from generateTransactionSeries with the
     * mode's prefix (OR or SI), the header's site code and the current date, and the matching type
     * code, so a site must be set before a new header is saved.
     */
    @Override
    protected void customSave() {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // Generate the transaction number for new records
        if (formState == BaseForm.FormState.ADD) {
            if (formFunction == FormFunction.ORDERING) {
                salesordersummary.setSalesOrderNo(generateTransactionSeries("OR", salesordersummary.getSiteCode().getSiteCode(), new Date()));
                salesordersummary.setTypeCode("OR");
            } else {
                salesordersummary.setSalesOrderNo(generateTransactionSeries("SI", salesordersummary.getSiteCode().getSiteCode(), new Date()));
                salesordersummary.setTypeCode("SI");
            }
        }
        // The customer is merged into this entity manager and passed to the entity container for
        // each save, new or edited.
        entityContainer.setCustomer((Customer) entityManager.merge(salesordersummary.getCustomerCode()));
    }

    /**
     * Reloads the header list from the filter fields: the query reaches headers through their
     * lines, so only headers with at least one line come back, and DISTINCT keeps a header with
     * several lines to one row.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        salesordersummaryList.clear();
        // Parameters are collected alongside the query text and bound only once the query exists,
        // since setParameter needs the created Query.
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT salesordersummary ");
        query.append("   FROM Salesorder salesorder ");
        query.append("   JOIN salesorder.salesOrderNo salesordersummary ");
        query.append("  WHERE 1 = 1 ");

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND salesordersummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
           // Free text matches anywhere in the number or the remarks: typing 123 binds "%123%".
           query.append("AND (salesordersummary.salesOrderNo LIKE :filter OR salesOrderSummary.remarks LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either can be left empty to leave that side open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND salesordersummary.orderDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND salesordersummary.orderDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // "New" maps to 'N' and "Approved" to 'A'; any other entry except "All" maps to 'C'.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND salesordersummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            } else {
                param.put("status", 'C');
            }
        }

        // Each mode lists only its own headers: OR for ordering, SI for packing.
        if (formFunction == FormFunction.ORDERING) {
            query.append("  AND salesordersummary.typeCode = 'OR' ");
        } else {
            query.append(" AND salesordersummary.typeCode = 'SI' ");
        }

        query.append(" ORDER BY salesordersummary.salesOrderNo ");
        salesordersummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            salesordersummaryQuery.setParameter(key, param.get(key));
        }

        // Results are added into the existing bound list instance, then the buttons are recomputed
        // for the new selection state.
        salesordersummaryList.addAll(salesordersummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Every state change, such as entering add or edit or returning to NORMAL, recomputes the
     * buttons and column editability.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Deletes by marking the header cancelled ('C') and committing, not by removing rows; with no
     * header selected it only warns, and declining the confirmation rolls back the transaction.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        } else {
            if (performEdit(entityManager, summaryTable, salesordersummaryList)) {
                Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
                
                // The detail display is refreshed from the header before the confirmation, so the
                // user sees the lines being cancelled.
                salesorderList.clear();
                salesorderList.addAll(salesordersummary.getSalesorderList());

                if (JOptionPane.showConfirmDialog(QuotationEntry.this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    salesordersummary.update();
                    salesordersummary.setStatus('C');
                    entityManager.getTransaction().commit();
                    
                    JOptionPane.showMessageDialog(this, "Record deleted.");
                } else {
                    entityManager.getTransaction().rollback();
                }
            }
        }
        // A cancelled header no longer qualifies for edit or delete, so this call disables those
        // buttons after a confirmed delete.
        updateButtonState();
    }

    private JButton addButton;
    private JButton addDetailButton;
    private JButton addItemButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    private JButton filterButton;
    private JButton freeItemButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JDateChooser orderDateField;
    private JTextField packagingField;
    private JTextField plNoField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printListButton;
    private JTextField remarksField;
    private JPanel rightPanel;
    private JTextField salesOrderNoField;
    private JButton saveButton;
    private JButton showListButton;
    private JComboBox statusFilter;
    /**
     * Header list table, bound to salesordersummaryList; its selected element feeds every header
     * field binding.
     */
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private JLabel withdrawalNoLabel;
    /**
     * Detail table, bound to salesorderList, with columns trimmed per mode in the constructor.
     */
    private JTable withdrawalTable;
    /**
     * Holds the table and property bindings built in initComponents and is handed to the base
     * class in the constructor.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
