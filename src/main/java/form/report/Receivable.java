/*
 * Shows, per delivery receipt or sales invoice, how much is still owed, and totals it below the
 * table. Load turns the filled-in filters into a parameterised SQL string plus a list of values in
 * the same order. It hands both to the inherited loadResultSet, then sets the column renderers and
 * recomputes the totals from the table. Copy and Print read that same table, Print through its
 * filtered model. The table, entity manager, renderers and date format are shared with BaseReport,
 * and nothing can be loaded until initComponents has built the components.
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
 * What customers still owe: the approved delivery receipts and sales invoices with a balance,
 * optionally of one customer or delivered in a date range, with amount, paid and balance totals.
 */
public class Receivable extends BaseReport {

    /**
     * Amount, paid and balance totals. They are disabled in initComponents, so the user cannot
     * type in them and only refreshTotal sets their values.
     */
    private JFormattedTextField amountField;
    private JLabel amountLabel;
    private JFormattedTextField balanceField;
    private JLabel balanceLabel;
    private JButton copyButton;
    /**
     * Customer lookup. When it holds an entity, Load restricts the query to that customer's code;
     * otherwise every customer is included.
     */
    private BaseLookup customerCodeField;
    /**
     * Opened in initComponents and handed to the base class; this class uses it for nothing else.
     */
    private EntityManager entityManager;
    /**
     * Lower end of the delivery-date range; left empty, that end stays open. toDateField works the
     * same way at the upper end.
     */
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JFormattedTextField paidField;
    private JLabel paidLabel;
    private JButton printButton;
    /**
     * Its model starts empty with no columns, so the column indexes used after a load exist only
     * once loadResultSet has filled it. refreshTotal, Copy and Print all read from it.
     */
    private ResultSetTable resultTable;
    private JDateChooser toDateField;

    /**
     * initComponents must run first, because it creates resultTable and entityManager, which are
     * then handed to the base class.
     */
    public Receivable() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    /**
     * Adds up Amount, Paid and Balance (columns 4 to 6) of the rows shown.
     */
    private void refreshTotal() {
        // Totals start at zero, so an empty table shows 0.00 in all three fields.
        double amount = 0;
        double paid = 0;
        double balance = 0;
        // Indexes run over the rows shown, in view order, so sorting does not change the sums.
        // Each cell is cast to Double, so columns 4 to 6 must hold Double values or the cast
        // throws.
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            amount += (Double) resultTable.getValueAt(i, 4);
            paid += (Double) resultTable.getValueAt(i, 5);
            balance += (Double) resultTable.getValueAt(i, 6);
        }
        // The formatter set in initComponents renders these with two decimals and grouping; for
        // example, 12345.6 shows as 12,345.60.
        amountField.setValue(amount);
        paidField.setValue(paid);
        balanceField.setValue(balance);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // When Beans reports design time, no persistence unit is opened and the field stays null.
        // At run time each new form builds its own factory from unit "PU" and takes an entity
        // manager from it.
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
        amountLabel = new JLabel();
        amountField = new JFormattedTextField();
        paidLabel = new JLabel();
        paidField = new JFormattedTextField();
        balanceLabel = new JLabel();
        balanceField = new JFormattedTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Clicking a column header re-sorts the rows shown without reloading.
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

        jLabel1.setText("Delivery Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        amountLabel.setText("Amount:");
        amountLabel.setName("amountLabel"); // NOI18N

        paidLabel.setText("Paid:");
        paidLabel.setName("paidLabel"); // NOI18N

        balanceLabel.setText("Balance:");
        balanceLabel.setName("balanceLabel"); // NOI18N

        // All three totals share one setup: two decimals with grouping, right-aligned, and not
        // editable. Each field gets its own formatter factory instance.
        for (JFormattedTextField field : new JFormattedTextField[]{amountField, paidField, balanceField}) {
            field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
            field.setHorizontalAlignment(SwingConstants.RIGHT);
            field.setEnabled(false);
        }
        amountField.setName("amountField"); // NOI18N
        paidField.setName("paidField"); // NOI18N
        balanceField.setName("balanceField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the table, filter row, button row and totals row share one column. The
        // table and customer lookup stretch with the window (maximum Short.MAX_VALUE), while the
        // buttons and totals are pushed to the right edge.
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
                        .addComponent(amountLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paidLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paidField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the filters come first, then the buttons, table and totals. Only the table
        // takes extra height, starting from 300 pixels.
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
                    .addComponent(amountLabel)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(paidLabel)
                    .addComponent(paidField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(balanceLabel)
                    .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the window to the preferred sizes of the layout just set, so it must come after
        // both groups.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        // Delegates to the inherited copyToClipboard; the table was registered with setBaseTable
        // in the constructor.
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * One row per approved delivery receipt or sales invoice that is not fully paid. Its amount is
     * the lines' total less the customer's discount, as its counter takes it; what was paid is
     * what the receivable payments put on that counter.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Holds one value per ? placeholder, added in the same order as the placeholders are
        // appended. Any new filter must therefore add its SQL and its value together.
        List<Object> values = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT withdrawalsummary.WithdrawalNo 'DR #' ");
        sb.append("         ,withdrawalsummary.DocumentNo 'Invoice #' ");
        sb.append("         ,DeliveryDate 'Date' ");
        sb.append("         ,CustomerName 'Customer' ");
        // Discount is a fraction taken off the summed line amounts before rounding to cents. For
        // example, lines of 600 and 400 with a discount of 0.1 give ROUND(1000 × 0.9, 2) = 900.00.
        sb.append("         ,ROUND(SUM(withdrawal.Amount) * (1 - customer.Discount), 2) 'Amount' ");
        // With no matching counter, the LEFT JOIN yields NULL, which counts as 0 paid, so the
        // balance equals the amount. Paid is not summed, so repeating the counter on each line of
        // a receipt does not multiply it.
        sb.append("         ,IFNULL(counter.PaidAmount, 0) 'Paid' ");
        // Repeats the Amount expression rather than its alias. Continuing the example, 900.00 less
        // 500 paid gives a balance of 400.00.
        sb.append("         ,ROUND(SUM(withdrawal.Amount) * (1 - customer.Discount), 2) - IFNULL(counter.PaidAmount, 0) 'Balance' ");
        sb.append("     FROM withdrawalsummary ");
        sb.append("     JOIN withdrawal ");
        sb.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // Inner join, so a receipt whose customer code has no customer row is left out.
        sb.append("     JOIN customer ");
        sb.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        sb.append("LEFT JOIN counter ");
        sb.append("       ON counter.CounterNo = withdrawalsummary.CounterNo ");
        // Both fixed conditions come before the optional filters. Each optional filter starts with
        // AND, so they can be appended in any combination.
        sb.append("    WHERE withdrawalsummary.Status = 'A' ");
        sb.append("      AND withdrawalsummary.TypeCode IN ('DR', 'SI') ");
        if (fromDateField.getDate() != null) {
            // DATE drops the time of day, so both ends include the whole day. With To set to a
            // given day, a delivery at 15:00 that day still matches.
            sb.append("  AND DATE(DeliveryDate) >= ? ");
            values.add(new java.sql.Date(fromDateField.getDate().getTime()));
        }
        if (toDateField.getDate() != null) {
            sb.append("  AND DATE(DeliveryDate) <= ? ");
            values.add(new java.sql.Date(toDateField.getDate().getTime()));
        }
        if (customerCodeField.getEntity() != null) {
            sb.append("  AND withdrawalsummary.CustomerCode = ? ");
            values.add(((Customer) customerCodeField.getEntity()).getCustomerCode());
        }
        // One row per receipt; the filters above act on the individual lines before they are
        // summed.
        sb.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        // Drops receipts whose balance rounds to nothing while keeping overpaid ones. A balance of
        // 0.004 is left out, while one of −5.00 stays because its absolute value is 5.00.
        sb.append("HAVING ABS(Balance) >= 0.01 ");
        // Groups each customer's receipts together, oldest delivery first, with the receipt number
        // breaking ties.
        sb.append(" ORDER BY CustomerName, DeliveryDate, withdrawalsummary.WithdrawalNo ");

        // Renderers and totals come only after this call, because before the first load the table
        // has no columns at these indexes.
        loadResultSet(resultTable, sb.toString(), values);
        // Indexes follow the SELECT order.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        // Runs last so the totals match the rows just loaded.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // Passes the table's filtered model, not the SQL, to the report named "Receivable".
            ReportLoader.loadReport("Receivable", resultTable.getFilteredModel());
        } catch (JRException ex) {
            // A report failure is shown to the user as a message with the exception's text; other
            // exceptions are not caught here.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
