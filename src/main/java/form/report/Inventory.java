/*
 * Builds an on-hand stock table for a site by joining active items to two grouped subqueries. One
 * subquery totals received quantities converted into use units, and the other totals released
 * quantities; Balance is the first minus the second. The base report class runs the query into the
 * sortable table and supplies the renderers and clipboard copy. The constructor hands it the table
 * and entity manager and preselects the user's site. A double click or the Stock Card button opens
 * a dialog for the selected row's item code and site, while Print calls a separate report with
 * only the entity manager.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import control.ResultSetTable;

import entity.Item;
import entity.Itemgroup;
import entity.Site;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;
import lookup.StockCardDialog;

/**
 * The stock of each active item at a site: what came in on receivings less what went out on
 * withdrawals, cancelled documents left out. Narrowed by item group or item; the stock card of the
 * selected item shows its movements.
 */
public class Inventory extends BaseReport {

    private JButton copyButton;
    /**
     * Built in initComponents from the "PU" persistence unit and null at design time; shared with
     * the stock card dialog and the printed report.
     */
    private EntityManager entityManager;
    private BaseLookup itemCodeField;
    private BaseLookup itemGroupCodeField;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * Column 0 holds the item code, which the stock card reads from the selected row.
     */
    private ResultSetTable resultTable;
    /**
     * Null means every site counts in the balances, but the stock card then refuses to open.
     */
    private BaseLookup siteCodeField;
    private JButton stockCardButton;

    /**
     * initComponents must run first, because it creates resultTable and entityManager, which are
     * then handed to the base class. The site starts as the user's.
     */
    public Inventory() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        siteCodeField.setEntity(LoginInfo.getSite());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each form instance opens its own factory and entity manager; none is made at design
        // time.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        loadButton = new JButton();
        copyButton = new JButton();
        stockCardButton = new JButton();
        printButton = new JButton();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        itemCodeField = new BaseLookup();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        resultTable.setName("resultTable"); // NOI18N
        // A double click on a row acts like the Stock Card button.
        resultTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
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

        stockCardButton.setText("Stock Card");
        stockCardButton.setName("stockCardButton"); // NOI18N
        stockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stockCardButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        // This lookup type makes the cast to Site in the load and stock card handlers valid; the
        // group and item lookups below match the Itemgroup and Item casts.
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel4.setText("Group:");
        jLabel4.setName("jLabel4"); // NOI18N

        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        jLabel5.setText("Item:");
        jLabel5.setName("jLabel5"); // NOI18N

        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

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
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stockCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(stockCardButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * One row per active item. In counts the received quantity in use units (times the
     * receiving's conversion), Out the released quantity, as the stock card does; with no site
     * picked every site counts.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        // Parameters are collected in the order their "?" markers appear: site for receivings,
        // site again for withdrawals, then group, then item.
        List<Object> values = new ArrayList<>();
        // The site code is read once and used in both subqueries, so In and Out always cover the
        // same site or all sites.
        String site = siteCodeField.getEntity() == null ? null : ((Site) siteCodeField.getEntity()).getSiteCode();
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,item.ItemGroupCode 'Category' ");
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,UseUnit 'Unit' ");
        // IFNULL turns an item with no receivings or releases into 0, so Balance is a number
        // rather than NULL. For example, 2 received at a conversion of 12 give In 24; with Out 10,
        // Balance is 14.
        sb.append("         ,IFNULL(received.Quantity, 0) 'In' ");
        sb.append("         ,IFNULL(released.Quantity, 0) 'Out' ");
        sb.append("         ,IFNULL(received.Quantity, 0) - IFNULL(released.Quantity, 0) 'Balance' ");
        sb.append("     FROM item ");
        // Each receiving line is multiplied by its own conversion before summing, so lines in
        // different units add up in use units.
        sb.append("LEFT JOIN (SELECT receiving.ItemCode, SUM(ReceivedQuantity * receiving.Conversion) Quantity ");
        sb.append("             FROM receiving ");
        sb.append("             JOIN receivingsummary ");
        sb.append("               ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // Lines of cancelled ('C') receivings are left out of In.
        sb.append("            WHERE receivingsummary.Status <> 'C' ");
        if (site != null) {
            sb.append("          AND receivingsummary.SiteCode = ? ");
            values.add(site);
        }
        sb.append("         GROUP BY receiving.ItemCode) received ");
        sb.append("       ON received.ItemCode = item.ItemCode ");
        sb.append("LEFT JOIN (SELECT withdrawal.ItemCode, SUM(ReleasedQuantity) Quantity ");
        sb.append("             FROM withdrawal ");
        sb.append("             JOIN withdrawalsummary ");
        sb.append("               ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("            WHERE withdrawalsummary.Status <> 'C' ");
        // Only positive released quantities count toward Out; zero or negative lines are ignored.
        sb.append("              AND ReleasedQuantity > 0 ");
        if (site != null) {
            sb.append("          AND withdrawalsummary.SiteCode = ? ");
            values.add(site);
        }
        sb.append("         GROUP BY withdrawal.ItemCode) released ");
        sb.append("       ON released.ItemCode = item.ItemCode ");
        // The item filters apply to the outer query, so the subqueries still total every item and
        // only the rows shown are narrowed.
        sb.append("    WHERE item.Status = 'A' ");
        if (itemGroupCodeField.getEntity() != null) {
            sb.append("  AND item.ItemGroupCode = ? ");
            values.add(((Itemgroup) itemGroupCodeField.getEntity()).getItemGroupCode());
        }
        if (itemCodeField.getEntity() != null) {
            sb.append("  AND item.ItemCode = ? ");
            values.add(((Item) itemCodeField.getEntity()).getItemCode());
        }
        sb.append(" ORDER BY ItemDesc ");

        // Renderers are set after the load because the load replaces the model and its columns.
        loadResultSet(resultTable, sb.toString(), values);
        // Indexes follow the SELECT order.
        resultTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
    }//GEN-LAST:event_loadButtonActionPerformed

    private void resultTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_resultTableMouseClicked
        // The first click already selects the row, so the stock card opens for the row that was
        // double-clicked; the handler does not use its event.
        if (evt.getClickCount() == 2) {
            stockCardButtonActionPerformed(null);
        }
    }//GEN-LAST:event_resultTableMouseClicked

    /**
     * Shows the movements of the selected item at the chosen site.
     */
    private void stockCardButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stockCardButtonActionPerformed
        // An item row and a site are both needed; with no site picked the table shows all sites,
        // but the stock card can't open.
        if (resultTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Please select an item.");
        } else if (siteCodeField.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Please select a Site.");
        } else {
            // The item code comes from column 0 of the selected row, and the two nulls are passed
            // on as they are.
            StockCardDialog dialog = new StockCardDialog(null, ((Site) siteCodeField.getEntity()).getSiteCode(), resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString(), null, entityManager);
            // The data is loaded before the dialog is shown, so it opens already filled.
            dialog.loadData();
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_stockCardButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Only the entity manager is passed, so the site, group and item choices on this form are
        // not part of this call.
        ReportLoader.showInventoryReport(entityManager);
    }//GEN-LAST:event_printButtonActionPerformed
}
