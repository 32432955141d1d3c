/*
 * Lists receivable payment lines, filtered by optional payment dates and customer, and sums their
 * amounts by payment type. The constructor builds the widgets, then gives resultTable and
 * entityManager to BaseReport, whose getResultSet and copyToClipboard work on them. Loading builds
 * the SQL text and its parameter list side by side, hands both to loadResultSet, sets the column
 * renderers, then calls refreshTotal, which reads the values back from the table. Print does not
 * use the table: it passes the entity manager to ReportLoader, so the form's filters and sort
 * order play no part in the printout.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Customer;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

/**
 * The payments collected from customers: each cash, check or other line of the receivable
 * payments in a date range, optionally of one customer, with the cash, check and overall totals.
 */
public class CollectionDetails extends BaseReport {

    /**
     * The three formatted fields only display totals: refreshTotal fills them, and initComponents
     * gives them the #,##0.00 format and disables them.
     */
    private JFormattedTextField amountField;
    private JLabel amountLabel;
    private JFormattedTextField cashField;
    private JLabel cashLabel;
    private JFormattedTextField checkField;
    private JLabel checkLabel;
    private JButton copyButton;
    private BaseLookup customerCodeField;
    /**
     * Created in initComponents for unit PU (null at design time); both the base class queries and
     * ReportLoader on print use it.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * Becomes the base table, so copyToClipboard and loadResultSet act on it; its row sorter lets
     * the user reorder rows.
     */
    private ResultSetTable resultTable;
    private JDateChooser toDateField;

    /**
     * initComponents must run first, because it creates resultTable and entityManager, which are
     * then handed to the base class.
     */
    public CollectionDetails() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        // Runs after initComponents because the date choosers must already exist.
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    /**
     * Adds up Amount (column 7) of the rows shown, by Type (column 3) and overall.
     */
    private void refreshTotal() {
        // All three sums start at zero, so an empty result shows 0.00 in each field.
        double cash = 0;
        double check = 0;
        double amount = 0;
        // getRowCount and getValueAt use view indexes, so the sums cover the rows the table shows,
        // in any sort order.
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            double value = (Double) resultTable.getValueAt(i, 7);
            // Type holds the labels made by the SQL CASE. Rows labelled Others match neither
            // branch but still count in the overall total; e.g. Cash 100, Check 250 and Others 50
            // give cash 100, check 250 and total 400.
            if ("Cash".equals(resultTable.getValueAt(i, 3))) {
                cash += value;
            } else if ("Check".equals(resultTable.getValueAt(i, 3))) {
                check += value;
            }
            amount += value;
        }
        cashField.setValue(cash);
        checkField.setValue(check);
        amountField.setValue(amount);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Beans.isDesignTime is true inside a GUI builder, and then no persistence factory is
        // opened; at run time each form creates its own factory and entity manager for unit PU.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new JButton();
        copyButton = new JButton();
        printButton = new JButton();
        jLabel1 = new JLabel();
        fromDateField = new JDateChooser();
        jLabel2 = new JLabel();
        toDateField = new JDateChooser();
        jLabel3 = new JLabel();
        customerCodeField = new BaseLookup();
        cashLabel = new JLabel();
        cashField = new JFormattedTextField();
        checkLabel = new JLabel();
        checkField = new JFormattedTextField();
        amountLabel = new JLabel();
        amountField = new JFormattedTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The row sorter lets users sort by clicking headers. The empty model has no columns until
        // the first load replaces it.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Payment Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        // dateFormat is not declared in this class, so it comes from a superclass; both choosers
        // show dates in that format.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The load handler casts getEntity to Customer, which relies on this lookup type.
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        cashLabel.setText("Cash:");
        cashLabel.setName("cashLabel"); // NOI18N

        checkLabel.setText("Check:");
        checkLabel.setName("checkLabel"); // NOI18N

        amountLabel.setText("Total:");
        amountLabel.setName("amountLabel"); // NOI18N

        // All three total fields get the same two-decimal format, right alignment and disabled
        // state, so the user cannot type into them.
        for (JFormattedTextField field : new JFormattedTextField[]{cashField, checkField, amountField}) {
            field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
            field.setHorizontalAlignment(SwingConstants.RIGHT);
            field.setEnabled(false);
        }
        cashField.setName("cashField"); // NOI18N
        checkField.setName("checkField"); // NOI18N
        amountField.setName("amountField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(cashLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cashField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checkLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checkField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashLabel)
                    .addComponent(cashField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(checkLabel)
                    .addComponent(checkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(amountLabel)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the window to the preferred sizes the layout above works out.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Copies headers and shown rows, in view order, as tab-separated text.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * One row per payment line of the receivable payments (not cancelled) made in a date range,
     * optionally by one customer. An empty filter leaves its side open; both dates are inclusive.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Each optional filter appends one placeholder and adds its value in the same step, so
        // values stays in placeholder order for setObject in getResultSet.
        List<Object> values = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT paymentsummary.PaymentNo 'Payment No' ");
        sb.append("         ,PaymentDate 'Date' ");
        sb.append("         ,CustomerName 'Customer' ");
        // The payment codes are turned into the labels Cash, Check and Others here; refreshTotal
        // matches on these exact strings, so changing a label here changes the totals.
        sb.append("         ,CASE PaymentType WHEN 'M' THEN 'Cash' WHEN 'C' THEN 'Check' ELSE 'Others' END 'Type' ");
        sb.append("         ,BankName 'Bank' ");
        sb.append("         ,CheckNo 'Check No' ");
        sb.append("         ,DepositDate 'Deposit Date' ");
        sb.append("         ,paymentdetails.Amount 'Amount' ");
        sb.append("     FROM paymentdetails ");
        sb.append("     JOIN paymentsummary ");
        sb.append("       ON paymentsummary.PaymentNo = paymentdetails.PaymentNo ");
        sb.append("LEFT JOIN customer ");
        sb.append("       ON customer.CustomerCode = paymentsummary.CustomerCode ");
        sb.append("LEFT JOIN bank ");
        sb.append("       ON bank.BankCode = paymentdetails.BankCode ");
        // The fixed conditions come first so that each optional filter can start with AND.
        sb.append("    WHERE paymentsummary.Type = 'R' ");
        sb.append("      AND paymentsummary.Status <> 'C' ");
        if (fromDateField.getDate() != null) {
            sb.append("  AND PaymentDate >= ? ");
            // Wrapped as java.sql.Date so setObject binds a SQL date instead of a java.util.Date.
            values.add(new java.sql.Date(fromDateField.getDate().getTime()));
        }
        if (toDateField.getDate() != null) {
            sb.append("  AND PaymentDate <= ? ");
            values.add(new java.sql.Date(toDateField.getDate().getTime()));
        }
        if (customerCodeField.getEntity() != null) {
            sb.append("  AND paymentsummary.CustomerCode = ? ");
            // Filters by the selected customer's code instead of its name.
            values.add(((Customer) customerCodeField.getEntity()).getCustomerCode());
        }
        // Sorting by date, then payment number, then detail ID keeps the lines of one payment
        // together and in the same order on every load.
        sb.append(" ORDER BY PaymentDate, paymentsummary.PaymentNo, paymentdetails.PaymentDetailsID ");

        // If the query fails, getResultSet has already shown the error and returned null, and the
        // table is not reloaded.
        loadResultSet(resultTable, sb.toString(), values);
        // Indexes follow the SELECT order.
        resultTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        // Column 6 is Deposit Date, which gets the same date renderer as Date in column 1.
        resultTable.getColumnModel().getColumn(6).setCellRenderer(dateRenderer);
        // Column 7 is Amount, the same column refreshTotal sums.
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        // Must follow loadResultSet, because the totals are read from the rows just loaded.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * Shows every receivable payment line as a PDF.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // Only the entity manager is passed, so the date, customer and sort settings on this
            // form do not reach the printed report.
            ReportLoader.showCollectionDetails(entityManager);
        } catch (JRException ex) {
            // JRException, thrown while the report is built, is shown in a dialog over this form.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
