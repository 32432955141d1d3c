/*
 * Keeps the trimmer transfer documents of one direction, chosen by FormFunction: a left table of
 * transfer summaries filled by a filtered query, and on the right the header fields and a line
 * table, all bound to the selected summary. Lines are added through a lookup dialog: out lines
 * take the latest strap request line of an item, and in lines copy an out line and point back to
 * it. On save, canSave turns each line's sacks into pairs, and customSave numbers a new transfer,
 * persists new lines and rebuilds the withdrawal or receiving summary of the same number.
 * BaseTransaction drives the add, edit, save, delete and filter cycle through the overridden
 * hooks, and one entity manager serves every query, find and write here.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.DoubleConverter;

import editor.DoubleEditor;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Request;
import entity.Settings;
import entity.Transfer;
import entity.Transfersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import lookup.BaseLookup;
import lookup.LookupDialog;
import lookup.TransferItemDialog;
import lookup.TransferOutItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Straps sent to the trimmers (Trimmer Out, type "OUT") and taken back from them (Trimmer In, type
 * "IN", TransferNewEntry). A line counts sacks of seven sizes, 260 pairs in a sack of the first
 * size and 240 in the others; its quantity is the pairs. Each out line belongs to a line of a strap
 * request, and each in line to the out line it returns (tempID). The pairs leave the stock of the
 * branch on a withdrawal summary and come back on a receiving summary, both of the transfer's
 * number, so the item lookups and the stock card follow the trimmers' stock.
 */
@SuppressWarnings({"serial", "unchecked"})
public class TransferEntry extends BaseTransaction {

    // The value chosen at construction decides the summary type, the series prefix, which seven
    // sack columns are shown and read, the item lookup dialog, the report, and whether the stock
    // side is a withdrawal or a receiving summary.
    public static enum FormFunction {TransferOUT, TransferIN};

    /** Column names of the seven sizes, in the order of In1..In7 and Out1..Out7. */
    private static final String[] SIZES = {"7 - 7.5", "8 - 8.5", "9", "9.5", "10", "10.5", "11"};

    // Final and set before initComponents runs, because initComponents reads it to pick the size
    // column properties and to show or hide the amount fields.
    private final FormFunction formFunction;

    // initComponents has to run first: every component and list handed to the base class below is
    // created there, and would still be null if the order were swapped.
    public TransferEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(transfersummaryList);
        setBaseClass(Transfersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        addBaseEditableAlways(transferDateField);
        addBaseEditableAlways(siteCode1Field);
        addBaseEditableAlways(siteCode2Field);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(receivedAmountField);
        addBaseEditableAlways(cashOutField);
        addBaseEditableAlways(changeAmountField);
        addBaseEditableAlways(shortAmountField);
        addBaseEditableAlways(scissorsAmountField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(transferTable);
    }

    // The stored type code: it limits the filter query to one direction and is written on new
    // summaries and on the withdrawal or receiving summary that customSave creates.
    private String getType() {
        return formFunction == FormFunction.TransferOUT ? "OUT" : "IN";
    }

    // Builds the persistence objects, the components and their bindings, in an order the bindings
    // depend on: the lists exist before the tables bind to them, and bindingGroup.bind() comes
    // only after every binding has been added.
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // One entity manager for the whole form, created from the "PU" persistence unit;
        // design-time builders get null instead, and every query, find, persist and remove in this
        // class goes through it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so both lists start empty; performFilter replaces
        // this query and fills the summary list, and rowSelectionChanged fills the line list.
        transfersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfersummary t WHERE 0 = 1");
        // Wrapping the list as observable lets the table binding see later adds, removes and
        // clears and redraw the summary table without rebinding.
        transfersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(transfersummaryQuery.getResultList());
        transferQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfer t WHERE 0 = 1");
        transferList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(transferQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        leftPanel = new JPanel();
        rightPanel = new JPanel();
        statusFilter = new JComboBox<>();
        searchFilter = new JTextField();
        fromDateFilter = new JDateChooser();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jScrollPane2 = new JScrollPane();
        transferTable = new JTable();
        transferNoField = new JTextField();
        transferDateField = new JDateChooser();
        siteCode1Field = new BaseLookup();
        siteCode2Field = new BaseLookup();
        remarksField = new JTextField();
        preparedByField = new BaseLookup();
        receivedAmountField = new JFormattedTextField();
        cashOutField = new JFormattedTextField();
        changeAmountField = new JFormattedTextField();
        shortAmountField = new JFormattedTextField();
        scissorsAmountField = new JFormattedTextField();
        printButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        addItemButton = new JButton();
        deleteItemButton = new JButton();
        JLabel statusLabel = new JLabel("Status:");
        JLabel searchLabel = new JLabel("Search:");
        JLabel fromLabel = new JLabel("Date:");
        JLabel toLabel = new JLabel("To:");
        JLabel transferNoLabel = new JLabel("System #:");
        JLabel transferDateLabel = new JLabel("Date:");
        JLabel siteCode1Label = new JLabel("Branch:");
        JLabel siteCode2Label = new JLabel("Trimmer:");
        JLabel remarksLabel = new JLabel("Remarks:");
        JLabel preparedByLabel = new JLabel("Prepared By:");
        JLabel receivedAmountLabel = new JLabel("Received:");
        JLabel cashOutLabel = new JLabel("Cash Out:");
        JLabel changeAmountLabel = new JLabel("Change:");
        JLabel shortAmountLabel = new JLabel("Short:");
        JLabel scissorsAmountLabel = new JLabel("Scissors:");

        setPreferredSize(new Dimension(1250, 600));

        jSplitPane1.setDividerLocation(400);

        // The converter's model supplies the status choices; "All" is appended and selected so
        // that, by default, performFilter adds no status condition.
        statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("All");
        fromDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setDateFormatString(dateFormat);
        toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        summaryTable.setAutoCreateRowSorter(true);
        // Columns in binding order: 0 System #, 1 Date, 2 Trimmer, 3 Status. All are read-only, so
        // this table only selects; editing happens in the fields on the right.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, transfersummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transferNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transferDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode2.siteName}"));
        columnBinding.setColumnName("Trimmer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column indexes here follow the binding order above, so adding or moving a column binding
        // shifts which column gets the date and status renderers.
        summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(statusLabel)
                            .addComponent(searchLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(statusFilter, 0, 120, Short.MAX_VALUE)
                            .addComponent(searchFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(fromLabel)
                            .addComponent(toLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromLabel)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(searchLabel)
                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toLabel)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(leftPanel);

        transferNoField.setEnabled(false);
        // Each header field is bound to selectedElement of the summary table, so picking a row
        // shows that summary and, being READ_WRITE, typing in an enabled field writes straight
        // into the selected entity; with no row selected the text falls back to "".
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.transferNo}"), transferNoField, BeanProperty.create("text"), "transferNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        transferDateField.setDateFormatString(dateFormat);
        transferDateField.setEnabled(false);
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.transferDate}"), transferDateField, BeanProperty.create("date"), "transferDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCode1Field.setEnabled(false);
        siteCode1Field.setLookupType(BaseLookup.LookupType.Site);
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode1}"), siteCode1Field, BeanProperty.create("entity"), "siteCode1FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The trimmers are the sites of type 'T'.
        siteCode2Field.setEnabled(false);
        siteCode2Field.setFilter(" AND Type = 'T' ");
        siteCode2Field.setLookupType(BaseLookup.LookupType.Site);
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode2}"), siteCode2Field, BeanProperty.create("entity"), "siteCode2FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        remarksField.setEnabled(false);
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        // Read-only binding: the preparer is shown but the field never writes back to the summary.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // What the trimmer is paid and owes when the straps come back (Trimmer In only).
        JFormattedTextField[] amountFields = {receivedAmountField, cashOutField, changeAmountField, shortAmountField, scissorsAmountField};
        // The three arrays are read together by index, so entry i of each is one amount: field,
        // entity property and label must stay in the same order.
        String[] amountProperties = {"receivedAmount", "cashOut", "changeAmount", "shortAmount", "scissorsAmount"};
        JLabel[] amountLabels = {receivedAmountLabel, cashOutLabel, changeAmountLabel, shortAmountLabel, scissorsAmountLabel};
        for (int i = 0; i < amountFields.length; i++) {
            // Shows amounts with thousands separators and two decimals, for example 1234.5 as
            // "1,234.50".
            amountFields[i].setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
            amountFields[i].setEnabled(false);
            // The amount fields and their labels appear only on Trimmer In; on Trimmer Out they
            // stay bound but hidden.
            amountFields[i].setVisible(formFunction == FormFunction.TransferIN);
            amountLabels[i].setVisible(formFunction == FormFunction.TransferIN);
            binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement." + amountProperties[i] + "}"), amountFields[i], BeanProperty.create("value"), amountProperties[i] + "FieldValue");
            // The value binding passes through DoubleConverter between the field's number and the
            // entity's amount property.
            binding.setConverter(new DoubleConverter());
            binding.setSourceNullValue(null);
            binding.setSourceUnreadableValue(null);
            bindingGroup.addBinding(binding);
        }

        printButton.setText("Print");
        printButton.addActionListener(evt -> printButtonActionPerformed(evt));
        addButton.setMnemonic('A');
        addButton.setText("Add");
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        deleteButton.setText("Delete");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        cancelButton.setText("Cancel");
        addItemButton.setMnemonic('I');
        addItemButton.setText("Add Item");
        addItemButton.setEnabled(false);
        addItemButton.addActionListener(evt -> addItemButtonActionPerformed(evt));
        deleteItemButton.setText("Delete Item");
        deleteItemButton.setEnabled(false);
        deleteItemButton.addActionListener(evt -> deleteItemButtonActionPerformed(evt));

        transferTable.setAutoCreateRowSorter(true);
        transferTable.setRowHeight(20);
        // Columns in binding order: 0 #, 1 Description, 2 Color, 3 Request #, 4 to 10 the seven
        // sizes, 11 Pairs, 12 Remarks; later code reaches them by these indexes.
        jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, transferList, transferTable, "transferTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestID.itemDesc}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestID.requestNo.requestNo}"));
        columnBinding.setColumnName("Request #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        for (int i = 0; i < SIZES.length; i++) {
            // Binds In1..In7 or Out1..Out7 by building the property name, for example i = 0 on
            // Trimmer Out gives "${out1}" under the heading "7 - 7.5"; these columns and Remarks
            // are left editable, unlike the rest.
            columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${" + (formFunction == FormFunction.TransferOUT ? "out" : "in") + (i + 1) + "}"));
            columnBinding.setColumnName(SIZES[i]);
            columnBinding.setColumnClass(Double.class);
        }
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Pairs");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(transferTable);
        transferTable.getColumnModel().getColumn(0).setMaxWidth(25);
        transferTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // Columns 4 to 10 are the seven size columns, so editing takes whole sack counts with the
        // "#,##0" pattern.
        for (int i = 4; i < 4 + SIZES.length; i++) {
            transferTable.getColumnModel().getColumn(i).setCellEditor(new DoubleEditor("#,##0"));
            transferTable.getColumnModel().getColumn(i).setCellRenderer(quantityRenderer);
        }
        // Index 4 + 7 = 11 is the Pairs column, computed by canSave and only rendered here.
        transferTable.getColumnModel().getColumn(4 + SIZES.length).setCellRenderer(quantityRenderer);

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(transferNoLabel)
                            .addComponent(siteCode1Label)
                            .addComponent(siteCode2Label)
                            .addComponent(remarksLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transferNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(siteCode1Field, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(siteCode2Field, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(transferDateLabel)
                            .addComponent(preparedByLabel)
                            .addComponent(receivedAmountLabel)
                            .addComponent(cashOutLabel)
                            .addComponent(changeAmountLabel)
                            .addComponent(shortAmountLabel)
                            .addComponent(scissorsAmountLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transferDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(receivedAmountField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(cashOutField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(changeAmountField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(shortAmountField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(scissorsAmountField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(printButton)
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
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(addItemButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteItemButton)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(transferNoLabel)
                            .addComponent(transferNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(siteCode1Label)
                            .addComponent(siteCode1Field, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(siteCode2Label)
                            .addComponent(siteCode2Field, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(remarksLabel)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(transferDateLabel)
                            .addComponent(transferDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(preparedByLabel)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(receivedAmountLabel)
                            .addComponent(receivedAmountField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(cashOutLabel)
                            .addComponent(cashOutField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(changeAmountLabel)
                            .addComponent(changeAmountField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(shortAmountLabel)
                            .addComponent(shortAmountField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(scissorsAmountLabel)
                            .addComponent(scissorsAmountField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1250, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );

        // Activates all bindings at once; it must come after the last addBinding, since bindings
        // added afterwards would not be bound by this call.
        bindingGroup.bind();

        pack();
    }

    /**
     * Trimmer Out takes items that a strap request asked for, each on the latest request line of
     * the item; Trimmer In takes the out lines that still have a balance.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        // Lines go onto the summary being edited; the dialog's filter restricts Trimmer Out to
        // items that appear on a 'Strap' request, while Trimmer In uses a dialog of out lines with
        // no extra filter.
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        LookupDialog itemDialog = formFunction == FormFunction.TransferOUT
                ? new TransferItemDialog(this, " AND item.ItemCode IN (SELECT request.ItemCode FROM request JOIN requestsummary ON requestsummary.RequestNo = request.RequestNo WHERE requestsummary.Type = 'Strap') ", entityManager)
                : new TransferOutItemDialog(this, null, entityManager);
        Point p = addItemButton.getLocationOnScreen();
        // Places the dialog's right edge on the button's right edge and its bottom 5 pixels above
        // the button: a button at x = 1000 with width 100 and a dialog 500 wide gives x = 1000 -
        // 500 + 100 = 600.
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        for (Object key : itemDialog.getPrimaryKeyList()) {
            Transfer transfer = new Transfer();
            if (formFunction == FormFunction.TransferOUT) {
                Item item = entityManager.find(Item.class, key);
                // Sorting by requestID descending and taking the first row picks the most recent
                // 'Strap' request line of the item; this is the line whose color and request
                // number the row shows.
                Query query = entityManager.createQuery("SELECT r FROM Request r WHERE r.itemCode = :item AND r.requestNo.type = 'Strap' ORDER BY r.requestID DESC");
                query.setParameter("item", item);
                transfer.setItemCode(item);
                transfer.setRequestID((Request) query.getResultList().get(0));
            } else {
                // Trimmer In keys are out line ids, read through toString into a Long so find gets
                // the id type of Transfer.
                Transfer out = entityManager.find(Transfer.class, Long.valueOf(key.toString()));
                transfer.setItemCode(out.getItemCode());
                transfer.setRequestID(out.getRequestID());
                // tempID ties the in line to the out line it returns; hasReturns counts these
                // links to block deleting the out line or its transfer.
                transfer.setTempID(out.getTransferID());
            }
            transfer.setTransferNo(transfersummary);
            // Seq is the next position after the rows already shown, for example 3 rows give seq
            // 4; customSave copies it onto the stock lines.
            transfer.setSeq(transferList.size() + 1);
            // The line goes into both the summary's own list and the observable table list, which
            // must stay in step because saving and deleting read one or the other.
            transfersummary.getTransferList().add(transfer);
            transferList.add(transfer);
            selectRow(transferTable, transferList.size() - 1);
            transferTable.requestFocusInWindow();
            // Selects the new row and column 4, the first size column, so the user can start
            // typing sack counts.
            transferTable.setColumnSelectionInterval(4, 4);
        }
    }

    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        // getSelectedRow returns -1 when no row is selected.
        if (transferTable.getSelectedRow() == -1) {
            showMessage("No row selected to delete.");
            return;
        }
        // The table sorts its rows, so the view index is converted to the model index before
        // reading transferList.
        Transfer transfer = transferList.get(transferTable.convertRowIndexToModel(transferTable.getSelectedRow()));
        // An out line already returned by a Trimmer In line must stay, or that in line would point
        // to a missing line.
        if (hasReturns(transfer)) {
            showMessage("This item has returns from the trimmer and cannot be deleted.");
            return;
        }
        transferList.remove(transfer);
        ((Transfersummary) fetchEntityFromList()).getTransferList().removeIf(t -> t == transfer);
        // A line without an id was never stored, so dropping it from the lists is enough; a stored
        // line is merged to get the managed instance that remove requires.
        if (transfer.getTransferID() != null) {
            entityManager.remove(entityManager.merge(transfer));
        }
        selectRow(transferTable, transferList.size() - 1);
    }

    /** True when a Trimmer In line returns this out line. */
    private boolean hasReturns(Transfer transfer) {
        // An unsaved out line has no id, so no in line can refer to it yet.
        if (transfer.getTransferID() == null) {
            return false;
        }
        // COUNT in JPQL returns a Long, hence the cast; any count above zero means at least one in
        // line returns this line.
        Query query = entityManager.createQuery("SELECT COUNT(t) FROM Transfer t WHERE t.tempID = :id");
        query.setParameter("id", transfer.getTransferID());
        return (Long) query.getSingleResult() > 0;
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (transfersummary != null) {
            try {
                // Each direction prints with its own report, keyed by the transfer number; report
                // errors are shown as a message rather than thrown.
                if (formFunction == FormFunction.TransferOUT) {
                    ReportLoader.showTransfers(transfersummary.getTransferNo(), entityManager);
                } else {
                    ReportLoader.showTransfer2(transfersummary.getTransferNo(), entityManager);
                }
            } catch (JRException ex) {
                showMessage(ex.getMessage());
            }
        }
    }

    /** A new transfer leaves the branch of the user at today's date and the company's strap rates. */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // Settings row 1 supplies the two strap rates; a missing row or a null rate stores 0
        // instead.
        Transfersummary transfersummary = (Transfersummary) super.performAdd(evt);
        Settings settings = entityManager.find(Settings.class, 1);
        transfersummary.setType(getType());
        transfersummary.setSiteCode1(LoginInfo.getSite());
        // The document date starts equal to the transfer date and customSave copies it again on
        // every save, so later date edits carry over.
        transfersummary.setDocumentDate(transfersummary.getTransferDate());
        transfersummary.setStrapRate1(settings == null || settings.getStrapRate1() == null ? 0D : settings.getStrapRate1());
        transfersummary.setStrapRate2(settings == null || settings.getStrapRate2() == null ? 0D : settings.getStrapRate2());
        // A fresh empty line list, so addItemButtonActionPerformed can add to it before the first
        // save.
        transfersummary.setTransferList(new ArrayList<Transfer>());
        return transfersummary;
    }

    /** Pairs of a line: 260 in a sack of the first size, 240 in the others. */
    static double getPairs(double[] sacks) {
        // Example: sacks {2, 1, 0, 0, 0, 0, 1} give 2 × 260 + 1 × 240 + 1 × 240 = 1000 pairs; the
        // array needs at least one entry, and getSacks always passes seven.
        double pairs = sacks[0] * 260;
        for (int i = 1; i < sacks.length; i++) {
            pairs += sacks[i] * 240;
        }
        return pairs;
    }

    // Reads the seven sack counts of whichever direction this form edits, in the order of SIZES.
    private double[] getSacks(Transfer t) {
        return formFunction == FormFunction.TransferOUT
                ? new double[] {t.getOut1(), t.getOut2(), t.getOut3(), t.getOut4(), t.getOut5(), t.getOut6(), t.getOut7()}
                : new double[] {t.getIn1(), t.getIn2(), t.getIn3(), t.getIn4(), t.getIn5(), t.getIn6(), t.getIn7()};
    }

    /** Needs a date, at least one line and sacks on every line; a line's quantity becomes its pairs. */
    @Override
    protected boolean canSave() {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        // The date is checked first; only with a date does the summary check the line list. Errors
        // are messages compared against msgNoError, so an unchanged value means no error.
        String error = transfersummary.getTransferDate() == null ? transfersummary.msgValueRequired("Date") : transfersummary.getSaveError(transfersummary.getTransferList());
        // The loop stops at the first error; lines up to that point already have their quantity
        // rewritten to pairs, even though the save is then refused.
        for (int i = 0; i < transferList.size() && error.equals(transfersummary.msgNoError()); i++) {
            // Quantity is recomputed from the sacks on every save, so any earlier value is
            // replaced; for example a line with only one sack of size 9 gets 240.
            transferList.get(i).setQuantity(getPairs(getSacks(transferList.get(i))));
            if (transferList.get(i).getQuantity() <= 0) {
                // Row numbers count from 1 in list order, so a second line with no sacks gives
                // "Detail row # 2: " followed by the zero-quantity message.
                error = "Detail row # " + (i + 1) + ": " + transfersummary.msgValueCannotBeZero("Quantity");
            }
        }
        if (!error.equals(transfersummary.msgNoError())) {
            showMessage(error);
            return false;
        }
        return true;
    }

    /**
     * Numbers a new transfer ("TO" or "TI" series) and writes its pairs again on the stock side:
     * the withdrawal summary of a Trimmer Out or the receiving summary of a Trimmer In, of the
     * transfer's number, with one line per transfer line.
     */
    @Override
    protected void customSave() {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        // A number is assigned only when adding; an edited transfer keeps its number, which is
        // also the key customSave uses to find its withdrawal or receiving summary again.
        if (formState == BaseForm.FormState.ADD) {
            // The series prefix is "TO" for Trimmer Out and "TI" for Trimmer In, passed with the
            // branch code and the transfer date.
            transfersummary.setTransferNo(generateTransactionSeries(formFunction == FormFunction.TransferOUT ? "TO" : "TI", transfersummary.getSiteCode1().getSiteCode(), transfersummary.getTransferDate()));
        }
        transfersummary.setDocumentDate(transfersummary.getTransferDate());
        for (Transfer transfer : transferList) {
            // Only lines without an id are persisted here; lines that already have one are not
            // persisted again.
            if (transfer.getTransferID() == null) {
                entityManager.persist(transfer);
            }
        }
        if (formFunction == FormFunction.TransferOUT) {
            // The withdrawal summary shares the transfer's number as its key, so a later save of
            // the same transfer finds and reuses it; it is created with status 'A' only the first
            // time.
            Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, transfersummary.getTransferNo());
            if (withdrawalsummary == null) {
                withdrawalsummary = new Withdrawalsummary();
                withdrawalsummary.setWithdrawalNo(transfersummary.getTransferNo());
                withdrawalsummary.setDocumentNo(transfersummary.getTransferNo());
                withdrawalsummary.setType(getType());
                withdrawalsummary.setStatus('A');
                entityManager.persist(withdrawalsummary);
            }
            withdrawalsummary.setSiteCode(transfersummary.getSiteCode1());
            withdrawalsummary.setDocumentDate(transfersummary.getTransferDate());
            withdrawalsummary.setDeliveryDate(transfersummary.getTransferDate());
            // Old withdrawal lines are removed and rebuilt from the current lines, so after an
            // edit the stock side matches the transfer: a transfer edited from three lines to two
            // ends with two withdrawal lines, not five.
            for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
                entityManager.remove(withdrawal);
            }
            withdrawalsummary.getWithdrawalList().clear();
            for (Transfer transfer : transferList) {
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);
                withdrawal.setItemCode(transfer.getItemCode());
                // The color comes from the request line, so a withdrawal line carries the item and
                // color of the strap request the out line serves.
                withdrawal.setColorID(transfer.getRequestID().getItemColor());
                withdrawal.setSeq(transfer.getSeq());
                // Released quantity is the line's pairs as set in canSave.
                withdrawal.setReleasedQuantity(transfer.getQuantity());
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                entityManager.persist(withdrawal);
            }
        } else {
            // Trimmer In puts the pairs back in stock on a receiving summary keyed by the same
            // number, rebuilt on each save in the same remove-then-add way.
            Receivingsummary receivingsummary = entityManager.find(Receivingsummary.class, transfersummary.getTransferNo());
            if (receivingsummary == null) {
                receivingsummary = new Receivingsummary();
                receivingsummary.setReceivingNo(transfersummary.getTransferNo());
                receivingsummary.setType(getType());
                receivingsummary.setStatus('A');
                receivingsummary.setReceivingList(new ArrayList<Receiving>());
                entityManager.persist(receivingsummary);
            }
            receivingsummary.setSiteCode(transfersummary.getSiteCode1());
            receivingsummary.setActualReceivedDate(transfersummary.getTransferDate());
            for (Receiving receiving : receivingsummary.getReceivingList()) {
                entityManager.remove(receiving);
            }
            receivingsummary.getReceivingList().clear();
            for (Transfer transfer : transferList) {
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                receiving.setItemCode(transfer.getItemCode());
                receiving.setItemgroupCode(transfer.getItemCode().getItemGroupCode());
                // The color stored is the request line's description, the same value the table
                // shows in its Color column.
                receiving.setItemColor(transfer.getRequestID().getItemDesc());
                receiving.setRequestID(transfer.getRequestID());
                receiving.setReceivingSeq(transfer.getSeq());
                // Price and issued quantity are zero; only the received pairs are recorded.
                receiving.setPrice(0D);
                receiving.setIssuedQuantity(0D);
                receiving.setReceivedQuantity(transfer.getQuantity());
                receivingsummary.getReceivingList().add(receiving);
                entityManager.persist(receiving);
            }
        }
    }

    /** Removes the stock side of a transfer with its lines. */
    private void removeStock(String transferNo) {
        Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, transferNo);
        if (withdrawalsummary != null) {
            entityManager.remove(withdrawalsummary);
        }
        Receivingsummary receivingsummary = entityManager.find(Receivingsummary.class, transferNo);
        if (receivingsummary != null) {
            for (Receiving receiving : receivingsummary.getReceivingList()) {
                entityManager.remove(receiving);
            }
            entityManager.remove(receivingsummary);
        }
    }

    @Override
    protected void customDelete() {
        // Any line returned by a Trimmer In line stops the delete before anything is removed, and
        // the entity manager's transaction is rolled back.
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        for (Transfer transfer : transfersummary.getTransferList()) {
            if (hasReturns(transfer)) {
                entityManager.getTransaction().rollback();
                showMessage("This transfer has returns from the trimmer and cannot be deleted.");
                return;
            }
        }
        // Iterates over a copy so removing the lines does not alter the list being looped over;
        // then both lists are cleared and the stock side removed.
        for (Transfer transfer : new ArrayList<Transfer>(transfersummary.getTransferList())) {
            entityManager.remove(transfer);
        }
        transfersummary.getTransferList().clear();
        transferList.clear();
        removeStock(transfersummary.getTransferNo());
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Builds the JPQL text and its parameter map side by side, adding a condition only for
        // each filter that is set, then binds every collected parameter to the new query.
        transfersummaryList.clear();
        Map<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();
        query.append("SELECT t FROM Transfersummary t WHERE t.type = :type ");
        param.put("type", getType());
        // "All" adds no status condition; any other choice is turned back into the stored status
        // by the same converter that filled the list.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND t.status = :status ");
            param.put("status", new converter.TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
        }
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (t.transferNo LIKE :search OR t.siteCode2.siteName LIKE :search) ");
            // One parameter serves both LIKE tests, so the text matches anywhere in the transfer
            // number or the trimmer's name, for example "TO" finds every number containing TO.
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, and either may be left empty to leave that side
            // open.
            query.append("AND t.transferDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND t.transferDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY t.transferNo");
        // The field is replaced by this query, and the list is refilled in place so the bound
        // summary table keeps the same list object.
        transfersummaryQuery = entityManager.createQuery(query.toString());
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            transfersummaryQuery.setParameter(entry.getKey(), entry.getValue());
        }
        transfersummaryList.addAll(transfersummaryQuery.getResultList());
    }

    @Override
    protected void rowSelectionChanged() {
        // Refills the line table from the newly selected summary's lines and sorts them by seq; a
        // missing seq counts as equal and leaves that pair as it was.
        transferList.clear();
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (transfersummary != null && transfersummary.getTransferList() != null) {
            transferList.addAll(transfersummary.getTransferList());
            Collections.sort(transferList, (a, b) -> a.getSeq() == null || b.getSeq() == null ? 0 : a.getSeq().compareTo(b.getSeq()));
        }
        // The button and column states are refreshed before the base class handles the new
        // selection.
        updateButtonState();
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Runs after the base class changes the state, so updateButtonState sees the new
        // formState.
        super.setFormState(formState);
        updateButtonState();
    }

    // Edit, delete and print need the NORMAL state, a selected summary and the user's right for
    // that action; the size and Remarks columns become editable in any other state, that is while
    // adding or editing.
    private void updateButtonState() {
        Transfersummary t = (Transfersummary) fetchEntityFromList();
        boolean normal = formState == BaseForm.FormState.NORMAL && t != null;
        editButton.setEnabled(normal && hasRights("Edit"));
        deleteButton.setEnabled(normal && hasRights("Delete"));
        printButton.setEnabled(normal && hasRights("Print"));
        for (String size : SIZES) {
            enableColumn(transferTable, size, formState != BaseForm.FormState.NORMAL);
        }
        enableColumn(transferTable, "Remarks", formState != BaseForm.FormState.NORMAL);
    }

    // Shared by every query, find and write in this form and passed to the lookup dialogs and
    // reports, so all of them work on the same persistence context.
    private EntityManager entityManager;
    private Query transfersummaryQuery;
    // Observable list behind the summary table; performFilter clears and refills it.
    private List<Transfersummary> transfersummaryList;
    private Query transferQuery;
    // Observable list behind the line table, kept in step with the selected summary's own line
    // list by the add and delete item actions.
    private List<Transfer> transferList;
    private BindingGroup bindingGroup;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JComboBox<Object> statusFilter;
    private JTextField searchFilter;
    private JDateChooser fromDateFilter;
    private JDateChooser toDateFilter;
    private JButton filterButton;
    private JScrollPane jScrollPane1;
    private JTable summaryTable;
    private JScrollPane jScrollPane2;
    private JTable transferTable;
    private JTextField transferNoField;
    private JDateChooser transferDateField;
    private BaseLookup siteCode1Field;
    private BaseLookup siteCode2Field;
    private JTextField remarksField;
    private BaseLookup preparedByField;
    private JFormattedTextField receivedAmountField;
    private JFormattedTextField cashOutField;
    private JFormattedTextField changeAmountField;
    private JFormattedTextField shortAmountField;
    private JFormattedTextField scissorsAmountField;
    private JButton printButton;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton addItemButton;
    private JButton deleteItemButton;
}
