/*
 * Maintains purchase orders in a split window. The left panel runs a query on supplier, date
 * range, number text and status and puts the Purchasingsummary headers into an observable list
 * bound to summaryTable. The right panel binds the header fields to summaryTable's selected
 * element and shows that order's Purchasing lines in purchasingTable. Selecting a row runs
 * rowSelectionChanged, which copies the order's lines into purchasingList and recomputes which
 * buttons are enabled from the order's status and the user's rights. Lines come from an item
 * picker and are priced from Itemsupplier history. Approve moves a status 'N' order to 'A' inside
 * the transaction that a successful performEdit leaves open, and commits it.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import editor.DoubleEditor;

import entity.Item;
import entity.Itemsupplier;
import entity.Purchasing;
import entity.Purchasingsummary;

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
 * Purchase orders: the left side filters and lists Purchasingsummary headers, the right side edits
 * the selected order and its Purchasing lines. Approved orders are the ones Receiving can receive.
 */
public class PurchaseEntry extends BaseTransaction {

    /**
     * initComponents must run before the setBase* calls, because those calls receive the tables,
     * list, EntityManager, binding group and buttons it creates. The approve button is passed as
     * the post button.
     */
    public PurchaseEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(purchasingsummaryList);
        setBaseClass(Purchasingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        setBasePostButton(approveButton);
        addBaseEditableAlways(List.of(documentNoField, supplierCodeField, termCodeField, purchasingDateField,
                orderByField, remarksField, addItemButton, deleteDetailButton));
        setFieldProperties(purchasingDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(purchasingTable);
        // The status combo gets an extra "All" entry, which performFilter treats as no status
        // condition. Starting on "New" makes the first load show only orders with the status the
        // converter maps "New" to.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        // The list loads right away with the default filters. Passing null is harmless because
        // performFilter never reads its event.
        performFilter(null);
    }

    /**
     * Creates the persistence context, the two observable lists with their table bindings, the
     * header bindings, the filters and the buttons, and then lays everything out. Every binding is
     * added before bindingGroup.bind(), and the column renderers and editors are set after it,
     * because the table columns appear only once the JTableBindings are bound.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        // Each window builds its own EntityManagerFactory for the "PU" unit and keeps this one
        // EntityManager for all of its queries, finds, removes and commits.
        entityManager = javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Observable lists let the JTableBindings see adds and removes and redraw the tables
        // without any manual model updates.
        purchasingsummaryList = ObservableCollections.observableList(new ArrayList<Purchasingsummary>());
        purchasingList = ObservableCollections.observableList(new ArrayList<Purchasing>());

        summaryTable = new JTable();
        // Once the user sorts, view rows no longer match positions in purchasingsummaryList.
        summaryTable.setAutoCreateRowSorter(true);
        JTableBinding tableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, purchasingsummaryList, summaryTable);
        addColumn(tableBinding, "${purchasingNo}", "System #", String.class, false);
        addColumn(tableBinding, "${documentNo}", "PO #", String.class, false);
        addColumn(tableBinding, "${supplierCode.supplierName}", "Supplier", String.class, false);
        addColumn(tableBinding, "${purchasingDate}", "Date", Date.class, false);
        // Column order fixes the indexes used after bind(): 3 is the date column and 4 is the
        // status column.
        addColumn(tableBinding, "${status}", "Status", Character.class, false);
        bindingGroup.addBinding(tableBinding);

        purchasingTable = new JTable();
        purchasingTable.setRowHeight(20);
        tableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, purchasingList, purchasingTable);
        // Indexes in this table are 0 Code, 1 Description, 2 Unit, 3 Quantity, 4 Price, 5 Amount,
        // 6 Received and 7 Remarks. Only Quantity, Price and Remarks are editable, and
        // updateButtonState also turns those off in NORMAL state.
        addColumn(tableBinding, "${itemCode.itemCode}", "Code", String.class, false);
        addColumn(tableBinding, "${itemCode.itemDesc}", "Description", String.class, false);
        addColumn(tableBinding, "${unit}", "Unit", String.class, false);
        addColumn(tableBinding, "${orderQuantity}", "Quantity", Double.class, true);
        addColumn(tableBinding, "${price}", "Price", Double.class, true);
        addColumn(tableBinding, "${amount}", "Amount", Double.class, false);
        // Received is display-only. ReceivingEntry changes it by calling recomputeReceivedQuantity
        // on the order line.
        addColumn(tableBinding, "${receivedQuantity}", "Received", Double.class, false);
        addColumn(tableBinding, "${remarks}", "Remarks", String.class, true);
        bindingGroup.addBinding(tableBinding);

        purchasingNoField = new JTextField();
        purchasingNoField.setEnabled(false);
        documentNoField = new JTextField();
        orderByField = new JTextField();
        remarksField = new JTextField();
        purchasingDateField = new JDateChooser();
        supplierCodeField = new BaseLookup();
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        termCodeField = new BaseLookup();
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        preparedByField = new BaseLookup();
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        // Prepared By and Approved By cannot be typed into. approvedBy is set in code during
        // approval.
        preparedByField.setEnabled(false);
        approvedByField = new BaseLookup();
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setEnabled(false);
        // The total shows two decimals with grouping, so 12345.5 appears as 12,345.50.
        amountField = new JFormattedTextField(new java.text.DecimalFormat("#,##0.00"));
        amountField.setEnabled(false);
        // Each header binding reads a property of summaryTable's selected element, so the form
        // follows whichever row is chosen. The remarks field is bound to the property "remarks1".
        bind("purchasingNo", purchasingNoField, "text");
        bind("documentNo", documentNoField, "text");
        bind("orderBy", orderByField, "text");
        bind("remarks1", remarksField, "text");
        bind("purchasingDate", purchasingDateField, "date");
        bind("supplierCode", supplierCodeField, "entity");
        bind("termCode", termCodeField, "entity");
        bind("preparedBy", preparedByField, "entity");
        bind("approvedBy", approvedByField, "entity");
        // Because bind() makes "value" bindings READ only, the total refreshes on a totalAmount
        // property-change event and is never written back.
        bind("totalAmount", amountField, "value");

        supplierCodeFilter = new BaseLookup();
        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        fromDateFilter = new JDateChooser();
        toDateFilter = new JDateChooser();
        documentNoFilter = new JTextField();
        // The combo is filled from the converter's model, and the constructor appends "All".
        statusFilter = new JComboBox<>(new TransactionStatusConverter().getModel());
        filterButton = new JButton("Load");
        addButton = new JButton("Add");
        editButton = new JButton("Edit");
        deleteButton = new JButton("Delete");
        saveButton = new JButton("Save");
        cancelButton = new JButton("Cancel");
        printButton = new JButton("Print");
        // Only these four buttons get listeners here. Load, Add, Edit, Delete, Save and Cancel get
        // none in this class; they go to the base-class setters in the constructor.
        printButton.addActionListener(this::printButtonActionPerformed);
        approveButton = new JButton("Approve");
        approveButton.addActionListener(this::approveButtonActionPerformed);
        addItemButton = new JButton("Add Item");
        addItemButton.addActionListener(this::addItemButtonActionPerformed);
        deleteDetailButton = new JButton("Remove Item");
        deleteDetailButton.addActionListener(this::deleteDetailButtonActionPerformed);

        // This call must come before the column changes below, because getColumn(3) needs the
        // columns that the bound JTableBindings create.
        bindingGroup.bind();
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        purchasingTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // Quantity (3) and Price (4) are edited through a DoubleEditor with a two-decimal pattern.
        for (int column : new int[] {3, 4}) {
            purchasingTable.getColumnModel().getColumn(column).setCellEditor(new DoubleEditor("#,##0.00"));
        }
        // Price (4) and Amount (5) use the amount renderer, while Quantity (3) and Received (6)
        // use the quantity renderer.
        for (int column : new int[] {3, 4, 5, 6}) {
            purchasingTable.getColumnModel().getColumn(column).setCellRenderer(column == 4 || column == 5 ? amountRenderer : quantityRenderer);
        }

        // The left panel puts a two-column filter grid above the summary table. Supplier, from
        // date and search sit on the left; status, to date and Load sit on the right. Each filter
        // is fixed at 28 pixels high.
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
        JScrollPane detailPane = new JScrollPane(purchasingTable);
        // labels and fields are parallel arrays. Indexes 0 to 4 form the first column, 5 to 8 form
        // the second, and 9 (Remarks) gets its own full-width row.
        JComponent[] labels = {new JLabel("System #:"), new JLabel("Supplier:"), new JLabel("Terms:"), new JLabel("Prepared By:"), new JLabel("Approved By:"),
            new JLabel("PO Date:"), new JLabel("PO #:"), new JLabel("Order By:"), new JLabel("Total Amount:"), new JLabel("Remarks:")};
        JComponent[] fields = {purchasingNoField, supplierCodeField, termCodeField, preparedByField, approvedByField,
            purchasingDateField, documentNoField, orderByField, amountField, remarksField};
        GroupLayout right = new GroupLayout(rightPanel);
        rightPanel.setLayout(right);
        right.setAutoCreateGaps(true);
        right.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels1 = right.createParallelGroup(Alignment.TRAILING), fields1 = right.createParallelGroup(),
                labels2 = right.createParallelGroup(Alignment.TRAILING), fields2 = right.createParallelGroup();
        GroupLayout.SequentialGroup rows = right.createSequentialGroup();
        // Row i pairs entry i with entry i + 5. For example, i = 0 puts System # beside PO Date
        // and i = 3 puts Prepared By beside Total Amount. Row i = 4 (Approved By) stands alone
        // because index 9 is laid out separately.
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
        // A leading gap that can grow without limit pushes the button row to the right edge.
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
                .addGroup(Alignment.TRAILING, right.createSequentialGroup().addComponent(addItemButton).addComponent(deleteDetailButton)));
        right.setVerticalGroup(right.createSequentialGroup()
                .addGroup(rows)
                .addGroup(right.createParallelGroup(Alignment.CENTER).addComponent(labels[9]).addComponent(remarksField, 28, 28, 28))
                .addGroup(buttonsV)
                .addComponent(detailPane, 0, 300, Short.MAX_VALUE)
                .addGroup(right.createParallelGroup().addComponent(addItemButton).addComponent(deleteDetailButton)));

        // The left side starts 440 pixels wide and the user can move the divider.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        splitPane.setDividerLocation(440);
        getContentPane().add(splitPane);
        pack();
    }

    /**
     * Adds one column bound to an EL expression on each row's element. The class chooses the
     * default renderer and editor, and editable decides whether the cell accepts changes.
     */
    private static void addColumn(JTableBinding tableBinding, String property, String name, Class type, boolean editable) {
        tableBinding.addColumnBinding(ELProperty.create(property)).setColumnName(name).setColumnClass(type).setEditable(editable);
    }

    /** Binds a header field to the selected order; text fields show null as "". */
    private void bind(String property, JComponent field, String fieldProperty) {
        // Only the "value" binding (the total) is READ. Every other binding writes user edits back
        // into the selected entity.
        Binding binding = Bindings.createAutoBinding(fieldProperty.equals("value") ? UpdateStrategy.READ : UpdateStrategy.READ_WRITE,
                summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create(fieldProperty));
        // With no selected row, ${selectedElement...} cannot be read, so the same substitute
        // covers that case and a blank form shows empty boxes.
        binding.setSourceNullValue(fieldProperty.equals("text") ? "" : null);
        binding.setSourceUnreadableValue(fieldProperty.equals("text") ? "" : null);
        bindingGroup.addBinding(binding);
    }

    /**
     * addItems runs after setVisible returns and uses the keys the dialog reports. An empty list
     * adds nothing. The extra query text limits the picker to items of Type 'R'.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        TransferItemDialog dialog = new TransferItemDialog(this, " AND item.Type = 'R' ", entityManager);
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        addItems(dialog.getPrimaryKeyList());
    }

    /**
     * Adds one line per item code, priced at the supplier's latest price for the item, or at the
     * item's cost. The order quantity is left for the user.
     */
    void addItems(List<Object> itemCodes) {
        // Works on the order selected in summaryTable. Each line is added both to the order's own
        // list, which the entity keeps, and to purchasingList, which the table shows. Example:
        // cost 12.50, with Itemsupplier prices 11.00 (newest) and 10.00 for this supplier, gives
        // 11.00. With no supplier or no rows, the price is 12.50. With a null cost and no rows, it
        // is 0.0.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        for (Object itemCode : itemCodes) {
            Item item = entityManager.find(Item.class, itemCode);
            Purchasing purchasing = new Purchasing();
            purchasing.setPurchasingNo(purchasingsummary);
            purchasing.setItemCode(item);
            // The new line starts with an empty receiving list, which ReceivingEntry.addOrders
            // later appends to.
            purchasing.setReceivingList(new ArrayList<>());
            purchasingsummary.getPurchasingList().add(purchasing);
            Double price = item.getCost() == null ? 0.0 : item.getCost();
            if (purchasingsummary.getSupplierCode() != null) {
                // Rows come newest priceDate first, so only the first row counts. If that row's
                // price is null, the cost stays and older rows are not consulted.
                Query query = entityManager.createQuery("SELECT i FROM Itemsupplier i WHERE i.itemCode = :item AND i.supplierCode = :supplier ORDER BY i.priceDate DESC");
                query.setParameter("item", item);
                query.setParameter("supplier", purchasingsummary.getSupplierCode());
                List<Itemsupplier> list = query.getResultList();
                if (!list.isEmpty() && list.get(0).getPrice() != null) {
                    price = list.get(0).getPrice();
                }
            }
            purchasing.setPrice(price);
            purchasingList.add(purchasing);
            // Each new line is selected as it is added, so after several items the last one is
            // left selected.
            selectRow(purchasingTable, purchasingList.size() - 1);
        }
    }

    /** Lines already received stay; the others leave the order (and the database on save). */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // All selected rows are mapped from view to model indexes before any removal, and the
        // lines are then removed as objects. This keeps later selections correct after earlier
        // rows disappear.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        List<Purchasing> selected = new ArrayList<>();
        for (int row : purchasingTable.getSelectedRows()) {
            selected.add(purchasingList.get(purchasingTable.convertRowIndexToModel(row)));
        }
        for (Purchasing purchasing : selected) {
            // A received line gets its own message and is skipped, and the remaining selected
            // lines are still processed.
            if (purchasing.getReceivedQuantity() > 0) {
                showMessage("Cannot remove an item that has been received.");
                continue;
            }
            // The old total is read before removal, so the event carries real before and after
            // values to the READ binding on amountField.
            double oldTotalAmount = purchasingsummary.getTotalAmount();
            purchasingList.remove(purchasing);
            purchasingsummary.getPurchasingList().remove(purchasing);
            // Only lines this EntityManager manages are removed from it. A line added since the
            // last save is simply dropped from both lists.
            if (entityManager.contains(purchasing)) {
                entityManager.remove(purchasing);
            }
            purchasingsummary.firePropertyChange("totalAmount", oldTotalAmount, purchasingsummary.getTotalAmount());
        }
    }

    /**
     * A true result from performEdit leaves a transaction open, so both branches end it: commit on
     * approval, rollback otherwise. Only an order whose status is 'N' becomes 'A'.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
            if (purchasingsummary.getStatus() == 'N') {
                purchasingsummary.setStatus('A');
                // The logged-in user is merged so that approvedBy points to an entity managed by
                // this window's EntityManager.
                purchasingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                purchasingsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                showMessage(purchasingsummary.getPurchasingNo() + " has been approved.");
            } else {
                entityManager.getTransaction().rollback();
                showMessage("This record is already approved.");
            }
            // Refreshes the lines and the button states, because Approve and Edit depend on the
            // status that just changed.
            rowSelectionChanged();
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Nothing happens when no order is selected.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        if (purchasingsummary != null) {
            ReportLoader.showPurchaseOrder(purchasingsummary.getPurchasingNo(), entityManager);
        }
    }

    /**
     * The base method creates the header. An empty line list is set so that addItems can append to
     * it, and rowSelectionChanged then empties purchasingList and resets the buttons for the new
     * order.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Purchasingsummary purchasingsummary = (Purchasingsummary) super.performAdd(evt);
        purchasingsummary.setPurchasingList(new ArrayList<>());
        rowSelectionChanged();
        return purchasingsummary;
    }

    @Override
    protected void customSave() {
        // Only in ADD state is a number generated, from the "PO" prefix, the site code and the
        // order date, so edits keep their number. The example: a blank PO # becomes a copy of that
        // system number.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            purchasingsummary.setPurchasingNo(generateTransactionSeries("PO", purchasingsummary.getSiteCode().getSiteCode(), purchasingsummary.getPurchasingDate()));
        }
        // The PO # is required by the table; without one the system number stands in.
        if (purchasingsummary.getDocumentNo() == null || purchasingsummary.getDocumentNo().isEmpty()) {
            purchasingsummary.setDocumentNo(purchasingsummary.getPurchasingNo());
        }
    }

    @Override
    protected boolean canDelete() {
        // The check ends at the first line with a received quantity above zero and shows one
        // message. A counter number on the header blocks deletion as well.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        for (Purchasing purchasing : purchasingsummary.getPurchasingList()) {
            if (purchasing.getReceivedQuantity() > 0) {
                showMessage("Cannot delete a purchase order that has been received.");
                return false;
            }
        }
        if (purchasingsummary.getCounterNo() != null) {
            showMessage("Cannot delete a purchase order that is on voucher " + purchasingsummary.getCounterNo() + ".");
            return false;
        }
        return true;
    }

    /** The lines are not removed by cascade. */
    @Override
    protected void customDelete() {
        // Iterates a copy, because each line is removed from the original list during the loop.
        // Clearing purchasingList stops the table from showing deleted lines.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        for (Purchasing purchasing : new ArrayList<>(purchasingsummary.getPurchasingList())) {
            purchasingsummary.getPurchasingList().remove(purchasing);
            entityManager.remove(purchasing);
        }
        purchasingList.clear();
    }

    @Override
    protected void rowSelectionChanged() {
        // Lines are sorted by purchasingID with nulls last, so saved lines appear in ID order and
        // unsaved ones follow. IDs 7, null, 3 show as 3, 7, null. super is called last, after the
        // list and the buttons reflect the new row.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        purchasingList.clear();
        if (purchasingsummary != null && purchasingsummary.getPurchasingList() != null) {
            purchasingList.addAll(purchasingsummary.getPurchasingList());
            purchasingList.sort(Comparator.comparing(Purchasing::getPurchasingID, Comparator.nullsLast(Comparator.naturalOrder())));
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Button states depend on formState, so they are recomputed after every change.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /** New orders are edited with "Edit", approved ones with "Edit Approved"; cancelled ones not at all. */
    private void updateButtonState() {
        // In NORMAL state the buttons follow status and rights, and the Quantity, Price and
        // Remarks columns are locked. In any other state all four buttons are off and those
        // columns open. Example: an 'A' order in NORMAL has Approve off, Edit on only with the
        // "Edit Approved" right, and Delete on with the "Delete" right.
        Purchasingsummary p = (Purchasingsummary) fetchEntityFromList();
        boolean normal = formState == FormState.NORMAL;
        approveButton.setEnabled(normal && p != null && p.getStatus() == 'N' && hasRights("Approve"));
        editButton.setEnabled(normal && p != null && hasRights(p.getStatus() == 'N' ? "Edit" : p.getStatus() == 'A' ? "Edit Approved" : "-"));
        deleteButton.setEnabled(normal && p != null && p.getStatus() != 'C' && hasRights("Delete"));
        printButton.setEnabled(normal && p != null && hasRights("Print"));
        for (String column : new String[] {"Quantity", "Price", "Remarks"}) {
            enableColumn(purchasingTable, column, !normal);
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The old rows are cleared first, so the result replaces the list rather than adding to
        // it.
        purchasingsummaryList.clear();
        Map<String, Object> param = new HashMap<>();
        // Starting from "WHERE 1 = 1" lets every optional condition begin with AND. With a
        // supplier and the search text 123, the query adds "AND p.supplierCode = :supplier AND
        // (p.purchasingNo LIKE :filter OR p.documentNo LIKE :filter)" with filter = "%123%".
        StringBuilder query = new StringBuilder("SELECT p FROM Purchasingsummary p WHERE 1 = 1 ");
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND p.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (p.purchasingNo LIKE :filter OR p.documentNo LIKE :filter) ");
            // The surrounding % signs match the text anywhere in either number. Any % or _ the
            // user types also acts as a LIKE wildcard.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND p.purchasingDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND p.purchasingDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (!statusFilter.getSelectedItem().equals("All")) {
            query.append("AND p.status = :status ");
            // The combo's display value is turned back into the status character stored on the
            // entity.
            param.put("status", new TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
        }
        Query q = entityManager.createQuery(query.append("ORDER BY p.purchasingDate").toString());
        param.forEach(q::setParameter);
        purchasingsummaryList.addAll(q.getResultList());
        updateButtonState();
    }

    /**
     * One persistence context, shared by every query, find, remove and commit in the window.
     */
    private EntityManager entityManager;
    /**
     * Backs summaryTable. It is assigned only in initComponents and refilled in place by
     * performFilter.
     */
    private List<Purchasingsummary> purchasingsummaryList;
    /**
     * A display copy of the selected order's lines, refilled by rowSelectionChanged. Adds and
     * removes must also reach the order's own list to be kept.
     */
    private List<Purchasing> purchasingList;
    private BindingGroup bindingGroup;
    /**
     * Widgets are package-visible and assigned in initComponents.
     */
    JTable summaryTable;
    JTable purchasingTable;
    JTextField purchasingNoField;
    JTextField documentNoField;
    JTextField orderByField;
    JTextField remarksField;
    JDateChooser purchasingDateField;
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
    JButton addItemButton;
    JButton deleteDetailButton;
}
