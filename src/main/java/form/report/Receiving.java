/*
 * Lists receiving lines one by one and totals their quantity and amount below the table. Load
 * builds a parameterised SQL string with fixed conditions on type and cancellation, then appends
 * one AND clause and one value for each filter that is set. It hands both to the inherited
 * loadResultSet, then sets the column renderers and recomputes the totals. Copy and Print work
 * from the same table, Print through its filtered model. The table, entity manager, renderers and
 * date format are shared with BaseReport, and the components must exist before any load.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Item;
import entity.Supplier;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
 * Lists the lines of supplier receivings (type 'RR', not cancelled) received in a date range,
 * optionally for one supplier, one item or one status, with quantity and amount totals.
 */
public class Receiving extends BaseReport {

    /**
     * Total amount, shown with two decimals, next to quantityField, shown with up to two. Both are
     * disabled, so only refreshTotal writes them.
     */
    private JFormattedTextField amountField;
    private JLabel amountLabel;
    private JButton copyButton;
    /**
     * Opened in initComponents and handed to the base class; this class uses it for nothing else.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    /**
     * Item lookup; when it holds an entity, only lines of that item are listed.
     */
    private BaseLookup itemCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private JFormattedTextField quantityField;
    private JLabel quantityLabel;
    /**
     * Its model starts with no columns, so the column indexes used in Load exist only after
     * loadResultSet has filled it.
     */
    private ResultSetTable resultTable;
    /**
     * Entries are set in initComponents; Load's status filter depends on their order and spelling.
     */
    private JComboBox statusField;
    /**
     * Supplier lookup; when it holds an entity, only receivings from that supplier are listed.
     */
    private BaseLookup supplierCodeField;
    /**
     * Upper end of the received-date range; left empty, that end stays open. fromDateField works
     * the same way at the lower end.
     */
    private JDateChooser toDateField;

    /**
     * initComponents must run first, because it creates resultTable and entityManager, which are
     * then handed to the base class.
     */
    public Receiving() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    /**
     * Adds up Quantity (column 5) and Amount (column 7) of the rows shown. An empty table gives 0.
     */
    private void refreshTotal() {
        double quantity = 0;
        double amount = 0;
        // Indexes run over the rows shown, in view order, so sorting leaves the sums unchanged.
        // Columns 5 and 7 must hold Double values or the cast throws. Column 6, the price, is not
        // totalled.
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            quantity += (Double) resultTable.getValueAt(i, 5);
            amount += (Double) resultTable.getValueAt(i, 7);
        }
        // Quantity uses #,##0.## and amount #,##0.00, so 1234.5 shows as 1,234.5 and as 1,234.50
        // respectively.
        quantityField.setValue(quantity);
        amountField.setValue(amount);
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
        supplierCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        itemCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();
        quantityLabel = new JLabel();
        quantityField = new JFormattedTextField();
        amountLabel = new JLabel();
        amountField = new JFormattedTextField();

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

        jLabel1.setText("Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        jLabel3.setText("Supplier:");
        jLabel3.setName("jLabel3"); // NOI18N

        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        jLabel4.setText("Item:");
        jLabel4.setName("jLabel4"); // NOI18N

        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5"); // NOI18N

        // "All" comes first, so it is the default selection, and a new form lists every status
        // that is not cancelled.
        statusField.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Approved", "New"}));
        statusField.setName("statusField"); // NOI18N

        quantityLabel.setText("Total Quantity:");
        quantityLabel.setName("quantityLabel"); // NOI18N

        // This pattern drops trailing zeros: 12 shows as 12 and 12.5 as 12.5.
        quantityField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.##"))));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Disabled so the user cannot edit the total.
        quantityField.setEnabled(false);
        quantityField.setName("quantityField"); // NOI18N

        amountLabel.setText("Total Amount:");
        amountLabel.setName("amountLabel"); // NOI18N

        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels form a right-aligned column in front of the supplier, item and status fields. The
        // date choosers and buttons share a second column to their right. The table and totals row
        // span the full width, and the table and lookups stretch with the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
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
        // The filters stack in three rows, the third also holding the buttons. Only the table
        // takes extra height, from a preferred 300 pixels.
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
                    .addComponent(jLabel4)
                    .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
     * One row per receiving line. An empty filter leaves its side open; both dates are inclusive
     * and compare the day the goods were received.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Holds one value per ? placeholder, added in the same order as the placeholders are
        // appended. Any new filter must therefore add its SQL and its value together.
        List<Object> values = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT receivingsummary.ReceivingNo 'Receiving No' ");
        sb.append("         ,ActualReceivedDate 'Date' ");
        sb.append("         ,ReceiptNo 'Invoice #' ");
        sb.append("         ,SupplierName 'Supplier' ");
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,ReceivedQuantity 'Quantity' ");
        // Price and Amount come from the receiving line itself, not from the item.
        sb.append("         ,receiving.Price 'Price' ");
        sb.append("         ,receiving.Amount 'Amount' ");
        // Starts from the lines, so a receiving with several lines gives several rows. Each row
        // repeats its summary's number, date and invoice number.
        sb.append("     FROM receiving ");
        sb.append("     JOIN receivingsummary ");
        sb.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // Inner join, so a line whose item code has no item row is left out.
        sb.append("     JOIN item ");
        sb.append("       ON item.ItemCode = receiving.ItemCode ");
        // Left join, so a receiving with no matching supplier still appears, with no supplier
        // name.
        sb.append("LEFT JOIN supplier ");
        sb.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        sb.append("    WHERE receivingsummary.TypeCode = 'RR' ");
        // Cancelled receivings are excluded even when "All" is chosen, so "All" covers every
        // status except C.
        sb.append("      AND receivingsummary.Status <> 'C' ");
        // Index 0 is "All"; the others send their first letter, the stored status.
        if (statusField.getSelectedIndex() != 0) {
            sb.append("  AND receivingsummary.Status = ? ");
            // "Approved" sends 'A' and "New" sends 'N'.
            values.add(statusField.getSelectedItem().toString().substring(0, 1));
        }
        if (fromDateField.getDate() != null) {
            // DATE drops the time of day, so both ends include the whole day. With To set to a
            // given day, goods received at 15:00 that day still match.
            sb.append("  AND DATE(ActualReceivedDate) >= ? ");
            values.add(new java.sql.Date(fromDateField.getDate().getTime()));
        }
        if (toDateField.getDate() != null) {
            sb.append("  AND DATE(ActualReceivedDate) <= ? ");
            values.add(new java.sql.Date(toDateField.getDate().getTime()));
        }
        if (supplierCodeField.getEntity() != null) {
            sb.append("  AND receivingsummary.SupplierCode = ? ");
            // Matched on the summary's supplier code, so it works even when the supplier row is
            // missing.
            values.add(((Supplier) supplierCodeField.getEntity()).getSupplierCode());
        }
        if (itemCodeField.getEntity() != null) {
            // Filters single lines, so a receiving shows only its lines for that item.
            sb.append("  AND receiving.ItemCode = ? ");
            values.add(((Item) itemCodeField.getEntity()).getItemCode());
        }
        // Keeps each receiving's lines together in entry sequence, oldest received first.
        // ReceivingSeq sorts the rows without being shown.
        sb.append(" ORDER BY ActualReceivedDate, receivingsummary.ReceivingNo, receiving.ReceivingSeq ");

        // Renderers and totals come only after this call, because before the first load the table
        // has no columns at these indexes.
        loadResultSet(resultTable, sb.toString(), values);
        // Indexes follow the SELECT order.
        resultTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        // Quantity gets its own renderer, while price and amount share the money renderer.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        // Runs last so the totals match the rows just loaded.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // Passes the table's filtered model, not the SQL, to the report named "Receiving".
            ReportLoader.loadReport("Receiving", resultTable.getFilteredModel());
        } catch (JRException ex) {
            // A report failure is shown to the user as a message with the exception's text; other
            // exceptions are not caught here.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
