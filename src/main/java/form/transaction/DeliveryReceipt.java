/*
 * Runs a Swing screen for delivery receipts. The left side lists Withdrawalsummary headers of type
 * DR picked by performFilter, and the right side shows the selected header's fields and its
 * Withdrawal lines through Beans Binding. Choosing a header refills withdrawalList from that
 * header's own collection, and choosing a line loads its item's sizes. Lines come from item and
 * size lookups, from sales orders, or as zero-priced free items, and each add also updates the
 * header's collection. Before a save, canSave assigns inventory lines to receivings with stock,
 * splitting a line when one receiving runs short. One entityManager and its transaction serve
 * every query, lock, merge and commit.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import editor.DoubleEditor;

import entity.Item;
import entity.Itemcustomer;
import entity.Receiving;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Sizeprice;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.FreeItemDialog;
import lookup.ItemDialog;
import lookup.SalesorderDialog;
import lookup.SalesordersummaryDialog;
import lookup.SizePriceDialog;

import org.jdesktop.beansbinding.BindingGroup;

import panel.FreeItemPanel;

import renderer.AmountRenderer;

public class DeliveryReceipt extends BaseTransaction {

	/**
	 * Brand last chosen in ItemDialog. Add Item passes it to both the item and the size dialogs
	 * and reads it back after the item dialog closes, so the next Add Item starts with it.
	 * performAdd and performEdit set it back to null.
	 */
	String brand;

	/**
	 * initComponents must run first, since every setBase call and the listener below use the
	 * components and lists it creates. The base form is then given the summary table and its list,
	 * the Withdrawalsummary class, the entity manager, the binding group and the five main
	 * buttons.
	 */
	public DeliveryReceipt() {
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
		// Header fields and the three detail buttons are registered through addBaseEditableAlways.
		// freeItemButton is hidden instead, so freeItemsButton is the visible route for adding
		// free lines.
		addBaseEditableAlways(documentNoField);
		addBaseEditableAlways(customerCodeField);
		addBaseEditableAlways(deliveryDateField);
		addBaseEditableAlways(deleteDetailButton);
		addBaseEditableAlways(addItemButton);
		addBaseEditableAlways(addOrderButton);
		freeItemButton.setVisible(false);
		addBaseEditableAlways(remarksField);

		setFieldProperties(fromDateFilter);
		setFieldProperties(toDateFilter);

		// All is appended to the converter's model, and New is selected before the first
		// performFilter, so the screen opens listing only status N headers. Cancelled is removed
		// from the choices only after that load. performFilter maps any choice other than All, New
		// and Approved to status C.
		statusFilter.addItem("All");
		statusFilter.setSelectedItem("New");
		performFilter(null);
		statusFilter.removeItem("Cancelled");
		// Handles one event per settled selection. Events that are still adjusting, as during a
		// mouse drag, are skipped, so rowSelectionChanged2 reloads sizes only for the final detail
		// row.
		ListSelectionListener listener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					rowSelectionChanged2();
				}
			}
		};
		withdrawalTable.getSelectionModel().addListSelectionListener(listener);

	}

	/**
	 * Builds every component, binding and layout. At design time the entity manager and queries
	 * are null and the lists are empty. Otherwise each list is an observable list, so the table
	 * bindings see the later clear, add and addAll calls.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // One entity manager from the PU persistence unit serves the whole form. Every query,
        // find, lock, merge, remove and transaction below goes through it, and the lookups receive
        // it through getBaseEntityManager.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0 = 1 condition returns no rows, so the header list and the size list start
        // empty. performFilter and rowSelectionChanged2 fill them later.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        // Unlike the other two queries, this one loads every non-free Withdrawal at start-up.
        // rowSelectionChanged clears withdrawalList and refills it from the selected header.
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where w.free = 0");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        sizePriceQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT sp FROM Sizeprice sp WHERE 0 = 1");
        sizePriceList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(sizePriceQuery.getResultList());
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
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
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
        addOrderButton = new JButton();
        freeItemButton = new JButton();
        freeItemsButton = new JButton();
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
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        setResizable(true);

        jSplitPane1.setDividerLocation(510);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Header field bindings: each READ_WRITE binding follows summaryTable's selected element,
        // so picking a row fills the field and an edit in the field is written back to that
        // Withdrawalsummary. Lookup and date fields show null for a missing value, and text fields
        // show an empty string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateTimeFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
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
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4"); // NOI18N

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("DR Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        customerCodeField.setEnabled(false);
        // The filter text is appended to the customer lookup's query. customerCodeFilter on the
        // left panel uses the same clause, so both lookups offer the same customers.
        customerCodeField.setFilter("AND customer.Type NOT LIKE '2%'");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Date Created:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // The DR date uses dateFormat, while the created date above uses dateTimeFormat; both
        // formats come from the base form.
        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.LEFT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // READ only: the total shown is originalAmount. deleteDetailButton fires an originalAmount
        // change after removing a line, so this field updates.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.originalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("DR #:");
        jLabel1.setName("jLabel1"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setText("Remarks:");
        jLabel20.setName("jLabel20"); // NOI18N

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        jLabel24.setText("Total Amount:");
        jLabel24.setName("jLabel24"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // The detail table is bound to withdrawalList, not to the header's own collection, which
        // is why the add, delete and split code updates both lists. View column order is Brand 0,
        // Description 1, Quantity 2, Size 3, Price 4, and the setColumnSelectionInterval calls
        // depend on it: 3 after Add Item and Remove Item moves to Size, and 2 after Add Order and
        // Free Items moves to Quantity.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "receivingTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.brandCode}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(entity.Brand.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sizePriceID.sizeID.sizeCode}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Column indexes are touched only when the binding created columns. Quantity gets a
        // whole-number editor pattern and the amount renderer, and Description gets the widest
        // preferred width.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        }

        addOrderButton.setMnemonic('t');
        addOrderButton.setText("Add Order");
        addOrderButton.setName("addOrderButton"); // NOI18N
        addOrderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOrderButtonActionPerformed(evt);
            }
        });

        // Shares the Free Items label with freeItemsButton but opens FreeItemPanel instead; the
        // constructor hides it.
        freeItemButton.setText("Free Items");
        freeItemButton.setName("freeItemButton"); // NOI18N
        freeItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                freeItemButtonActionPerformed(evt);
            }
        });

        freeItemsButton.setMnemonic('t');
        freeItemsButton.setText("Free Items");
        freeItemsButton.setName("freeItemsButton"); // NOI18N
        freeItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                freeItemsButtonActionPerformed(evt);
            }
        });

        // Right panel, from top to bottom: header fields in two label and field columns, the row
        // of buttons from Approve to Print, a separator, the detail table, and the detail button
        // row aligned to the right.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(rightPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                            .addGap(106, 106, 106)
                            .addComponent(jSeparator1))
                        .addGroup(rightPanelLayout.createSequentialGroup()
                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(withdrawalNoLabel, Alignment.TRAILING)
                                        .addComponent(jLabel2, Alignment.TRAILING)
                                        .addComponent(jLabel13, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jLabel20, Alignment.TRAILING))
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(rightPanelLayout.createSequentialGroup()
                                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(customerCodeField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                                        .addComponent(withdrawalNoField, Alignment.TRAILING)
                                        .addComponent(preparedByField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(rightPanelLayout.createSequentialGroup()
                                            .addGap(0, 0, Short.MAX_VALUE)
                                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(rightPanelLayout.createSequentialGroup()
                                                    .addGap(67, 67, 67)
                                                    .addComponent(jLabel12))
                                                .addComponent(jLabel1, Alignment.TRAILING)
                                                .addComponent(jLabel11, Alignment.TRAILING)))
                                        .addGroup(rightPanelLayout.createSequentialGroup()
                                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(jLabel24)))
                                    .addGap(6, 6, 6)
                                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(deliveryDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                        .addComponent(documentNoField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                        .addComponent(documentDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                        .addComponent(amountField, Alignment.TRAILING)))
                                .addComponent(remarksField)))))
                .addComponent(jScrollPane2)
                .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                    .addComponent(freeItemButton)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(freeItemsButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(addOrderButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(addItemButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(deleteDetailButton))
                .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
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
                    .addComponent(cancelButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(printButton)
                    .addContainerGap())
        );
        // The delivery date, created date and DR number fields share one width.
        rightPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {deliveryDateField, documentDateField, documentNoField});

        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(rightPanelLayout.createSequentialGroup()
                    .addGap(6, 6, 6)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalNoLabel)
                            .addComponent(jLabel12)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jLabel11, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(deliveryDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel24)))
                        .addGroup(rightPanelLayout.createSequentialGroup()
                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel20)
                        .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(addButton)
                        .addComponent(saveButton)
                        .addComponent(cancelButton)
                        .addComponent(editButton)
                        .addComponent(approveButton)
                        .addComponent(printButton)
                        .addComponent(deleteButton))
                    .addGap(7, 7, 7)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(deleteDetailButton)
                        .addComponent(addItemButton)
                        .addComponent(addOrderButton)
                        .addComponent(freeItemButton)
                        .addComponent(freeItemsButton))
                    .addGap(6, 6, 6))
        );
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel12});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setFilter("AND customer.Type NOT LIKE '2%'");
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

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The status choices come from TransactionStatusConverter. performFilter matches them by
        // their text: All, New and Approved.
        statusFilter.setModel(new TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        // Filter panel: customer, item and search fields in the left column; status, from and to
        // dates and the Load button on the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel6)
                        .addComponent(jLabel10)
                        .addComponent(jLabel17))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                        .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                        .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                    .addGap(0, 48, Short.MAX_VALUE)
                                    .addComponent(jLabel15)))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                    .addGap(0, 0, Short.MAX_VALUE)
                                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))))
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(jLabel18)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {customerCodeFilter, documentNoFilter, itemCodeFilter});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6)
                        .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel15)
                        .addComponent(itemCodeFilter, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel16)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(filterButton)
                    .addContainerGap())
        );
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The header table is bound to withdrawalsummaryList, the list that performFilter refills.
        // Its selected element is the source for every header field binding above.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("DR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The date and status columns use dateRenderer and statusRenderer from the base form.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        // The filter panel sits above the header table, which takes the spare height.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                    .addGroup(leftPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(leftPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(jScrollPane1))
                    .addGap(0, 0, 0))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jSplitPane1)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jSplitPane1)
        );

        // Binding starts only after all bindings have been added to the group. pack then sizes the
        // window from the layouts.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Adds detail lines to the selected header from two nested pickers: items of type F first,
	 * then, for each chosen item, its sizes. Every chosen size becomes one new Withdrawal. A
	 * header without a customer is refused, because the customer price lookup below needs one. If
	 * an exception occurs while handling an item, a message is shown, the transaction is rolled
	 * back and a new one begun, and the header and every shown line are replaced with merged
	 * instances; the remaining chosen items are still processed.
	 */
	private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
		if (withdrawalsummary.getCustomerCode() == null) {
			JOptionPane.showMessageDialog(this, "No Customer selected.");
		} else {
			ItemDialog itemDialog = new ItemDialog(null, " AND item.Type = 'F' ", getBaseEntityManager());
			// Places the dialog above the button with their right edges lined up. For a button at
			// x 800, y 600, 100 wide, and a 400 by 300 dialog, the position is 800 - 400 + 100 =
			// 500 and 600 - 300 - 5 = 295.
			Point p = addItemButton.getLocationOnScreen();
			p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
			itemDialog.setLocation(p);
			itemDialog.loadData();
			itemDialog.setBrand(brand);
			itemDialog.setVisible(true);
			// Keeps the brand the user ended on, so the size dialog and the next Add Item start
			// with it.
			brand = itemDialog.getBrand();
			for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
				try {
					Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
					// Limits the size list to this item's rows by appending its code to the
					// dialog's filter clause.
					SizePriceDialog sizeDialog = new SizePriceDialog(null, " AND sizeprice.ItemCode = '" + item.getItemCode() + "'", false, getBaseEntityManager());
					Point sizeDialogLocation = addItemButton.getLocationOnScreen();
					sizeDialogLocation.move(sizeDialogLocation.x - sizeDialog.getWidth() + addItemButton.getWidth(), sizeDialogLocation.y - sizeDialog.getHeight() - 5);
					sizeDialog.setLocation(sizeDialogLocation);
					sizeDialog.loadData();
					sizeDialog.setBrand(brand);
					sizeDialog.setVisible(true);
					for (int sizeIndex = 0; sizeIndex < sizeDialog.getPrimaryKeyList().size(); sizeIndex++) {
						Sizeprice sizeprice = entityManager.find(Sizeprice.class, sizeDialog.getPrimaryKeyList().get(sizeIndex));
						Withdrawal withdrawal = new Withdrawal();
						Sizeprice tempSizeprice = new Sizeprice();
						withdrawal.setWithdrawalNo(withdrawalsummary);
						// The count is read before the add, so the numberOfItems change carries
						// both the old and new values and bound views refresh.
						int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
						withdrawalsummary.getWithdrawalList().add(withdrawal);
						withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
						withdrawal.setItemCode(item);
						withdrawal.setSizePriceID(sizeprice);
						// The default price is the item's selling price; the customer price query
						// below may replace it.
						withdrawal.setPrice(item.getSellingPrice());
						// The customer's item price overrides the item's selling price. Ordered by
						// priceDate descending, get(0) is the entry with the latest priceDate.
						Query query = entityManager.createQuery("SELECT i FROM Itemcustomer i WHERE i.itemCode = :item AND i.customerCode = :customer ORDER BY i.priceDate DESC");
						query.setParameter("item", item);
						query.setParameter("customer", withdrawalsummary.getCustomerCode());
						List<Itemcustomer> list = query.getResultList();
						if (!list.isEmpty()) {
							withdrawal.setPrice(list.get(0).getPrice());
						}
						// The sequence is one past the shown line count: with three lines listed,
						// the new line gets 4. It counts withdrawalList, which leaves out memo
						// lines.
						withdrawal.setSeq(withdrawalList.size() + 1);
						withdrawalList.add(withdrawal);
						// Selects the new last row and moves focus to the Size column.
						selectRow(withdrawalTable, withdrawalList.size() - 1);
						withdrawalTable.requestFocusInWindow();
						withdrawalTable.setColumnSelectionInterval(3, 3);
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
					entityManager.getTransaction().rollback();
					entityManager.getTransaction().begin();
					// The header is fetched again and replaced in its list by the merged copy that
					// merge returns, so the table keeps a managed instance under the new
					// transaction.
					withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()),
							(Withdrawalsummary) entityManager.merge(fetchEntityFromList()));
					for (int i = 0; i < withdrawalList.size(); i++) {
						withdrawalList.set(i, (Withdrawal) entityManager.merge(withdrawalList.get(i)));
					}
				}
			}
		}
	}//GEN-LAST:event_addItemButtonActionPerformed

	/**
	 * Print opens the format chooser in printPreview.
	 */
	private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
		printPreview("Preview");
	}//GEN-LAST:event_printButtonActionPerformed
	/**
	 * Asks which report formats to show, then opens each checked one for the selected header,
	 * provided it is New or Approved. The loop over all rows acts only on the row equal to the
	 * selected view row, converted to a model index because the table may be sorted. After the
	 * reports, whether they opened or failed, the header is found again, a transaction is begun if
	 * none is active and then committed, and the header is refreshed from the database.
	 */
	private void printPreview(String function) {
		JCheckBox format1Field = new JCheckBox();
		format1Field.setText("With Price");
		JCheckBox format2Field = new JCheckBox();
		format2Field.setText("Without Price");
		JCheckBox format3Field = new JCheckBox();
		format3Field.setText("No Discount");
		JCheckBox format4Field = new JCheckBox();
		format4Field.setText("Gatepass");
		JCheckBox format5Field = new JCheckBox();
		format5Field.setText("Amount Only");

		JOptionPane jop = new JOptionPane(new Object[]{
			format1Field,
			format2Field,
			format3Field,
			format4Field,
			format5Field},
				JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		JDialog dialog = jop.createDialog("Delivery Receipt");
		dialog.setVisible(true);
		// copies is fixed at 1, so each checked format opens once.
		int copies = 1;
		// getValue is null when the dialog is closed and Integer 0 for OK. Cancel gives 2, and
		// nothing is printed.
		if (jop.getValue() != null && jop.getValue().equals(0)) {//confirm pressed
			for (int i = 0; i < summaryTable.getRowCount(); i++) {
				if (summaryTable.getSelectedRow() == i) {
					Withdrawalsummary withdrawalsummary = withdrawalsummaryList.get(summaryTable.convertRowIndexToModel(i));
					if (withdrawalsummary.getStatus() == 'A' || withdrawalsummary.getStatus() == 'N') {
						try {
							// Formats open in checkbox order. With none checked no report opens,
							// but the commit below still runs.
							for (int copy = 0; copy < copies; copy++) {
								if (format1Field.isSelected()) {
									ReportLoader.showPullOut(withdrawalsummary.getWithdrawalNo(), entityManager);
								}
								if (format2Field.isSelected()) {
									ReportLoader.showDRWithoutPrice(withdrawalsummary.getWithdrawalNo(), entityManager);
								}
								if (format3Field.isSelected()) {
									ReportLoader.showDeliveryReceiptNoDiscount(withdrawalsummary.getWithdrawalNo(), entityManager);
								}
								if (format4Field.isSelected()) {
									ReportLoader.showGatepass(withdrawalsummary.getWithdrawalNo(), entityManager);
								}
								if (format5Field.isSelected()) {
									ReportLoader.showDRAmountOnly(withdrawalsummary.getWithdrawalNo(), entityManager);
								}
							}
						} catch (Exception e) {
							JOptionPane.showMessageDialog(this, "Unable to print the report: " + e.getMessage());
						}
						// Committing here also writes any change pending in the active
						// transaction. refresh then reloads the header's state from the database.
						Withdrawalsummary persistedSummary = entityManager.find(Withdrawalsummary.class, withdrawalsummary.getWithdrawalNo());
						if (!entityManager.getTransaction().isActive()) {
							entityManager.getTransaction().begin();
						}
						entityManager.getTransaction().commit();
						entityManager.refresh(persistedSummary);

					}
				}
			}
		}
	}
	/**
	 * Approves the selected header once the base performEdit overload returns true. Only a New
	 * header with a transaction type is approved: status becomes A, the approver is the logged-in
	 * user merged into this context, the date is now, and the transaction commits. A header
	 * without a type is rejected first, whatever its status; any other case is reported as already
	 * approved. Both refusals roll back, and rowSelectionChanged then reloads the lines and button
	 * states.
	 */
	private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
		if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
			Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
			boolean isEmptyRRQty = true;
			if (w.getStatus() == 'N' && w.getTypeCode() != null) {
				w.setStatus('A');
				// merge returns a managed user instance, so the approver reference belongs to this
				// entity manager's context.
				w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
				w.setApprovedDate(new Date());
				entityManager.getTransaction().commit();
				JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");

			} else if (w.getTypeCode() == null) {
				JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
				entityManager.getTransaction().rollback();
			} else {
				JOptionPane.showMessageDialog(this, "This record is already approved.");
				entityManager.getTransaction().rollback();
			}
			rowSelectionChanged();
		}
	}//GEN-LAST:event_approveButtonActionPerformed

	/**
	 * Removes the selected detail lines. The entities are collected first, because each removal
	 * from withdrawalList shifts the view rows and the selection.
	 */
	private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
            List<Withdrawal> list = new ArrayList<Withdrawal>();
            for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
                list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
            }
            // Each pass checks the current row count, so with three rows all selected, the first
            // two are removed and the third is refused, leaving one line. A line with a paid
            // amount above zero is refused. Other lines are unlinked from their receiving, whose
            // issued quantity is recomputed, then removed from the shown list, from the database
            // and from the header.
            for (int i = 0; i < list.size(); i++) {
                if (withdrawalTable.getRowCount() <= 1) {//cannot delete the last detail
                    JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
                } else {
                    Withdrawal withdrawal = list.get(i);
                    if (withdrawal.getPaidAmount() > 0) {
                        JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                    } else {
                        if (withdrawal.getReceivingID() != null) {
                            withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                            withdrawal.getReceivingID().recomputeIssuedQuantity();
                        }
                        withdrawalList.remove(withdrawal);
                        entityManager.remove(withdrawal);
                        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                        // originalAmount is read before and after the removal, so the change event
                        // lets the bound total field update.
                        double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                        withdrawalsummary.getWithdrawalList().remove(withdrawal);
                        withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());

                        // Selects the last remaining row and the Size column.
                        selectRow(withdrawalTable, withdrawalList.size() - 1);
                        withdrawalTable.requestFocusInWindow();
                        withdrawalTable.setColumnSelectionInterval(3, 3);
                    }
                }
            }
	}//GEN-LAST:event_deleteDetailButtonActionPerformed

	/**
	 * Adds lines from the customer's sales orders in two steps: pick order summaries, then, for
	 * each one, pick its lines. Each summary is found with a pessimistic read lock before its
	 * lines are shown. Each chosen order line becomes a Withdrawal with the order's item, size,
	 * price and ordered quantity. The order line is pointed back at this header, with its received
	 * quantity set to that quantity. A header without a customer is refused.
	 */
	private void addOrderButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addOrderButtonActionPerformed
		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
		if (withdrawalsummary.getCustomerCode() == null) {
			JOptionPane.showMessageDialog(this, "No Customer selected.");
		} else {
			String customer = withdrawalsummary.getCustomerCode().getCustomerCode();
			SalesordersummaryDialog salesorderDialog = new SalesordersummaryDialog(null, customer, null, getBaseEntityManager());
			Point p = addOrderButton.getLocationOnScreen();
			p.move(p.x - salesorderDialog.getWidth() + addOrderButton.getWidth(), p.y - salesorderDialog.getHeight() - 5);
			salesorderDialog.setLocation(p);
			salesorderDialog.loadData();
			salesorderDialog.setVisible(true);
			for (int k = 0; k < salesorderDialog.getPrimaryKeyList().size(); k++) {
				// PESSIMISTIC_READ asks the database for a shared lock on the order summary row.
				Salesordersummary lockedSalesorder = entityManager.find(Salesordersummary.class, salesorderDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);
				StringBuilder sb = new StringBuilder();
				// Limits the line dialog to this order by concatenating the order number into the
				// filter clause.
				sb.append(" AND salesorder.SalesOrderNo = '").append(lockedSalesorder.getSalesOrderNo()).append("' ");
				SalesorderDialog sd = new SalesorderDialog(this, sb.toString(), entityManager);
				// salesOrderPKList keeps the line dialog's primary key list, so it reflects the
				// last order whose lines were shown.
				salesOrderPKList = sd.getPrimaryKeyList();
				Point sdLocation = addOrderButton.getLocationOnScreen();
				sdLocation.move(sdLocation.x - sd.getWidth() + addOrderButton.getWidth(), sdLocation.y - sd.getHeight() - 5);
				sd.setLocation(sdLocation);
				sd.loadData();
				sd.setVisible(true);
				for (int salesorderIndex = 0; salesorderIndex < sd.getPrimaryKeyList().size(); salesorderIndex++) {
					Salesorder salesorder = entityManager.find(Salesorder.class, sd.getPrimaryKeyList().get(salesorderIndex));
					Withdrawal withdrawal = new Withdrawal();
					withdrawal.setWithdrawalNo(withdrawalsummary);
					withdrawal.setItemCode(salesorder.getItemCode());
					withdrawal.setSizePriceID(salesorder.getSizePriceID());
					withdrawal.setPrice(salesorder.getPrice());
					withdrawal.setReleasedQuantity(salesorder.getOrderQuantity());
					salesorder.setWithdrawalNo(withdrawalsummary);
					salesorder.setReceivedQuantity(withdrawal.getReleasedQuantity());

					// As in Add Item, the customer's latest-dated item price replaces the order
					// price when one exists.
					Query query = entityManager.createQuery("SELECT i FROM Itemcustomer i WHERE i.itemCode = :item AND i.customerCode = :customer ORDER BY i.priceDate DESC");
					query.setParameter("item", withdrawal.getItemCode());
					query.setParameter("customer", withdrawalsummary.getCustomerCode());
					List<Itemcustomer> list = query.getResultList();
					if (!list.isEmpty()) {
						withdrawal.setPrice(list.get(0).getPrice());
					}
					// The count is captured before the add, so the numberOfItems event carries
					// both the old and new values.
					int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
					withdrawalsummary.getWithdrawalList().add(withdrawal);
					withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
					withdrawalList.add(withdrawal);

				}
				// After each order, the last row is selected and focus moves to the Quantity
				// column.
				selectRow(withdrawalTable, withdrawalList.size() - 1);
				withdrawalTable.requestFocusInWindow();
				withdrawalTable.setColumnSelectionInterval(2, 2);
			}
		}
	}//GEN-LAST:event_addOrderButtonActionPerformed

	/**
	 * Opens FreeItemPanel for the selected header in a BaseDialog; the constructor hides this
	 * button. The header must have both a site and a customer, checked in that order, so a header
	 * missing both reports the site. While the form is not NORMAL, the panel's always-editable
	 * components are enabled.
	 */
	private void freeItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_freeItemButtonActionPerformed

		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
		if (withdrawalsummary != null) {
			if (withdrawalsummary.getSiteCode() == null) {
				JOptionPane.showMessageDialog(this, "No Site selected.");
			} else if (withdrawalsummary.getCustomerCode() == null) {
				JOptionPane.showMessageDialog(this, "No Customer selected.");
			} else {
				FreeItemPanel freeItemPanel = new FreeItemPanel(entityManager, this);
				freeItemPanel.setEntity(withdrawalsummary);
				if (formState != BaseForm.FormState.NORMAL) {
					for (Component component : freeItemPanel.getBaseEditableAlways()) {
						component.setEnabled(true);
					}
				}
				BaseDialog dialog = new BaseDialog(null, true);
				Point p = freeItemButton.getLocationOnScreen();
				dialog.setLocation(p);
				// setBounds sets both position and size to the screen's usable area, replacing the
				// location just set. pack then resizes the dialog to its content's preferred size.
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
	 * Adds free lines from the customer's orders chosen in FreeItemDialog. Each chosen Salesorder
	 * is found with a pessimistic read lock and copied into a new Withdrawal with its item and
	 * size, a price of 0.0 and the free flag set; the released quantity is not set here. A header
	 * without a customer is refused.
	 */
	private void freeItemsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_freeItemsButtonActionPerformed
		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
		if (withdrawalsummary.getCustomerCode() == null) {
			JOptionPane.showMessageDialog(this, "No Customer selected.");
		} else {
			String customer = withdrawalsummary.getCustomerCode().getCustomerCode();
			FreeItemDialog freeItemDialog = new FreeItemDialog(null, customer, null, getBaseEntityManager());
			Point p = freeItemsButton.getLocationOnScreen();
			p.move(p.x - freeItemDialog.getWidth() + freeItemsButton.getWidth(), p.y - freeItemDialog.getHeight() - 5);
			freeItemDialog.setLocation(p);
			freeItemDialog.loadData();
			freeItemDialog.setVisible(true);
			for (int k = 0; k < freeItemDialog.getPrimaryKeyList().size(); k++) {
				Salesorder salesorder = entityManager.find(Salesorder.class, freeItemDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);
				Withdrawal withdrawal = new Withdrawal();
				Item item = new Item();
				withdrawal.setWithdrawalNo(withdrawalsummary);
				int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
				withdrawalsummary.getWithdrawalList().add(withdrawal);
				withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
				withdrawal.setItemCode(salesorder.getItemCode());
				withdrawal.setSizePriceID(salesorder.getSizePriceID());
				withdrawal.setPrice(0.0);
				withdrawal.setFree(true);
				withdrawalList.add(withdrawal);
				selectRow(withdrawalTable, withdrawalList.size() - 1);
				withdrawalTable.requestFocusInWindow();
				withdrawalTable.setColumnSelectionInterval(2, 2);
			}
		}
	}//GEN-LAST:event_freeItemsButtonActionPerformed

	private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
	}//GEN-LAST:event_saveButtonActionPerformed

	/**
	 * Returns true whatever the header's status or lines.
	 */
	@Override
	protected boolean canDelete(){
            return true;
        }

	/**
	 * Acts as the save check and always returns true, so it never blocks a save. It links each
	 * line that has no receiving, and whose item group counts inventory, to receivings with stock
	 * left. Each line must have an item with an item group, or the check throws. The outer loop
	 * reads withdrawalList.size() on every pass, so remainder lines inserted at i + 1 are visited
	 * next and, if still unassigned, go through the same query.
	 */
	@Override
	protected boolean canSave(){
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            Set<Item> refreshed = new HashSet<>();
            for (int i = 0; i < withdrawalList.size(); i++) {
                Withdrawal withdrawal = withdrawalList.get(i);
                if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0) {
                    // Receivings with stock left are taken oldest first by receivingID. The
                    // refresh hint makes issued quantities come from the database rather than the
                    // cached entities, once per item: a new record is not flushed, so a second
                    // refresh would drop what earlier lines of the same item were assigned.
                    Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity > 0 ORDER BY r.receivingID");
                    query.setParameter("item", withdrawal.getItemCode());
                    // refreshed.add returns true only the first time an item is seen, so the hint
                    // is "true" for the first line of each item and "false" for later lines of the
                    // same item.
                    query.setHint("eclipselink.refresh", String.valueOf(refreshed.add(withdrawal.getItemCode())));
                    List<Receiving> receivingList = query.getResultList();
                    Double quantity = withdrawal.getReleasedQuantity();
                    double available = 0d;
                    for (Receiving receiving : receivingList) {
                        available = available + receiving.getAvailable();
                    }
                    // A null released quantity leaves the line without a receiving.
                    if (quantity != null) {
                        Withdrawal temp = withdrawal;
                        // spread the quantity over the receivings, splitting the line where one runs short
                        for (Receiving receiving : receivingList) {
                            // Example: a line of 10, with receiving A reporting 4 available and B
                            // reporting 10. On A, 4 is short, so the line is cut to 4 on A and a
                            // new line of 6 is inserted. On B, 10 covers 6, so the new line goes
                            // to B and quantity becomes 0. Later receivings are skipped, because
                            // quantity is no longer above zero.
                            if (quantity > 0 && receiving.getAvailable() > 0) {
                                temp.setReceivingID(receiving);
                                receiving.getWithdrawalList().add(temp);
                                if (receiving.getAvailable() >= quantity) {
                                    quantity = 0d;
                                } else {
                                    quantity = quantity - receiving.getAvailable();
                                    temp.setReleasedQuantity(receiving.getAvailable());
                                    // The remainder line copies item, size, price and the five
                                    // percentages from the original line. Its receiving is
                                    // assigned on the next pass of this inner loop. If no
                                    // receiving is left, it stays unassigned.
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
                                    // Inserting right after the current line keeps the split
                                    // pieces together in the shown list, and the outer loop
                                    // reaches the new piece next.
                                    withdrawalList.add(i + 1, temp);
                                }
                                receiving.recomputeIssuedQuantity();
                            }
                        }
                    }
                }
            }

            return true;
        }

	    /**
	     * Runs when the header selection changes. A sorter already on the detail table is replaced
	     * by a new one with no sort keys, so sorting chosen for the previous header is dropped.
	     * The lines are copied from the header's collection and sorted by Withdrawal's natural
	     * order. Lines carrying a memo number are taken out of the shown list only; the header
	     * keeps them. Button states are reset before the base form's own handling runs.
	     */
	    @Override
	    protected void rowSelectionChanged() {
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
        }
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        withdrawalList.clear();
        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            Collections.sort(withdrawalList);
		}
		// After a removal, i is stepped back so the element that moved into slot i is checked too.
		// For [a, m, b] where m has a memo number, m is removed at i = 1, i drops to 0, and the
		// loop continues at b, now at index 1.
		for (int i = 0; i < withdrawalList.size(); i++) {
			if (withdrawalList.get(i).getMemoNo() != null) {
				withdrawalList.remove(i);
				i--;
			}
		}
		updateButtonState();
        super.rowSelectionChanged();
    }

	/**
	 * Resets, then rebuilds, the four action buttons and the detail column states. Everything
	 * starts disabled and every named column enabled. Only when a header is selected and the form
	 * is NORMAL are buttons enabled by status and by rights named after baseTitle, and every named
	 * column except Quantity locked. During add or edit, the buttons therefore stay off and the
	 * columns stay open.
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
		if (w != null) {
			if (formState == BaseForm.FormState.NORMAL) {
				// Example: an Approved header viewed by a user with only the Print and Edit
				// Approved rights gets Print and Edit. Approve needs status N, and Delete is
				// offered for any status except C.
				if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
					approveButton.setEnabled(true);
				}
				if (LoginInfo.hasRights(baseTitle + " - Print")) {
					printButton.setEnabled(true);
				}
				if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
					editButton.setEnabled(true);
				}
				if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
					editButton.setEnabled(true);
				}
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
	}

	/**
	 * The base form creates the new header. It is typed DR, which performFilter selects on and
	 * whose series code customSave uses for the number. The remembered brand is cleared, so the
	 * first item picker starts without one.
	 */
	@Override
	protected Object performAdd(ActionEvent evt) {
		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
		withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "DR"));
		brand = null;
		return withdrawalsummary;
	}

	/**
	 * Headers with a counter number are refused. Otherwise the selected detail row is remembered
	 * and reselected after the base edit. Editing an approved header stamps it again with the
	 * current date and the logged-in user as approver.
	 */
	@Override
	protected void performEdit(ActionEvent evt) {
		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
		if (withdrawalsummary.getCounterNo() != null) {
			JOptionPane.showMessageDialog(this, "Cannot edit transaction with Counter Receipt.");
		} else {
			int row = withdrawalTable.getSelectedRow();
			super.performEdit(evt);
			selectRow(withdrawalTable, row);
			if (withdrawalsummary.getStatus() == 'A') {
				withdrawalsummary.setApprovedDate(new java.util.Date());
				withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
			}
			brand = null;
		}
	}

	/**
	 * In ADD state only, the system number comes from generateTransactionSeries, using the type's
	 * series code, the site code and the delivery date. All three must be present, since the
	 * chained getters fail on a missing type or site.
	 */
	@Override
	protected void customSave() {
		if (formState == BaseForm.FormState.ADD) {
			Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
			withdrawalsummary.setWithdrawalNo(generateTransactionSeries(withdrawalsummary.getTypeCode().getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode(), withdrawalsummary.getDeliveryDate()));
		}
	}

	/**
	 * Reloads the header list from the filter fields. The query starts from Withdrawal lines
	 * joined to their header and item, so a header with no lines never appears, and DISTINCT lists
	 * a header once even when several of its lines match. Only DR headers whose number does not
	 * start with SW- qualify. Each filter that is set adds one clause and one named parameter to
	 * the map, and the parameters are bound after the query is built.
	 */
	@Override
	protected final void performFilter(ActionEvent evt) {

		withdrawalsummaryList.clear();
		Map param = new HashMap();
		StringBuilder query = new StringBuilder();
		query.append(" SELECT DISTINCT withdrawalsummary ");
		query.append("   FROM Withdrawal withdrawal ");
		query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
		query.append("   JOIN withdrawal.itemCode item ");
		query.append("  WHERE withdrawalsummary.typeCode.typeCode = 'DR' ");
		query.append("    AND withdrawalsummary.withdrawalNo NOT LIKE 'SW-%' ");
		if (customerCodeFilter.getEntity() != null) {
			query.append("AND withdrawalsummary.customerCode = :customer ");
			param.put("customer", customerCodeFilter.getEntity());
		}
		if (itemCodeFilter.getEntity() != null) {
			query.append("AND withdrawal.itemCode = :item ");
			param.put("item", itemCodeFilter.getEntity());
		}
		// The search text is wrapped in % on both sides and matched against both the system number
		// and the DR number: typing 123 gives %123% and finds any number containing it.
		if (!documentNoFilter.getText().isEmpty()) {
			query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter) ");
			param.put("filter", "%" + documentNoFilter.getText() + "%");
		}
		// Both date bounds are inclusive, and either may be left empty for an open range.
		if (fromDateFilter.getDate() != null) {
			query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
			param.put("fromDate", fromDateFilter.getDate());
		}
		if (toDateFilter.getDate() != null) {
			query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
			param.put("toDate", toDateFilter.getDate());
		}
		// Status text maps to the stored code: New to N, Approved to A, and anything else except
		// All to C.
		if (!statusFilter.getSelectedItem().toString().equals("All")) {
			query.append("AND withdrawalsummary.status = :status ");
			if (statusFilter.getSelectedItem().toString().equals("New")) {
				param.put("status", 'N');
			} else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
				param.put("status", 'A');
			} else {
				param.put("status", 'C');
			}
		}
		// The built query replaces withdrawalsummaryQuery, and its parameters are then set from
		// the map, one named key at a time.
		withdrawalsummaryQuery = entityManager.createQuery(query.toString());
		Iterator keys = param.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			withdrawalsummaryQuery.setParameter(key, param.get(key));
		}
		withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
		updateButtonState();
	}

		/**
		 * Each form state change recomputes the buttons and detail columns through
		 * updateButtonState.
		 */
		@Override
		protected void setFormState(BaseForm.FormState formState) {
		super.setFormState(formState);
		updateButtonState();
	}

		/**
		 * Removes every line of the selected header. withdrawalList is refilled from the header's
		 * collection, and the loop update i--, i++ leaves i at 0, so each pass handles the list's
		 * current first line until the list is empty. Each line is merged into the context and
		 * unlinked from its receiving, with the issued quantity recomputed. It is then removed
		 * from the shown list, from the database and from the header's collection.
		 */
		@Override
		protected void customDelete() {
		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
		withdrawalList.clear();
		withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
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

	@Override
	protected void formLoad() {
		super.formLoad();
	}

	/**
	 * Shared by every operation of the form and handed to the base form in the constructor.
	 */
	private javax.persistence.EntityManager entityManager;

	/**
	 * Reassigned by each performFilter with the query it last built.
	 */
	private javax.persistence.Query withdrawalsummaryQuery;

	/**
	 * Observable list behind summaryTable, cleared and refilled by performFilter.
	 */
	private List<entity.Withdrawalsummary> withdrawalsummaryList;

	private javax.persistence.Query withdrawalQuery;

	/**
	 * Lines shown for the selected header. It is a separate observable list from the header's own
	 * collection, so code that adds, splits or removes lines changes both; memo lines are left out
	 * of it.
	 */
	private List<entity.Withdrawal> withdrawalList;

	private javax.persistence.Query sizePriceQuery;

	/**
	 * Sizes of the item on the selected detail line, filled by rowSelectionChanged2.
	 */
	private List<entity.Sizeprice> sizePriceList;

	private JButton addButton;

	private JButton addItemButton;

	private JButton addOrderButton;

	private JFormattedTextField amountField;

	private JButton approveButton;

	private BaseLookup approvedByField;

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

	private JButton filterButton;

	private JButton freeItemButton;

	private JButton freeItemsButton;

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

	private JLabel jLabel4;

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
	 * Raw combo box whose items performFilter compares by their text.
	 */
	private JComboBox statusFilter;

	private JTable summaryTable;

	private JDateChooser toDateFilter;

	private JTextField withdrawalNoField;

	private JLabel withdrawalNoLabel;

	private javax.swing.JTable withdrawalTable;

	private org.jdesktop.beansbinding.BindingGroup bindingGroup;

	/**
	 * Primary key list of the most recent SalesorderDialog opened by Add Order.
	 */
	List<Object> salesOrderPKList;

	/**
	 * Reloads sizePriceList for the selected detail row, converting the view row to a model index
	 * because the table is sortable. With no row selected, the list is left empty.
	 */
	protected void rowSelectionChanged2() {
		sizePriceList.clear();
		if (withdrawalTable.getSelectedRow() != -1) {
			Withdrawal w = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
			sizePriceList.addAll(w.getItemCode().getSizepriceList());
		}
	}

}
