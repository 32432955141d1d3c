/*
 * A Swing form for entering, approving, printing and deleting production requests, built on
 * BaseTransaction and a single EntityManager. The left pane lists Requestsummary headers that
 * performFilter loads from the filter controls; choosing a row fires rowSelectionChanged, which
 * copies that header's Request lines into the line table. The header fields are bound to the
 * selected row of the summary table, so typing in them writes straight into the selected entity.
 * The base class drives add, edit, save and delete through the overridden hooks performAdd,
 * canSave, customSave and customDelete. The type field picks which items may be added, which
 * headers are listed and which report prints.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Item;
import entity.Itemcolor;
import entity.Request;
import entity.Requestsummary;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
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
import lookup.RequestItemDialog;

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
 * Production request: a header for a customer with lines of an item in one of its colors. The
 * pairs asked for give the sheets needed (pairs per sheet of the color); the stock of that color
 * when the line is added is kept as available, and the balance is what Sheeting still has to
 * produce. This class is the Sheet Request (sheet items 'T', type "Sheet"); RequestNewEntry is the
 * Strap Request (strap items 'S', type "Strap").
 */
@SuppressWarnings({"serial", "unchecked"})
public class RequestEntry extends BaseTransaction {

    /** "Sheet" or "Strap": kept in Requestsummary.type and used to list and print the requests. */
    private final String type;

    // Opens the Sheet variant of the form.
    public RequestEntry() {
        this("Sheet");
    }

    // initComponents must run first because every setBase and addBase call below hands a component
    // it creates to the base class, and those fields are null before it runs.
    protected RequestEntry(String type) {
        this.type = type;
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(requestsummaryList);
        setBaseClass(Requestsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        addBaseEditableAlways(requestDateField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(requestTable);

        // The model comes from TransactionStatusConverter; "All" is added and selected, and
        // "Cancelled" is taken out. performFilter adds a status condition only for "New" and
        // "Approved", so "All" lists every status.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("All");
        statusFilter.removeItem("Cancelled");
    }

    // Builds the persistence objects, the two bound tables, the header fields and the layout, then
    // activates the binding group. Any code that reads the lists or the EntityManager must run
    // after this.
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // In a GUI builder's design mode no EntityManager is made. At run time each form opens its
        // own factory for the persistence unit "PU".
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // "WHERE 0 = 1" matches no rows, so both lists start empty and fill only when Load is
        // pressed or a header is selected.
        requestsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Requestsummary r WHERE 0 = 1");
        // The lists are observable so the table bindings see every add, remove and clear made
        // later in this class.
        requestsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestsummaryQuery.getResultList());
        requestQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Request r WHERE 0 = 1");
        requestList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestQuery.getResultList());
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
        requestTable = new JTable();
        requestNoField = new JTextField();
        requestDateField = new JDateChooser();
        customerCodeField = new BaseLookup();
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
        addItemButton = new JButton();
        deleteItemButton = new JButton();
        JLabel statusLabel = new JLabel("Status:");
        JLabel searchLabel = new JLabel("Search:");
        JLabel fromLabel = new JLabel("Date:");
        JLabel toLabel = new JLabel("To:");
        JLabel requestNoLabel = new JLabel("System #:");
        JLabel requestDateLabel = new JLabel("Date:");
        JLabel customerLabel = new JLabel("Customer:");
        JLabel remarksLabel = new JLabel("Remarks:");
        JLabel preparedByLabel = new JLabel("Prepared By:");
        JLabel approvedByLabel = new JLabel("Approved By:");

        setPreferredSize(new Dimension(1150, 600));

        jSplitPane1.setDividerLocation(420);

        statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
        fromDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setDateFormatString(dateFormat);
        toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        summaryTable.setAutoCreateRowSorter(true);
        // Every column of the summary table is marked read-only. Headers change only through the
        // bound fields on the right.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, requestsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Columns 1 and 3 are Date and Status, in the order their bindings were added above.
        // Adding or reordering a binding shifts these indexes.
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

        requestNoField.setEnabled(false);
        // Each header field follows selectedElement of the summary table. With no row selected the
        // source is null or unreadable, so text fields show "" and the date and lookups show null.
        // READ_WRITE writes user edits back into the selected Requestsummary.
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.requestNo}"), requestNoField, BeanProperty.create("text"), "requestNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        requestDateField.setDateFormatString(dateFormat);
        requestDateField.setEnabled(false);
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.requestDate}"), requestDateField, BeanProperty.create("date"), "requestDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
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
        // READ only: the field shows the preparer but never writes back. preparedBy is not set
        // anywhere in this class.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        // READ only: approvedBy is written only by approveButtonActionPerformed and performEdit,
        // never from this field.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printButton.setText("Print");
        printButton.addActionListener(evt -> printButtonActionPerformed(evt));
        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.addActionListener(evt -> approveButtonActionPerformed(evt));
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
        // Both line buttons start disabled. Their later enabling is left to the base class, with
        // which the constructor registers them.
        addItemButton.setEnabled(false);
        addItemButton.addActionListener(evt -> addItemButtonActionPerformed(evt));
        deleteItemButton.setText("Delete Item");
        deleteItemButton.setEnabled(false);
        deleteItemButton.addActionListener(evt -> deleteItemButtonActionPerformed(evt));

        requestTable.setAutoCreateRowSorter(true);
        requestTable.setRowHeight(20);
        // The line table is bound to requestList, not straight to the header's list. Only Pairs
        // (quantity) and Remarks stay editable, and updateButtonState further limits them by form
        // state.
        jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, requestList, requestTable, "requestTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Pairs is bound to quantity. canSave copies this value into noOfPairs and derives
        // sheetsQuantity from it.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Pairs");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sheetsQuantity}"));
        columnBinding.setColumnName("Sheets");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${availableQty}"));
        columnBinding.setColumnName("Available");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${batch}"));
        columnBinding.setColumnName("Batch");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(requestTable);
        // Column indexes follow the binding order above: 0 Description, 1 Color, 2 Pairs, 3
        // Sheets, 4 Available, 5 Balance, 6 Batch, 7 Remarks.
        requestTable.getColumnModel().getColumn(0).setPreferredWidth(250);
        requestTable.getColumnModel().getColumn(1).setPreferredWidth(120);
        // Pairs is edited with a whole-number pattern; the value is still held as a Double.
        requestTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0"));
        // Indexes 2 through 6 cover the five numeric columns from Pairs to Batch. Remarks at 7
        // keeps the default renderer.
        for (int i = 2; i <= 6; i++) {
            requestTable.getColumnModel().getColumn(i).setCellRenderer(quantityRenderer);
        }

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(requestNoLabel)
                            .addComponent(customerLabel)
                            .addComponent(remarksLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(requestNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(requestDateLabel)
                            .addComponent(preparedByLabel)
                            .addComponent(approvedByLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(requestDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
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
                        .addComponent(addItemButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteItemButton)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(requestNoLabel)
                    .addComponent(requestNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(requestDateLabel)
                    .addComponent(requestDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(customerLabel)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedByLabel)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(remarksLabel)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(approvedByLabel)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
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
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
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
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1150, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );

        // Activates the header field bindings added to the group. Until this point the right-hand
        // fields do not follow the summary selection.
        bindingGroup.bind();

        pack();
    }

    // Opens the item-and-color picker for the selected header and adds one line for each picked
    // pair. The selections are read as soon as setVisible returns, so no lines are added while the
    // dialog is still open.
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        // Sheet requests take sheet items, strap requests strap items, each in one of its colors.
        RequestItemDialog itemDialog = new RequestItemDialog(this, " AND item.Type = '" + ("Strap".equals(type) ? 'S' : 'T') + "' ", entityManager);
        Point p = addItemButton.getLocationOnScreen();
        // Aligns the dialog's right edge with the button's right edge and puts its bottom 5 pixels
        // above the button. Example: a button at x=800, y=500 and 100 wide, with a 400×300 dialog,
        // puts the dialog at (500, 195).
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        // The dialog returns two parallel lists: item keys from getPrimaryKeyList and color names
        // from getCustomPrimaryKeyList at the same index. The loop runs over the color list's
        // size.
        for (int i = 0; i < itemDialog.getCustomPrimaryKeyList().size(); i++) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            String colorName = itemDialog.getCustomPrimaryKeyList().get(i).toString();
            // The Itemcolor row is looked up by item and color name, and the first result is
            // attached to the line.
            Query query = entityManager.createQuery("SELECT c FROM Itemcolor c WHERE c.itemCode = :item AND c.colorName = :color");
            query.setParameter("item", item);
            query.setParameter("color", colorName);
            Request request = new Request();
            request.setRequestNo(requestsummary);
            request.setItemCode(item);
            request.setItemCode2(item);
            request.setItemColor((Itemcolor) query.getResultList().get(0));
            // The color name is the line's description, as Sheeting reads it.
            request.setItemDesc(colorName);
            // Pairs and sheets start at 0. The user types pairs in column 2, and canSave works out
            // sheets on save.
            request.setNoOfPairs(0D);
            request.setSheetsQuantity(0D);
            request.setAvailableQty(request.getAvailable());
            // The line goes into both lists. The header's list is the one customSave persists and
            // rowSelectionChanged rebuilds the table from; requestList is what the table shows.
            requestsummary.getRequestList().add(request);
            requestList.add(request);
            // Selects the new last row and puts the column selection on Pairs, so the user can
            // type the quantity at once. With several picks, the last line added ends up selected.
            selectRow(requestTable, requestList.size() - 1);
            requestTable.requestFocusInWindow();
            requestTable.setColumnSelectionInterval(2, 2);
        }
    }

    // Removes the selected line from the table and from its header, and removes it from the
    // database context if it was already saved.
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (requestTable.getSelectedRow() == -1) {
            showMessage("No row selected to delete.");
        } else {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            // The table has a row sorter, so the view row is converted to a model index before
            // removing from requestList.
            Request request = requestList.remove(requestTable.convertRowIndexToModel(requestTable.getSelectedRow()));
            // Unsaved lines are all equal to each other, so the line is removed by identity.
            requestsummary.getRequestList().removeIf(r -> r == request);
            // A line with no requestID was never persisted, so dropping it from the lists is
            // enough. A saved line is merged first so that remove gets a managed instance.
            if (request.getRequestID() != null) {
                entityManager.remove(entityManager.merge(request));
            }
            // The selection moves to the last remaining row.
            selectRow(requestTable, requestList.size() - 1);
        }
    }

    // performEdit from the base class returns true when the header may be changed. Both branches
    // below then either commit or roll back the transaction, so a transaction is expected to be
    // open at that point. Only a header with status 'N' becomes 'A'. Any other status is left
    // unchanged and the transaction is rolled back.
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, requestsummaryList)) {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            if (requestsummary.getStatus() == 'N') {
                requestsummary.setStatus('A');
                // merge gives a managed instance of the logged-in user to store as approver.
                requestsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                requestsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                showMessage(requestsummary.getRequestNo() + " has been approved.");
            } else {
                entityManager.getTransaction().rollback();
                showMessage("This record is already approved.");
            }
            // Reloads the lines and the button states, so Approve turns off once the status is
            // 'A'.
            rowSelectionChanged();
        }
    }

    // Prints the selected header by its request number: the strap report for the "Strap" type, the
    // request report otherwise. Nothing happens when no row is selected. A report error is shown
    // as a message instead of being thrown.
    private void printButtonActionPerformed(ActionEvent evt) {
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        if (requestsummary != null) {
            try {
                if ("Strap".equals(type)) {
                    ReportLoader.showStrapRequest(requestsummary.getRequestNo(), entityManager);
                } else {
                    ReportLoader.showRequest(requestsummary.getRequestNo(), entityManager);
                }
            } catch (JRException ex) {
                showMessage(ex.getMessage());
            }
        }
    }

    // The base class creates the new header. This hook stamps the form type and today's date and
    // gives it an empty, mutable line list so Add Item can append. The request number stays unset
    // until customSave.
    @Override
    protected Object performAdd(ActionEvent evt) {
        Requestsummary requestsummary = (Requestsummary) super.performAdd(evt);
        requestsummary.setType(type);
        requestsummary.setRequestDate(new Date());
        requestsummary.setRequestList(new ArrayList<Request>());
        return requestsummary;
    }

    // The stamping happens only when the base call actually left the form in EDIT state, so a
    // refused edit changes nothing.
    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        // Editing an approved request stamps the current user as approver again.
        if (formState == BaseForm.FormState.EDIT && requestsummary.getStatus() == 'A') {
            requestsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            requestsummary.setApprovedDate(new Date());
        }
    }

    /**
     * Needs a customer, a date and at least one line with a color and pairs. The sheets of a line
     * are its pairs over the pairs per sheet of its color, rounded up (the pairs themselves when
     * the color has none).
     */
    @Override
    protected boolean canSave() {
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        String error;
        if (requestsummary.getCustomerCode() == null) {
            error = requestsummary.msgValueRequired("Customer");
        } else if (requestsummary.getRequestDate() == null) {
            error = requestsummary.msgValueRequired("Date");
        } else {
            error = requestsummary.getSaveError(requestsummary.getRequestList());
        }
        // Checks stop at the first failure, in the order customer, date, then getSaveError over
        // the lines. Any result other than msgNoError is shown and blocks the save.
        if (!error.equals(requestsummary.msgNoError())) {
            showMessage(error);
            return false;
        }
        // Runs on every save, edits included, so sheets always follow the pairs currently in the
        // table. Example: 250 pairs at 12 pairs per sheet gives 250/12 ≈ 20.83, passed to
        // Request.round. With pairsPerSheet null, 0 or negative, sheets is set to 250.
        for (Request request : requestsummary.getRequestList()) {
            Double pairsPerSheet = request.getItemColor().getPairsPerSheet();
            request.setNoOfPairs(request.getQuantity());
            request.setSheetsQuantity(pairsPerSheet == null || pairsPerSheet <= 0 ? request.getQuantity() : Request.round(request.getQuantity() / pairsPerSheet));
        }
        return true;
    }

    // A request number is generated only for a new header, from the prefix "RQ", the header's site
    // code and its request date. An edited header keeps its number.
    @Override
    protected void customSave() {
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            requestsummary.setRequestNo(generateTransactionSeries("RQ", requestsummary.getSiteCode().getSiteCode(), requestsummary.getRequestDate()));
        }
        // Only lines with no requestID are persisted. Lines that came from the database are
        // already managed, so their edits need no persist call.
        for (Request request : requestsummary.getRequestList()) {
            if (request.getRequestID() == null) {
                entityManager.persist(request);
            }
        }
    }

    /** A request whose lines Sheeting or the trimmers already used is kept. */
    @Override
    protected void customDelete() {
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        // Counts Receiving and Transfer rows whose request line belongs to this header. If the
        // total is above zero, the transaction is rolled back and the method returns, so neither
        // the header nor its lines are removed.
        Query query = entityManager.createQuery("SELECT COUNT(r) FROM Receiving r WHERE r.requestID.requestNo = :summary");
        query.setParameter("summary", requestsummary);
        Query transferQuery = entityManager.createQuery("SELECT COUNT(t) FROM Transfer t WHERE t.requestID.requestNo = :summary");
        transferQuery.setParameter("summary", requestsummary);
        if ((Long) query.getSingleResult() + (Long) transferQuery.getSingleResult() > 0) {
            entityManager.getTransaction().rollback();
            showMessage("This request is already in production and cannot be deleted.");
            return;
        }
        // Removes each line through a copy of the list, then empties both the header's list and
        // the table list so no stale lines stay on screen.
        for (Request request : new ArrayList<Request>(requestsummary.getRequestList())) {
            entityManager.remove(request);
        }
        requestsummary.getRequestList().clear();
        requestList.clear();
    }

    // Builds the header query from the filters with named parameters and reloads the summary list.
    // The type condition is always present. Status adds a condition only for "New" ('N') or
    // "Approved" ('A'). Search text "12" becomes "%12%" and matches either the request number or
    // the customer name. The date bounds are inclusive, and results are ordered by request number.
    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is cleared before the query runs, so if the query fails the table is left empty
        // rather than showing old rows.
        requestsummaryList.clear();
        Map<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();
        query.append("SELECT r FROM Requestsummary r WHERE r.type = :type ");
        param.put("type", type);
        if (statusFilter.getSelectedItem().toString().equals("New")) {
            query.append("AND r.status = :status ");
            param.put("status", 'N');
        } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
            query.append("AND r.status = :status ");
            param.put("status", 'A');
        }
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (r.requestNo LIKE :search OR r.customerCode.customerName LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND r.requestDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND r.requestDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY r.requestNo");
        requestsummaryQuery = entityManager.createQuery(query.toString());
        // Each placeholder added to the query string has a matching entry in param, so every named
        // parameter gets a value.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            requestsummaryQuery.setParameter(entry.getKey(), entry.getValue());
        }
        requestsummaryList.addAll(requestsummaryQuery.getResultList());
    }

    // Rebuilds the line table from the selected header's own list, so what is shown always matches
    // what customSave will persist.
    @Override
    protected void rowSelectionChanged() {
        requestList.clear();
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        if (requestsummary != null && requestsummary.getRequestList() != null) {
            requestList.addAll(requestsummary.getRequestList());
            // Lines in the order they were entered; unsaved ones last.
            requestList.sort(Comparator.comparing(Request::getRequestID, Comparator.nullsLast(Comparator.naturalOrder())));
        }
        // Button states are refreshed before the base handler runs, because they depend on the
        // newly selected header.
        updateButtonState();
        super.rowSelectionChanged();
    }

    // Every form state change also refreshes Approve, Edit, Delete and Print and the two editable
    // line columns.
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /** Approve for new requests; Edit of an approved one needs the "Edit Approved" right. */
    private void updateButtonState() {
        Requestsummary r = (Requestsummary) fetchEntityFromList();
        // normal needs both the NORMAL state and a selection. Because && short-circuits, getStatus
        // is not called when r is null.
        boolean normal = formState == BaseForm.FormState.NORMAL && r != null;
        approveButton.setEnabled(normal && r.getStatus() == 'N' && hasRights("Approve"));
        // Example: a header with status 'A' needs the "Edit Approved" right, while any other
        // status needs "Edit".
        editButton.setEnabled(normal && hasRights(r.getStatus() == 'A' ? "Edit Approved" : "Edit"));
        deleteButton.setEnabled(normal && hasRights("Delete"));
        printButton.setEnabled(normal && hasRights("Print"));
        // Pairs and Remarks can be edited only while the form is adding or editing. In NORMAL
        // state the whole line table is read-only.
        enableColumn(requestTable, "Pairs", formState != BaseForm.FormState.NORMAL);
        enableColumn(requestTable, "Remarks", formState != BaseForm.FormState.NORMAL);
    }

    // The form's single EntityManager. The filter query, item lookups, merges, persists, removes
    // and the approve transaction all go through it, so every entity shown belongs to one
    // persistence context.
    private EntityManager entityManager;
    private Query requestsummaryQuery;
    // Observable list bound to the summary table and refilled by performFilter. Its selected
    // element drives every header field.
    private List<Requestsummary> requestsummaryList;
    private Query requestQuery;
    // Observable copy of the selected header's lines, bound to the line table. Add and delete item
    // change it together with the header's own list.
    private List<Request> requestList;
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
    private JTable requestTable;
    private JTextField requestNoField;
    private JDateChooser requestDateField;
    private BaseLookup customerCodeField;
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
    private JButton addItemButton;
    private JButton deleteItemButton;
}
