/*
 * Keeps customer returns in a split form. The left side loads Withdrawalsummary records of type
 * RT, filtered by customer, search text and date range. The right side shows the selected return's
 * header fields and its lines. performFilter fills withdrawalsummaryList, the summary table's
 * bindings push the selected record into the header fields, and rowSelectionChanged copies that
 * record's lines into withdrawalList for the detail table. Add Item opens WithdrawalreturnDialog
 * over the customer's delivered lines, and addLines turns each chosen line into a return line that
 * points back at it through returnID. removeLine undoes that link when a line is removed or the
 * whole return is deleted; one entityManager serves the queries, the dialog, the lock and the
 * reports.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import editor.DoubleEditor;

import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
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
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.WithdrawalreturnDialog;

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
 * Goods a customer returns against its deliveries. A return is a Withdrawalsummary of type "RT"
 * whose lines point (returnID) at the delivered lines of the customer's approved DRs and carry the
 * returned quantity as their received quantity, so each delivered line's returnQuantity follows.
 */
@SuppressWarnings({"serial", "unchecked"})
public class ReturnEntry extends BaseTransaction {

    // Builds the components first, because every call below hands one of them, or the entity
    // manager and binding group made with them, to the base class.
    public ReturnEntry() {
        initComponents();
        // The base class receives the filter button, both tables' shared pieces and the six action
        // buttons, so their handling lives there rather than in this form.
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
        setBasePrintButton(printButton);
        // These header fields and the two line buttons are registered with the base class by
        // addBaseEditableAlways, separately from the bound fields that merely start disabled
        // below.
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(withdrawalTable);

        // Runs last because it needs the entity manager and the four filter components; with every
        // filter empty it loads all returns ordered by return date.
        performFilter(null);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Each form opens its own entity manager on the "PU" persistence unit. At design time
        // nothing is created, so a GUI builder can show the form without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so the summary list starts empty and is filled only
        // by performFilter; the same trick seeds the empty line list two statements later.
        withdrawalsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        // Wrapping the result as an observable list lets the table binding see each later clear,
        // add and remove without being rebound.
        withdrawalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        withdrawalNoLabel = new JLabel();
        withdrawalNoField = new JTextField();
        jLabel12 = new JLabel();
        documentDateField = new JDateChooser();
        jLabel2 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel1 = new JLabel();
        documentNoField = new JTextField();
        jLabel13 = new JLabel();
        preparedByField = new BaseLookup();
        jLabel11 = new JLabel();
        deliveryDateField = new JDateChooser();
        jLabel20 = new JLabel();
        remarksField = new JTextField();
        jLabel24 = new JLabel();
        amountField = new JFormattedTextField();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        jSeparator1 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        addItemButton = new JButton();
        deleteDetailButton = new JButton();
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

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("System No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // Each header field follows the summary table's selected row through selectedElement. With
        // no row selected the source is null, and the empty-string null value clears the text
        // instead of leaving the last record's number in the field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Date Created:");
        jLabel12.setName("jLabel12"); // NOI18N

        documentDateField.setDateFormatString(dateTimeFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        // Date fields take null when nothing is selected, so the chooser shows no date rather than
        // failing to convert a missing value.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // The lookup binds the whole Customer entity, not its code; addItemButtonActionPerformed
        // later reads the code from this entity to filter the delivered lines.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Return #:");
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

        // The preparer is bound as a User entity through the same lookup component, set to its
        // User type above.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Return Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        // This date only, labelled Return Date, is bound to deliveryDate; it is the date
        // performFilter filters and sorts on and the date customSave passes to the number series.
        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        // Written back READ_WRITE, so a date picked here lands on the selected Withdrawalsummary
        // straight away.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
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

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Total Amount:");
        jLabel24.setName("jLabel24"); // NOI18N

        // The pattern shows thousands separators and two decimals, so a total of 1234.5 appears as
        // 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // READ only: the total is the sum of the line amounts and is never written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.originalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        // A missing or unreadable total shows as an empty field rather than 0.00.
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
        // Printing is the only header button handled in this class; the others are handed to the
        // base class in the constructor.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setName("withdrawalTable"); // NOI18N
        // Rows are 20 pixels high, leaving room for the cell editor used on the Quantity column.
        withdrawalTable.setRowHeight(20);

        // The detail table is bound to withdrawalList, which holds only the selected return's
        // lines, not the summary's own list; rowSelectionChanged keeps the two in step.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        // The DR number is reached through the delivered line the return line points at (returnID)
        // and then that line's summary, so a line with no returnID shows an empty cell.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnID.withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("DR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Delivered and Returned are read from the delivered line, not from the return line, so
        // they show how much of that DR line went out and how much has come back in all.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnID.releasedQuantity}"));
        columnBinding.setColumnName("Delivered");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnID.returnQuantity}"));
        columnBinding.setColumnName("Returned");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Quantity is the only column left editable; it holds the returned amount in
        // receivedQuantity, since addLines sets every return line's released quantity to zero.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Binding here, before the column model is touched, gives the table its seven columns; the
        // guard below skips the column setup if none were created.
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Indexes follow the column bindings above: 2 to 4 are quantities, 5 and 6 amounts.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            // Widens Description, the second column, for item descriptions.
            withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            // The quantity editor parses and shows numbers with the same #,##0.00 pattern used for
            // the total.
            withdrawalTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        }

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        // Add Item and Remove Item keep their own handlers in this class, because they change
        // lines and the delivered lines they point at.
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // Header fields sit in two label-and-field column pairs that share spare width, the action
        // buttons are right-aligned below them, and the line table takes the rest with its two
        // buttons under it.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(withdrawalNoLabel)
                    .addComponent(jLabel2)
                    .addComponent(jLabel13)
                    .addComponent(jLabel20))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(withdrawalNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel12)
                    .addComponent(jLabel1)
                    .addComponent(jLabel11)
                    .addComponent(jLabel24))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(deliveryDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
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
                .addComponent(addItemButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton)
                .addContainerGap())
        );
        // Header rows are 25 pixels high and centred on their labels; the line table starts at 300
        // pixels and takes any extra height.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(withdrawalNoLabel)
                    .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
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
                    .addComponent(jLabel11)
                    .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel20)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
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
                    .addComponent(addItemButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        // The left panel holds the filters that performFilter reads: customer, search text and an
        // inclusive date range.
        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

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

        // Load is handed to the base class as its filter button in the constructor, and
        // performFilter is the method it overrides.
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

        // Users can sort the summary table by clicking a header; any row index taken from it has
        // to be converted to the model before it is used on withdrawalsummaryList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The summary table shows return number, customer name, return date and status for each
        // record in withdrawalsummaryList; none of its cells can be edited.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Return #");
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
        // Status is a single character and gets the inherited statusRenderer below, as the date
        // column gets dateRenderer.
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            // Indexes follow the four column bindings: 1 is the customer name, 2 the date and 3
            // the status.
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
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

        // The filters and summary sit on the left and the selected return on the right, with the
        // divider starting at 430 pixels.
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

        // Binds the header-field bindings added to the group; the two table bindings were already
        // bound on their own so their column models could be set up first.
        bindingGroup.bind();

        pack();
    }

    private void addItemButtonActionPerformed(ActionEvent evt) {
        // Takes the return currently selected in the summary table, which is the record being
        // added or edited.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Only the delivered lines of this customer's approved DRs that still have something to
        // return, and that are not already on this return, are offered.
        if (withdrawalsummary.getCustomerCode() == null) {
            // Lines can be chosen only after a customer is set, since the list of delivered lines
            // is limited to that customer's documents.
            showMessage("No Customer selected.");
        } else {
            // The filter is SQL text with table and column names, handed to the dialog and joined
            // after its own conditions, so each piece starts with AND.
            StringBuilder filter = new StringBuilder();
            // The customer code is pasted into the text, so each single quote is doubled: a code
            // AB'C becomes 'AB''C'.
            filter.append("AND withdrawalsummary.CustomerCode = '").append(withdrawalsummary.getCustomerCode().getCustomerCode().replaceAll("'", "''")).append("' ");
            // Only delivered lines with something left to return are offered; a line that has no
            // returned quantity counts as 0, so 5 delivered and none returned passes while 5
            // delivered and 5 returned does not.
            filter.append("AND withdrawal.ReleasedQuantity > IFNULL(withdrawal.ReturnQuantity, 0) ");
            // Each delivered line already on this return is excluded by its ID: lines pointing at
            // IDs 7 and 9 add AND withdrawal.WithdrawalID <> 7 AND withdrawal.WithdrawalID <> 9,
            // so a DR line cannot be picked twice.
            for (Withdrawal withdrawal : withdrawalList) {
                filter.append("AND withdrawal.WithdrawalID <> ").append(withdrawal.getReturnID().getWithdrawalID()).append(" ");
            }
            // The dialog receives the form's entity manager, so it reads through the same
            // persistence context as this form.
            WithdrawalreturnDialog dialog = new WithdrawalreturnDialog(null, filter.toString(), entityManager);
            Point p = addItemButton.getLocationOnScreen();
            // The dialog is right-aligned with the button and sits 5 pixels above it.
            p.move(p.x - dialog.getWidth() + addItemButton.getWidth(), p.y - dialog.getHeight() - 5);
            // With the button at x 600 and 100 wide and a dialog 500 wide, x becomes 600 - 500 +
            // 100 = 200, so both right edges meet at 700; a button at y 400 and a dialog 300 high
            // give y 400 - 300 - 5 = 95.
            dialog.setLocation(p);
            // Data is loaded after placement and before showing, so the dialog appears already
            // filled.
            dialog.loadData();
            dialog.setVisible(true);
            // The chosen keys are read only after setVisible returns and go straight to addLines;
            // an empty selection adds no line.
            addLines(dialog.getPrimaryKeyList());
        }
    }

    /**
     * Adds one return line for each delivered line (withdrawal ID) chosen, at the price it was
     * delivered for. The delivered line is locked until save or cancel, since its returned quantity
     * changes with the line's quantity.
     */
    void addLines(List<Object> withdrawalIDs) {
        // All lines go onto the currently selected return.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        for (Object withdrawalID : withdrawalIDs) {
            // Keys come back as plain objects, so each is turned into a Long through its text;
            // find takes the row lock at the same time as it loads the delivered line.
            Withdrawal delivered = entityManager.find(Withdrawal.class, Long.valueOf(withdrawalID.toString()), LockModeType.PESSIMISTIC_WRITE);
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setWithdrawalNo(withdrawalsummary);
            withdrawal.setReturnID(delivered);
            // Adding the new line to the delivered line's return list in memory keeps both sides
            // of the link in step, so the delivered line's returned quantity can be worked out
            // before anything is saved.
            delivered.getReturnList().add(withdrawal);
            // Item, size price, the five percentages and the price are copied from the delivered
            // line, so the return is valued the same way the delivery was.
            withdrawal.setItemCode(delivered.getItemCode());
            withdrawal.setSizePriceID(delivered.getSizePriceID());
            withdrawal.setPercentage1(delivered.getPercentage1());
            withdrawal.setPercentage2(delivered.getPercentage2());
            withdrawal.setPercentage3(delivered.getPercentage3());
            withdrawal.setPercentage4(delivered.getPercentage4());
            withdrawal.setPercentage5(delivered.getPercentage5());
            withdrawal.setPrice(delivered.getPrice());
            // Nothing leaves stock on a return line: its quantity is the received one.
            withdrawal.setReleasedQuantity(0D);
            // The sequence is taken before the line joins withdrawalList: with three lines shown,
            // the new one gets 4 and the next one in the same loop gets 5.
            withdrawal.setSeq(withdrawalList.size() + 1);
            // The count is read before the add, so the change event carries the old and new item
            // counts and bound views refresh.
            int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
            // The line also goes into withdrawalList so the detail table shows it at once; the
            // summary's own list alone is not watched by the detail table.
            withdrawalList.add(withdrawal);
        }
        // Selects the last row, which after a non-empty add is the newest line.
        selectRow(withdrawalTable, withdrawalList.size() - 1);
    }

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // Nothing happens without a selected line, so a stray click cannot remove a line the user
        // did not pick.
        if (withdrawalTable.getSelectedRow() == -1) {
            showMessage("Nothing to remove.");
            return;
        }
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // The selected row is converted from view to model index, because the detail table may be
        // sorted while withdrawalList keeps its own order.
        Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
        // The link to the delivered line is undone first, while the line still holds its returnID.
        removeLine(withdrawal);
        withdrawalList.remove(withdrawal);
        // The total is read before the line leaves the summary's list, so the event carries the
        // old and new totals and the read-only amount field updates.
        double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
        withdrawalsummary.getWithdrawalList().remove(withdrawal);
        withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
        // Only a line the entity manager already manages is removed from the database; a line
        // added since the last save simply drops out of both lists.
        if (entityManager.contains(withdrawal)) {
            entityManager.remove(withdrawal);
        }
        // Selects the new last row, so the selection lands on the last line after the removal.
        selectRow(withdrawalTable, withdrawalList.size() - 1);
    }

    /** The delivered line no longer counts this line among its returns. */
    private void removeLine(Withdrawal withdrawal) {
        // Removal comes before the recompute, so the delivered line's returned quantity is worked
        // out from the shortened list; with 5 returned over two lines of 3 and 2, removing the 3
        // leaves 2.
        withdrawal.getReturnID().getReturnList().remove(withdrawal);
        withdrawal.getReturnID().recomputeReturnQuantity();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Printing needs a selected return; without one a message is shown and no dialog opens.
        if (withdrawalsummary == null) {
            showMessage("No record selected to print.");
            return;
        }
        Object[] forms = {"Return Form", "Credit Memo"};
        // The user picks one of two reports; closing the dialog returns neither 0 nor 1, so
        // nothing is printed.
        int form = JOptionPane.showOptionDialog(this, "Print " + withdrawalsummary.getWithdrawalNo() + " as:", "Print",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, forms, forms[0]);
        if (form == 0) {
            // Both reports are looked up by the system number, so a return that was never saved
            // and has no number cannot be printed usefully.
            ReportLoader.showReturnForm(withdrawalsummary.getWithdrawalNo(), entityManager);
        } else if (form == 1) {
            ReportLoader.showMemo(withdrawalsummary.getWithdrawalNo(), entityManager);
        }
    }

    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter replaces any existing one, so a sort order chosen on the previous
        // return's lines does not carry over.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        }
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Cleared before refilling, so with no selection the detail table ends up empty.
        withdrawalList.clear();
        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            // Lines are sorted by Withdrawal's natural order rather than shown in the summary's
            // list order.
            Collections.sort(withdrawalList);
        }
        // The base class runs after the lines are in place, so its own work sees the new record's
        // lines.
        super.rowSelectionChanged();
    }

    /** The returned quantity can be typed only while adding or editing. */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        // The column is found by its name, so renaming the Quantity column binding would break
        // this.
        enableColumn(withdrawalTable, "Quantity", formState != BaseForm.FormState.NORMAL);
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates and lists the new record; this form then sets its type.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        // Setting type RT is what makes a new return match performFilter's query; if no RT row
        // exists, find returns null and the record has no type.
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "RT"));
        return withdrawalsummary;
    }

    @Override
    protected void customSave() {
        // The system number is taken on the first save from the type's series, the site and the
        // return date.
        if (formState == BaseForm.FormState.ADD) {
            // Editing a saved return keeps its number, because this runs only in ADD state.
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            // The type must carry a series code and the record must have a site and a return date
            // by this point, since all three are read here.
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(withdrawalsummary.getTypeCode().getSeriesCode(),
                    withdrawalsummary.getSiteCode().getSiteCode(), withdrawalsummary.getDeliveryDate()));
        }
    }

    /** The lines go with the return (cascade); the delivered lines get their returned quantity back. */
    @Override
    protected void customDelete() {
        // Every line is unlinked from its delivered line before the return goes, so each delivered
        // line's returned quantity is recomputed without it.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
            removeLine(withdrawal);
        }
        // Clears the detail table, because the deleted return's lines no longer belong to any
        // shown record.
        withdrawalList.clear();
    }

    /** final because the constructor calls it. */
    @Override
    protected final void performFilter(ActionEvent evt) {
        // The observable list is emptied and refilled rather than replaced, so the summary table
        // binding stays attached and shows the new rows.
        withdrawalsummaryList.clear();
        Map<String, Object> param = new HashMap<>();
        StringBuilder query = new StringBuilder();
        // Only type RT records are read, the same type performAdd sets on new returns.
        query.append("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'RT' ");
        if (customerCodeFilter.getEntity() != null) {
            // Each filter is added only when set and passed as a named parameter; with every
            // filter empty, all returns are loaded.
            query.append("AND w.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            // The same :filter parameter serves both columns and is put into the map once: typing
            // 12 searches for %12% in the system number and in the return number.
            query.append("AND (w.withdrawalNo LIKE :filter OR w.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, so returns dated on the from or to date are kept.
            query.append("AND w.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND w.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY w.deliveryDate");
        // A new query is built on every load, replacing the one made in initComponents.
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            withdrawalsummaryQuery.setParameter(entry.getKey(), entry.getValue());
        }
        // Results come back in return date order and are added in one step.
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
    }

    private JButton addButton;
    private JButton addItemButton;
    private JFormattedTextField amountField;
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
    // Created in initComponents and shared with the line dialog, the reports, the line lock in
    // addLines and every query in this form.
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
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
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    // Observable list of the selected return's lines behind the detail table; rowSelectionChanged
    // refills it and the line handlers keep it in step with the summary's own list.
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    // Holds only the empty seed query from initComponents; lines are read from the selected
    // return, not queried.
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    // Observable list behind the summary table, refilled by performFilter.
    private List<Withdrawalsummary> withdrawalsummaryList;
    // Replaced by each performFilter call with the query built from the current filters.
    private Query withdrawalsummaryQuery;
    // Holds every binding made in initComponents and is handed to the base class by the
    // constructor.
    private BindingGroup bindingGroup;
}
