/*
 * A Swing form that creates, lists, edits, approves, prints and deletes supplier return headers of
 * one transaction type, each with detail lines. The left panel filters and lists headers.
 * Selecting one fills the right-hand fields through bindings on the summary table's selected
 * element, and copies that header's lines into the list shown in the detail table. Add Item lets
 * the user pick receiving lines of the header's supplier and site, and addReceivings links each
 * new line to both the header and the receiving. One EntityManager, created in initComponents,
 * serves every query, edit and commit.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import editor.DoubleEditor;

import entity.BaseEntity;
import entity.Receiving;
import entity.Receivingreturn;
import entity.Receivingreturndetail;
import entity.Transactiontype;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.ReceivingDialogForReturn;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Returns to supplier: Receivingreturn headers of the given transaction type with their
 * Receivingreturndetail lines, each returning part of an approved receiving line of the supplier
 * (whose return quantity it raises).
 */
public class ReceivingReturnEntry extends BaseTransaction {

    /**
     * Fixes the one transaction type this form lists and creates; the filter query always
     * restricts to it, and performAdd stamps it on new headers.
     */
    private final Transactiontype typeCode;

    /**
     * initComponents must run before the setBase calls, because they hand over the components,
     * lists, EntityManager and binding group it creates. The constructor ends with a first load
     * filtered to the "New" status entry.
     */
    public ReceivingReturnEntry(Transactiontype typeCode) {
        this.typeCode = typeCode;
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingreturnList);
        setBaseClass(Receivingreturn.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        setBasePostButton(approveButton);
        // Supplier is editable only while adding. Lines are picked from that supplier's
        // receivings, so the supplier stays fixed once lines can exist.
        addBaseEditableAlways(List.of(documentNoField, returnDateField, remarksField, addItemButton, deleteDetailButton));
        addBaseEditableOnAdd(supplierCodeField);
        setFieldProperties(returnDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(returnTable);
        // "All" is added on top of the converter's status model; performFilter treats it as "no
        // status condition".
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        performFilter(null);
    }

    /**
     * Builds the lists, table and field bindings, renderers and both layout panels. Each form
     * instance gets its own EntityManager from a newly created "PU" factory.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityManager = javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Observable lists let the JTableBindings see add, remove and clear calls and refresh the
        // tables without manual model updates.
        receivingreturnList = ObservableCollections.observableList(new ArrayList<Receivingreturn>());
        receivingreturndetailList = ObservableCollections.observableList(new ArrayList<Receivingreturndetail>());

        summaryTable = new JTable();
        summaryTable.setAutoCreateRowSorter(true);
        // Column order matters. Later code reaches these columns by index (3 = Date, 4 = Status),
        // so a new column shifts those indexes.
        JTableBinding tableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, receivingreturnList, summaryTable);
        addColumn(tableBinding, "${returnNo}", "System #", String.class, false);
        addColumn(tableBinding, "${documentNo}", "Document #", String.class, false);
        addColumn(tableBinding, "${supplierCode.supplierName}", "Supplier", String.class, false);
        addColumn(tableBinding, "${returnDate}", "Date", Date.class, false);
        addColumn(tableBinding, "${status}", "Status", Character.class, false);
        bindingGroup.addBinding(tableBinding);

        returnTable = new JTable();
        returnTable.setRowHeight(20);
        // Most detail columns read through the linked receiving line, so Received and Returned
        // show that line's running totals. Only Quantity is marked editable.
        tableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, receivingreturndetailList, returnTable);
        addColumn(tableBinding, "${receivingID.receivingNo.receivingNo}", "RR #", String.class, false);
        addColumn(tableBinding, "${itemCode.itemCode}", "Code", String.class, false);
        addColumn(tableBinding, "${itemCode.itemDesc}", "Description", String.class, false);
        addColumn(tableBinding, "${unit}", "Unit", String.class, false);
        addColumn(tableBinding, "${receivingID.receivedQuantity}", "Received", Double.class, false);
        addColumn(tableBinding, "${receivingID.returnQuantity}", "Returned", Double.class, false);
        addColumn(tableBinding, "${quantity}", "Quantity", Double.class, true);
        addColumn(tableBinding, "${receivingID.price}", "Price", Double.class, false);
        bindingGroup.addBinding(tableBinding);

        returnNoField = new JTextField();
        returnNoField.setEnabled(false);
        documentNoField = new JTextField();
        remarksField = new JTextField();
        returnDateField = new JDateChooser();
        supplierCodeField = new BaseLookup();
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        preparedByField = new BaseLookup();
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setEnabled(false);
        approvedByField = new BaseLookup();
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setEnabled(false);
        amountField = new JFormattedTextField(new java.text.DecimalFormat("#,##0.00"));
        amountField.setEnabled(false);
        // Each header field tracks the same property of whichever return is selected in
        // summaryTable.
        bind("returnNo", returnNoField, "text");
        bind("documentNo", documentNoField, "text");
        bind("remarks", remarksField, "text");
        bind("returnDate", returnDateField, "date");
        bind("supplierCode", supplierCodeField, "entity");
        bind("preparedBy", preparedByField, "entity");
        bind("approvedBy", approvedByField, "entity");
        bind("amount", amountField, "value");

        supplierCodeFilter = new BaseLookup();
        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        fromDateFilter = new JDateChooser();
        toDateFilter = new JDateChooser();
        documentNoFilter = new JTextField();
        // The status combo starts from the converter's model. Its selected item is converted back
        // to a status code in performFilter.
        statusFilter = new JComboBox<>(new TransactionStatusConverter().getModel());
        filterButton = new JButton("Load");
        addButton = new JButton("Add");
        editButton = new JButton("Edit");
        deleteButton = new JButton("Delete");
        saveButton = new JButton("Save");
        cancelButton = new JButton("Cancel");
        printButton = new JButton("Print");
        printButton.addActionListener(this::printButtonActionPerformed);
        approveButton = new JButton("Approve");
        approveButton.addActionListener(this::approveButtonActionPerformed);
        addItemButton = new JButton("Add Item");
        addItemButton.addActionListener(this::addItemButtonActionPerformed);
        deleteDetailButton = new JButton("Remove Item");
        deleteDetailButton.addActionListener(this::deleteDetailButtonActionPerformed);

        // Binding must happen before the column model is touched: the table bindings create the
        // columns when bound, so getColumn would fail earlier.
        bindingGroup.bind();
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        // Detail indexes follow the addColumn order: 2 = Description, 4–6 =
        // Received/Returned/Quantity, 6 gets the decimal editor, 7 = Price.
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        returnTable.getColumnModel().getColumn(2).setPreferredWidth(200);
        returnTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
        for (int column : new int[] {4, 5, 6}) {
            returnTable.getColumnModel().getColumn(column).setCellRenderer(quantityRenderer);
        }
        returnTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);

        JPanel leftPanel = new JPanel();
        JScrollPane summaryPane = new JScrollPane(summaryTable);
        JLabel supplierLabel = new JLabel("Supplier:"), dateLabel = new JLabel("Date:"), toLabel = new JLabel("To:"),
                searchLabel = new JLabel("Search:"), statusLabel = new JLabel("Status:");
        // The filter area is four columns: labels, wide filters, labels, narrow fixed-width
        // filters and the Load button. The summary table spans the full width underneath.
        GroupLayout left = new GroupLayout(leftPanel);
        leftPanel.setLayout(left);
        left.setAutoCreateGaps(true);
        left.setHorizontalGroup(left.createParallelGroup()
                .addGroup(left.createSequentialGroup().addContainerGap()
                        .addGroup(left.createParallelGroup(Alignment.TRAILING).addComponent(supplierLabel).addComponent(dateLabel).addComponent(searchLabel))
                        .addGroup(left.createParallelGroup().addComponent(supplierCodeFilter, 0, 200, Short.MAX_VALUE).addComponent(fromDateFilter).addComponent(documentNoFilter))
                        .addGroup(left.createParallelGroup(Alignment.TRAILING).addComponent(statusLabel).addComponent(toLabel))
                        .addGroup(left.createParallelGroup().addComponent(statusFilter, 0, 120, 120).addComponent(toDateFilter, 0, 120, 120).addComponent(filterButton, 0, 120, 120))
                        .addContainerGap())
                .addComponent(summaryPane, 0, 420, Short.MAX_VALUE));
        // Each filter row is fixed at 28 pixels high, and only the summary pane stretches
        // vertically.
        left.setVerticalGroup(left.createSequentialGroup().addContainerGap()
                .addGroup(left.createParallelGroup(Alignment.CENTER).addComponent(supplierLabel).addComponent(supplierCodeFilter, 28, 28, 28).addComponent(statusLabel).addComponent(statusFilter, 28, 28, 28))
                .addGroup(left.createParallelGroup(Alignment.CENTER).addComponent(dateLabel).addComponent(fromDateFilter, 28, 28, 28).addComponent(toLabel).addComponent(toDateFilter, 28, 28, 28))
                .addGroup(left.createParallelGroup(Alignment.CENTER).addComponent(searchLabel).addComponent(documentNoFilter, 28, 28, 28).addComponent(filterButton))
                .addComponent(summaryPane, 0, 400, Short.MAX_VALUE));

        JPanel rightPanel = new JPanel();
        JScrollPane detailPane = new JScrollPane(returnTable);
        // labels and fields are parallel arrays. Indexes 0–3 form the left column, 4–6 the right
        // column, and 7 (Remarks) gets its own full-width row.
        JComponent[] labels = {new JLabel("System #:"), new JLabel("Supplier:"), new JLabel("Prepared By:"), new JLabel("Approved By:"),
            new JLabel("Return Date:"), new JLabel("Document #:"), new JLabel("Amount:"), new JLabel("Remarks:")};
        JComponent[] fields = {returnNoField, supplierCodeField, preparedByField, approvedByField,
            returnDateField, documentNoField, amountField, remarksField};
        GroupLayout right = new GroupLayout(rightPanel);
        rightPanel.setLayout(right);
        right.setAutoCreateGaps(true);
        right.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels1 = right.createParallelGroup(Alignment.TRAILING), fields1 = right.createParallelGroup(),
                labels2 = right.createParallelGroup(Alignment.TRAILING), fields2 = right.createParallelGroup();
        GroupLayout.SequentialGroup rows = right.createSequentialGroup();
        // Each loop pass builds one row. For example, i = 0 pairs System # with Return Date, and i
        // = 2 pairs Prepared By with Amount. i = 3 holds only Approved By, because the right
        // column has just three entries.
        for (int i = 0; i < 4; i++) {
            labels1.addComponent(labels[i]);
            fields1.addComponent(fields[i], 0, 220, Short.MAX_VALUE);
            GroupLayout.ParallelGroup row = right.createParallelGroup(Alignment.CENTER).addComponent(labels[i]).addComponent(fields[i], 28, 28, 28);
            if (i < 3) {
                labels2.addComponent(labels[i + 4]);
                fields2.addComponent(fields[i + 4], 0, 160, Short.MAX_VALUE);
                row.addComponent(labels[i + 4]).addComponent(fields[i + 4], 28, 28, 28);
            }
            rows.addGroup(row);
        }
        JButton[] buttons = {approveButton, addButton, editButton, deleteButton, saveButton, cancelButton, printButton};
        // The leading flexible gap pushes the button row to the right edge.
        GroupLayout.SequentialGroup buttonsH = right.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE);
        GroupLayout.ParallelGroup buttonsV = right.createParallelGroup();
        for (JButton button : buttons) {
            buttonsH.addComponent(button);
            buttonsV.addComponent(button);
        }
        right.setHorizontalGroup(right.createParallelGroup()
                .addGroup(right.createSequentialGroup().addGroup(labels1).addGroup(fields1).addGroup(labels2).addGroup(fields2))
                .addGroup(right.createSequentialGroup().addComponent(labels[7]).addComponent(remarksField))
                .addGroup(buttonsH)
                .addComponent(detailPane, 0, 600, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, right.createSequentialGroup().addComponent(addItemButton).addComponent(deleteDetailButton)));
        right.setVerticalGroup(right.createSequentialGroup()
                .addGroup(rows)
                .addGroup(right.createParallelGroup(Alignment.CENTER).addComponent(labels[7]).addComponent(remarksField, 28, 28, 28))
                .addGroup(buttonsV)
                .addComponent(detailPane, 0, 300, Short.MAX_VALUE)
                .addGroup(right.createParallelGroup().addComponent(addItemButton).addComponent(deleteDetailButton)));

        // The divider at 440 pixels roughly matches the left panel's preferred width of the
        // summary pane plus gaps.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        splitPane.setDividerLocation(440);
        getContentPane().add(splitPane);
        pack();
    }

    /**
     * Adds one bound column with its header, class and editability. The class drives which
     * renderer and editor the table picks by default.
     */
    private static void addColumn(JTableBinding tableBinding, String property, String name, Class type, boolean editable) {
        tableBinding.addColumnBinding(ELProperty.create(property)).setColumnName(name).setColumnClass(type).setEditable(editable);
    }

    /** Binds a header field to the selected return; text fields show null as "". */
    private void bind(String property, JComponent field, String fieldProperty) {
        // The amount binding is read-only, so the formatted field never writes back into the
        // entity's computed total. All other fields are two-way.
        Binding binding = Bindings.createAutoBinding(fieldProperty.equals("value") ? UpdateStrategy.READ : UpdateStrategy.READ_WRITE,
                summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create(fieldProperty));
        // Text fields show a null or unreadable property (including no selection) as an empty
        // string. Other components get null.
        binding.setSourceNullValue(fieldProperty.equals("text") ? "" : null);
        binding.setSourceUnreadableValue(fieldProperty.equals("text") ? "" : null);
        bindingGroup.addBinding(binding);
    }

    private void addItemButtonActionPerformed(ActionEvent evt) {
        // Lines are added to the current header, and a supplier is required because the picker is
        // filtered by it.
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        if (receivingreturn.getSupplierCode() == null) {
            showMessage("No Supplier selected.");
            return;
        }
        // The picker is limited to the header's site and supplier. The supplier code is spliced
        // into query text, so single quotes are doubled to keep it a literal; for example, O'Neil
        // becomes O''Neil.
        ReceivingDialogForReturn dialog = new ReceivingDialogForReturn(null, receivingreturn.getSiteCode().getSiteCode(), null,
                " AND receivingsummary.SupplierCode = '" + receivingreturn.getSupplierCode().getSupplierCode().replace("'", "''") + "' ", entityManager);
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // Whatever primary keys the dialog reports after it is shown become new lines. An empty
        // list adds nothing.
        addReceivings(dialog.getPrimaryKeyList());
    }

    /** One line per receiving line, returning what is left of it after earlier returns. */
    void addReceivings(List<Object> receivingIDs) {
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        for (Object receivingID : receivingIDs) {
            // Keys arrive as generic Numbers, so they are widened to long for the Receiving
            // lookup.
            Receiving receiving = entityManager.find(Receiving.class, ((Number) receivingID).longValue());
            Receivingreturndetail detail = new Receivingreturndetail();
            detail.setReturnNo(receivingreturn);
            detail.setReceivingID(receiving);
            detail.setItemCode(receiving.getItemCode());
            detail.setConversion(receiving.getConversion());
            // The default quantity is what remains returnable. For example, received 10 and
            // already returned 3.5 gives 6.5. A fully returned line gets 0, which canSave later
            // rejects.
            double balance = BaseEntity.round2(receiving.getReceivedQuantity() - receiving.getReturnQuantity());
            // The detail is linked into both the header's list and the receiving's list. This
            // keeps the in-memory relationship two-sided, so totals recomputed from either list
            // include it.
            receivingreturn.getReceivingreturndetailList().add(detail);
            receiving.getReceivingreturndetailList().add(detail);
            detail.setQuantity(balance);
            // The header list and the displayed list are separate, so the detail must also go into
            // the table's list. Each new row is then selected in turn.
            receivingreturndetailList.add(detail);
            selectRow(returnTable, receivingreturndetailList.size() - 1);
        }
    }

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        // Selected rows are gathered first, so removing entries does not shift the indexes still
        // to be read. Converting view rows to model rows keeps this right if a sorter is present.
        List<Receivingreturndetail> selected = new ArrayList<>();
        for (int row : returnTable.getSelectedRows()) {
            selected.add(receivingreturndetailList.get(returnTable.convertRowIndexToModel(row)));
        }
        for (Receivingreturndetail detail : selected) {
            receivingreturndetailList.remove(detail);
            receivingreturn.getReceivingreturndetailList().remove(detail);
            removeDetail(detail);
            // Only lines already managed by the EntityManager are scheduled for deletion. Unsaved
            // lines are simply dropped from the lists.
            if (entityManager.contains(detail)) {
                entityManager.remove(detail);
            }
        }
        // The header amount is recomputed from the lines that remain.
        receivingreturn.recomputeAmount();
    }

    /** The receiving line takes back the returned quantity. */
    private void removeDetail(Receivingreturndetail detail) {
        // After unlinking, the receiving line's return quantity is recomputed from its remaining
        // return lines.
        detail.getReceivingID().getReceivingreturndetailList().remove(detail);
        detail.getReceivingID().recomputeReturnQuantity();
    }

    private void approveButtonActionPerformed(ActionEvent evt) {
        // Work continues only when performEdit succeeds. Its result is then settled by commit or
        // rollback below, so an open transaction is expected here.
        if (performEdit(entityManager, summaryTable, receivingreturnList)) {
            Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
            // Only status 'N' is approved. Any other status rolls the edit back and leaves the
            // record unchanged.
            if (receivingreturn.getStatus() == 'N') {
                receivingreturn.setStatus('A');
                // The logged-in user is merged so approvedBy refers to an instance managed by this
                // form's EntityManager.
                receivingreturn.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingreturn.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                showMessage(receivingreturn.getReturnNo() + " has been approved.");
            } else {
                entityManager.getTransaction().rollback();
                showMessage("This record is already approved.");
            }
            // Re-reading the selection reloads the detail lines and button states after the status
            // change.
            rowSelectionChanged();
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        // With nothing selected, printing does nothing.
        if (receivingreturn != null) {
            ReportLoader.showReceivingReturn(receivingreturn.getReturnNo(), entityManager);
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingreturn receivingreturn = (Receivingreturn) super.performAdd(evt);
        // The type is looked up again in this form's EntityManager, so the new header refers to a
        // managed Transactiontype rather than the instance given to the constructor.
        receivingreturn.setTypeCode(entityManager.find(Transactiontype.class, typeCode.getTypeCode()));
        return receivingreturn;
    }

    /** A line returns more than nothing, and no receiving line gets back more than it received. */
    @Override
    protected boolean canSave() {
        // Rows are checked in display order, and the first failure stops the save with a 1-based
        // row number. The second test uses the receiving line's total returns, which include other
        // returns. For example, received 10 and returned 10.5 gives 0.5 > 0 and fails, while
        // rounding ignores differences below 0.005.
        for (int i = 0; i < receivingreturndetailList.size(); i++) {
            Receivingreturndetail detail = receivingreturndetailList.get(i);
            String error = detail.getQuantity() <= 0 ? detail.msgValueCannotBeZero("Quantity")
                    : BaseEntity.round2(detail.getReceivingID().getReturnQuantity() - detail.getReceivingID().getReceivedQuantity()) > 0
                    ? detail.msgValueCannotBeMoreThan("Return Quantity", "Received Quantity") : null;
            if (error != null) {
                showMessage("Detail row # " + (i + 1) + ": " + error);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void customSave() {
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        // A return number is generated only for new headers, from the type's series code, the site
        // and the return date. Edited headers keep their number.
        if (formState == FormState.ADD) {
            receivingreturn.setReturnNo(generateTransactionSeries(receivingreturn.getTypeCode().getSeriesCode(),
                    receivingreturn.getSiteCode().getSiteCode(), receivingreturn.getReturnDate()));
        }
    }

    /** The lines go with the header by cascade; their receivings get the quantity back. */
    @Override
    protected void customDelete() {
        // Each line gives its quantity back to its receiving line before the header goes. The
        // displayed list is then emptied.
        for (Receivingreturndetail detail : ((Receivingreturn) fetchEntityFromList()).getReceivingreturndetailList()) {
            removeDetail(detail);
        }
        receivingreturndetailList.clear();
    }

    @Override
    protected void rowSelectionChanged() {
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        // The table list is refilled from the selected header's own list. With no selection it
        // stays empty.
        receivingreturndetailList.clear();
        if (receivingreturn != null) {
            receivingreturndetailList.addAll(receivingreturn.getReceivingreturndetailList());
        }
        updateButtonState();
        // Button states are updated before the base class handles the selection change.
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(FormState formState) {
        // Button states depend on the form state, so they are refreshed after every state change.
        super.setFormState(formState);
        updateButtonState();
    }

    /** New returns are edited with "Edit", approved ones with "Edit Approved"; cancelled ones not at all. */
    private void updateButtonState() {
        // Every button needs NORMAL state and a selected return.
        Receivingreturn r = (Receivingreturn) fetchEntityFromList();
        boolean normal = formState == FormState.NORMAL;
        approveButton.setEnabled(normal && r != null && r.getStatus() == 'N' && hasRights("Approve"));
        // The right checked depends on status: 'N' needs "Edit", 'A' needs "Edit Approved", and
        // anything else asks for "-".
        editButton.setEnabled(normal && r != null && hasRights(r.getStatus() == 'N' ? "Edit" : r.getStatus() == 'A' ? "Edit Approved" : "-"));
        // Returns with status 'C' cannot be deleted.
        deleteButton.setEnabled(normal && r != null && r.getStatus() != 'C' && hasRights("Delete"));
        printButton.setEnabled(normal && r != null && hasRights("Print"));
        // Line quantities are editable only while adding or editing.
        enableColumn(returnTable, "Quantity", !normal);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The query always filters by transaction type. Each non-empty filter adds one condition
        // and one named parameter, and the parameters are bound together at the end.
        receivingreturnList.clear();
        Map<String, Object> param = new HashMap<>();
        StringBuilder query = new StringBuilder("SELECT r FROM Receivingreturn r WHERE r.typeCode.typeCode = :type ");
        param.put("type", typeCode.getTypeCode());
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND r.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            // The text filter matches anywhere in either the return number or the document number.
            // For example, "12" becomes %12%, which matches RT-0120.
            query.append("AND (r.returnNo LIKE :filter OR r.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND r.returnDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND r.returnDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // "All" skips the status condition. Any other entry is converted back to its stored status
        // code.
        if (!statusFilter.getSelectedItem().equals("All")) {
            query.append("AND r.status = :status ");
            param.put("status", new TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
        }
        // Results are ordered by return date, oldest first.
        Query q = entityManager.createQuery(query.append("ORDER BY r.returnDate").toString());
        param.forEach(q::setParameter);
        receivingreturnList.addAll(q.getResultList());
        updateButtonState();
    }

    /**
     * This EntityManager is shared by lookups, queries, edits and the approval commit, so every
     * entity this form touches belongs to it.
     */
    private EntityManager entityManager;
    /**
     * This list backs the summary table and is replaced wholesale on each filter.
     */
    private List<Receivingreturn> receivingreturnList;
    /**
     * This list holds the lines shown for the selected header. It is separate from the header's
     * own list, so detail changes must update both.
     */
    private List<Receivingreturndetail> receivingreturndetailList;
    private BindingGroup bindingGroup;
    JTable summaryTable;
    JTable returnTable;
    JTextField returnNoField;
    JTextField documentNoField;
    JTextField remarksField;
    JDateChooser returnDateField;
    BaseLookup supplierCodeField;
    BaseLookup preparedByField;
    BaseLookup approvedByField;
    JFormattedTextField amountField;
    BaseLookup supplierCodeFilter;
    JDateChooser fromDateFilter;
    JDateChooser toDateFilter;
    JTextField documentNoFilter;
    /**
     * The status filter holds the converter's status entries plus "All".
     */
    JComboBox<Object> statusFilter;
    JButton filterButton;
    JButton addButton;
    JButton editButton;
    JButton deleteButton;
    JButton saveButton;
    JButton cancelButton;
    JButton printButton;
    /**
     * Approve is enabled only for 'N' returns by users with the Approve right.
     */
    JButton approveButton;
    /**
     * Add Item and Remove Item stay editable in every form state the base class manages.
     */
    JButton addItemButton;
    JButton deleteDetailButton;
}
