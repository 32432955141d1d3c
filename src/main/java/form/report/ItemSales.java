/*
 * A report window that loads per-item sales totals into a sortable table and shows grand totals
 * below it. Pressing Load builds one SQL query from whichever filters are set and passes it, with
 * its parameter values, to loadResultSet. It then sets number renderers on the Quantity and Amount
 * columns and recomputes the two total fields from the rows in the table. Copy calls
 * copyToClipboard. Print passes the table's filtered model to the "ItemSales" report and shows any
 * report error in a dialog. The constructor hands the table and entity manager built in
 * initComponents to the base class.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Customer;
import entity.Item;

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
 * The quantity and amount sold of each item in a date range, optionally to one customer or of one
 * item, with totals.
 */
public class ItemSales extends BaseReport {

    private JFormattedTextField amountField;
    private JLabel amountLabel;
    private JButton copyButton;
    /**
     * The Customer picked here, or null when no customer is chosen. loadButtonActionPerformed
     * casts getEntity() to Customer, which only holds because initComponents sets the lookup type
     * to Customer.
     */
    private BaseLookup customerCodeField;
    /**
     * Null while a GUI designer instantiates the form, and a fresh manager from the "PU"
     * persistence unit at run time.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private BaseLookup itemCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private JFormattedTextField quantityField;
    private JLabel quantityLabel;
    private ResultSetTable resultTable;
    private JDateChooser toDateField;

    /**
     * initComponents must run first, because it creates resultTable and entityManager, which are
     * then handed to the base class.
     */
    public ItemSales() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    /**
     * Adds up Quantity (column 3) and Amount (column 4) of the rows shown. An empty table gives 0.
     */
    private void refreshTotal() {
        double quantity = 0;
        double amount = 0;
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            // getRowCount and getValueAt work on the table's view, so rows hidden by the row
            // sorter's filter are left out of the totals. With shown rows of quantity 2 and 5,
            // quantityField gets 7.0.
            quantity += (Double) resultTable.getValueAt(i, 3);
            amount += (Double) resultTable.getValueAt(i, 4);
        }
        quantityField.setValue(quantity);
        amountField.setValue(amount);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Beans.isDesignTime() is true inside a GUI builder, where no persistence unit can be
        // opened. This keeps the form constructible there. Each form instance creates its own
        // factory and manager.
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
        jLabel4 = new JLabel();
        itemCodeField = new BaseLookup();
        quantityLabel = new JLabel();
        quantityField = new JFormattedTextField();
        amountLabel = new JLabel();
        amountField = new JFormattedTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The automatic row sorter lets the user sort by clicking a header. It is also what makes
        // getRowCount and getFilteredModel reflect sorting and filtering.
        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no rows and no columns, so refreshTotal would give 0 and column
        // indexes 3 and 4 do not exist until a load replaces the model.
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

        // Both date choosers use the same dateFormat pattern, so the from and to dates display
        // alike.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        // Setting the lookup type decides which entity getEntity() returns. It must stay in step
        // with the Customer and Item casts in loadButtonActionPerformed.
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        jLabel4.setText("Item:");
        jLabel4.setName("jLabel4"); // NOI18N

        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        quantityLabel.setText("Total Quantity:");
        quantityLabel.setName("quantityLabel"); // NOI18N

        // "#,##0.##" shows at most two decimals and drops trailing zeros. For example, 1234.5
        // shows as "1,234.5" and 3.0 as "3". Disabling the field makes it display-only, so only
        // refreshTotal writes to it.
        quantityField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.##"))));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setEnabled(false);
        quantityField.setName("quantityField"); // NOI18N

        amountLabel.setText("Total Amount:");
        amountLabel.setName("amountLabel"); // NOI18N

        // Unlike the quantity pattern, "#,##0.00" always keeps two decimals: 3.0 shows as "3.00"
        // and 1234.5 as "1,234.50".
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the table spans the full width, preferring 760. Below it sit the customer
        // and item lookups, the date choosers with the three buttons under them, and the two
        // totals aligned to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(loadButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(copyButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton))))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(quantityLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, there are two filter rows, then the buttons, then the table, which takes any
        // extra height and prefers 300, then the totals row.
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
                    .addComponent(jLabel4)
                    .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(quantityLabel)
                    .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(amountLabel)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // pack sizes the window to the preferred sizes the layout computes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * One row per item sold on approved delivery receipts and sales invoices, with the quantity
     * and amount summed. An empty filter leaves its side open; both dates are inclusive.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Each optional filter appends its "?" clause and its value in the same branch. That keeps
        // the values list in the same order as the placeholders, and any new filter must follow
        // the same pattern.
        List<Object> values = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,item.ItemGroupCode 'Category' ");
        // ItemDesc, ReleasedQuantity, MemoNo and DeliveryDate are unqualified. They resolve only
        // while exactly one joined table has a column of that name; a same-named column in another
        // joined table would make the query ambiguous.
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,SUM(ReleasedQuantity) 'Quantity' ");
        sb.append("         ,SUM(withdrawal.Amount) 'Amount' ");
        sb.append("     FROM withdrawal ");
        sb.append("     JOIN withdrawalsummary ");
        sb.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("     JOIN item ");
        sb.append("       ON item.ItemCode = withdrawal.ItemCode ");
        sb.append("    WHERE withdrawalsummary.Status = 'A' ");
        sb.append("      AND withdrawalsummary.TypeCode IN ('DR', 'SI') ");
        // Lines that carry any MemoNo are left out of the sales.
        sb.append("      AND MemoNo IS NULL ");
        if (fromDateField.getDate() != null) {
            // DATE() drops the time of day from DeliveryDate. A delivery late on the chosen
            // to-date still matches "<=", which makes both ends inclusive.
            sb.append("  AND DATE(DeliveryDate) >= ? ");
            // Only the day of the chooser's value matters, since the column side is cut to a date
            // by DATE().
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
        if (itemCodeField.getEntity() != null) {
            sb.append("  AND withdrawal.ItemCode = ? ");
            values.add(((Item) itemCodeField.getEntity()).getItemCode());
        }
        // Grouping on the item code merges lines from every matching document and customer into
        // one row per item. Category and Description come from the item table, so they hold a
        // single value for each code.
        sb.append(" GROUP BY item.ItemCode ");
        sb.append(" ORDER BY ItemDesc ");

        // The renderers can only be set after this call, because the table has no columns until a
        // load fills it.
        loadResultSet(resultTable, sb.toString(), values);
        // Indexes follow the SELECT order.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        // Totals are recomputed after every load. Before the first load, the total fields hold no
        // value.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // The filtered model is printed, so the report shows the rows that remain after any
            // table filter rather than every loaded row.
            ReportLoader.loadReport("ItemSales", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
