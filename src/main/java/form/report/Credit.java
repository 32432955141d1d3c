/*
 * Shows, for each active customer, its credit limit, its unpaid balance on approved delivery
 * receipts and sales invoices, and the limit left over, optionally for one customer or one
 * salesman. The constructor builds the widgets, then gives resultTable and entityManager to
 * BaseReport, which runs the query and copies the table. Loading builds SQL whose inner query
 * works out each document's unpaid amount and whose outer query adds these up per customer.
 * Renderers and the balance total are applied to the table after it is loaded. Print builds the
 * Credit report from the table's model, not from a new query.
 */
package form.report;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Customer;
import entity.Salesman;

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
 * Each active customer's credit limit against what it still owes, optionally for one customer or
 * the customers of one salesman. A negative Available is over the limit.
 */
public class Credit extends BaseReport {

    /**
     * Disabled display of the summed Balance column, formatted #,##0.00; only refreshTotal sets
     * it.
     */
    private JFormattedTextField balanceField;
    private JLabel balanceLabel;
    private JButton copyButton;
    private BaseLookup customerCodeField;
    /**
     * Created in initComponents for unit PU (null at design time) and used by the base class for
     * every query.
     */
    private EntityManager entityManager;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * Becomes the base table for loadResultSet and copyToClipboard; its model also feeds the
     * printed report.
     */
    private ResultSetTable resultTable;
    /**
     * Salesman filter; the load handler casts its entity to Salesman.
     */
    private BaseLookup salesmanCodeField;

    /**
     * initComponents must run first, because it creates resultTable and entityManager, which are
     * then handed to the base class.
     */
    public Credit() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
    }

    /**
     * Adds up Balance (column 3) of the rows shown.
     */
    private void refreshTotal() {
        // Starts at zero, so an empty result shows 0.00. E.g. balances 1200.00, 0.00 and 350.50
        // sum to 1550.50.
        double balance = 0;
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            // Column 3 is Balance. The SQL wraps it in IFNULL, so customers with no open documents
            // add 0.
            balance += (Double) resultTable.getValueAt(i, 3);
        }
        balanceField.setValue(balance);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // At design time no persistence factory is opened; at run time each form creates its own
        // entity manager for unit PU.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new JButton();
        copyButton = new JButton();
        printButton = new JButton();
        jLabel3 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        salesmanCodeField = new BaseLookup();
        balanceLabel = new JLabel();
        balanceField = new JFormattedTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The row sorter allows sorting by header; the empty model has no columns until the first
        // load.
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

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The load handler casts getEntity to Customer, which relies on this lookup type.
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        jLabel4.setText("Salesman:");
        jLabel4.setName("jLabel4"); // NOI18N

        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        balanceLabel.setText("Total Balance:");
        balanceLabel.setName("balanceLabel"); // NOI18N

        // Same two-decimal format as the Amount cells; disabled so the total cannot be typed in.
        balanceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        balanceField.setHorizontalAlignment(SwingConstants.RIGHT);
        balanceField.setEnabled(false);
        balanceField.setName("balanceField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(balanceLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(balanceLabel)
                    .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the window to the preferred sizes from the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * One row per customer. The balance is the unpaid part of its approved delivery receipts and
     * sales invoices, each taken as the Receivable report takes it.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Each optional filter adds its placeholder and value together, keeping values in
        // placeholder order.
        List<Object> values = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT CustomerName 'Customer' ");
        sb.append("         ,SalesmanName 'Salesman' ");
        // A missing credit limit counts as 0, so Available is then minus the balance. E.g. limit
        // 5000 and balance 6200 give Available -1200.
        sb.append("         ,IFNULL(CreditLimit, 0) 'Credit Limit' ");
        // The LEFT JOIN leaves SUM null for a customer with no open documents, and IFNULL turns
        // that into 0.
        sb.append("         ,IFNULL(SUM(receivable.Balance), 0) 'Balance' ");
        sb.append("         ,IFNULL(CreditLimit, 0) - IFNULL(SUM(receivable.Balance), 0) 'Available' ");
        sb.append("     FROM customer ");
        sb.append("LEFT JOIN salesman ");
        sb.append("       ON salesman.SalesmanCode = customer.SalesmanCode ");
        sb.append("LEFT JOIN (SELECT withdrawalsummary.CustomerCode ");
        // Per document: the line amounts are summed, the customer's discount fraction is applied,
        // the result is rounded to two decimals, and the linked paid amount is subtracted. E.g.
        // lines of 1000 with discount 0.05 give 950.00, and 300 paid leaves 650.00.
        sb.append("                 ,ROUND(SUM(withdrawal.Amount) * (1 - customer.Discount), 2) - IFNULL(counter.PaidAmount, 0) Balance ");
        sb.append("             FROM withdrawalsummary ");
        sb.append("             JOIN withdrawal ");
        sb.append("               ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("             JOIN customer ");
        sb.append("               ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        // A LEFT JOIN, so a document with no counter record counts as entirely unpaid.
        sb.append("        LEFT JOIN counter ");
        sb.append("               ON counter.CounterNo = withdrawalsummary.CounterNo ");
        sb.append("            WHERE withdrawalsummary.Status = 'A' ");
        sb.append("              AND withdrawalsummary.TypeCode IN ('DR', 'SI') ");
        // Grouping by document gives one row per delivery receipt or invoice, so discount and
        // rounding apply per document before the outer SUM adds them.
        sb.append("         GROUP BY withdrawalsummary.WithdrawalNo) receivable ");
        sb.append("       ON receivable.CustomerCode = customer.CustomerCode ");
        // The outer customer table is filtered here; it is separate from the customer table joined
        // inside the subquery.
        sb.append("    WHERE customer.Status = 'A' ");
        if (customerCodeField.getEntity() != null) {
            sb.append("  AND customer.CustomerCode = ? ");
            values.add(((Customer) customerCodeField.getEntity()).getCustomerCode());
        }
        // The customer and salesman filters can both apply, and then both must match.
        if (salesmanCodeField.getEntity() != null) {
            sb.append("  AND customer.SalesmanCode = ? ");
            values.add(((Salesman) salesmanCodeField.getEntity()).getSalesmanCode());
        }
        // Combines each customer's document rows into one row, which is why Balance and Available
        // use SUM.
        sb.append(" GROUP BY customer.CustomerCode ");
        sb.append(" ORDER BY CustomerName ");

        // On a query error the message has already been shown and the table keeps its previous
        // rows.
        loadResultSet(resultTable, sb.toString(), values);
        // Indexes follow the SELECT order.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        // Runs after loading because it reads the Balance values back from the table.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // The report is filled from the table's model via getFilteredModel, so it reflects the
            // last load rather than running the query again.
            ReportLoader.loadReport("Credit", resultTable.getFilteredModel());
        } catch (JRException ex) {
            // A JRException raised while the report is built is shown in a dialog over this form.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
