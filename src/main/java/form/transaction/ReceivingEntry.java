/*
 * Maintains goods receipts of transaction type "RR" in a split window. Filters on the left load
 * Receivingsummary headers into summaryTable, and the right side binds the selected header's
 * fields and shows its Receiving lines. Lines come either from purchase order lines picked in a
 * PurchasingDialog for the header's supplier and site, defaulting to each line's unreceived
 * balance, or from plain items at cost; both kinds are built by addReceiving. Adding or removing a
 * line linked to an order line updates that line's receiving list and recomputes its received
 * quantity. Saving fills in terms and validates, a new record is numbered from its type's series,
 * and Approve turns 'N' into 'A' and commits.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import editor.DoubleEditor;

import entity.BaseEntity;
import entity.Item;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;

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
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.PurchasingDialog;
import lookup.TransferItemDialog;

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
 * Goods received from suppliers: Receivingsummary headers of type "RR" with their Receiving lines,
 * taken from approved purchase orders (whose received quantities they raise) or added as items.
 * Approved receivings are the ones Return to Supplier can return.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * Receiving is its only value, and the constructor stores it.
     */
    public static enum FormFunction {
        Receiving
    };

    private final FormFunction formFunction;

    /**
     * The field is set before initComponents, and the wiring that follows uses the tables, list,
     * EntityManager, binding group and buttons it creates.
     */
    public ReceivingEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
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
        setBasePostButton(approveButton);
        addBaseEditableAlways(List.of(receiptNoField, supplierCodeField, termCodeField, actualReceivedDateField,
                deliveryDateField, remarksField, addOrderButton, addItemButton, deleteDetailButton));
        setFieldProperties(actualReceivedDateField);
        setFieldProperties(deliveryDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(receivingTable);
        // Line amounts change with quantity and price; the header total follows them.
        receivingTable.getModel().addTableModelListener(e -> {
            // Fires for every model change, including added and removed rows. A null old value
            // makes the event go out even when the total is unchanged, so amountField always
            // rereads it.
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary != null) {
                receivingsummary.firePropertyChange("totalAmount", null, receivingsummary.getTotalAmount());
            }
        });
        // "All" is appended to the status choices and means no status condition in performFilter.
        // The first load shows only receivings with the status mapped from "New".
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        performFilter(null);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // The window's own EntityManager on the "PU" unit handles every query, find, remove and
        // commit here.
        entityManager = javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        receivingsummaryList = ObservableCollections.observableList(new ArrayList<Receivingsummary>());
        receivingList = ObservableCollections.observableList(new ArrayList<Receiving>());

        summaryTable = new JTable();
        summaryTable.setAutoCreateRowSorter(true);
        JTableBinding tableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable);
        // Indexes used after bind(): 3 is the date column and 4 is the status column.
        addColumn(tableBinding, "${receivingNo}", "System #", String.class, false);
        addColumn(tableBinding, "${receiptNo}", "Invoice #", String.class, false);
        addColumn(tableBinding, "${supplierCode.supplierName}", "Supplier", String.class, false);
        addColumn(tableBinding, "${actualReceivedDate}", "Date", Date.class, false);
        addColumn(tableBinding, "${status}", "Status", Character.class, false);
        bindingGroup.addBinding(tableBinding);

        receivingTable = new JTable();
        receivingTable.setRowHeight(20);
        tableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, receivingList, receivingTable);
        // Indexes are 0 PO #, 1 Code, 2 Description, 3 Unit, 4 Quantity, 5 Price, 6 Amount and 7
        // Remarks. PO # follows the line's purchasingID to the order's documentNo. For lines added
        // as plain items that path cannot be read, so the cell stays empty.
        addColumn(tableBinding, "${purchasingID.purchasingNo.documentNo}", "PO #", String.class, false);
        addColumn(tableBinding, "${itemCode.itemCode}", "Code", String.class, false);
        addColumn(tableBinding, "${itemCode.itemDesc}", "Description", String.class, false);
        addColumn(tableBinding, "${unit}", "Unit", String.class, false);
        addColumn(tableBinding, "${receivedQuantity}", "Quantity", Double.class, true);
        addColumn(tableBinding, "${price}", "Price", Double.class, true);
        addColumn(tableBinding, "${amount}", "Amount", Double.class, false);
        addColumn(tableBinding, "${remarks}", "Remarks", String.class, true);
        bindingGroup.addBinding(tableBinding);

        receivingNoField = new JTextField();
        receivingNoField.setEnabled(false);
        receiptNoField = new JTextField();
        remarksField = new JTextField();
        actualReceivedDateField = new JDateChooser();
        deliveryDateField = new JDateChooser();
        supplierCodeField = new BaseLookup();
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        termCodeField = new BaseLookup();
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        preparedByField = new BaseLookup();
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setEnabled(false);
        approvedByField = new BaseLookup();
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setEnabled(false);
        amountField = new JFormattedTextField(new java.text.DecimalFormat("#,##0.00"));
        amountField.setEnabled(false);
        // Every header binding follows summaryTable's selected element. All are READ_WRITE except
        // the total.
        bind("receivingNo", receivingNoField, "text");
        bind("receiptNo", receiptNoField, "text");
        bind("remarks", remarksField, "text");
        bind("actualReceivedDate", actualReceivedDateField, "date");
        bind("deliveryDate", deliveryDateField, "date");
        bind("supplierCode", supplierCodeField, "entity");
        bind("termCode", termCodeField, "entity");
        bind("preparedBy", preparedByField, "entity");
        bind("approvedBy", approvedByField, "entity");
        bind("totalAmount", amountField, "value");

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
        // Add PO needs a supplier on the header, as addOrderButtonActionPerformed checks.
        addOrderButton = new JButton("Add PO");
        addOrderButton.addActionListener(this::addOrderButtonActionPerformed);
        addItemButton = new JButton("Add Item");
        addItemButton.addActionListener(this::addItemButtonActionPerformed);
        deleteDetailButton = new JButton("Remove Item");
        deleteDetailButton.addActionListener(this::deleteDetailButtonActionPerformed);

        // Must come before the column changes below, because the bound JTableBindings create the
        // columns they index.
        bindingGroup.bind();
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        // Description is column 2 here because PO # comes first.
        receivingTable.getColumnModel().getColumn(2).setPreferredWidth(200);
        // Quantity (4) and Price (5) are edited with two-decimal DoubleEditors.
        for (int column : new int[] {4, 5}) {
            receivingTable.getColumnModel().getColumn(column).setCellEditor(new DoubleEditor("#,##0.00"));
        }
        receivingTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        receivingTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        receivingTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);

        // Same filter layout as the order form: supplier, from date and search on the left;
        // status, to date and Load on the right; 28-pixel rows above the table.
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
        JScrollPane detailPane = new JScrollPane(receivingTable);
        // Parallel arrays: 0 to 4 form the first column, 5 to 8 the second, and 9 is the
        // full-width Remarks row.
        JComponent[] labels = {new JLabel("System #:"), new JLabel("Supplier:"), new JLabel("Terms:"), new JLabel("Prepared By:"), new JLabel("Approved By:"),
            new JLabel("Received Date:"), new JLabel("Invoice #:"), new JLabel("Delivery Date:"), new JLabel("Total Amount:"), new JLabel("Remarks:")};
        JComponent[] fields = {receivingNoField, supplierCodeField, termCodeField, preparedByField, approvedByField,
            actualReceivedDateField, receiptNoField, deliveryDateField, amountField, remarksField};
        GroupLayout right = new GroupLayout(rightPanel);
        rightPanel.setLayout(right);
        right.setAutoCreateGaps(true);
        right.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels1 = right.createParallelGroup(Alignment.TRAILING), fields1 = right.createParallelGroup(),
                labels2 = right.createParallelGroup(Alignment.TRAILING), fields2 = right.createParallelGroup();
        GroupLayout.SequentialGroup rows = right.createSequentialGroup();
        // Row i pairs entry i with entry i + 5, so i = 0 puts System # beside Received Date and i
        // = 2 puts Terms beside Delivery Date. Row i = 4 holds only Approved By.
        for (int i = 0; i < 5; i++) {
            labels1.addComponent(labels[i]);
            fields1.addComponent(fields[i], 0, 220, Short.MAX_VALUE);
            GroupLayout.ParallelGroup row = right.createParallelGroup(Alignment.CENTER).addComponent(labels[i]).addComponent(fields[i], 28, 28, 28);
            if (i < 4) {
                labels2.addComponent(labels[i + 5]);
                fields2.addComponent(fields[i + 5], 0, 160, Short.MAX_VALUE);
                row.addComponent(labels[i + 5]).addComponent(fields[i + 5], 28, 28, 28);
            }
            rows.addGroup(row);
        }
        JButton[] buttons = {approveButton, addButton, editButton, deleteButton, saveButton, cancelButton, printButton};
        // The growing leading gap right-aligns the buttons.
        GroupLayout.SequentialGroup buttonsH = right.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE);
        GroupLayout.ParallelGroup buttonsV = right.createParallelGroup();
        for (JButton button : buttons) {
            buttonsH.addComponent(button);
            buttonsV.addComponent(button);
        }
        right.setHorizontalGroup(right.createParallelGroup()
                .addGroup(right.createSequentialGroup().addGroup(labels1).addGroup(fields1).addGroup(labels2).addGroup(fields2))
                .addGroup(right.createSequentialGroup().addComponent(labels[9]).addComponent(remarksField))
                .addGroup(buttonsH)
                .addComponent(detailPane, 0, 600, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, right.createSequentialGroup().addComponent(addOrderButton).addComponent(addItemButton).addComponent(deleteDetailButton)));
        right.setVerticalGroup(right.createSequentialGroup()
                .addGroup(rows)
                .addGroup(right.createParallelGroup(Alignment.CENTER).addComponent(labels[9]).addComponent(remarksField, 28, 28, 28))
                .addGroup(buttonsV)
                .addComponent(detailPane, 0, 300, Short.MAX_VALUE)
                .addGroup(right.createParallelGroup().addComponent(addOrderButton).addComponent(addItemButton).addComponent(deleteDetailButton)));

        // The left side starts 440 pixels wide.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        splitPane.setDividerLocation(440);
        getContentPane().add(splitPane);
        pack();
    }

    /**
     * Adds a column bound to an EL path on each row. The class selects the renderer and editor,
     * and editable controls cell changes.
     */
    private static void addColumn(JTableBinding tableBinding, String property, String name, Class type, boolean editable) {
        tableBinding.addColumnBinding(ELProperty.create(property)).setColumnName(name).setColumnClass(type).setEditable(editable);
    }

    /** Binds a header field to the selected receiving; text fields show null as "". */
    private void bind(String property, JComponent field, String fieldProperty) {
        // Only the "value" binding is READ, so the total is never written back. A missing
        // selection or a null value gives "" for text fields and null otherwise.
        Binding binding = Bindings.createAutoBinding(fieldProperty.equals("value") ? UpdateStrategy.READ : UpdateStrategy.READ_WRITE,
                summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create(fieldProperty));
        binding.setSourceNullValue(fieldProperty.equals("text") ? "" : null);
        binding.setSourceUnreadableValue(fieldProperty.equals("text") ? "" : null);
        bindingGroup.addBinding(binding);
    }

    private void addOrderButtonActionPerformed(ActionEvent evt) {
        // A supplier must be chosen first, because the dialog is given the supplier's code and the
        // header's site code. The dialog has no owner window, unlike the item picker.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getSupplierCode() == null) {
            showMessage("No Supplier selected.");
            return;
        }
        PurchasingDialog dialog = new PurchasingDialog(null, receivingsummary.getSupplierCode().getSupplierCode(),
                receivingsummary.getSiteCode().getSiteCode(), entityManager);
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        addOrders(dialog.getPrimaryKeyList());
    }

    /** One line per purchase order line, for its open balance at the order's price. */
    void addOrders(List<Object> purchasingIDs) {
        // Keys are converted through Number.longValue, so any numeric key type works. The quantity
        // is set to 0.0 before the line joins the order line's list and the recompute runs.
        // Example: an order quantity of 100 and a received quantity of 60 after the recompute give
        // round2(100 - 60) = 40.
        for (Object purchasingID : purchasingIDs) {
            Purchasing purchasing = entityManager.find(Purchasing.class, ((Number) purchasingID).longValue());
            Receiving receiving = addReceiving(purchasing.getItemCode());
            receiving.setPurchasingID(purchasing);
            // Besides the price, the customer code and the five percentages are copied from the
            // order line.
            receiving.setCustomerCode(purchasing.getCustomerCode());
            receiving.setPercentage1(purchasing.getPercentage1());
            receiving.setPercentage2(purchasing.getPercentage2());
            receiving.setPercentage3(purchasing.getPercentage3());
            receiving.setPercentage4(purchasing.getPercentage4());
            receiving.setPercentage5(purchasing.getPercentage5());
            receiving.setPrice(purchasing.getPrice());
            receiving.setReceivedQuantity(0.0);
            purchasing.getReceivingList().add(receiving);
            purchasing.recomputeReceivedQuantity();
            receiving.setReceivedQuantity(BaseEntity.round2(purchasing.getOrderQuantity() - purchasing.getReceivedQuantity()));
        }
    }

    private void addItemButtonActionPerformed(ActionEvent evt) {
        // Items come from the same Type 'R' picker as purchase orders. Without an order line, the
        // price is the item's cost or 0.0, and the quantity is left for the user.
        TransferItemDialog dialog = new TransferItemDialog(this, " AND item.Type = 'R' ", entityManager);
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        for (Object itemCode : dialog.getPrimaryKeyList()) {
            Item item = entityManager.find(Item.class, itemCode);
            addReceiving(item).setPrice(item.getCost() == null ? 0.0 : item.getCost());
        }
    }

    /** A new line of the item, in the item's buy unit, as the purchase order counts it. */
    private Receiving addReceiving(Item item) {
        // receivingSeq is the 1-based position when the line is added: with three lines shown, the
        // new one gets 4. Removing lines later does not renumber the rest. A null color1 is stored
        // as "".
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(receivingsummary);
        receiving.setItemCode(item);
        receiving.setItemgroupCode(item.getItemGroupCode());
        receiving.setItemColor(item.getColor1() == null ? "" : item.getColor1());
        receiving.setConversion(item.getConversion());
        receiving.setIssuedQuantity(0.0);
        receiving.setReceivingSeq(receivingList.size() + 1);
        receivingsummary.getReceivingList().add(receiving);
        receivingList.add(receiving);
        selectRow(receivingTable, receivingList.size() - 1);
        return receiving;
    }

    /** Lines issued or returned stay; the others leave the receiving and give back their PO balance. */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // All selected view rows are mapped to model lines before any removal. Issued or returned
        // lines each get a message and are skipped.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        List<Receiving> selected = new ArrayList<>();
        for (int row : receivingTable.getSelectedRows()) {
            selected.add(receivingList.get(receivingTable.convertRowIndexToModel(row)));
        }
        for (Receiving receiving : selected) {
            if (receiving.getIssuedQuantity() > 0 || receiving.getReturnQuantity() > 0) {
                showMessage("Cannot remove an item that has been issued or returned.");
                continue;
            }
            receivingList.remove(receiving);
            receivingsummary.getReceivingList().remove(receiving);
            removeReceiving(receiving);
        }
    }

    /**
     * The line is detached from its order line and the order line's received quantity is
     * recomputed for saved and unsaved lines alike. The order's balance therefore changes as soon
     * as the line leaves the form. The line is removed from the EntityManager only if it is
     * managed.
     */
    private void removeReceiving(Receiving receiving) {
        if (receiving.getPurchasingID() != null) {
            receiving.getPurchasingID().getReceivingList().remove(receiving);
            receiving.getPurchasingID().recomputeReceivedQuantity();
        }
        if (entityManager.contains(receiving)) {
            entityManager.remove(receiving);
        }
    }

    /**
     * A true result from performEdit leaves a transaction open, which is committed on approval and
     * rolled back otherwise. Only status 'N' becomes 'A', with the merged current user and the
     * current time recorded.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                showMessage(receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                entityManager.getTransaction().rollback();
                showMessage("This record is already approved.");
            }
            // Refreshes the lines and the buttons after the status change.
            rowSelectionChanged();
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Two check boxes appear in an OK/Cancel dialog, with Receiving Report checked by default.
        // Nothing prints when no receiving is selected, on Cancel, or with both boxes cleared.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        JCheckBox reportField = new JCheckBox("Receiving Report", true);
        JCheckBox checklistField = new JCheckBox("Checklist");
        if (receivingsummary != null && JOptionPane.showConfirmDialog(this, new Object[] {reportField, checklistField}, "Print",
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            if (reportField.isSelected()) {
                ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), entityManager);
            }
            if (checklistField.isSelected()) {
                try {
                    // Only the checklist call is wrapped, and any exception from it is shown as
                    // its message.
                    ReportLoader.showChecklist(receivingsummary.getReceivingNo(), entityManager);
                } catch (Exception e) {
                    showMessage(e.getMessage());
                }
            }
        }
    }

    /**
     * The new header gets the "RR" type, which performFilter selects on and whose series code
     * customSave uses. The received date defaults to now, and an empty line list is ready for
     * addReceiving.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
        receivingsummary.setActualReceivedDate(new Date());
        receivingsummary.setReceivingList(new ArrayList<>());
        rowSelectionChanged();
        return receivingsummary;
    }

    /** The header's own rules leave out the terms (taken from the supplier) and the lines. */
    @Override
    protected boolean canSave() {
        // A missing term is filled from the chosen supplier before validation. The save goes ahead
        // only when getSaveError returns exactly the msgNoError() text; any other string is shown
        // and blocks it.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getTermCode() == null && receivingsummary.getSupplierCode() != null) {
            receivingsummary.setTermCode(receivingsummary.getSupplierCode().getTermCode());
        }
        String error = receivingsummary.getSaveError(receivingsummary.getReceivingList());
        if (!error.equals(receivingsummary.msgNoError())) {
            showMessage(error);
            return false;
        }
        return true;
    }

    @Override
    protected void customSave() {
        // Only in ADD state is a number generated, from the type's series code, the site code and
        // the received date.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(),
                    receivingsummary.getSiteCode().getSiteCode(), receivingsummary.getActualReceivedDate()));
        }
    }

    @Override
    protected boolean canDelete() {
        // Any line with an issued or returned quantity above zero blocks deletion, as does a
        // counter number or any payment on the header.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        for (Receiving receiving : receivingsummary.getReceivingList()) {
            if (receiving.getIssuedQuantity() > 0 || receiving.getReturnQuantity() > 0) {
                showMessage("Cannot delete a receiving that has been issued or returned.");
                return false;
            }
        }
        if (receivingsummary.getCounterNo() != null || !receivingsummary.getPaymentList().isEmpty()) {
            showMessage("Cannot delete a receiving that is on a voucher or paid.");
            return false;
        }
        return true;
    }

    /** The lines are not removed by cascade; their purchase orders get the quantity back. */
    @Override
    protected void customDelete() {
        // Iterates a copy because lines leave the original list during the loop. Each line goes
        // through removeReceiving so that its order line's received quantity is recomputed.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        for (Receiving receiving : new ArrayList<>(receivingsummary.getReceivingList())) {
            receivingsummary.getReceivingList().remove(receiving);
            removeReceiving(receiving);
        }
        receivingList.clear();
    }

    @Override
    protected void rowSelectionChanged() {
        // Collections.sort uses Receiving's natural ordering, so Receiving has to implement
        // Comparable. super is called after the list and the buttons are updated.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        receivingList.clear();
        if (receivingsummary != null && receivingsummary.getReceivingList() != null) {
            receivingList.addAll(receivingsummary.getReceivingList());
            Collections.sort(receivingList);
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /** New receivings are edited with "Edit", approved ones with "Edit Approved"; cancelled ones not at all. */
    private void updateButtonState() {
        // In NORMAL state the buttons follow status and rights, and the Quantity, Price and
        // Remarks columns are locked; other states reverse this. Example: an 'A' receiving in
        // NORMAL has Approve off and Edit on only with the "Edit Approved" right.
        Receivingsummary r = (Receivingsummary) fetchEntityFromList();
        boolean normal = formState == FormState.NORMAL;
        approveButton.setEnabled(normal && r != null && r.getStatus() == 'N' && hasRights("Approve"));
        editButton.setEnabled(normal && r != null && hasRights(r.getStatus() == 'N' ? "Edit" : r.getStatus() == 'A' ? "Edit Approved" : "-"));
        deleteButton.setEnabled(normal && r != null && r.getStatus() != 'C' && hasRights("Delete"));
        printButton.setEnabled(normal && r != null && hasRights("Print"));
        for (String column : new String[] {"Quantity", "Price", "Remarks"}) {
            enableColumn(receivingTable, column, !normal);
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The fixed condition typeCode = 'RR' keeps other receiving types out. Optional conditions
        // are added with AND as named parameters, and the search text is wrapped in %, so "45"
        // matches either number anywhere.
        receivingsummaryList.clear();
        Map<String, Object> param = new HashMap<>();
        StringBuilder query = new StringBuilder("SELECT r FROM Receivingsummary r WHERE r.typeCode.typeCode = 'RR' ");
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND r.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (r.receivingNo LIKE :filter OR r.receiptNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND r.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND r.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (!statusFilter.getSelectedItem().equals("All")) {
            query.append("AND r.status = :status ");
            param.put("status", new TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
        }
        Query q = entityManager.createQuery(query.append("ORDER BY r.actualReceivedDate").toString());
        param.forEach(q::setParameter);
        receivingsummaryList.addAll(q.getResultList());
        updateButtonState();
    }

    /**
     * Shared by every query, find, remove and commit in this window.
     */
    private EntityManager entityManager;
    /**
     * Backs summaryTable and is refilled in place by performFilter.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * A display copy of the selected header's lines. Changes must also reach the header's own list
     * to be kept.
     */
    private List<Receiving> receivingList;
    private BindingGroup bindingGroup;
    /**
     * Widgets are package-visible and assigned in initComponents.
     */
    JTable summaryTable;
    JTable receivingTable;
    JTextField receivingNoField;
    JTextField receiptNoField;
    JTextField remarksField;
    JDateChooser actualReceivedDateField;
    JDateChooser deliveryDateField;
    BaseLookup supplierCodeField;
    BaseLookup termCodeField;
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
    JButton addOrderButton;
    JButton addItemButton;
    JButton deleteDetailButton;
}
