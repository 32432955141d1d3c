/*
 * Swing form for supplier vouchers: Counter rows of type "VR" are filtered into the left table,
 * and the right pane edits the selected one and lists the receivings and purchase orders on it.
 * The constructor builds the components and hands them to BaseTransaction, which runs add, edit,
 * save, delete and row selection and calls back into the overrides here. Selecting a row loads
 * that voucher's documents into documentList. Add RR, Add PO and Remove then change documentList
 * and removedList, and refreshDocuments recomputes the amount while adding or editing. On save,
 * customSave writes the voucher number onto the listed documents and clears it from the removed
 * ones.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import entity.BaseEntity;
import entity.Counter;
import entity.Purchasingsummary;
import entity.Receivingsummary;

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
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;
import lookup.LookupDialog;
import lookup.PurchasingsummaryDialogforVoucher;
import lookup.ReceivingsummaryDialogforVoucher;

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
 * Vouchers payable to a supplier: Counter headers of type "VR" over the supplier's receivings and
 * purchase orders, which carry the voucher's number (CounterNo) once it is saved. The voucher's
 * amount is their total; Payable pays it.
 */
public class VoucherEntry extends BaseTransaction {

    /**
     * initComponents must run first, because every setBase call below passes a component it
     * creates. The closing performFilter(null) fills the list once the base class knows the table
     * and list.
     */
    public VoucherEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(counterList);
        setBaseClass(Counter.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        setBasePostButton(approveButton);
        // The header fields and the detail buttons are passed to addBaseEditableAlways, while the
        // supplier goes alone to addBaseEditableOnAdd.
        addBaseEditableAlways(List.of(documentNoField, counterDateField, remarksField, addReceivingButton, addOrderButton, deleteDetailButton));
        addBaseEditableOnAdd(supplierCodeField);
        setFieldProperties(counterDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // "All" is appended to the converter's status model, and performFilter checks for it
        // before converting. Selecting "New" means the first load shows only vouchers whose
        // converted status matches "New".
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        performFilter(null);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // Every entity shown here, whether counters, documents or lookups, comes from this one
        // EntityManager, so its transactions cover them all.
        entityManager = javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        counterList = ObservableCollections.observableList(new ArrayList<Counter>());

        summaryTable = new JTable();
        summaryTable.setAutoCreateRowSorter(true);
        // The rows are the Counter objects themselves, so the header bindings below edit the same
        // instances that are saved.
        JTableBinding tableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, counterList, summaryTable);
        addColumn(tableBinding, "${counterNo}", "System #", String.class);
        addColumn(tableBinding, "${documentNo}", "Voucher #", String.class);
        addColumn(tableBinding, "${supplierCode.supplierName}", "Supplier", String.class);
        addColumn(tableBinding, "${counterDate}", "Date", Date.class);
        addColumn(tableBinding, "${amount}", "Amount", Double.class);
        addColumn(tableBinding, "${status}", "Status", Character.class);
        bindingGroup.addBinding(tableBinding);

        // Receivings and purchase orders share one read-only table.
        documentTable = new JTable(new DefaultTableModel(new Object[] {"Transaction #", "Document #", "Date", "Amount"}, 0) {
            // The document rows change only through Add RR, Add PO and Remove, which rebuild the
            // model from documentList.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        documentTable.setRowHeight(20);

        counterNoField = new JTextField();
        // The number is produced by generateTransactionSeries in customSave, so it is never typed
        // in.
        counterNoField.setEnabled(false);
        documentNoField = new JTextField();
        remarksField = new JTextField();
        counterDateField = new JDateChooser();
        supplierCodeField = new BaseLookup();
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        preparedByField = new BaseLookup();
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setEnabled(false);
        approvedByField = new BaseLookup();
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setEnabled(false);
        // Bound with "value", so bind() makes it read-only from the entity. refreshDocuments sets
        // the amount from the documents' total.
        amountField = new JFormattedTextField(new java.text.DecimalFormat("#,##0.00"));
        amountField.setEnabled(false);
        bind("counterNo", counterNoField, "text");
        bind("documentNo", documentNoField, "text");
        bind("remarks", remarksField, "text");
        bind("counterDate", counterDateField, "date");
        bind("supplierCode", supplierCodeField, "entity");
        bind("preparedBy", preparedByField, "entity");
        bind("approvedBy", approvedByField, "entity");
        bind("amount", amountField, "value");

        supplierCodeFilter = new BaseLookup();
        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        fromDateFilter = new JDateChooser();
        toDateFilter = new JDateChooser();
        documentNoFilter = new JTextField();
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
        addReceivingButton = new JButton("Add RR");
        addReceivingButton.addActionListener(this::addDocumentButtonActionPerformed);
        addOrderButton = new JButton("Add PO");
        addOrderButton.addActionListener(this::addDocumentButtonActionPerformed);
        deleteDetailButton = new JButton("Remove");
        deleteDetailButton.addActionListener(this::deleteDetailButtonActionPerformed);

        // Bind only after every binding is in the group. The renderers come after it because the
        // table's columns exist only once the table binding is bound.
        bindingGroup.bind();
        // Summary columns 3, 4 and 5 are Date, Amount and Status, in the order of the addColumn
        // calls. Detail columns 2 and 3 are Date and Amount.
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        summaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
        documentTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        documentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);

        JPanel leftPanel = new JPanel();
        JScrollPane summaryPane = new JScrollPane(summaryTable);
        JLabel supplierLabel = new JLabel("Supplier:"), dateLabel = new JLabel("Date:"), toLabel = new JLabel("To:"),
                searchLabel = new JLabel("Search:"), statusLabel = new JLabel("Status:");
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
        left.setVerticalGroup(left.createSequentialGroup().addContainerGap()
                .addGroup(left.createParallelGroup(Alignment.CENTER).addComponent(supplierLabel).addComponent(supplierCodeFilter, 28, 28, 28).addComponent(statusLabel).addComponent(statusFilter, 28, 28, 28))
                .addGroup(left.createParallelGroup(Alignment.CENTER).addComponent(dateLabel).addComponent(fromDateFilter, 28, 28, 28).addComponent(toLabel).addComponent(toDateFilter, 28, 28, 28))
                .addGroup(left.createParallelGroup(Alignment.CENTER).addComponent(searchLabel).addComponent(documentNoFilter, 28, 28, 28).addComponent(filterButton))
                .addComponent(summaryPane, 0, 400, Short.MAX_VALUE));

        JPanel rightPanel = new JPanel();
        JScrollPane detailPane = new JScrollPane(documentTable);
        JComponent[] labels = {new JLabel("System #:"), new JLabel("Supplier:"), new JLabel("Prepared By:"), new JLabel("Approved By:"),
            new JLabel("Date:"), new JLabel("Voucher #:"), new JLabel("Amount:"), new JLabel("Remarks:")};
        JComponent[] fields = {counterNoField, supplierCodeField, preparedByField, approvedByField,
            counterDateField, documentNoField, amountField, remarksField};
        GroupLayout right = new GroupLayout(rightPanel);
        rightPanel.setLayout(right);
        right.setAutoCreateGaps(true);
        right.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels1 = right.createParallelGroup(Alignment.TRAILING), fields1 = right.createParallelGroup(),
                labels2 = right.createParallelGroup(Alignment.TRAILING), fields2 = right.createParallelGroup();
        GroupLayout.SequentialGroup rows = right.createSequentialGroup();
        // The first four fields (System #, Supplier, Prepared By, Approved By) form the left
        // column. For i below 3 the same row also takes labels[i + 4]: row 0 pairs System # with
        // Date, and row 3 holds Approved By alone. Remarks (index 7) gets its own full-width row
        // below.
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
        // The leading gap, which can grow without limit, pushes the action buttons to the right
        // edge.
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
                .addGroup(Alignment.TRAILING, right.createSequentialGroup().addComponent(addReceivingButton).addComponent(addOrderButton).addComponent(deleteDetailButton)));
        right.setVerticalGroup(right.createSequentialGroup()
                .addGroup(rows)
                .addGroup(right.createParallelGroup(Alignment.CENTER).addComponent(labels[7]).addComponent(remarksField, 28, 28, 28))
                .addGroup(buttonsV)
                .addComponent(detailPane, 0, 300, Short.MAX_VALUE)
                .addGroup(right.createParallelGroup().addComponent(addReceivingButton).addComponent(addOrderButton).addComponent(deleteDetailButton)));

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        splitPane.setDividerLocation(440);
        getContentPane().add(splitPane);
        pack();
    }

    /**
     * Every summary column is read-only, so a voucher is changed only through the bound header
     * fields.
     */
    private static void addColumn(JTableBinding tableBinding, String property, String name, Class type) {
        tableBinding.addColumnBinding(ELProperty.create(property)).setColumnName(name).setColumnClass(type).setEditable(false);
    }

    /** Binds a header field to the selected voucher; text fields show null as "". */
    private void bind(String property, JComponent field, String fieldProperty) {
        // The source is the table's selectedElement, so the fields follow the selected row. Only
        // "value" (the amount) is READ; the other fields write back into the selected Counter. The
        // unreadable value covers the case where the property can't be read from the source.
        Binding binding = Bindings.createAutoBinding(fieldProperty.equals("value") ? UpdateStrategy.READ : UpdateStrategy.READ_WRITE,
                summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create(fieldProperty));
        binding.setSourceNullValue(fieldProperty.equals("text") ? "" : null);
        binding.setSourceUnreadableValue(fieldProperty.equals("text") ? "" : null);
        bindingGroup.addBinding(binding);
    }

    /** Add RR lists the supplier's receivings on no voucher, Add PO its approved orders on none. */
    private void addDocumentButtonActionPerformed(ActionEvent evt) {
        // The supplier is checked first, because both dialogs are scoped to its supplier code.
        Counter counter = (Counter) fetchEntityFromList();
        if (counter.getSupplierCode() == null) {
            showMessage("No Supplier selected.");
            return;
        }
        // Both buttons share this handler, and the event source decides between receivings and
        // purchase orders.
        boolean receivings = evt.getSource() == addReceivingButton;
        StringBuilder listed = new StringBuilder();
        // This collects the keys of documents of the chosen kind already in documentList,
        // including ones added but not yet saved, as quoted SQL literals with single quotes
        // doubled. For example, keys RR1 and O'2 give 'RR1','O''2'.
        for (BaseEntity document : documentList) {
            if ((document instanceof Receivingsummary) == receivings) {
                listed.append(listed.length() == 0 ? "'" : ",'").append(document.getPrimarykey().toString().replace("'", "''")).append("'");
            }
        }
        String supplierCode = counter.getSupplierCode().getSupplierCode();
        // The receiving dialog gets the list in parentheses, or "" when there is none. The order
        // dialog gets a subquery of PurchasingNo values already on a voucher, widened by the
        // listed keys. With 'PO1' listed it is (SELECT PurchasingNo FROM purchasingsummary WHERE
        // CounterNo IS NOT NULL OR PurchasingNo IN ('PO1')).
        LookupDialog dialog = receivings
                ? new ReceivingsummaryDialogforVoucher(null, supplierCode, listed.length() == 0 ? "" : "(" + listed + ")", entityManager)
                : new PurchasingsummaryDialogforVoucher(null, supplierCode, "(SELECT PurchasingNo FROM purchasingsummary WHERE CounterNo IS NOT NULL"
                        + (listed.length() == 0 ? "" : " OR PurchasingNo IN (" + listed + ")") + ")", entityManager);
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // The dialog's entity class tells addDocuments which type to look up for each chosen key.
        addDocuments(dialog.getEntityClass(), dialog.getPrimaryKeyList());
    }

    /** Puts the receivings or purchase orders with these numbers on the voucher. */
    void addDocuments(Class documentClass, List<Object> keys) {
        // A document removed and then added back is taken out of removedList, so customSave does
        // not clear its voucher number.
        for (Object key : keys) {
            BaseEntity document = (BaseEntity) entityManager.find(documentClass, key);
            removedList.remove(document);
            documentList.add(document);
        }
        refreshDocuments();
    }

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // The rows are collected before anything is removed, so the indices stay valid. Model rows
        // match documentList positions because refreshDocuments adds rows in list order.
        List<BaseEntity> selected = new ArrayList<>();
        for (int row : documentTable.getSelectedRows()) {
            selected.add(documentList.get(documentTable.convertRowIndexToModel(row)));
        }
        documentList.removeAll(selected);
        // Kept in removedList so that customSave clears their voucher number when the voucher is
        // saved.
        removedList.addAll(selected);
        refreshDocuments();
    }

    /** Shows the documents and, while adding or editing, makes their total the voucher's amount. */
    private void refreshDocuments() {
        DefaultTableModel model = (DefaultTableModel) documentTable.getModel();
        // The model is rebuilt from scratch in documentList order, which keeps row i equal to
        // documentList.get(i) for Remove.
        model.setRowCount(0);
        double total = 0;
        for (BaseEntity document : documentList) {
            if (document instanceof Receivingsummary) {
                Receivingsummary r = (Receivingsummary) document;
                model.addRow(new Object[] {r.getReceivingNo(), r.getReceiptNo(), r.getActualReceivedDate(), r.getTotalAmount()});
                total += r.getTotalAmount();
            } else {
                // Anything that is not a Receivingsummary is taken to be a Purchasingsummary. Only
                // those two types are ever added.
                Purchasingsummary p = (Purchasingsummary) document;
                model.addRow(new Object[] {p.getPurchasingNo(), p.getDocumentNo(), p.getPurchasingDate(), p.getTotalAmount()});
                total += p.getTotalAmount();
            }
        }
        Counter counter = (Counter) fetchEntityFromList();
        // In NORMAL state the stored amount is shown unchanged. Only while adding or editing does
        // the sum, passed through BaseEntity.round2, overwrite it.
        if (counter != null && formState != FormState.NORMAL) {
            counter.setAmount(BaseEntity.round2(total));
        }
    }

    /** The receivings, then the purchase orders, that carry this voucher's number. */
    private List<BaseEntity> documents(String counterNo) {
        // A voucher not yet saved has a null number and so gets an empty list, since its documents
        // exist only in documentList.
        List<BaseEntity> list = new ArrayList<>();
        if (counterNo != null) {
            list.addAll(entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE r.counterNo = :counterNo ORDER BY r.receivingNo")
                    .setParameter("counterNo", counterNo).getResultList());
            list.addAll(entityManager.createQuery("SELECT p FROM Purchasingsummary p WHERE p.counterNo = :counterNo ORDER BY p.purchasingNo")
                    .setParameter("counterNo", counterNo).getResultList());
        }
        return list;
    }

    private void approveButtonActionPerformed(ActionEvent evt) {
        // When performEdit returns true it leaves a transaction open, which each branch below
        // closes with either commit or rollback.
        if (performEdit(entityManager, summaryTable, counterList)) {
            Counter counter = (Counter) fetchEntityFromList();
            // Only a 'N' voucher moves to 'A'. Any other status rolls back, so nothing pending is
            // written.
            if (counter.getStatus() == 'N') {
                counter.setStatus('A');
                // The logged-in user is merged so that the approver is an instance managed by this
                // form's EntityManager.
                counter.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                counter.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                showMessage(counter.getCounterNo() + " has been approved.");
            } else {
                entityManager.getTransaction().rollback();
                showMessage("This record is already approved.");
            }
            // This refreshes the detail list and the button states for the now-approved row.
            rowSelectionChanged();
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Report failures are shown as their message instead of being thrown to the Swing event
        // thread.
        Counter counter = (Counter) fetchEntityFromList();
        if (counter != null) {
            try {
                ReportLoader.showVoucher(counter.getCounterNo(), entityManager);
            } catch (Exception e) {
                showMessage(e.getMessage());
            }
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The "VR" type makes the new row match performFilter's c.type = 'VR' condition on later
        // loads.
        Counter counter = (Counter) super.performAdd(evt);
        counter.setType("VR");
        return counter;
    }

    /** A voucher is for a supplier and holds at least one receiving or purchase order. */
    @Override
    protected boolean canSave() {
        Counter counter = (Counter) fetchEntityFromList();
        // A missing supplier is reported before getSaveError checks documentList. Any message
        // other than msgNoError blocks the save.
        String error = counter.getSupplierCode() == null ? counter.msgValueRequired("Supplier") : counter.getSaveError(documentList);
        if (!error.equals(counter.msgNoError())) {
            showMessage(error);
            return false;
        }
        return true;
    }

    @Override
    protected void customSave() {
        // On ADD the number is generated first, because the loop below copies it onto each
        // document. The number comes from the "VR" series, the site code and the voucher date.
        Counter counter = (Counter) fetchEntityFromList();
        if (formState == FormState.ADD) {
            counter.setCounterNo(generateTransactionSeries("VR", counter.getSiteCode().getSiteCode(), counter.getCounterDate()));
        }
        // The removed documents are cleared before the current ones are stamped. A document in
        // both lists therefore ends up carrying this voucher.
        for (BaseEntity document : removedList) {
            setCounterNo(document, null);
        }
        for (BaseEntity document : documentList) {
            setCounterNo(document, counter.getCounterNo());
        }
    }

    /**
     * This follows the same two-type rule as refreshDocuments: anything not a receiving is cast to
     * a purchase order.
     */
    private static void setCounterNo(BaseEntity document, String counterNo) {
        if (document instanceof Receivingsummary) {
            ((Receivingsummary) document).setCounterNo(counterNo);
        } else {
            ((Purchasingsummary) document).setCounterNo(counterNo);
        }
    }

    @Override
    protected boolean canDelete() {
        // A voucher with payments in its payment list cannot be deleted.
        if (!((Counter) fetchEntityFromList()).getPaymentList().isEmpty()) {
            showMessage("Cannot delete the voucher due to dependency of payments.");
            return false;
        }
        return true;
    }

    /** Its receivings and purchase orders are free for another voucher. */
    @Override
    protected void customDelete() {
        // The documents are queried by the stored number rather than read from documentList, so
        // only those saved on this voucher are released.
        for (BaseEntity document : documents(((Counter) fetchEntityFromList()).getCounterNo())) {
            setCounterNo(document, null);
        }
    }

    @Override
    protected void rowSelectionChanged() {
        Counter counter = (Counter) fetchEntityFromList();
        // While adding or editing, the documents put on or taken off the voucher stay until saved.
        if (formState == FormState.NORMAL || counter != shownCounter) {
            // shownCounter records which voucher documentList belongs to. Selecting the same
            // voucher again while editing, for example after Add RR, keeps the unsaved additions
            // and removals.
            shownCounter = counter;
            documentList.clear();
            removedList.clear();
            documentList.addAll(documents(counter == null ? null : counter.getCounterNo()));
            refreshDocuments();
        }
        // The buttons depend on the selected row's status, so they are refreshed before the base
        // class handles the selection.
        updateButtonState();
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(FormState formState) {
        // Approve, Edit, Delete and Print are enabled only in NORMAL state, so every state change
        // refreshes them.
        super.setFormState(formState);
        updateButtonState();
    }

    /** New vouchers are edited with "Edit", approved ones with "Edit Approved"; cancelled ones not at all. */
    private void updateButtonState() {
        Counter c = (Counter) fetchEntityFromList();
        boolean normal = formState == FormState.NORMAL;
        approveButton.setEnabled(normal && c != null && c.getStatus() == 'N' && hasRights("Approve"));
        // Edit needs the "Edit" right for 'N' and the "Edit Approved" right for 'A'. Any other
        // status asks hasRights for "-".
        editButton.setEnabled(normal && c != null && hasRights(c.getStatus() == 'N' ? "Edit" : c.getStatus() == 'A' ? "Edit Approved" : "-"));
        // Delete is off for 'C' vouchers. Approve is on only for 'N' ones, and every button needs
        // a selected row.
        deleteButton.setEnabled(normal && c != null && c.getStatus() != 'C' && hasRights("Delete"));
        printButton.setEnabled(normal && c != null && hasRights("Print"));
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is cleared first, so each load replaces the previous rows.
        counterList.clear();
        Map<String, Object> param = new HashMap<>();
        // Each clause ends with a space so that the next one appends cleanly. Every value goes in
        // as a named parameter rather than into the query text.
        StringBuilder query = new StringBuilder("SELECT c FROM Counter c WHERE c.type = 'VR' ");
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND c.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (c.counterNo LIKE :filter OR c.documentNo LIKE :filter) ");
            // The text is wrapped in % on both sides, so "123" matches any voucher or system
            // number containing 123.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND c.counterDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND c.counterDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (!statusFilter.getSelectedItem().equals("All")) {
            query.append("AND c.status = :status ");
            // The combo item is converted back to the stored status code before it is compared.
            param.put("status", new TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
        }
        Query q = entityManager.createQuery(query.append("ORDER BY c.counterDate").toString());
        // Each collected parameter is bound by name, so only the clauses that were actually added
        // receive values.
        param.forEach(q::setParameter);
        counterList.addAll(q.getResultList());
        updateButtonState();
    }

    /**
     * One manager for the form's whole lifetime; it is created in initComponents.
     */
    private EntityManager entityManager;
    private List<Counter> counterList;
    /** The receivings and purchase orders shown, and those taken off the voucher since it was loaded. */
    private final List<BaseEntity> documentList = new ArrayList<>(), removedList = new ArrayList<>();
    /**
     * This is the voucher whose documents are in documentList; rowSelectionChanged compares the
     * selection against it.
     */
    private Counter shownCounter;
    private BindingGroup bindingGroup;
    JTable summaryTable;
    JTable documentTable;
    JTextField counterNoField;
    JTextField documentNoField;
    JTextField remarksField;
    JDateChooser counterDateField;
    BaseLookup supplierCodeField;
    BaseLookup preparedByField;
    BaseLookup approvedByField;
    JFormattedTextField amountField;
    BaseLookup supplierCodeFilter;
    JDateChooser fromDateFilter;
    JDateChooser toDateFilter;
    JTextField documentNoFilter;
    JComboBox<Object> statusFilter;
    JButton filterButton;
    JButton addButton;
    JButton editButton;
    JButton deleteButton;
    JButton saveButton;
    JButton cancelButton;
    JButton printButton;
    JButton approveButton;
    JButton addReceivingButton;
    JButton addOrderButton;
    JButton deleteDetailButton;
}
