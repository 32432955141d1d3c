/*
 * Provides a Swing form for listing, creating, editing, deleting and printing counter records of
 * type "CR", each of which gathers one customer's withdrawal summaries (DRs). On the left, a
 * filter panel and a summary table are bound to counterList. On the right, detail fields are bound
 * to the summary table's selected element, and a second table is bound to withdrawalsummaryList,
 * which holds a copy of the selected counter's DRs. The constructor hands the buttons, table,
 * list, entity manager and binding group to the base form, and this class overrides its hooks for
 * selection, add, save, delete and filter. Adding or removing a DR updates three things together:
 * the DR's counterNo, the counter's own list and the displayed list. It then recomputes the
 * counter amount. Every query and lookup shares the single entityManager created in
 * initComponents.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import entity.Counter;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.WithdrawalsummaryDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Counter receipts: a customer's approved DRs and invoices gathered under one counter (type "CR")
 * for collection. Each DR points at its counter (Withdrawalsummary.counterNo), after which the DR
 * and invoice forms refuse to edit it; the counter's amount is the sum of the DRs' totals.
 */
@SuppressWarnings({"serial", "unchecked"})
public class CounterEntry extends BaseTransaction {

    // initComponents must run first, because every field passed to the base setters below is null
    // until it has built them. The base form then receives the filter, add, save, cancel, edit,
    // delete and print buttons, the summary table, its backing list, the entity class, the entity
    // manager and the binding group.
    public CounterEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(counterList);
        setBaseClass(Counter.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // Registers six controls with the base form: the counter number, customer, date and
        // remarks fields, and both DR buttons. The four fields are created disabled in
        // initComponents. counterNoField, preparedByField, amountField and paidAmountField are not
        // registered here, and in this class nothing but their disabled setup in initComponents
        // touches them.
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(counterDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDrButton);
        addBaseEditableAlways(deleteDrButton);
        // Only the two filter date choosers get the base form's field setup. The detail date
        // chooser gets its dateFormat directly in initComponents instead.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // Fills the summary table once at construction. performFilter never reads its event
        // argument, so null is enough here.
        performFilter(null);
    }

    // Builds, in order, the entity manager and placeholder queries, the observable lists, the
    // widgets and their bindings, the layouts, and then binds the group. The detail bindings read
    // summaryTable's selectedElement, so they only have something to show after performFilter has
    // loaded rows and one is selected.
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and both lists are empty. At run time, each
        // construction of this form creates a new EntityManagerFactory for unit "PU" and one
        // EntityManager from it.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so both lists start out empty but already
        // observable. performFilter later fills counterList, and rowSelectionChanged fills
        // withdrawalsummaryList.
        counterQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Counter c WHERE 0 = 1");
        // The lists are wrapped as observable so the JTableBindings see every add, remove and
        // clear made later and redraw their tables.
        counterList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(counterQuery.getResultList());
        withdrawalsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        withdrawalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        counterNoLabel = new JLabel();
        counterNoField = new JTextField();
        jLabel12 = new JLabel();
        counterDateField = new JDateChooser();
        jLabel2 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel1 = new JLabel();
        documentNoField = new JTextField();
        jLabel13 = new JLabel();
        preparedByField = new BaseLookup();
        jLabel24 = new JLabel();
        amountField = new JFormattedTextField();
        jLabel20 = new JLabel();
        remarksField = new JTextField();
        jLabel25 = new JLabel();
        paidAmountField = new JFormattedTextField();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        jSeparator1 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        withdrawalsummaryTable = new JTable();
        addDrButton = new JButton();
        deleteDrButton = new JButton();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel6 = new JLabel();
        customerCodeFilter = new BaseLookup();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel16 = new JLabel();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        setResizable(true);
        jSplitPane1.setDividerLocation(430);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N

        counterNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        counterNoLabel.setText("System No:");
        counterNoLabel.setName("counterNoLabel"); // NOI18N

        counterNoField.setEnabled(false);
        counterNoField.setName("counterNoField"); // NOI18N

        // When no row is selected, the selected element is null or unreadable, and both cases show
        // an empty string rather than leaving the previous counter's number in the field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.counterNo}"), counterNoField, BeanProperty.create("text"), "counterNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Counter Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        counterDateField.setDateFormatString(dateFormat);
        counterDateField.setEnabled(false);
        counterDateField.setName("counterDateField"); // NOI18N

        // A missing counter date, or no selection at all, clears the date chooser instead of
        // showing a stale date.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.counterDate}"), counterDateField, BeanProperty.create("date"), "counterDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // Binds the lookup's entity property, so the field holds the customer entity itself.
        // addDrButtonActionPerformed later reads the customer code from that entity.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Counter #:");
        jLabel1.setName("jLabel1"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // READ only: the preparer is shown for the selected counter but is never written back from
        // this field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Total Amount:");
        jLabel24.setName("jLabel24"); // NOI18N

        // Amounts display with grouping and two decimals. For example, 1234.5 shows as "1,234.50"
        // and 0 shows as "0.00".
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // READ only: the amount is recomputed from the DRs, the paid amount from the payments.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Remarks:");
        jLabel20.setName("jLabel20"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Paid Amount:");
        jLabel25.setName("jLabel25"); // NOI18N

        // Uses the same "#,##0.00" display format as the total amount, so both figures line up in
        // the same style.
        paidAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        paidAmountField.setEnabled(false);
        paidAmountField.setName("paidAmountField"); // NOI18N

        // READ only, like the amount: the paid figure comes from the counter entity and the form
        // never writes it.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.paidAmount}"), paidAmountField, BeanProperty.create("value"), "paidAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        // Print is handled here rather than by the base form, so it can offer a choice of three
        // outputs.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalsummaryTable.setName("withdrawalsummaryTable"); // NOI18N
        withdrawalsummaryTable.setRowHeight(20);

        // The DR table is read-only, both in update strategy and cell editing. Its four columns,
        // in order, are withdrawal number, invoice number, delivery date and total amount.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, withdrawalsummaryList, withdrawalsummaryTable, "withdrawalsummaryTableElements");
        jTableBinding.setEditable(false);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Invoice #");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalsummaryTable);
        // After binding, the table has the four columns just added. The renderer indices 2 and 3
        // point at the Date and Amount columns, so reordering the column bindings above means
        // changing these indices too.
        if (withdrawalsummaryTable.getColumnModel().getColumnCount() > 0) {
            withdrawalsummaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            withdrawalsummaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        // Uses 't' from "Add DR" as the mnemonic, because 'A' is already taken by the Add button.
        addDrButton.setMnemonic('t');
        addDrButton.setText("Add DR");
        addDrButton.setName("addDrButton"); // NOI18N
        addDrButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDrButtonActionPerformed(evt);
            }
        });

        deleteDrButton.setText("Remove DR");
        deleteDrButton.setName("deleteDrButton"); // NOI18N
        deleteDrButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDrButtonActionPerformed(evt);
            }
        });

        // The upper area has four columns: labels, fields, labels, fields. Below it come the
        // record button row, the separator, the DR table and the DR button row, with the button
        // rows aligned to the trailing edge.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(counterNoLabel)
                    .addComponent(jLabel2)
                    .addComponent(jLabel13)
                    .addComponent(jLabel20))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(counterNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel12)
                    .addComponent(jLabel1)
                    .addComponent(jLabel24)
                    .addComponent(jLabel25))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(counterDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(paidAmountField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
            .addComponent(jSeparator1)
            .addComponent(jScrollPane2)
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addDrButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDrButton)
                .addContainerGap())
        );
        // Each field row is centred at a fixed height of 25. The DR scroll pane is the only part
        // that grows vertically, starting from 300.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(counterNoLabel)
                    .addComponent(counterNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(counterDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel13)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel20)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25)
                    .addComponent(paidAmountField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addDrButton)
                    .addComponent(deleteDrButton))
                .addContainerGap())
        );

        // The details and DRs sit on the right of the split. The divider was placed at 430 pixels,
        // leaving the filter and summary on the left.
        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The customer filter feeds performFilter. When it holds an entity, the query is limited
        // to counters whose customerCode equals that entity.
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        toDateFilter.setName("toDateFilter"); // NOI18N

        // No listener is attached here. The constructor hands this button to the base form as its
        // filter button.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel17)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel16)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                    .addComponent(filterButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The auto-created row sorter lets the user reorder rows by clicking a header, so view row
        // indices can differ from positions in counterList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Although the binding is READ_WRITE, every column below is set non-editable. Counter
        // values change through the detail fields on the right, not through table cells.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Widens the Customer column to 150 and gives the Date and Amount columns the shared
        // renderers. Indices 1 to 3 follow the order of the column bindings above.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds the group, which holds every detail-field binding added above, so the fields start
        // tracking the summary table's selection from this point on.
        bindingGroup.bind();

        pack();
    }

    // Lets the user pick DRs for the selected counter from a dialog, then passes the chosen keys
    // to addDeliveries. If the counter has no customer yet, a message is shown and nothing else
    // happens.
    private void addDrButtonActionPerformed(ActionEvent evt) {
        Counter counter = (Counter) fetchEntityFromList();
        // Offered: the customer's approved DRs and invoices that have no counter yet and are not
        // already on this one.
        if (counter.getCustomerCode() == null) {
            showMessage("No Customer selected.");
        } else {
            StringBuilder filter = new StringBuilder();
            // Every clause starts with AND, so the whole string is a chain of extra conditions on
            // the withdrawalsummary columns. Each value is quoted as a SQL string literal with
            // single quotes doubled; for example, a customer code O'Neil becomes 'O''Neil'.
            filter.append("AND withdrawalsummary.CustomerCode = '").append(counter.getCustomerCode().getCustomerCode().replaceAll("'", "''")).append("' ");
            filter.append("AND withdrawalsummary.CounterNo IS NULL ");
            // Adds one exclusion clause per row currently in the DR table. A counter showing 3 DRs
            // therefore appends 3 WithdrawalNo <> clauses.
            for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
                filter.append("AND withdrawalsummary.WithdrawalNo <> '").append(withdrawalsummary.getWithdrawalNo().replaceAll("'", "''")).append("' ");
            }
            // The dialog gets the form's own entityManager along with the filter string, so it
            // reads through the same persistence context as this form.
            WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(null, null, filter.toString(), entityManager);
            Point p = addDrButton.getLocationOnScreen();
            // The dialog is right-aligned with the button and sits 5 pixels above it.
            p.move(p.x - dialog.getWidth() + addDrButton.getWidth(), p.y - dialog.getHeight() - 5);
            // Example: with the button's screen position at (800, 600) and its width 90, and a 400
            // by 300 dialog, the dialog is placed at x = 800 - 400 + 90 = 490 and y = 600 - 300 -
            // 5 = 295.
            dialog.setLocation(p);
            // The data is loaded before the dialog is shown. addDeliveries then runs as soon as
            // setVisible returns, using whatever keys getPrimaryKeyList reports at that moment.
            dialog.loadData();
            dialog.setVisible(true);
            addDeliveries(dialog.getPrimaryKeyList());
        }
    }

    /**
     * Puts the chosen DRs (withdrawal numbers) on the selected counter and recomputes its amount.
     * Each DR is locked until save or cancel.
     */
    void addDeliveries(List<Object> withdrawalNos) {
        // Each key is loaded with a pessimistic write lock. Under JPA, a find with a lock mode
        // other than NONE needs an active transaction on entityManager and throws
        // TransactionRequiredException without one.
        Counter counter = (Counter) fetchEntityFromList();
        for (Object withdrawalNo : withdrawalNos) {
            Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, withdrawalNo, LockModeType.PESSIMISTIC_WRITE);
            // Three updates are made together: the DR's own counterNo link, the counter's list and
            // the displayed list. rowSelectionChanged keeps a separate copy for display, so
            // changing only the counter's list would not update the table.
            withdrawalsummary.setCounterNo(counter);
            counter.getWithdrawalsummaryList().add(withdrawalsummary);
            withdrawalsummaryList.add(withdrawalsummary);
        }
        // The amount is recomputed once, after all DRs have been added. The READ-bound amount
        // field then shows the new total.
        counter.recomputeAmount();
        // Selects the last row of the DR table. After any addition, that row is the last DR added
        // in this call.
        selectRow(withdrawalsummaryTable, withdrawalsummaryList.size() - 1);
    }

    // Detaches the DR selected in the lower table from the counter and recomputes the amount. With
    // no row selected, it only shows a message.
    private void deleteDrButtonActionPerformed(ActionEvent evt) {
        if (withdrawalsummaryTable.getSelectedRow() == -1) {
            showMessage("Nothing to remove.");
            return;
        }
        Counter counter = (Counter) fetchEntityFromList();
        // The view row is converted to a model index before indexing withdrawalsummaryList, so the
        // right DR is taken even if the table is later sorted.
        Withdrawalsummary withdrawalsummary = withdrawalsummaryList.get(withdrawalsummaryTable.convertRowIndexToModel(withdrawalsummaryTable.getSelectedRow()));
        // Clearing counterNo frees the DR itself, and removing it from both lists updates the
        // counter's list and the display. recomputeAmount then drops the DR's total from the
        // counter amount.
        withdrawalsummary.setCounterNo(null);
        counter.getWithdrawalsummaryList().remove(withdrawalsummary);
        withdrawalsummaryList.remove(withdrawalsummary);
        counter.recomputeAmount();
    }

    // Prints the selected counter in one of three ways, passing the counter number, the customer's
    // name and address, the counter date and the entity manager to ReportLoader. Without a
    // selection, it shows a message instead.
    private void printButtonActionPerformed(ActionEvent evt) {
        Counter counter = (Counter) fetchEntityFromList();
        if (counter == null) {
            showMessage("No record selected to print.");
            return;
        }
        Object[] forms = {"Counter Receipt", "New Format", "Printer"};
        // showOptionDialog returns 0, 1 or 2 for the three buttons. Closing the dialog returns
        // CLOSED_OPTION (-1), which matches none of the branches below, so nothing is printed.
        int form = JOptionPane.showOptionDialog(this, "Print " + counter.getCounterNo() + " as:", "Print",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, forms, forms[0]);
        String customerName = counter.getCustomerCode().getCustomerName();
        String address = counter.getCustomerCode().getAddress();
        if (form == 0) {
            ReportLoader.showCounter(counter.getCounterNo(), customerName, address, counter.getCounterDate(), entityManager);
        } else if (form == 1) {
            ReportLoader.showNewCounter(counter.getCounterNo(), customerName, address, counter.getCounterDate(), entityManager);
        } else if (form == 2) {
            ReportLoader.printCounter(counter.getCounterNo(), customerName, address, counter.getCounterDate(), entityManager);
        }
    }

    // Refills the DR table from the newly selected counter before the base form handles the
    // selection change. With no counter selected, or a counter whose DR list is null, the table is
    // left empty.
    @Override
    protected void rowSelectionChanged() {
        Counter counter = (Counter) fetchEntityFromList();
        withdrawalsummaryList.clear();
        if (counter != null && counter.getWithdrawalsummaryList() != null) {
            // addAll copies the entries, so withdrawalsummaryList is a separate list from the
            // counter's own. This is why the add and remove handlers update both lists.
            withdrawalsummaryList.addAll(counter.getWithdrawalsummaryList());
        }
        super.rowSelectionChanged();
    }

    // The base form creates the new Counter. Setting type "CR" makes performFilter, which selects
    // only type 'CR', find it again. The empty list lets addDeliveries and customDelete use it
    // without a null check.
    @Override
    protected Object performAdd(ActionEvent evt) {
        Counter counter = (Counter) super.performAdd(evt);
        counter.setType("CR");
        counter.setWithdrawalsummaryList(new ArrayList<>());
        return counter;
    }

    // Runs as part of the base form's save. In any state other than ADD, the existing counter
    // number is kept.
    @Override
    protected void customSave() {
        // The system number is taken on the first save from series "CR", the site and the date.
        if (formState == BaseForm.FormState.ADD) {
            Counter counter = (Counter) fetchEntityFromList();
            // Needs the counter's site and date to be set, because both go into the generated
            // series number along with "CR".
            counter.setCounterNo(generateTransactionSeries("CR", counter.getSiteCode().getSiteCode(), counter.getCounterDate()));
        }
    }

    /** A counter that payments were made against stays. */
    @Override
    protected boolean canDelete() {
        Counter counter = (Counter) fetchEntityFromList();
        if (counter.getPaymentList() != null && !counter.getPaymentList().isEmpty()) {
            showMessage("Cannot delete the counter due to dependency of payments.");
            return false;
        }
        return true;
    }

    /** The DRs are freed, so they can be edited or put on another counter again. */
    @Override
    protected void customDelete() {
        // Walks the counter's own list, clearing counterNo on each DR, and then empties both the
        // counter's list and the displayed list. This is the reverse of what addDeliveries builds
        // up.
        Counter counter = (Counter) fetchEntityFromList();
        for (Withdrawalsummary withdrawalsummary : counter.getWithdrawalsummaryList()) {
            withdrawalsummary.setCounterNo(null);
        }
        counter.getWithdrawalsummaryList().clear();
        withdrawalsummaryList.clear();
    }

    /** final because the constructor calls it. */
    @Override
    protected final void performFilter(ActionEvent evt) {
        // The list is cleared first, so the table shows only this query's results and not those of
        // an earlier load.
        counterList.clear();
        Map<String, Object> param = new HashMap<>();
        StringBuilder query = new StringBuilder();
        query.append("SELECT c FROM Counter c WHERE c.type = 'CR' ");
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND c.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        // Any non-empty text counts, including spaces. The text is wrapped in % signs and matched
        // against both numbers through the one :filter parameter; for example, "12" becomes
        // "%12%", which matches a counterNo or documentNo containing 12.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (c.counterNo LIKE :filter OR c.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive (>= and <=), and either one may be left unset to leave
        // that side of the range open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND c.counterDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND c.counterDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY c.counterDate");
        // Replaces the placeholder query on every call. Parameters are set only for the conditions
        // actually added, so each named parameter in the JPQL gets exactly one value.
        counterQuery = entityManager.createQuery(query.toString());
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            counterQuery.setParameter(entry.getKey(), entry.getValue());
        }
        counterList.addAll(counterQuery.getResultList());
    }

    private JButton addButton;
    private JButton addDrButton;
    private JFormattedTextField amountField;
    private JButton cancelButton;
    private JDateChooser counterDateField;
    // Observable list behind the summary table. performFilter clears and refills it, and the
    // detail bindings read its selected element.
    private List<Counter> counterList;
    private JTextField counterNoField;
    private JLabel counterNoLabel;
    // Starts as the no-row placeholder and is replaced on each performFilter call.
    private Query counterQuery;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JButton deleteDrButton;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    // Shared by the table queries, addDeliveries' locking finds, the DR dialog and the report
    // calls.
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JFormattedTextField paidAmountField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JTextField remarksField;
    private JPanel rightPanel;
    private JButton saveButton;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    // A copy of the selected counter's DRs, backing the lower table. It is refilled on every
    // selection change and updated by the DR buttons and customDelete.
    private List<Withdrawalsummary> withdrawalsummaryList;
    private Query withdrawalsummaryQuery;
    private JTable withdrawalsummaryTable;
    // Holds every binding built in initComponents and is also handed to the base form in the
    // constructor.
    private BindingGroup bindingGroup;
}
