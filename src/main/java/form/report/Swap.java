/*
 * Shows one summary row per incoming transfer, within an optional date range, and prints that list
 * as a report. The Load button builds an SQL string from the two date choosers and runs it through
 * the inherited getResultSet to fill resultTable. It then attaches a date renderer to column 1 and
 * amount renderers to columns 2 to 9, and finally refreshTotal walks column 8. The Print button
 * hands the table's model to ReportLoader under the report name StrapPayment. The table starts
 * with no columns, so the renderers can only be set after a load.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;

import panel.EntityContainer;

import renderer.AmountRenderer;

public class Swap extends BaseReport {

    private EntityContainer entityContainer;
    /**
     * Opened from the persistence unit named PU in initComponents, or left null when the form is
     * built inside a GUI designer.
     */
    private EntityManager entityManager;
    /**
     * Optional lower bound on DocumentDate; when it holds no date, the query has no lower limit.
     */
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printSummaryQuantityButton;
    /**
     * Holds the query result. Its column order is fixed by the SELECT list in
     * loadButtonActionPerformed, and both the renderers and refreshTotal pick columns by that
     * position.
     */
    private ResultSetTable resultTable;
    /**
     * Optional upper bound on DocumentDate; when it holds no date, the query has no upper limit.
     */
    private JDateChooser toDateField;

    public Swap() {
        initComponents();
        // Runs after initComponents, because resultTable and entityManager are created there and
        // are still null before it.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        Calendar date = Calendar.getInstance();

        // Moves the date to the first day of the previous month at midnight. For 15 March, setting
        // day 1 gives 1 March, subtracting a day gives the last day of February, and setting day 1
        // again gives 1 February. From any day in January the same steps roll back to 1 December
        // of the year before.
        date.setTime(new Date());
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DAY_OF_MONTH, -1);
        date.set(Calendar.DAY_OF_MONTH, 1);

        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    /**
     * Adds up column 8, the Total Sacks column of the query, over the rows the table shows; an
     * empty table leaves the sum at zero. getValueAt takes view indices, so with the row sorter
     * active each visible row is still visited once. Each cell there must be a non-null Double,
     * because the cast and unboxing fail on anything else.
     */
    private void refreshTotal() {
        double quantity = 0d;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                quantity += (Double) resultTable.getValueAt(i, 8);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // At design time no persistence unit is opened and the field stays null. At run time each
        // instance of this form creates its own factory for the unit PU.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        entityContainer = new panel.EntityContainer();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        loadButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        fromDateField = new com.toedter.calendar.JDateChooser();
        toDateField = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        printSummaryQuantityButton = new javax.swing.JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Lets the user sort by clicking a column header. The model below has no rows and no
        // columns, so any lookup of a column by index fails until data is loaded.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setCellSelectionEnabled(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        // Routes the Load button to loadButtonActionPerformed, which builds and runs the query.
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Both choosers display dates with the inherited dateFormat pattern, while the query
        // writes them with sqlDateFormat, so the shown format and the sent format need not match.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        printSummaryQuantityButton.setText("Print");
        printSummaryQuantityButton.setName("printSummaryQuantityButton"); // NOI18N
        // Routes the Print button to the StrapPayment report handler.
        printSummaryQuantityButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printSummaryQuantityButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button row is pushed to the right edge by a gap that can grow from 0 without limit.
        // The gap of 18 to 181 pixels between the two date fields is what stretches when the
        // window widens, so each chooser stays 180 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(15, 15, 15)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(printSummaryQuantityButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(loadButton))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 181, Short.MAX_VALUE)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Vertically the date row comes first at 26 pixels, then the buttons, then the scroll
        // pane. The scroll pane starts at 325 pixels and takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printSummaryQuantityButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Ties each label's height to its chooser's, so the pair stays level even if one preferred
        // height changes.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateField, jLabel1});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, toDateField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        StringBuilder sb = new StringBuilder();

        // One row comes out per TransferNo. IFNULL turns missing amount fields into 0, so those
        // columns show zero rather than SQL NULL.
        sb.append("   SELECT transfersummary.TransferNo ");
        sb.append("         ,DocumentDate 'IN Date' ");
        sb.append("         ,IFNULL(ReceivedAmount, 0) 'Received' ");
        sb.append("         ,IFNULL(CashOut, 0) 'Cash Out' ");
        // Payment weights the In1 count by StrapRate2 and each of In2 to In7 by StrapRate1, summed
        // over every transfer line in the group. With In1 = 2, In2 = 1, StrapRate2 = 5 and
        // StrapRate1 = 3, one line gives 2 × 5 + 1 × 3 = 13.
        sb.append("         ,SUM((In1 * transfersummary.StrapRate2) + (In2 * transfersummary.StrapRate1) + (In3 * transfersummary.StrapRate1) + (In4 * transfersummary.StrapRate1) + (In5 * transfersummary.StrapRate1) + (In6 * transfersummary.StrapRate1) + (In7 * transfersummary.StrapRate1)) AS 'Payment' ");
        sb.append("         ,IFNULL(ChangeAmount, 0) 'Change' ");
        sb.append("         ,IFNULL(ShortAmount, 0) 'Short' ");
        sb.append("         ,IFNULL(ScissorsAmount, 0) 'Scissors' ");
        // Total Sacks is the plain sum of In1 to In7, which is 3 for the line above. This is
        // column 8, the one refreshTotal adds up.
        sb.append("         ,SUM(In1 + In2 + In3 + In4 + In5 + In6 + In7) AS 'Total Sacks' ");
        // Total Pairs weights In1 by 260 and each of In2 to In7 by 240, so the same line gives 2 ×
        // 260 + 1 × 240 = 760.
        sb.append("         ,SUM((In1 * 260) + (In2 * 240) + (In3 * 240) + (In4 * 240) + (In5 * 240) + (In6 * 240) + (In7 * 240)) AS 'Total Pairs' ");
        sb.append("     FROM transfersummary");
        sb.append("     JOIN transfer");
        sb.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        // These are inner joins. A transfer line whose ItemCode has no item row drops out of the
        // sums, and so does a summary with no transfer lines.
        sb.append("      JOIN item ");
        sb.append("       ON item.ItemCode = transfer.ItemCode ");
        sb.append("    WHERE transfersummary.Type = 'IN' ");
        // Each bound is added only when its chooser holds a date, and both bounds are inclusive.
        // The date is formatted with sqlDateFormat and placed inside quotes directly in the SQL
        // text.
        if (fromDateField.getDate() != null) {
            sb.append("  AND DocumentDate >= '").append(sqlDateFormat.format(fromDateField.getDate())).append("' ");
        }
        if (toDateField.getDate() != null) {
            sb.append("  AND DocumentDate <= '").append(sqlDateFormat.format(toDateField.getDate())).append("' ");
        }
        // Grouping by TransferNo collapses the joined transfer lines of one summary into a single
        // row, so the SUM columns total over all of its lines.
        sb.append(" GROUP BY transfersummary.TransferNo ");

        // The column indices below follow the SELECT order: 0 TransferNo, 1 IN Date, 2 to 7 the
        // amount fields and Payment, 8 Total Sacks, 9 Total Pairs. Adding or reordering a selected
        // column shifts all of them.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        resultTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        resultTable.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        resultTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        resultTable.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        resultTable.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        resultTable.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
        resultTable.getColumnModel().getColumn(8).setCellRenderer(new AmountRenderer());
        resultTable.getColumnModel().getColumn(9).setCellRenderer(new AmountRenderer());
        // Runs last so it reads the rows that were just loaded.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printSummaryQuantityButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printSummaryQuantityButtonActionPerformed
        try {
            // Passes the table's model, as returned by getFilteredModel, to the report named
            // StrapPayment, so the printout reflects what was last loaded.
            ReportLoader.loadReport("StrapPayment", resultTable.getFilteredModel());
        } catch (JRException ex) {
            // A JasperReports failure is shown in a dialog over this window instead of escaping
            // the event handler.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printSummaryQuantityButtonActionPerformed
}
