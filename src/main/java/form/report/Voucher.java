/*
 * Lists, per supplier, the total received amount of receiving records that have no payment against
 * them, optionally for one supplier picked in the lookup. Load builds an SQL string, runs it
 * through the inherited getResultSet into resultTable and renders column 1 as an amount. Copy
 * hands off to the inherited copyToClipboard. Print opens the PaymentsPayable report through
 * ReportLoader with an empty parameter map and this form's entity manager, not the table's rows.
 * The constructor calls initComponents first because that creates the table and entity manager
 * passed to the base class.
 */
package form.report;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Supplier;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

public class Voucher extends BaseReport {

    private JButton copyButton;
    /**
     * Null inside a GUI designer, otherwise opened from the unit PU; it is also handed directly to
     * the PaymentsPayable report.
     */
    private EntityManager entityManager;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    /**
     * Supplier picker; when it holds no entity, Load covers every supplier.
     */
    private BaseLookup supplierCodeField;

    public Voucher() {
        initComponents();
        // Must follow initComponents, since both fields are null until it runs.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        
        Calendar date = Calendar.getInstance();

        // Lands on the first day of the previous month at midnight. For 1 January, setting day 1
        // keeps 1 January, subtracting a day gives 31 December, and setting day 1 gives 1 December
        // of the year before.
        date.setTime(new Date());
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DAY_OF_MONTH, -1);
        date.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each instance of this form creates its own factory for the unit PU; at design time the
        // field stays null.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new javax.swing.JButton();
        loadButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        supplierCodeField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();

        // Lets the window be resized; the scroll pane takes up the extra width and height.
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting is by header click. The model starts with no columns, so the renderer lookup in
        // Load only works once a result has been loaded.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Makes the lookup search suppliers, so getEntity returns a Supplier, which the load query
        // casts to.
        supplierCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        jLabel3.setText("Supplier:");
        jLabel3.setName("jLabel3"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons are pushed right by a growing gap, and the supplier field stretches to fill
        // the row after its label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The supplier row is a non-resizable group, so its label and field share one height, at
        // least 24 pixels for the field. The table below starts at 253 pixels and takes the rest.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, 24, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        // Hands off to the base class's copyToClipboard; no row or column choice is made here.
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        StringBuilder sb = new StringBuilder();
        // Sums receiving.Amount per supplier code and shows the supplier's name beside each total.
        sb.append("   SELECT supplier.SupplierName ");
        sb.append("     ,SUM(receiving.Amount) AS 'Amount' ");
        sb.append("   FROM receivingsummary ");
        sb.append("   JOIN receiving ");
        sb.append("     ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        // The left joins together with the PaymentNo IS NULL test keep only summaries whose
        // counter has no payment row. This includes summaries with no counter at all, since both
        // joined sides are then NULL.
        sb.append("   LEFT JOIN counter ");
        sb.append("     ON counter.CounterNo = receivingsummary.CounterNo ");
        sb.append("   LEFT JOIN payment ");
        sb.append("     ON payment.CounterNo = counter.CounterNo ");
        sb.append("   LEFT JOIN supplier ");
        sb.append("     ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        sb.append("   WHERE payment.PaymentNo is null ");
        // Testing SupplierName in WHERE also drops summaries with no matching supplier, because
        // NULL != 'CASH' is not true. In the same way, the next test drops summaries whose Status
        // is NULL.
        sb.append("   AND supplier.SupplierName != 'CASH' ");
        sb.append("   AND receivingsummary.Status != 'C' ");
        sb.append("   AND TypeCode = 'RR' ");
        // With a supplier chosen, its code is placed in quotes directly in the SQL text; without
        // one, every supplier gets its own group.
        if (supplierCodeField.getEntity() != null) {
            sb.append("   AND receivingsummary.SupplierCode = '").append(((Supplier) supplierCodeField.getEntity()).getSupplierCode()).append("' ");
        }
        // One row per supplier code, listed alphabetically by supplier name.
        sb.append("   GROUP BY receivingsummary.SupplierCode ");
        sb.append("   Order BY supplier.SupplierName ");        
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Column 1 is the Amount total and gets the inherited amountRenderer. This has to follow
        // the load, because the starting model has no columns.
        resultTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        HashMap map = new HashMap();
        
        // Nothing from the table or the supplier filter is passed on; the report gets only an
        // empty parameter map and this form's entity manager.
        ReportLoader.showGeneric("PaymentsPayable", map, entityManager);
    }//GEN-LAST:event_printButtonActionPerformed
}
