/*
 * Edits stock adjustments for a single item type. The left table lists adjustments found by
 * performFilter. Selecting one makes rowSelectionChanged copy its in lines into receivingList, and
 * the out lines of its withdrawal summary into withdrawalList; the two lower tables show these
 * lists through bindings. The add, edit, save, delete and print buttons are handed to the base
 * class, and the overrides performAdd, canSave, customSave and customDelete add the
 * adjustment-specific steps. The withdrawalsummary field links the two sides: performAdd creates
 * it, rowSelectionChanged reloads it by the adjustment number, and customSave gives it that same
 * number on the first save. Approve moves both summaries from 'N' to 'A' in one commit.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.BaseEntity;
import entity.Item;
import entity.Itemcolor;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.master.ItemMaster;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.TransferItemDialog;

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
 * Inventory adjustment of one item type ('F', 'R', 'S' or 'T', as in ItemMaster). Stock counted in
 * is a receiving summary of transaction type "ADJ" with receiving lines; stock counted out is a
 * withdrawal summary of the same number and type with withdrawal lines. The item lookups and the
 * stock card take stock as received minus released, so both sides count as soon as they are saved.
 * AdjustmentEntry1, 2 and 3 only choose their item type.
 */
@SuppressWarnings({"serial", "unchecked"})
public class AdjustmentEntry extends BaseTransaction {

    /** The item type adjusted here; also kept in the summaries' type. */
    private final char itemType;
    /** The withdrawal summary that holds the out lines of the selected adjustment. */
    private Withdrawalsummary withdrawalsummary;

    // The no-argument form adjusts the item type of SalesProduct.
    public AdjustmentEntry() {
        this(ItemMaster.FormFunction.SalesProduct);
    }

    protected AdjustmentEntry(ItemMaster.FormFunction formFunction) {
        // The enum ordinal indexes the four letters, so the first four constants map to 'F', 'R',
        // 'S' and 'T' in order. An ordinal of 4 or more would throw
        // StringIndexOutOfBoundsException.
        itemType = "FRST".charAt(formFunction.ordinal());
        // initComponents must come first, because every component and list handed to the base
        // class below is created there.
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // All six components passed to addBaseEditableAlways here start disabled in
        // initComponents: the date field, the remarks field and the four line buttons.
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addInButton);
        addBaseEditableAlways(deleteInButton);
        addBaseEditableAlways(addOutButton);
        addBaseEditableAlways(deleteOutButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(receivingTable);
        setFieldProperties(withdrawalTable);

        // "All" is added to the converter's model and made the default. performFilter adds no
        // status condition for it. Removing "Cancelled" takes that choice out of the list.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("All");
        statusFilter.removeItem("Cancelled");
    }

    private void initComponents() {
        // The binding group collects every binding created below. It is bound once, near the end
        // of this method.
        bindingGroup = new BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // WHERE 0 = 1 matches no row, so each list starts empty. performFilter later replaces
        // receivingsummaryQuery with a real query.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // Observable lists notify their JTableBindings. Adding to or removing from these lists
        // updates the bound tables without touching the table models.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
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
        receivingTable = new JTable();
        jScrollPane3 = new JScrollPane();
        withdrawalTable = new JTable();
        receivingNoField = new JTextField();
        receivedDateField = new JDateChooser();
        remarksField = new JTextField();
        preparedByField = new BaseLookup();
        approvedByField = new BaseLookup();
        printButton = new JButton();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        addInButton = new JButton();
        deleteInButton = new JButton();
        addOutButton = new JButton();
        deleteOutButton = new JButton();
        JLabel statusLabel = new JLabel("Status:");
        JLabel searchLabel = new JLabel("Search:");
        JLabel fromLabel = new JLabel("Date:");
        JLabel toLabel = new JLabel("To:");
        JLabel receivingNoLabel = new JLabel("System #:");
        JLabel receivedDateLabel = new JLabel("Date:");
        JLabel remarksLabel = new JLabel("Remarks:");
        JLabel preparedByLabel = new JLabel("Prepared By:");
        JLabel approvedByLabel = new JLabel("Approved By:");

        setPreferredSize(new Dimension(1150, 620));

        // A divider at 420 pixels gives the adjustment list a little over a third of the
        // 1150-pixel preferred width.
        jSplitPane1.setDividerLocation(420);

        // The converter supplies the status choices. The constructor then adds "All" and removes
        // "Cancelled".
        statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
        fromDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setDateFormatString(dateFormat);
        toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        summaryTable.setAutoCreateRowSorter(true);
        // All three summary columns are read-only, so this table only shows and selects
        // adjustments. Its selectedElement drives the detail fields bound below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${actualReceivedDate}"));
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
        // Column indexes follow the order of the bindings above: 1 is Date and 2 is Status.
        summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(2).setMaxWidth(80);
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);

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

        receivingNoField.setEnabled(false);
        // The detail fields track the selected summary row through selectedElement. READ_WRITE
        // writes a field's edits back into the selected Receivingsummary, and the "" null values
        // clear the field when nothing is selected.
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        // The date edited here becomes the adjustment's date. customSave also copies it to the
        // withdrawal summary's document and delivery dates.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        remarksField.setEnabled(false);
        // Remarks typed here are copied to the withdrawal summary on each save. performFilter also
        // searches them.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        // READ only, so the preparer is shown but never written from this field.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        // READ only. The approver is set in code, by approveButtonActionPerformed and by
        // performEdit for approved adjustments.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printButton.setText("Print");
        printButton.addActionListener(evt -> printButtonActionPerformed(evt));
        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        // Approve moves an adjustment from 'N' to 'A'. updateButtonState enables the button only
        // in that case.
        approveButton.addActionListener(evt -> approveButtonActionPerformed(evt));
        addButton.setMnemonic('A');
        addButton.setText("Add");
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        deleteButton.setText("Delete");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        cancelButton.setText("Cancel");
        addInButton.setMnemonic('I');
        addInButton.setText("Add In");
        // The four line buttons start disabled and are not enabled anywhere in this class.
        addInButton.setEnabled(false);
        addInButton.addActionListener(evt -> addInButtonActionPerformed(evt));
        deleteInButton.setText("Delete In");
        deleteInButton.setEnabled(false);
        deleteInButton.addActionListener(evt -> deleteInButtonActionPerformed(evt));
        addOutButton.setMnemonic('O');
        addOutButton.setText("Add Out");
        addOutButton.setEnabled(false);
        addOutButton.addActionListener(evt -> addOutButtonActionPerformed(evt));
        deleteOutButton.setText("Delete Out");
        deleteOutButton.setEnabled(false);
        deleteOutButton.addActionListener(evt -> deleteOutButtonActionPerformed(evt));

        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setRowHeight(20);
        // In the in-lines table, only In Qty and Remarks have no setEditable(false).
        // updateButtonState then opens or closes those two columns by form state.
        jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingSeq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // An in line keeps its color as plain text, while the out table below shows
        // colorID.colorName from an Itemcolor entity.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemColor}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("In Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        receivingTable.getColumnModel().getColumn(0).setMaxWidth(25);
        receivingTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        // Column 4 is In Qty, the column the Add In button moves the cursor to, edited through a
        // DoubleEditor with the #,##0.00 pattern.
        receivingTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
        receivingTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setRowHeight(20);
        jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // An out line refers to an Itemcolor entity, so its color shows as that entity's name.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${colorID.colorName}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Out Qty");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(withdrawalTable);
        withdrawalTable.getColumnModel().getColumn(0).setMaxWidth(25);
        withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        // Column 4 is Out Qty, edited and rendered like In Qty in the table above.
        withdrawalTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
        withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(receivingNoLabel)
                            .addComponent(preparedByLabel)
                            .addComponent(remarksLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(receivingNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(receivedDateLabel)
                            .addComponent(approvedByLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(receivedDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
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
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(addInButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteInButton))
                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(addOutButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteOutButton)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(receivingNoLabel)
                    .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(receivedDateLabel)
                    .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(preparedByLabel)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(approvedByLabel)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(remarksLabel)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addInButton)
                    .addComponent(deleteInButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addOutButton)
                    .addComponent(deleteOutButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1150, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)
        );

        // Binding runs after every binding is added, so all bindings start together from the
        // current, still empty, lists.
        bindingGroup.bind();

        pack();
    }

    /** Stock counted in: any active item of the type, in its first color. */
    private void addInButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // itemType comes from four fixed letters, so the SQL fragment placed between the quotes is
        // one of those letters.
        TransferItemDialog itemDialog = new TransferItemDialog(this, " AND item.Type = '" + itemType + "' ", entityManager);
        Point p = addInButton.getLocationOnScreen();
        // Puts the dialog's right edge on the button's right edge and its bottom 5 pixels above
        // the button. For a button at x=900 of width 80, with a 400×300 dialog and the button top
        // at y=600, the dialog goes to (580, 295).
        p.move(p.x - itemDialog.getWidth() + addInButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        // The dialog's data is loaded before it is shown. The keys picked in it are read once
        // setVisible returns.
        itemDialog.loadData();
        itemDialog.setVisible(true);
        for (Object key : itemDialog.getPrimaryKeyList()) {
            // Each key must name an existing Item, because the next lines use it without a null
            // check.
            Item item = entityManager.find(Item.class, key);
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            receiving.setItemCode(item);
            receiving.setItemgroupCode(item.getItemGroupCode());
            // A missing first color becomes "" and a missing cost becomes 0, so each new in line
            // has a non-null color and price. An item costing 12.5 gives a line priced at 12.5.
            receiving.setItemColor(item.getColor1() == null ? "" : item.getColor1());
            receiving.setPrice(item.getCost() == null ? 0D : item.getCost());
            // Issued quantity starts at 0. The received quantity is left for the user to type in
            // column 4.
            receiving.setIssuedQuantity(0D);
            // The sequence is one past the current line count: with 3 lines shown, the new line
            // gets 4.
            receiving.setReceivingSeq(receivingList.size() + 1);
            // The line goes into the summary's own collection, which rowSelectionChanged reloads
            // from, and into receivingList, which the table shows and customSave persists from.
            receivingsummary.getReceivingList().add(receiving);
            receivingList.add(receiving);
            // Each new row is selected in turn and the cursor placed in column 4. After the loop,
            // the last added line is ready for its quantity.
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(4, 4);
        }
    }

    private void deleteInButtonActionPerformed(ActionEvent evt) {
        // -1 means no row is selected, so there is nothing to delete.
        if (receivingTable.getSelectedRow() == -1) {
            showMessage("No row selected to delete.");
            return;
        }
        // The table has a row sorter, so the view row is converted to its model index before
        // reading the list.
        Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
        // Stock already delivered out of this line stays.
        if (receiving.getWithdrawalList() != null && !receiving.getWithdrawalList().isEmpty()) {
            showMessage("This item has issuances and cannot be deleted.");
            return;
        }
        // The line is removed from the table's list and, by identity, from the summary's
        // collection, so a later reload in rowSelectionChanged does not bring it back.
        receivingList.remove(receiving);
        ((Receivingsummary) fetchEntityFromList()).getReceivingList().removeIf(r -> r == receiving);
        // Only a saved line, one with an ID, is removed from the database. merge returns a managed
        // instance, which remove requires. A new line simply drops out of both lists.
        if (receiving.getReceivingID() != null) {
            entityManager.remove(entityManager.merge(receiving));
        }
        // Selection moves to the last remaining row. The index passed is -1 when the list is now
        // empty.
        selectRow(receivingTable, receivingList.size() - 1);
    }

    /** Stock counted out: an item of the type that has stock, with the color of its first color. */
    private void addOutButtonActionPerformed(ActionEvent evt) {
        // The dialog is limited to the logged-in site and to items of this form's type.
        ItemDialog itemDialog = new ItemDialog(this, LoginInfo.getSite().getSiteCode(), " AND item.Type = '" + itemType + "' ", entityManager);
        Point p = addOutButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addOutButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        for (Object key : itemDialog.getPrimaryKeyList()) {
            Item item = entityManager.find(Item.class, key);
            // Finds the Itemcolor whose name equals the item's first color, and uses the first
            // match if there are several. With no match, or a null color1 (SQL = never matches
            // null), colorID stays null.
            Query query = entityManager.createQuery("SELECT c FROM Itemcolor c WHERE c.itemCode = :item AND c.colorName = :color");
            query.setParameter("item", item);
            query.setParameter("color", item.getColor1());
            List<Itemcolor> colors = query.getResultList();
            Withdrawal withdrawal = new Withdrawal();
            // withdrawalsummary must already be set; performAdd or rowSelectionChanged sets it for
            // the selected adjustment.
            withdrawal.setWithdrawalNo(withdrawalsummary);
            withdrawal.setItemCode(item);
            withdrawal.setColorID(colors.isEmpty() ? null : colors.get(0));
            // Numbered like the in side: one past the current out-line count.
            withdrawal.setSeq(withdrawalList.size() + 1);
            // The line is added to both the withdrawal summary's collection and withdrawalList,
            // for the same reason as on the in side.
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawalList.add(withdrawal);
            // Leaves the cursor in Out Qty on the last added line, ready for its quantity.
            selectRow(withdrawalTable, withdrawalList.size() - 1);
            withdrawalTable.requestFocusInWindow();
            withdrawalTable.setColumnSelectionInterval(4, 4);
        }
    }

    private void deleteOutButtonActionPerformed(ActionEvent evt) {
        if (withdrawalTable.getSelectedRow() == -1) {
            showMessage("No row selected to delete.");
            return;
        }
        // List.remove(int) returns the removed line, so it can be used in the next steps. The
        // model index keeps the right line when the table is sorted.
        Withdrawal withdrawal = withdrawalList.remove(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
        // remove(Object) here uses equals, unlike the identity test on the in side.
        withdrawalsummary.getWithdrawalList().remove(withdrawal);
        // As on the in side, only a saved line is merged and removed, and a new one just leaves
        // the lists.
        if (withdrawal.getWithdrawalID() != null) {
            entityManager.remove(entityManager.merge(withdrawal));
        }
        selectRow(withdrawalTable, withdrawalList.size() - 1);
    }

    private void approveButtonActionPerformed(ActionEvent evt) {
        // Nothing happens unless performEdit returns true. Both branches below end a transaction
        // with commit or rollback, so a true result must leave one open.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary.getStatus() == 'N') {
                // The withdrawal summary shares the adjustment's number, set in customSave, so it
                // is found by the same key.
                Withdrawalsummary w = entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo());
                // Both summaries get the same status, approver and date in the same commit, so
                // after approval the two sides match.
                receivingsummary.setStatus('A');
                // merge returns the managed copy of the logged-in user, which the approvedBy link
                // then refers to.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                w.setStatus('A');
                w.setApprovedBy(receivingsummary.getApprovedBy());
                w.setApprovedDate(receivingsummary.getApprovedDate());
                entityManager.getTransaction().commit();
                showMessage(receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                // The adjustment is already approved, so the rollback leaves the record unchanged.
                entityManager.getTransaction().rollback();
                showMessage("This record is already approved.");
            }
            // Reloads the line lists and button states, since the new status changes which buttons
            // are enabled.
            rowSelectionChanged();
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Nothing happens when no adjustment is selected. The report is found by the adjustment
        // number.
        if (receivingsummary != null) {
            try {
                ReportLoader.showAdjustment(receivingsummary.getReceivingNo(), entityManager);
            } catch (JRException ex) {
                showMessage(ex.getMessage());
            }
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        // Both summaries get transaction type ADJ and the same item type letter. performFilter
        // looks for exactly these two values, so the new adjustment appears under this form's
        // filter.
        Transactiontype typeCode = entityManager.find(Transactiontype.class, "ADJ");
        receivingsummary.setTypeCode(typeCode);
        receivingsummary.setType(String.valueOf(itemType));
        // The date defaults to now. The empty receiving list gives addInButtonActionPerformed a
        // collection to add to.
        receivingsummary.setActualReceivedDate(new Date());
        receivingsummary.setReceivingList(new ArrayList<Receiving>());
        // A new, not yet persisted withdrawal summary. customSave gives it its number and persists
        // it on the first save.
        withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setTypeCode(typeCode);
        withdrawalsummary.setType(receivingsummary.getType());
        return receivingsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // When an approved adjustment enters EDIT state, the current user and time are recorded as
        // approver on the receiving summary.
        if (formState == BaseForm.FormState.EDIT && receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            receivingsummary.setApprovedDate(new Date());
        }
    }

    /** Needs at least one in or out line, each with an item and a quantity. */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // In lines and out lines are checked together as one list, in lines first.
        List<BaseEntity> lines = new ArrayList<BaseEntity>(receivingList);
        lines.addAll(withdrawalList);
        String error = receivingsummary.getSaveError(lines);
        // Any result other than the entity's no-error message blocks the save and is shown to the
        // user.
        if (!error.equals(receivingsummary.msgNoError())) {
            showMessage(error);
            return false;
        }
        return true;
    }

    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            // Only a new adjustment gets a number, made from the type's series code, the site and
            // the date. The withdrawal summary reuses it as its key and document number; approve,
            // delete and rowSelectionChanged find it that way.
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode(), receivingsummary.getActualReceivedDate()));
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
            withdrawalsummary.setDocumentNo(receivingsummary.getReceivingNo());
            withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
            withdrawalsummary.setSiteCode(receivingsummary.getSiteCode());
        }
        // Date and remarks are copied on every save, so a change made while editing also reaches
        // the out side.
        withdrawalsummary.setDocumentDate(receivingsummary.getActualReceivedDate());
        withdrawalsummary.setDeliveryDate(receivingsummary.getActualReceivedDate());
        withdrawalsummary.setRemarks(receivingsummary.getRemarks());
        if (formState == BaseForm.FormState.ADD) {
            // Persisted only on add. On edit it was loaded by find and is already managed.
            entityManager.persist(withdrawalsummary);
        }
        // Lines without an ID are new and need persist. Saved lines are already managed, so the
        // entity manager tracks changes to their quantities.
        for (Receiving receiving : receivingList) {
            if (receiving.getReceivingID() == null) {
                entityManager.persist(receiving);
            }
        }
        // The withdrawal summary was persisted above, before its new out lines here.
        for (Withdrawal withdrawal : withdrawalList) {
            if (withdrawal.getWithdrawalID() == null) {
                entityManager.persist(withdrawal);
            }
        }
    }

    /** Removes both sides; lines that stock was already delivered from keep the adjustment. */
    @Override
    protected void customDelete() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Every in line is checked before any is removed, so a blocked delete removes nothing. The
        // rollback ends the current transaction.
        for (Receiving receiving : receivingsummary.getReceivingList()) {
            if (receiving.getWithdrawalList() != null && !receiving.getWithdrawalList().isEmpty()) {
                entityManager.getTransaction().rollback();
                showMessage("This item has issuances and cannot be deleted.");
                return;
            }
        }
        // Iterates over a copy, since the summary's collection is cleared right after.
        for (Receiving receiving : new ArrayList<Receiving>(receivingsummary.getReceivingList())) {
            entityManager.remove(receiving);
        }
        receivingsummary.getReceivingList().clear();
        // Found by the shared number, and removed only when it exists.
        Withdrawalsummary w = entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo());
        if (w != null) {
            entityManager.remove(w);
        }
        // Empties both line tables along with the deleted adjustment.
        receivingList.clear();
        withdrawalList.clear();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The bound list is cleared and refilled rather than replaced, so the table binding keeps
        // using the same list.
        receivingsummaryList.clear();
        Map<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();
        // Results are always limited to ADJ adjustments of this form's item type. "All" adds no
        // status condition.
        query.append("SELECT r FROM Receivingsummary r WHERE r.typeCode.typeCode = 'ADJ' AND r.type = :type ");
        param.put("type", String.valueOf(itemType));
        if (statusFilter.getSelectedItem().toString().equals("New")) {
            query.append("AND r.status = :status ");
            param.put("status", 'N');
        } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
            query.append("AND r.status = :status ");
            param.put("status", 'A');
        }
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (r.receivingNo LIKE :search OR r.remarks LIKE :search) ");
            // Search is a substring match on number or remarks: typing 0015 binds %0015%.
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // The chooser's dates are compared directly with actualReceivedDate, without a date
            // function like the one the returns report uses.
            query.append("AND r.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND r.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY r.receivingNo");
        // A new query replaces the field on each filter. The map holds exactly the parameter names
        // appended above, so each one gets a value.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            receivingsummaryQuery.setParameter(entry.getKey(), entry.getValue());
        }
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }

    @Override
    protected void rowSelectionChanged() {
        // Both line lists are rebuilt on every selection change. With no selection they stay
        // empty.
        receivingList.clear();
        withdrawalList.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary != null) {
            if (receivingsummary.getReceivingList() != null) {
                receivingList.addAll(receivingsummary.getReceivingList());
                // Sorting needs Receiving and Withdrawal to be Comparable. The tables then start
                // in that order.
                Collections.sort(receivingList);
            }
            // A new adjustment keeps the withdrawal summary made in performAdd; a saved one has
            // the withdrawal summary of its own number.
            if (receivingsummary.getReceivingNo() != null) {
                withdrawalsummary = entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo());
            }
            // With no saved number and no earlier withdrawalsummary, the out table stays empty.
            if (withdrawalsummary != null) {
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                Collections.sort(withdrawalList);
            }
        }
        // Button states are updated before the base class handles the selection.
        updateButtonState();
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        // A change between NORMAL, ADD and EDIT changes both the buttons and the editable quantity
        // columns.
        updateButtonState();
    }

    private void updateButtonState() {
        Receivingsummary r = (Receivingsummary) fetchEntityFromList();
        // normal needs the NORMAL state and a selection. Because && short-circuits, r is not read
        // when it is null. A selected 'N' adjustment and the Approve right enable Approve.
        boolean normal = formState == BaseForm.FormState.NORMAL && r != null;
        approveButton.setEnabled(normal && r.getStatus() == 'N' && hasRights("Approve"));
        // Editing an approved ('A') adjustment needs the "Edit Approved" right instead of "Edit".
        editButton.setEnabled(normal && hasRights(r.getStatus() == 'A' ? "Edit Approved" : "Edit"));
        deleteButton.setEnabled(normal && hasRights("Delete"));
        printButton.setEnabled(normal && hasRights("Print"));
        // Quantity and remarks cells can be edited only while adding or editing.
        enableColumn(receivingTable, "In Qty", formState != BaseForm.FormState.NORMAL);
        enableColumn(receivingTable, "Remarks", formState != BaseForm.FormState.NORMAL);
        enableColumn(withdrawalTable, "Out Qty", formState != BaseForm.FormState.NORMAL);
    }

    // Shared with the item dialogs, so items found in them belong to the same persistence context
    // as the adjustment.
    private EntityManager entityManager;
    private Query receivingsummaryQuery;
    // The list bound to summaryTable. performFilter refills it in place, so the binding stays
    // attached.
    private List<Receivingsummary> receivingsummaryList;
    private Query receivingQuery;
    // Display copies of the selected adjustment's in lines. customSave persists the new ones from
    // here.
    private List<Receiving> receivingList;
    private Query withdrawalQuery;
    // Display copies of the out lines of withdrawalsummary, filled by rowSelectionChanged.
    private List<Withdrawal> withdrawalList;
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
    private JTable receivingTable;
    private JScrollPane jScrollPane3;
    private JTable withdrawalTable;
    private JTextField receivingNoField;
    private JDateChooser receivedDateField;
    private JTextField remarksField;
    private BaseLookup preparedByField;
    private BaseLookup approvedByField;
    private JButton printButton;
    private JButton approveButton;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton addInButton;
    private JButton deleteInButton;
    private JButton addOutButton;
    private JButton deleteOutButton;
}
