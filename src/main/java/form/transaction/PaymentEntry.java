/*
 * Provides a Swing screen for entering, filtering, approving, printing and deleting payment
 * summaries. It runs in one of two modes fixed at construction: RECEIVABLE links payments to
 * customer counters and withdrawals, and PAYABLE links them to supplier counters. performFilter
 * fills the left summary table. Selecting a row makes rowSelectionChanged copy that summary's
 * Payment and Paymentdetails collections into the two lower tables, while bound header fields
 * follow the same selection. The add and delete handlers change the summary's own collections and
 * the table lists together, and some of them persist or remove entities through the single entity
 * manager built in initComponents. The constructor registers components with the base class, and
 * the overridden hooks (performFilter, performAdd, customSave, customDelete and others) are where
 * this form plugs into it.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import converter.PaymentStatusConverter;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Counter;
import entity.Customer;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receivingreturndetail;
import entity.Receivingsummary;
import entity.User;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.table.TableRowSorter;

import lookup.CounterDialog;
import lookup.ReceivingreturnDialog;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import renderer.CheckStatusRenderer;
import renderer.PaymentStatusRenderer;
import renderer.PaymentTypeRenderer;

public class PaymentEntry extends BaseTransaction {

    /**
     * Series prefix passed to generateTransactionSeries in customSave when a receivable summary is
     * saved for the first time. Payables pass the literal "CV" instead, so this field matters only
     * in RECEIVABLE mode.
     */
    String type = "AR";
    /**
     * Set once in the constructor, before initComponents runs. It is read throughout to pick
     * labels, hidden columns, lookup types, the summary type letter and which branch of the shared
     * handlers runs.
     */
    private FormFunction formFunction;
    /**
     * Kept so that dispose can unregister this exact instance from the application-wide
     * KeyboardFocusManager. Without that, the manager would keep a reference to it and keep
     * routing key releases into a closed form.
     */
    private KeyEventDispatcher keyEventDispatcher;

    /**
     * Selects whether the screen handles receivables from customers or payables to suppliers.
     * performAdd stores 'R' or 'P' on each new summary to match, and performFilter only loads
     * summaries whose type matches the mode.
     */
    public static enum FormFunction {
        RECEIVABLE, PAYABLE
    }

    /**
     * Creates new form Payment
     */
    public PaymentEntry(FormFunction formFunction) {
        // Must be assigned before initComponents, which reads formFunction to choose the filter
        // lookup type and the bindings of the customer/supplier field.
        this.formFunction = formFunction;
        initComponents();

        // Initialize base functions
        setBaseFilterButton(filterButton);
        // Hands the base class the filter button, table, list, entity class, entity manager,
        // binding group and the add/save/delete/cancel/edit buttons it works with. These calls
        // come after initComponents because the fields are still null before it runs.
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // Initialize editable fields
        addBaseEditableAlways(paymentDateField);
        // The party lookup is the only component registered through addBaseEditableOnAdd. Every
        // other entry in this block uses addBaseEditableAlways.
        addBaseEditableOnAdd(supplierCustomerCodeField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(checkStatusField);
        addBaseEditableAlways(releasedDateField);
        addBaseEditableAlways(addCounterButton);
        addBaseEditableAlways(addCounterFromOtherCustomer);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addDrButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // removeColumn only hides a column from the view. The bound model keeps all of its
        // columns, so model indices used in initComponents stay fixed while view indices shift
        // after each removal.
        if (formFunction == FormFunction.PAYABLE) {
            // change table
            customerCodeLabel.setText("Supplier:");

            // Summary view columns start as Document No, Customer, Supplier, Prepared Date, Date,
            // Amount and Status. Index 1 is Customer, so payables keep the Supplier column.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));

            // The payment table starts as System #, Counter #, System #, Voucher #, Date, Counter
            // Date, Paid Amount, Balance, Adj, Customer and Discount. Removing index 0 three times
            // drops both System # columns and Counter #, which leaves Voucher # at index 0.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            // After the three removals, index 4 is Balance. Once Balance is gone, index 5 is
            // Customer. What remains is Voucher #, Date, Counter Date, Paid Amount, Adj and
            // Discount, so Paid Amount sits at view index 3, the column the add handlers select.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(5));

            customerSupplierLabel.setText("Supplier:");

            addDrButton.setText("Add Voucher");
            deleteDetailButton.setText("Delete Voucher");

            // With these hidden, addDrButton, relabelled Add Voucher above, is the only visible
            // button that adds payment rows in payable mode.
            addCounterButton.setVisible(false);
            addCounterFromOtherCustomer.setVisible(false);
            addReceivingReturnButton.setVisible(false);
            printDocumentButton.setVisible(false);
        } else {
            customerCodeLabel.setText("Customer:");

            // Index 2 is Supplier, so receivable summaries keep the Customer column.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));

            // Starting from the full eleven columns, three removals at index 3 drop Voucher #,
            // Date and Counter Date in turn. Index 5 is then Adj. What remains is System #,
            // Counter #, System #, Paid Amount, Balance, Customer and Discount, so Paid Amount is
            // view index 3 in this mode as well.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(5));

            customerSupplierLabel.setText("Customer:");
            deleteDetailButton.setText("Delete Detail");

            printDocumentButton.setVisible(false);
            addReceivingReturnButton.setVisible(false);
        }

        setBasePrintButton(printDocumentButton);
        setBasePostButton(approveButton);

        // Fires on every property change of the lookup, but only the "entity" property is handled.
        // That property changes when a different customer or supplier is picked or bound.
        supplierCustomerCodeField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                if (pce.getPropertyName().equals("entity")) {
                    // The check below reads the customer of the summary being worked on, so this
                    // listener does nothing while that summary has no customer.
                    Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

                    // Three conditions must all hold. A customer is set. At least one payment
                    // detail row exists (performAdd adds one). The first row has no bank yet.
                    // Because of the last condition, a bank already chosen is never overwritten.
                    if (paymentsummary.getCustomerCode() != null && !paymentdetailsList.isEmpty() && paymentdetailsList.get(0).getBankCode() == null) {
                        // Finds the customer's most recent payment detail by highest
                        // paymentDetailsID, and setMaxResults(1) keeps only that row. If the
                        // customer has no earlier details, the list is empty and the bank stays
                        // unset.
                        Query query = entityManager.createQuery("SELECT p FROM Paymentdetails p "
                                + "WHERE p.paymentNo.customerCode = :customer "
                                + "ORDER BY p.paymentDetailsID DESC");
                        query.setMaxResults(1);
                        query.setParameter("customer", paymentsummary.getCustomerCode());

                        List<Paymentdetails> temp = query.getResultList();
                        if (!temp.isEmpty()) {
                            // Only the first detail row receives the default bank. Rows added
                            // later with the plus button are left for the user to fill.
                            paymentdetailsList.get(0).setBankCode(temp.get(0).getBankCode());
                        }
                    }
                }
            }
        });

        // Registered with the current KeyboardFocusManager, so it sees key events for every window
        // of the application, not just this form. formKeyPressed narrows them down by focus owner.
        keyEventDispatcher = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Only KEY_RELEASED is acted on. Each stroke therefore steps the date once,
                // instead of once for the press and once for the release.
                if (e.getID() == KeyEvent.KEY_RELEASED) {
                    formKeyPressed(e);
                }

                // Returning false lets the event continue to its usual target, so typing in every
                // other component is unaffected.
                return false;
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
    }

    /**
     * Steps the payment date up or down by one day with the arrow keys, measured from the date
     * already in the field. It works only while a new summary is being added and the field's
     * editor has focus.
     */
    private void formKeyPressed(KeyEvent evt) {
        // JDateChooser is a composite component whose focus owner is its inner text editor, so the
        // check compares the focus owner's parent with paymentDateField. The two null checks cover
        // the case where nothing is focused and the case where the focus owner has no parent.
        if (getFocusOwner() != null && getFocusOwner().getParent() != null && getFocusOwner().getParent().equals(paymentDateField)) {
            switch (evt.getKeyCode()) {
                case KeyEvent.VK_UP:
                    // Stepping happens only in ADD state; in EDIT or NORMAL state the arrow keys
                    // do nothing here. Calendar.add rolls over months and years, so pressing up on
                    // the last day of a month gives the first day of the next.
                    if (formState == BaseForm.FormState.ADD) {
                        Date dt = paymentDateField.getDate();
                        Calendar c = Calendar.getInstance();
                        c.setTime(dt);
                        c.add(Calendar.DATE, 1);
                        dt = c.getTime();
                        paymentDateField.setDate(dt);
                    }
                    break;
                case KeyEvent.VK_DOWN:
                    if (formState == BaseForm.FormState.ADD) {
                        Date dt = paymentDateField.getDate();
                        Calendar c = Calendar.getInstance();
                        c.setTime(dt);
                        c.add(Calendar.DATE, -1);
                        dt = c.getTime();
                        paymentDateField.setDate(dt);
                    }
                    break;
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding below is added to this group and activated together by bindingGroup.bind
        // at the end. The same group is handed to the base class in the constructor.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Creates one entity manager per form from the persistence unit named PU. All queries,
        // lookups and persist/remove calls in this form share it. Under Beans.isDesignTime, as in
        // a visual designer, no database is touched and every list is an empty list.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // WHERE 0 = 1 always yields no rows, so the list starts empty but comes from a query of
        // the right entity. performFilter replaces this query and refills the list.
        paymentsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p JOIN FETCH p.customerCode WHERE 0 = 1");
        // Wrapped as an observable list so the JTable bindings below react to add, remove, set and
        // clear calls and refresh the table without manual model updates.
        paymentsummaryList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");
        paymentList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new javax.swing.JComboBox<>();
        paymentTypeCombo = new javax.swing.JComboBox<>();
        checkStatusCombo = new javax.swing.JComboBox<>();
        // Only banks whose status is 'A' are loaded, ordered by bank name and then branch. This
        // list feeds the Bank cell editor; it is loaded once and is not reloaded by performFilter.
        bankQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A' ORDER BY b.bankName, b.branch");
        bankList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        customerCodeFilter = new lookup.BaseLookup();
        customerSupplierLabel = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        addCounterButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        paymentTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        cancelButton = new javax.swing.JButton();
        customerCodeLabel = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        supplierCustomerCodeField = new lookup.BaseLookup();
        withdrawalNoLabel1 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        preparedDateField = new com.toedter.calendar.JDateChooser();
        amountField = new javax.swing.JFormattedTextField();
        paymentDateField = new com.toedter.calendar.JDateChooser();
        paymentNoField = new javax.swing.JTextField();
        preparedByField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        withdrawalNoLabel = new javax.swing.JLabel();
        approvedByField = new lookup.BaseLookup();
        withdrawalNoLabel2 = new javax.swing.JLabel();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        documentNoField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        printDocumentButton = new javax.swing.JButton();
        addDrButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        paymentdetailsTable = new javax.swing.JTable();
        addPaymentDetailsButton = new javax.swing.JButton();
        deletePaymentDetailsButton = new javax.swing.JButton();
        addCounterFromOtherCustomer = new javax.swing.JButton();
        remarksField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        approveButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        addReceivingReturnButton = new javax.swing.JButton();
        printCheckButton1 = new javax.swing.JButton();
        checkStatusField = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        releasedDateField = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        paidAmountField1 = new javax.swing.JFormattedTextField();
        jLabel11 = new javax.swing.JLabel();

        bankCombo.setName("bankCombo"); // NOI18N

        // Binds bankList as the combo's items, so the Bank column editor offers exactly the banks
        // loaded above.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        // The Payment Type cells hold the codes M, C and O. The renderer shows each code through
        // the forward conversion of paymentTypeConverter instead of the raw letter. A null value
        // skips the conversion and is drawn by the default renderer.
        paymentTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "M", "C", "O" }));
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        // Uses the same scheme for the check status codes A and C, shown through
        // checkStatusConverter.
        checkStatusCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "A", "C" }));
        checkStatusCombo.setName("checkStatusCombo"); // NOI18N
        checkStatusCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value != null) {
                    setText(checkStatusConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        setPreferredSize(new java.awt.Dimension(1250, 620));

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(1200, 623));

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // Starts as a customer lookup and is switched to a supplier lookup for payables.
        // performFilter passes the chosen entity as :customer or :supplier according to the same
        // mode.
        customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Customer);
        if (formFunction == FormFunction.PAYABLE)
        {
            customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        }
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        customerSupplierLabel.setText("Customer:");
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        // performFilter compares these exact strings. New adds status 'N', Approved adds status
        // 'A', and All adds no status condition.
        statusFilter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All", "New", "Approved" }));
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel2.setText("Status:");
        jLabel2.setName("jLabel2"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17)
                    .addComponent(customerSupplierLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(customerSupplierLabel))
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel16)
                        .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {customerCodeFilter, customerSupplierLabel});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The automatic row sorter lets the view order differ from paymentsummaryList. This is why
        // approveButtonActionPerformed converts each selected row with convertRowIndexToModel
        // before indexing the list.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Seven columns in model order: Document No, Customer, Supplier, Prepared Date, Date
        // (releasedDate), Amount (totalAmount) and Status (checkStatus). The constructor later
        // hides Customer or Supplier from the view, depending on the mode.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Document No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${preparedDate}"));
        columnBinding.setColumnName("Prepared Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkStatus}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Renderers are assigned at indices 3 to 6 before the constructor hides a column, so they
        // attach to Prepared Date, Date, Amount and Status. A TableColumn keeps its renderer when
        // a neighbouring column is removed from the view.
        if (summaryTable.getColumnModel().getColumnCount() > 0)
        {
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(new PaymentStatusRenderer());
        }

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addCounterButton.setMnemonic('t');
        addCounterButton.setText("Add Counter");
        addCounterButton.setName("addCounterButton"); // NOI18N
        addCounterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCounterButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // rowSelectionChanged installs a fresh TableRowSorter on this table on every summary
        // selection, which drops any sort the user applied to the previous summary's rows.
        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable"); // NOI18N
        paymentTable.setRowHeight(20);

        // Eleven columns in model order. Counter fields appear through ${counterNo...}, and
        // receiving-based rows show through ${receivingNo...}. For a row with no counter or no
        // receiving record, the matching cells read through a null path.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterNo.counterNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterNo.documentNo}"));
        columnBinding.setColumnName("Counter #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receivingNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterNo.documentNo}"));
        columnBinding.setColumnName("Voucher #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterNo.counterDate}"));
        columnBinding.setColumnName("Counter Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Balance is the counter's amount minus what has already been paid and discounted on it.
        // For example, an amount of 1,000.00 with paidAmount 300.00 and discount 50.00 shows
        // 650.00.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterNo.amount - counterNo.paidAmount - counterNo.discount}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${adjustment}"));
        columnBinding.setColumnName("Adj");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customer}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterNo.discount}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        // Indices follow model order. Columns 4 and 5 are the two dates. Columns 6 (Paid Amount),
        // 7 (Balance) and 8 (Adj) get the #,##0.00 editor and the amount renderer. Every column
        // above is bound with setEditable(false); updateButtonState changes editability later by
        // column name through enableColumn.
        if (paymentTable.getColumnModel().getColumnCount() > 0)
        {
            paymentTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            paymentTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            paymentTable.getColumnModel().getColumn(6).setResizable(false);
            paymentTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(8).setPreferredWidth(40);
            paymentTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        // The constructor replaces this label: Delete Voucher for payables, Delete Detail for
        // receivables.
        deleteDetailButton.setText("Delete Invoice");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        customerCodeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:");
        customerCodeLabel.setName("customerCodeLabel"); // NOI18N

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel12.setText("Payment Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Starts disabled. The constructor registers it through addBaseEditableOnAdd, unlike the
        // other header inputs.
        supplierCustomerCodeField.setEnabled(false);
        supplierCustomerCodeField.setName("supplierCustomerCodeField"); // NOI18N

        // Each branch adds the entity binding immediately. The filter binding is finished by the
        // shared lines after the if, which set its null handling and add it to the group.
        org.jdesktop.beansbinding.Binding binding;
        if (formFunction == FormFunction.PAYABLE)
        {
            // For payables, the lookup shows the selected summary's supplier. Its filter property
            // receives the site's area code with no converter.
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            bindingGroup.addBinding(binding);
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        }
        else // RECEIVABLE
        {
            // For receivables, the lookup is bound to customerCode. When this value changes, the
            // constructor's "entity" listener runs and may fill in a default bank.
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            bindingGroup.addBinding(binding);
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            binding.setConverter(new org.jdesktop.beansbinding.Converter() { public Object convertForward(Object area) { return null; } public Object convertReverse(Object filter) { return null; } }); // customers have no area: the site's area code is no SQL filter for CustomerDialog
            supplierCustomerCodeField.setLookupType(lookup.BaseLookup.LookupType.Customer);
        }
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel1.setText("Voucher #:");
        withdrawalNoLabel1.setName("withdrawalNoLabel1"); // NOI18N

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel9.setText("Total Invoice Paid:");
        jLabel9.setName("jLabel9"); // NOI18N

        preparedDateField.setDateFormatString(dateFormat);
        preparedDateField.setEnabled(false);
        preparedDateField.setName("preparedDateField"); // NOI18N

        // Like every header field below, this one follows summaryTable's selected element.
        // Changing the selected summary row therefore refreshes all of them together.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedDate}"), preparedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "preparedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // totalAmount is shown with the #,##0.00 format; for example, 12345.6 displays as
        // 12,345.60. This field is not registered with the base class as editable.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(binding);

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        // This listener fires only when the chooser itself is the key target. The dispatcher
        // registered in the constructor covers the chooser's inner editor separately.
        paymentDateField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                paymentDateFieldKeyReleased(evt);
            }
        });

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N

        // paymentNo stays null until customSave generates it, and a null source value shows here
        // as empty text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // preparedBy and approvedBy are user entities shown through user lookups.
        // approveButtonActionPerformed fills approvedBy and approvedDate; neither lookup is
        // registered as editable.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel5.setText("Prepared Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel.setText("System #:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel2.setText("Prepared By:");
        withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel6.setText("Approved Date:");
        jLabel6.setName("jLabel6"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Approved By:");
        jLabel1.setName("jLabel1"); // NOI18N

        printDocumentButton.setText("Print Document");
        printDocumentButton.setName("printDocumentButton"); // NOI18N
        printDocumentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printDocumentButtonActionPerformed(evt);
            }
        });

        addDrButton.setText("Add DR");
        addDrButton.setName("addDrButton"); // NOI18N
        addDrButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDrButtonActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
        paymentdetailsTable.setRowHeight(20);

        // Seven columns in model order: Payment Type, Check No, Bank, Check Status, Deposit Date,
        // Amount and Adjustment. No column is hidden in either mode, so view and model indices
        // match here.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(entity.Bank.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkStatus}"));
        columnBinding.setColumnName("Check Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Deposit Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${adjustment}"));
        columnBinding.setColumnName("Adjustment");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        // Editors by model index: combo editors for Payment Type, Bank and Check Status, a date
        // editor for Deposit Date, and number editors for Amount and Adjustment. Type and status
        // cells also get renderers that show labels instead of codes.
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0)
        {
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new javax.swing.DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(2).setPreferredWidth(300);
            paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new javax.swing.DefaultCellEditor(checkStatusCombo));
            paymentdetailsTable.getColumnModel().getColumn(3).setCellRenderer(new CheckStatusRenderer());
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            paymentdetailsTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            // Adjustment uses the #,###.## pattern, which drops trailing zeros. For example,
            // 1234.5 edits as 1,234.5, while Amount's #,##0.00 pattern gives 1,234.50.
            paymentdetailsTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,###.##"));
            paymentdetailsTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        }

        addPaymentDetailsButton.setText("+");
        addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
        addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        deletePaymentDetailsButton.setText("-");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
        deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        addCounterFromOtherCustomer.setText("Add Counter from other Customer");
        addCounterFromOtherCustomer.setName("addCounterFromOtherCustomer"); // NOI18N
        addCounterFromOtherCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCounterFromOtherCustomerActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addReceivingReturnButton.setText("Add Return");
        addReceivingReturnButton.setName("addReceivingReturnButton"); // NOI18N
        addReceivingReturnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addReceivingReturnButtonActionPerformed(evt);
            }
        });

        printCheckButton1.setText("Print Check");
        printCheckButton1.setName("printCheckButton1"); // NOI18N
        printCheckButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printCheckButton1ActionPerformed(evt);
            }
        });

        // The items come from PaymentStatusConverter's model. The binding below converts the
        // summary's checkStatus to and from those items with a separate instance of the same
        // converter.
        checkStatusField.setModel(new PaymentStatusConverter().getModel());
        checkStatusField.setEnabled(false);
        checkStatusField.setName("checkStatusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.checkStatus}"), checkStatusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        binding.setConverter(new PaymentStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        releasedDateField.setDateFormatString(dateFormat);
        releasedDateField.setEnabled(false);
        releasedDateField.setName("releasedDateField"); // NOI18N

        // releasedDate is the date that performFilter's from/to range tests. It is also the Date
        // column of the summary table.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.releasedDate}"), releasedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);
        releasedDateField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                releasedDateFieldKeyReleased(evt);
            }
        });

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel10.setText("Released Date:");
        jLabel10.setName("jLabel10"); // NOI18N

        paidAmountField1.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        paidAmountField1.setEnabled(false);
        paidAmountField1.setName("paidAmountField1"); // NOI18N

        // actualPaid is shown next to the bound totalAmount. Unlike the remarks and status fields,
        // it is not registered with the base class as editable.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualPaid}"), paidAmountField1, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel11.setText("Actual Amount Paid:");
        jLabel11.setName("jLabel11"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(printDocumentButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addReceivingReturnButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addDrButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addCounterButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addCounterFromOtherCustomer)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane3))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(customerCodeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(withdrawalNoLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel1)
                                    .addComponent(withdrawalNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel4))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(paymentNoField)
                                    .addComponent(supplierCustomerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(remarksField)
                                    .addComponent(checkStatusField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(22, 22, 22)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel12)
                                    .addComponent(jLabel6)
                                    .addComponent(jLabel5)
                                    .addComponent(withdrawalNoLabel1)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel10)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel11)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(preparedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(amountField)
                            .addComponent(paymentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentNoField)
                            .addComponent(releasedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(paidAmountField1)
                                .addContainerGap())))))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(printCheckButton1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(approveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(paymentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(paymentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(withdrawalNoLabel)
                                .addComponent(jLabel12)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCustomerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(documentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(withdrawalNoLabel1))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(39, 39, 39)
                        .addComponent(customerCodeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(withdrawalNoLabel2)
                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3)
                        .addComponent(jLabel10))
                    .addComponent(releasedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(checkStatusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(paidAmountField1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addGap(8, 8, 8)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton)
                    .addComponent(printCheckButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addCounterButton)
                    .addComponent(addDrButton)
                    .addComponent(addCounterFromOtherCustomer)
                    .addComponent(addReceivingReturnButton)
                    .addComponent(printDocumentButton))
                .addContainerGap())
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel12, paymentDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel5, preparedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {amountField, jLabel9});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {paymentNoField, withdrawalNoLabel});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel6});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, preparedByField, withdrawalNoLabel2});

        jSplitPane1.setRightComponent(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1176, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
        );

        // Activates every binding collected in the group, linking the header fields to
        // summaryTable's selection. The three table bindings were already bound individually
        // above.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes set above, including the 1250 by 620 preferred
        // size of the form.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens a counter picker limited to the summary's customer and adds one Payment per picked
     * counter. Each new payment is linked to the summary and to the counter, shown in the table
     * and persisted.
     */
    private void addCounterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addCounterButtonActionPerformed

        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        // Requires a customer on the summary; otherwise only a message is shown and nothing
        // changes.
        if (paymentsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            // Builds exclusion clauses for counters already in the table so they are not offered
            // again. For example, rows for counters C1 and C2 produce "AND counter.CounterNo <>
            // 'C1' AND counter.CounterNo <> 'C2' ". An empty table gives an empty string.
            StringBuilder filter2 = new StringBuilder();
            for (int i = 0; i < paymentList.size(); i++) {
                filter2.append("AND counter.CounterNo <> '").append(paymentList.get(i).getCounterNo().getCounterNo()).append("' ");
            }

            Customer filter1 = paymentsummary.getCustomerCode();

            // Passes the customer entity, the exclusion text and this form's entity manager to the
            // dialog. getPrimaryKeyList is read after setVisible returns, and a null list means
            // nothing is added.
            CounterDialog dialog = new CounterDialog(null, filter1, filter2.toString(), getBaseEntityManager());
            dialog.setFocusTable();

            // Places the dialog above the button with their right edges aligned, 5 pixels higher
            // than the button. For example, a button at (800, 600) that is 120 wide, with a 500 by
            // 300 dialog, puts the dialog at (420, 295).
            Point p = addCounterButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + addCounterButton.getWidth(), p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);

            dialog.loadData();
            dialog.setVisible(true);

            if (dialog.getPrimaryKeyList() != null) {
                for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                    // Each picked key is loaded with a PESSIMISTIC_READ lock, which asks the
                    // persistence provider for a shared database lock on the counter row.
                    Counter counterNo = (Counter) entityManager.find(Counter.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

                    Payment payment = new Payment();
                    payment.setPaymentNo(paymentsummary);
                    paymentsummary.getPaymentList().add(payment);

                    payment.setCounterNo(counterNo);
                    counterNo.getPaymentList().add(payment);

                    // The new payment defaults to the counter's unpaid amount. For example, an
                    // amount of 1,000.00 with 400.00 already paid gives 600.00; the counter's
                    // discount is not part of this figure.
                    payment.setPaidAmount(counterNo.getAmount() - counterNo.getPaidAmount());

                    // add to table
                    paymentList.add(payment);
                    // Selects the new last row and moves the cursor to view column 3, which is
                    // Paid Amount in both modes, so the user can adjust the amount at once.
                    selectRow(paymentTable, paymentList.size() - 1);
                    paymentTable.requestFocusInWindow();
                    paymentTable.setColumnSelectionInterval(3, 3);

                    // Persisted only after both sides of the link are set and the row is in the
                    // table.
                    entityManager.persist(payment);
                }
            }
        }
    }//GEN-LAST:event_addCounterButtonActionPerformed

    /**
     * Removes the selected payment row from the table, from its counter or receiving record, from
     * the summary and from the entity manager. The linked record then recomputes its payments. It
     * refuses to remove the last remaining row.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // Uses the table's row count, so a summary never loses its last payment row through this
        // button; deleting the header is the route for that.
        if (paymentTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else {
            // Converts the selected view row to a model index, because paymentTable is sortable
            // and the view order may differ from paymentList.
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));

            if (formFunction.equals(FormFunction.RECEIVABLE)) {
                // Order in the receivable branch: zero the amount, unlink the payment from the
                // counter, drop it from the table list, remove it from the entity manager,
                // recompute the counter, and finally drop it from the summary's own list.
                payment.setPaidAmount(0.0);
                payment.getCounterNo().getPaymentList().remove(payment);
                paymentList.remove(payment);
                entityManager.remove(payment);
                // recomputePayments is called only after the payment has left the counter's list.
                payment.getCounterNo().recomputePayments();

                Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
                paymentsummary.getPaymentList().remove(payment);
            } else {
                // For payables the payment is detached from its receiving summary or counter, and
                // reassignPayments or recomputePayments runs after the removal.
                payment.setPaidAmount(0.0);
                // A payable payment may hang off a receiving record, a counter or both, so each
                // link is checked separately before it is detached.
                if (payment.getReceivingNo() != null) {
                    payment.getReceivingNo().getPaymentList().remove(payment);
                }
                if (payment.getCounterNo() != null) {
                    payment.getCounterNo().getPaymentList().remove(payment);
                }
                paymentList.remove(payment);
                entityManager.remove(payment);
                // The receiving record and the counter are recomputed after the entity manager has
                // been asked to remove the payment, mirroring the receivable branch.
                if (payment.getReceivingNo() != null) {
                    payment.getReceivingNo().reassignPayments();
                }
                if (payment.getCounterNo() != null) {
                    payment.getCounterNo().recomputePayments();
                }
                
                Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
                paymentsummary.getPaymentList().remove(payment);
            }
        }
        
        // Runs whether or not a row was deleted. It selects the last row and moves to view column
        // 4, which is Balance in receivable mode and Adj in payable mode.
        selectRow(paymentTable, paymentList.size() - 1);
        paymentTable.requestFocusInWindow();
        paymentTable.setColumnSelectionInterval(4, 4);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Adds payment rows from a picker whose source depends on the mode. Payables pick existing
     * supplier counters. Receivables pick customer withdrawals, and each picked withdrawal becomes
     * a new Counter that the payment points to.
     */
    private void addDrButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDrButtonActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        if (formFunction == FormFunction.PAYABLE) {
            if (paymentsummary.getSupplierCode() == null) {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
            } else {
                // The payable branch hands the dialog the supplier's code string, not the supplier
                // entity.
                String supplierCode = paymentsummary.getSupplierCode().getSupplierCode();
                StringBuilder filter = new StringBuilder();
                // The exclusion clause here uses the counter's toString value, whereas the
                // receivable clauses use getCounterNo.
                for (int i = 0; i < paymentList.size(); i++) {
                    filter.append("AND counter.CounterNo <> '").append(paymentList.get(i).getCounterNo().toString()).append("' ");
                }

                CounterDialog counterDialog = new CounterDialog(null, supplierCode, filter.toString(), getBaseEntityManager());

                Point p = addDrButton.getLocationOnScreen();
                p.move(p.x - counterDialog.getWidth() + addDrButton.getWidth(), p.y - counterDialog.getHeight() - 5);
                counterDialog.setLocation(p);

                counterDialog.loadData();
                counterDialog.setVisible(true);

                if (counterDialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < counterDialog.getPrimaryKeyList().size(); i++) {
                        // Looked up by the string form of the picked key, with no lock mode.
                        Counter counter = (Counter) entityManager.find(Counter.class, counterDialog.getPrimaryKeyList().get(i).toString());

                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);

                        payment.setCounterNo(counter);
                        counter.getPaymentList().add(payment);

                        // Defaults to the counter's amount minus its paid amount, as in the
                        // counter handler.
                        payment.setPaidAmount(counter.getAmount() - counter.getPaidAmount());

                        paymentList.add(payment);
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3, 3);
                    }
                }
            }
        } else {
            if (paymentsummary.getCustomerCode() == null) {
                JOptionPane.showMessageDialog(this, "No Customer selected.");
            } else {
                // Withdrawals become counters with the same number (see setCounterNo below).
                // Excluding withdrawal numbers equal to the counter numbers already in the table
                // therefore keeps one withdrawal from being added twice to this summary.
                StringBuilder filter2 = new StringBuilder();
                for (int i = 0; i < paymentList.size(); i++) {
                    filter2.append("AND withdrawalsummary.WithdrawalNo <> '").append(paymentList.get(i).getCounterNo().getCounterNo()).append("' ");
                }

                // Also limits the dialog to withdrawals not yet linked to a counter. Once a
                // withdrawal is picked, withdrawalsummary.setCounterNo below links it, so later
                // searches exclude it.
                filter2.append("AND CounterNo IS NULL ");

                String filter1 = paymentsummary.getCustomerCode().getCustomerCode();

                WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(null, filter1, filter2.toString(), getBaseEntityManager());

                // Positioned relative to addCounterButton, which stays visible in receivable mode.
                Point p = addCounterButton.getLocationOnScreen();
                p.move(p.x - dialog.getWidth() + addCounterButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);

                dialog.loadData();
                dialog.setVisible(true);

                if (dialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) entityManager.find(Withdrawalsummary.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

                        // The new counter copies the withdrawal's number, customer, delivery date
                        // (as counter date), document number and total amount, so the Balance and
                        // date columns can read it like any other counter.
                        Counter counter = new Counter();
                        counter.setCounterNo(withdrawalsummary.getWithdrawalNo());
                        counter.setCustomerCode(withdrawalsummary.getCustomerCode());
                        counter.setCounterDate(withdrawalsummary.getDeliveryDate());
                        counter.setDocumentNo(withdrawalsummary.getDocumentNo());
                        counter.setAmount(withdrawalsummary.getTotalAmount());
                        withdrawalsummary.setCounterNo(counter);
                        
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);

                        payment.setCounterNo(counter);
                        counter.getPaymentList().add(payment);

                        // Computed from the new counter's own amount and paid amount after the
                        // copy above.
                        payment.setPaidAmount(counter.getAmount() - counter.getPaidAmount());

                        // add to table
                        paymentList.add(payment);
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3, 3);

                        // Both the payment and the new counter are new entities, so both are
                        // persisted.
                        entityManager.persist(payment);
                        entityManager.persist(counter);
                    }
                }
            }
        }
    }//GEN-LAST:event_addDrButtonActionPerformed

    /**
     * Adds one empty payment detail linked to the current summary. performAdd calls it with a null
     * event, so every new summary starts with one detail row. The detail is not persisted here.
     */
    private void addPaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addPaymentDetailsButtonActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(paymentsummary);
        // Added to the summary's collection and to the table's list.
        // printCheckButton1ActionPerformed relies on the two lists keeping the same order.
        paymentsummary.getPaymentdetailsList().add(paymentdetails);
        paymentdetailsList.add(paymentdetails);
    }//GEN-LAST:event_addPaymentDetailsButtonActionPerformed

    /**
     * Removes the selected payment detail from the summary, the table list and the entity manager.
     * Without a selection it only shows a message.
     */
    private void deletePaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deletePaymentDetailsButtonActionPerformed
        if (paymentdetailsTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            // Converts the view row to a model index before indexing paymentdetailsList.
            Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
            paymentsummary.getPaymentdetailsList().remove(paymentdetails);
            paymentdetailsList.remove(paymentdetails);
            entityManager.remove(paymentdetails);
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }

    }//GEN-LAST:event_deletePaymentDetailsButtonActionPerformed

    /**
     * Works like addCounterButtonActionPerformed, but passes null as the customer to the counter
     * dialog. The summary must still have a customer, and the exclusion of counters already in the
     * table still applies.
     */
    private void addCounterFromOtherCustomerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addCounterFromOtherCustomerActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        if (paymentsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            StringBuilder filter2 = new StringBuilder();
            for (int i = 0; i < paymentList.size(); i++) {
                filter2.append("AND counter.CounterNo <> '").append(paymentList.get(i).getCounterNo().getCounterNo()).append("' ");
            }

            // Passing null instead of the summary's customer is the only difference from the
            // customer-limited handler.
            Customer filter1 = null;

            CounterDialog dialog = new CounterDialog(null, filter1, filter2.toString(), getBaseEntityManager());
            dialog.setFocusTable();

            Point p = addCounterButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + addCounterButton.getWidth(), p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);

            dialog.loadData();
            dialog.setVisible(true);

            if (dialog.getPrimaryKeyList() != null) {
                for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                    Counter counterNo = (Counter) entityManager.find(Counter.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

                    Payment payment = new Payment();
                    payment.setPaymentNo(paymentsummary);
                    paymentsummary.getPaymentList().add(payment);

                    payment.setCounterNo(counterNo);
                    counterNo.getPaymentList().add(payment);

                    payment.setPaidAmount(counterNo.getAmount() - counterNo.getPaidAmount());

                    // add to table
                    paymentList.add(payment);
                    selectRow(paymentTable, paymentList.size() - 1);
                    paymentTable.requestFocusInWindow();
                    paymentTable.setColumnSelectionInterval(3, 3);

                    entityManager.persist(payment);
                }
            }
        }
    }//GEN-LAST:event_addCounterFromOtherCustomerActionPerformed

    /**
     * Approves each selected summary whose status is 'N'. Each one runs in its own transaction:
     * refresh under a lock, set status 'A' with the logged-in user and the current time, replace
     * the list entry and commit. The approved numbers are reported together at the end.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        String paymentNos = "";

        // Rows are read through convertRowIndexToModel because summaryTable sorts automatically.
        // Summaries that are not 'N', such as rows already approved, are skipped without a
        // message.
        for (int i = 0; i < summaryTable.getSelectedRows().length; i++) {
            Paymentsummary paymentsummary = (Paymentsummary) paymentsummaryList.get(summaryTable.convertRowIndexToModel(summaryTable.getSelectedRows()[i]));

            if (paymentsummary.getStatus() == 'N') {
                // refresh
                entityManager.getTransaction().begin();
                // Merging returns the managed copy, and refreshing it with PESSIMISTIC_READ
                // reloads its state from the database under a shared lock.
                entityManager.refresh(entityManager.merge(paymentsummary), LockModeType.PESSIMISTIC_READ);

                // The second merge gives the managed instance that the status, approver and date
                // changes are applied to.
                paymentsummary = (Paymentsummary) entityManager.merge(paymentsummary);

                // set status
                paymentsummary.setStatus('A');

                // set approver
                paymentsummary.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                // The approval time is the local clock at the moment of approval.
                paymentsummary.setApprovedDate(new Date());
                paymentsummary.addUpdateListener();

                // update data and entity
                paymentsummaryList.set(summaryTable.convertRowIndexToModel(summaryTable.getSelectedRows()[i]), paymentsummary);
                // The list entry is replaced before the commit, so the table binding shows the
                // managed, updated instance.
                entityManager.getTransaction().commit();

                // collect approved payment numbers
                paymentNos += " " + paymentsummary.getPaymentNo() + ",";
            }
        }

        // Each approved number is appended as " number,". substring(1, length - 1) strips the
        // leading space and the trailing comma, so " P1, P2," becomes "P1, P2".
        if (!paymentNos.isEmpty()) {
            JOptionPane.showMessageDialog(this, paymentNos.substring(1, paymentNos.length() - 1) + " has been approved.");
            refreshRow(summaryTable);
        }

        // Called whether or not anything was approved, so the lower tables and button states are
        // rebuilt from the current selection.
        rowSelectionChanged();
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Adds payments based on receiving-return lines of the summary's supplier. Each picked line
     * contributes its receiving summary and a paid amount of quantity times the received price.
     */
    private void addReceivingReturnButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addReceivingReturnButtonActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        if (paymentsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No Supplier selected.");
        } else {
            String supplierCode = paymentsummary.getSupplierCode().getSupplierCode();
            StringBuilder filter = new StringBuilder();
            for (int i = 0; i < paymentList.size(); i++) {
            }

            ReceivingreturnDialog receivingForPaymentDialog = new ReceivingreturnDialog(null, supplierCode, filter.toString(), getBaseEntityManager());

            Point p = addDrButton.getLocationOnScreen();
            p.move(p.x - receivingForPaymentDialog.getWidth() + addDrButton.getWidth(), p.y - receivingForPaymentDialog.getHeight() - 5);
            receivingForPaymentDialog.setLocation(p);

            receivingForPaymentDialog.loadData();
            receivingForPaymentDialog.setVisible(true);

            if (receivingForPaymentDialog.getPrimaryKeyList() != null) {
                for (int i = 0; i < receivingForPaymentDialog.getPrimaryKeyList().size(); i++) {
                    // Each dialog key is a Long identifying a Receivingreturndetail. The payment
                    // is attached to that line's receiving summary, not to a counter.
                    Receivingreturndetail receivingreturndetail = (Receivingreturndetail) entityManager.find(Receivingreturndetail.class, (Long) receivingForPaymentDialog.getPrimaryKeyList().get(i));
                    Receivingsummary receivingNo = receivingreturndetail.getReceivingID().getReceivingNo();

                    Payment payment = new Payment();
                    payment.setPaymentNo(paymentsummary);
                    paymentsummary.getPaymentList().add(payment);

                    payment.setReceivingNo(receivingNo);
                    receivingNo.getPaymentList().add(payment);
                    // Paid amount is quantity times the receiving line's price; for example, 4
                    // units at 12.50 give 50.00.
                    payment.setPaidAmount(receivingreturndetail.getQuantity() * receivingreturndetail.getReceivingID().getPrice());

                    paymentList.add(payment);
                    selectRow(paymentTable, paymentList.size() - 1);
                    paymentTable.requestFocusInWindow();
                    paymentTable.setColumnSelectionInterval(3, 3);
                }
            }
        }
    }//GEN-LAST:event_addReceivingReturnButtonActionPerformed

    /**
     * Sets the payment date to one day after or before the current system date. Unlike
     * formKeyPressed, it does not start from the date already in the field and does not check the
     * form state.
     */
    private void paymentDateFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_paymentDateFieldKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            Date dt = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(dt);
            c.add(Calendar.DATE, 1);
            dt = c.getTime();
            paymentDateField.setDate(dt);
        } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            Date dt = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(dt);
            c.add(Calendar.DATE, -1);
            dt = c.getTime();
            paymentDateField.setDate(dt);
        }
    }//GEN-LAST:event_paymentDateFieldKeyReleased

    /**
     * Prints the selected summary by payment number: payable-type summaries ('P') as a check
     * voucher, all others as an invoice. Report or I/O errors are shown in a message dialog.
     */
    private void printDocumentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printDocumentButtonActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        try {
            if (paymentsummary.getType() == 'P') {
                ReportLoader.showCheckVoucher(paymentsummary.getPaymentNo(), entityManager);
            } else {
                ReportLoader.showInvoice(paymentsummary.getPaymentNo(), entityManager);
            }

        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_printDocumentButtonActionPerformed

    /**
     * Prints a check for the summary. Receivables print by payment number alone. Payables print
     * the supplier's name with the selected detail's deposit date and amount.
     */
    private void printCheckButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printCheckButton1ActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        // Indexes the summary's own detail list with the details table's model row. This relies on
        // paymentdetailsList being filled from that list in the same order by rowSelectionChanged
        // and addPaymentDetailsButtonActionPerformed.
        Paymentdetails paymentdetails = paymentsummary.getPaymentdetailsList().get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));

        if (formFunction == FormFunction.RECEIVABLE) {
            // The receivable report receives only the payment number; the selected detail read
            // above is used only by the payable branch.
            ReportLoader.showNewCheck2(paymentsummary.getPaymentNo(), entityManager);
        } else {
            // print check
            try {
                ReportLoader.showCheck(paymentsummary.getSupplierCode().getSupplierName(), paymentdetails.getDepositDate(), paymentdetails.getAmount(), entityManager);
            } catch (JRException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }//GEN-LAST:event_printCheckButton1ActionPerformed

    private void releasedDateFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_releasedDateFieldKeyReleased

    }//GEN-LAST:event_releasedDateFieldKeyReleased

    /**
     * The form never vetoes a delete.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * The form never vetoes a save.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Rebuilds both lower tables from the newly selected summary. It empties them when no summary
     * row is selected, and then lets the base class handle its own selection work.
     */
    @Override
    protected void rowSelectionChanged() {
        // update data
        paymentTable.setRowSorter(new TableRowSorter(paymentTable.getModel()));
        // Clearing the observable lists empties the bound tables before refilling. The table lists
        // are separate from the summary's collections, which is why the handlers above change
        // both.
        paymentList.clear();
        paymentdetailsList.clear();

        paymentTable.getTableHeader().resizeAndRepaint();
        // Copies the summary's payments and details into the table lists, selects and scrolls to
        // each table's first row when it has one, and recalculates the button and column states.
        if (summaryTable.getSelectedRow() != -1) {
            // reselect data from entity
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
            paymentdetailsList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList());

            // reset selected row on other tables
            if (!paymentList.isEmpty()) {
                paymentTable.setRowSelectionInterval(0, 0);
                paymentTable.scrollRectToVisible(paymentTable.getCellRect(0, 0, true));
            }
            if (!paymentdetailsList.isEmpty()) {
                paymentdetailsTable.setRowSelectionInterval(0, 0);
                paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
            }

            updateButtonState();
        }
        // Called on every path, including when no summary row is selected.
        super.rowSelectionChanged();
    }

    /**
     * Sets the Edit button and the editable columns of both lower tables. Everything starts
     * editable with Edit disabled. Only when a payment row is selected and the form is in NORMAL
     * state are the columns locked again and Edit enabled according to the user's rights.
     */
    private void updateButtonState() {
        // editable columns
        editButton.setEnabled(false);
        enableColumn(paymentTable, "Discount", true);
        enableColumn(paymentTable, "Paid Amount", true);
        enableColumn(paymentTable, "Adj", true);
        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Bank", true);
        enableColumn(paymentdetailsTable, "Check Status", true);
        enableColumn(paymentdetailsTable, "Check No", true);
        enableColumn(paymentdetailsTable, "Deposit Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);
        enableColumn(paymentdetailsTable, "Adjustment", true);


        // get row
        if (paymentTable.getSelectedRow() != -1) {
            // Reads the selected summary, whose status decides which right is needed below.
            Paymentsummary r = (Paymentsummary) fetchEntityFromList();

            // In NORMAL state, a summary not yet approved needs the right baseTitle + " - Edit",
            // and an approved one ('A') needs baseTitle + " - Edit Approved". In every other
            // state, such as ADD or EDIT, the columns stay editable.
            if (formState == FormState.NORMAL) {
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) { // edit new
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) { // edit posted
                    editButton.setEnabled(true);
                }
                enableColumn(paymentdetailsTable, "Adjustment", false);
                enableColumn(paymentTable, "Discount", false);
                enableColumn(paymentTable, "Paid Amount", false);
                enableColumn(paymentTable, "Adj", false);
                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Bank", false);
                enableColumn(paymentdetailsTable, "Check Status", false);
                enableColumn(paymentdetailsTable, "Check No", false);
                enableColumn(paymentdetailsTable, "Deposit Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);
            }
        }
    }

    /**
     * Builds a JPQL query from the filter inputs and refills the summary list with distinct
     * matching summaries of this form's type.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // initialize data
        paymentsummaryList.clear();
        HashMap param = new HashMap();

        // building query
        StringBuilder query = new StringBuilder();
        // The inner joins to payment details and payments mean a summary with no details or no
        // payments never appears in the results. DISTINCT collapses the repeated rows the joins
        // produce for summaries with several of each.
        query.append(" SELECT DISTINCT paymentsummary ");
        query.append("   FROM Paymentdetails paymentdetails ");
        query.append("   JOIN paymentdetails.paymentNo paymentsummary ");
        query.append("   JOIN paymentsummary.paymentList payment ");

        // filter
        if (formFunction == FormFunction.RECEIVABLE) {
            // Receivable summaries are marked 'R' by performAdd, and payable ones 'P'.
            query.append("  WHERE paymentsummary.type = 'R' ");
            // filter by customer
            if (customerCodeFilter.getEntity() != null) {
                query.append("AND paymentsummary.customerCode = :customer ");
                param.put("customer", customerCodeFilter.getEntity());
            }
        } else {
            query.append(" WHERE paymentsummary.type = 'P' ");
            if (customerCodeFilter.getEntity() != null) {
                query.append("AND paymentsummary.supplierCode = :supplier ");
                param.put("supplier", customerCodeFilter.getEntity());
            }
        }

        // filter by document no
        if (!documentNoFilter.getText().isEmpty()) {
            // The text matches anywhere in the payment or document number. For example, "45"
            // matches "ABC-0457".
            query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");

            try {
                // If the text, with its commas removed, parses as a number, details whose amount
                // rounds to the same value at 2 decimals also match. For example, "1,250.5"
                // matches an amount of 1250.499. If parsing fails, only the parenthesis is closed.
                double amount = Double.parseDouble(documentNoFilter.getText().replace(",", ""));
                query.append("OR FUNC('ROUND', paymentdetails.amount, 2) = :amount) ");
                param.put("amount", amount);
            } catch (Exception e) {
                query.append(")");
            }
        }

        // filter by from date
        if (fromDateFilter.getDate() != null) {
            // Both date bounds compare against releasedDate and include the boundary; either bound
            // may be left empty.
            query.append("AND paymentsummary.releasedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        // filter by to date
        if (toDateFilter.getDate() != null) {
            query.append("AND paymentsummary.releasedDate <= :toDate ");
            Calendar cal = Calendar.getInstance();
            cal.setTime(toDateFilter.getDate());
            cal.add(Calendar.DATE, 0);
            param.put("toDate", cal.getTime());
        }

        // status filter
        if (statusFilter.getSelectedItem().equals("New")) {
            // Status 'N' corresponds to New and 'A' to Approved, matching the values
            // approveButtonActionPerformed moves between.
            query.append("AND paymentsummary.status = 'N' ");
        } else if (statusFilter.getSelectedItem().equals("Approved")) {
            query.append("AND paymentsummary.status = 'A' ");
        }

        // create query and set parameter
        paymentsummaryQuery = entityManager.createQuery(query.toString());
        // Binds every collected parameter by name. Only parameters whose clauses were appended are
        // in the map, so no named parameter is left unbound.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            paymentsummaryQuery.setParameter(key, param.get(key));

        }

        // add data to list
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
        // Refreshes the button state after the list is refilled.
        updateButtonState();
    }

    /**
     * Lets the base class create the new summary, then stamps its type from the mode, adds one
     * empty payment detail and puts focus on the payment date so the arrow keys can step it at
     * once.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // initialize data
        Paymentsummary paymentsummary = (Paymentsummary) super.performAdd(evt);

        // set payment type
        if (formFunction == FormFunction.RECEIVABLE) {
            paymentsummary.setType('R');
        } else if (formFunction == FormFunction.PAYABLE) {
            paymentsummary.setType('P');
        }
        
        // add initial payment detail
        addPaymentDetailsButtonActionPerformed(null);
        // Focus goes to the date field, where formKeyPressed steps the date with the arrow keys
        // while in ADD state.
        paymentDateField.requestFocusInWindow();

        // return entity
        return paymentsummary;
    }

    /**
     * Keeps the user's place in the payment table across the base edit. The selected row is read
     * before super.performEdit and selected again afterwards.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = paymentTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(paymentTable, row);
    }

    /**
     * Assigns the payment number of a new summary just before saving, from a prefix, the summary's
     * site code and its payment date. Existing summaries keep their number on later saves.
     */
    @Override
    protected void customSave() {
        // reselect entity
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        // generate payment no
        if (formState == FormState.ADD) {
            // The summary must have a site, because its site code is read here. The payable prefix
            // is "CV"; receivables use the type field.
            if (formFunction == FormFunction.PAYABLE) {
                paymentsummary.setPaymentNo(generateTransactionSeries("CV", paymentsummary.getSiteCode().getSiteCode(), paymentsummary.getPaymentDate()));
            } else {
                paymentsummary.setPaymentNo(generateTransactionSeries(type, paymentsummary.getSiteCode().getSiteCode(), paymentsummary.getPaymentDate()));
            }
        }
    }

    /**
     * After the base class changes state, the column and Edit states are recalculated. Approve is
     * enabled only in NORMAL state and only for users with the right baseTitle + " - Approve".
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();

        if (LoginInfo.hasRights(baseTitle + " - Approve")) {
            approveButton.setEnabled(formState == FormState.NORMAL);
        } else {
            approveButton.setEnabled(false);
        }
    }

    /**
     * Before the base class deletes the summary, each of its payments is detached from its
     * receiving record or counter, and that record recomputes or reassigns its payments.
     */
    @Override
    protected void customDelete() {

        // Iterates paymentList, the table's copy of the selected summary's payments, and does not
        // modify that list while iterating.
        for (Payment payment : paymentList) {
            if (payment.getReceivingNo() != null) {
                payment.getReceivingNo().getPaymentList().remove(payment);
                payment.getReceivingNo().reassignPayments();
            }

            if (payment.getCounterNo() != null) {
                payment.getCounterNo().getPaymentList().remove(payment);
                payment.getCounterNo().recomputePayments();
            }
        }
    }

    /**
     * Unregisters the key dispatcher after the base class disposes the window. The
     * application-wide focus manager would otherwise keep calling into this closed form.
     */
    @Override
    public void dispose() {
        super.dispose();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Variables">//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addCounterButton;
    private javax.swing.JButton addCounterFromOtherCustomer;
    private javax.swing.JButton addDrButton;
    private javax.swing.JButton addPaymentDetailsButton;
    private javax.swing.JButton addReceivingReturnButton;
    private javax.swing.JFormattedTextField amountField;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JComboBox bankCombo;
    /**
     * Filled once at construction with active banks; backs the Bank combo editor.
     */
    private java.util.List<entity.Bank> bankList;
    private javax.persistence.Query bankQuery;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox checkStatusCombo;
    private javax.swing.JComboBox checkStatusField;
    private lookup.BaseLookup customerCodeFilter;
    private javax.swing.JLabel customerCodeLabel;
    private javax.swing.JLabel customerSupplierLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton deletePaymentDetailsButton;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JButton editButton;
    /**
     * The single entity manager of this form, also handed to the base class and to every lookup
     * dialog opened from here.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JFormattedTextField paidAmountField1;
    private com.toedter.calendar.JDateChooser paymentDateField;
    /**
     * The payment table's observable copy of the selected summary's payments. rowSelectionChanged
     * rebuilds it, and the add and delete handlers keep it in step with the summary's collection.
     */
    private java.util.List<entity.Payment> paymentList;
    private javax.swing.JTextField paymentNoField;
    private javax.persistence.Query paymentQuery;
    private javax.swing.JTable paymentTable;
    private javax.swing.JComboBox paymentTypeCombo;
    /**
     * The details table's observable copy of the selected summary's payment details, kept in the
     * same order as the summary's own list.
     */
    private java.util.List<entity.Paymentdetails> paymentdetailsList;
    private javax.persistence.Query paymentdetailsQuery;
    private javax.swing.JTable paymentdetailsTable;
    /**
     * Rows of the summary table. performFilter refills it, and approveButtonActionPerformed
     * replaces entries with the managed instances it commits.
     */
    private java.util.List<entity.Paymentsummary> paymentsummaryList;
    /**
     * Starts as an always-empty query and is replaced by the query built in performFilter on each
     * load.
     */
    private javax.persistence.Query paymentsummaryQuery;
    private lookup.BaseLookup preparedByField;
    private com.toedter.calendar.JDateChooser preparedDateField;
    private javax.swing.JButton printCheckButton1;
    private javax.swing.JButton printDocumentButton;
    private com.toedter.calendar.JDateChooser releasedDateField;
    private javax.swing.JTextField remarksField;
    private javax.swing.JButton saveButton;
    private javax.swing.JComboBox statusFilter;
    private javax.swing.JTable summaryTable;
    private lookup.BaseLookup supplierCustomerCodeField;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private javax.swing.JLabel withdrawalNoLabel;
    private javax.swing.JLabel withdrawalNoLabel1;
    private javax.swing.JLabel withdrawalNoLabel2;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
