/*
 * A report window that lists approved supplier receivings with gross, net-of-VAT and input-VAT
 * amounts, and totals those three columns. Pressing Load builds one SQL query from the optional
 * date range and supplier filters, with the VAT split computed inside the query. It passes the
 * query and its parameter values to loadResultSet, sets date and amount renderers by column index,
 * then recomputes the totals from the rows in the table. Copy calls copyToClipboard. Print passes
 * the table's filtered model to the "Purchases" report and shows any report error in a dialog. The
 * constructor hands the table and entity manager built in initComponents to the base class.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Supplier;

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
 * The purchases for the tax returns (BIR): one row per approved supplier receiving ('RR') in a date
 * range, with the supplier's TIN and address. The amount of a VAT-registered (vatable) supplier
 * includes 12% VAT, which is split off; other suppliers' amounts carry none.
 */
public class Purchases extends BaseReport {

    private JButton copyButton;
    /**
     * Null while a GUI designer instantiates the form, and a fresh manager from the "PU"
     * persistence unit at run time.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private JFormattedTextField grossField;
    private JLabel grossLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JFormattedTextField netField;
    private JLabel netLabel;
    private JButton printButton;
    private ResultSetTable resultTable;
    /**
     * The Supplier picked here, or null for all suppliers. The cast in loadButtonActionPerformed
     * relies on the Supplier lookup type set in initComponents.
     */
    private BaseLookup supplierCodeField;
    private JDateChooser toDateField;
    private JFormattedTextField vatField;
    private JLabel vatLabel;

    /**
     * initComponents must run first, because it creates resultTable and entityManager, which are
     * then handed to the base class.
     */
    public Purchases() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    /**
     * Adds up Gross Amount, Net of VAT and Input VAT (columns 6 to 8) of the rows shown.
     */
    private void refreshTotal() {
        double gross = 0;
        double net = 0;
        double vat = 0;
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            // The totals sum the row values already rounded by the query, so they match adding up
            // the cells shown. Rows hidden by the row sorter's filter are skipped, since
            // getRowCount and getValueAt work on the view.
            gross += (Double) resultTable.getValueAt(i, 6);
            net += (Double) resultTable.getValueAt(i, 7);
            vat += (Double) resultTable.getValueAt(i, 8);
        }
        grossField.setValue(gross);
        netField.setValue(net);
        vatField.setValue(vat);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Beans.isDesignTime() is true inside a GUI builder, where no persistence unit can be
        // opened. This keeps the form constructible there.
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
        supplierCodeField = new BaseLookup();
        grossLabel = new JLabel();
        grossField = new JFormattedTextField();
        netLabel = new JLabel();
        netField = new JFormattedTextField();
        vatLabel = new JLabel();
        vatField = new JFormattedTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The automatic row sorter enables header sorting and the filtering that getRowCount and
        // getFilteredModel reflect.
        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no columns, so the renderer indexes used after a load do not exist
        // before it.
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

        jLabel1.setText("Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Both date choosers use the same dateFormat pattern, so they display alike.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        jLabel3.setText("Supplier:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The Supplier lookup type decides what getEntity() returns, and the Supplier cast in
        // loadButtonActionPerformed depends on it.
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        grossLabel.setText("Gross:");
        grossLabel.setName("grossLabel"); // NOI18N

        netLabel.setText("Net of VAT:");
        netLabel.setName("netLabel"); // NOI18N

        vatLabel.setText("Input VAT:");
        vatLabel.setName("vatLabel"); // NOI18N

        // All three amount fields share one pattern. For example, 1234.5 shows as "1,234.50". Each
        // field is disabled so that only refreshTotal sets it.
        for (JFormattedTextField field : new JFormattedTextField[]{grossField, netField, vatField}) {
            field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
            field.setHorizontalAlignment(SwingConstants.RIGHT);
            field.setEnabled(false);
        }
        // Names are set outside the loop because each field needs its own.
        grossField.setName("grossField"); // NOI18N
        netField.setName("netField"); // NOI18N
        vatField.setName("vatField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the table spans the full width, preferring 760. Below it sit the supplier
        // lookup with the date choosers beside it, the buttons on the right, and the three totals
        // right-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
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
                        .addComponent(grossLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(grossField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(netLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(netField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the supplier and from-date share the first row and the to-date has the
        // second row alone, followed by the buttons, the table, which absorbs extra height, and
        // the totals.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(grossLabel)
                    .addComponent(grossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(netLabel)
                    .addComponent(netField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatLabel)
                    .addComponent(vatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // pack sizes the window to the preferred sizes the layout computes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * One row per receiving. Net and VAT are rounded to cents each, VAT being the gross less the
     * net, so the three always add up.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Each optional filter appends its "?" clause and its value together. This keeps the
        // values list in the same order as the placeholders.
        List<Object> values = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT ActualReceivedDate 'Date' ");
        sb.append("         ,receivingsummary.ReceivingNo 'Receiving No' ");
        sb.append("         ,ReceiptNo 'Invoice #' ");
        sb.append("         ,supplier.Tin 'TIN' ");
        sb.append("         ,SupplierName 'Supplier' ");
        sb.append("         ,supplier.Address 'Address' ");
        // The gross is the receiving's line amounts summed, then rounded to two decimals.
        sb.append("         ,ROUND(SUM(receiving.Amount), 2) 'Gross Amount' ");
        // For a vatable supplier, the net is the summed amount divided by 1.12 and rounded. For a
        // gross of 1120.00 the net is 1000.00, and for 100.00 it is 89.29 (100 / 1.12 is about
        // 89.2857). For other suppliers the net equals the gross.
        sb.append("         ,IF(supplier.Vatable, ROUND(SUM(receiving.Amount) / 1.12, 2), ROUND(SUM(receiving.Amount), 2)) 'Net of VAT' ");
        // The VAT is the rounded gross less the rounded net, not a separately rounded 12%. Gross
        // 100.00 gives 100.00 − 89.29 = 10.71. A supplier that is not vatable gets 0.0.
        sb.append("         ,IF(supplier.Vatable, ROUND(SUM(receiving.Amount), 2) - ROUND(SUM(receiving.Amount) / 1.12, 2), 0.0) 'Input VAT' ");
        sb.append("     FROM receivingsummary ");
        sb.append("     JOIN receiving ");
        sb.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        // LEFT JOIN keeps receivings whose supplier code has no supplier row. Their TIN, name and
        // address come back null, and their null Vatable makes IF take the non-vatable branch,
        // giving net equal to gross and VAT 0.
        sb.append("LEFT JOIN supplier ");
        sb.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        // Only documents of type 'RR' with status 'A' are counted.
        sb.append("    WHERE receivingsummary.TypeCode = 'RR' ");
        sb.append("      AND receivingsummary.Status = 'A' ");
        if (fromDateField.getDate() != null) {
            // DATE() drops the time of day from ActualReceivedDate. A receiving late on the
            // to-date still matches "<=", so both ends are inclusive.
            sb.append("  AND DATE(ActualReceivedDate) >= ? ");
            values.add(new java.sql.Date(fromDateField.getDate().getTime()));
        }
        if (toDateField.getDate() != null) {
            sb.append("  AND DATE(ActualReceivedDate) <= ? ");
            values.add(new java.sql.Date(toDateField.getDate().getTime()));
        }
        if (supplierCodeField.getEntity() != null) {
            sb.append("  AND receivingsummary.SupplierCode = ? ");
            values.add(((Supplier) supplierCodeField.getEntity()).getSupplierCode());
        }
        // Grouping on the receiving number sums all lines of one receiving into one row. The date,
        // receipt number and supplier columns come from the summary and its supplier, one value
        // each per receiving.
        sb.append(" GROUP BY receivingsummary.ReceivingNo ");
        // Sorting by receiving number after the date gives receivings on the same date a fixed
        // order.
        sb.append(" ORDER BY ActualReceivedDate, receivingsummary.ReceivingNo ");

        // Renderers must be set after this call, because the columns only exist once a load has
        // filled the table.
        loadResultSet(resultTable, sb.toString(), values);
        // Indexes follow the SELECT order.
        resultTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        // Totals are recomputed after every load. Before the first load, the total fields hold no
        // value.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // The filtered model is printed, so the report matches the rows left after any table
            // filter.
            ReportLoader.loadReport("Purchases", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
