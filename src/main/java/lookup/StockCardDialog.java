/*
 * Builds a stock card for one item at one site: a list of stock movements in date order with a
 * running balance. The SQL stacks three groups of rows with UNION ALL, leaving Balance NULL:
 * receipts as In, withdrawals without a memo as Out, and withdrawals tied to a memo as Out under
 * the memo number. format() then walks the loaded rows in order and fills Balance itself, so the
 * balance exists only in the table and never in the query.
 */
package lookup;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {

    public StockCardDialog(java.awt.Frame parent, String siteCode, String itemCode, String itemColor, javax.persistence.EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Stock Card");

        query.append("   SELECT  ");
        query.append("              `System #` ");
        query.append("              ,`Date` ");
        query.append("              ,`Supplier / Customer` ");
        query.append("              ,`In` ");
        query.append("              ,`Out` ");
        query.append("              ,`Balance` ");
        query.append("              ,`User` ");
        query.append("   FROM ( ");

        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,receivingsummary.ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        // In is scaled by the receiving line's Conversion, e.g. 5 received at Conversion 12 counts
        // as 60. The Out sums in the later branches use ReleasedQuantity as stored.
        query.append("         ,IFNULL((SUM(ReceivedQuantity * receiving.Conversion)  ), 0)  as `In`");
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,PreparedBy 'User' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN item ");
        query.append("       ON item.itemCode = receiving.itemCode ");
        query.append("     LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        // itemCode and siteCode are written into all three branches as quoted literals, so each
        // must match the stored value exactly.
        query.append("    WHERE receiving.ItemCode = '").append(itemCode).append("' ");
        query.append("      AND SiteCode = '").append(siteCode).append("' ");
        query.append("      AND receivingsummary.Status <> 'C' ");

        if (itemColor != null && !itemColor.isEmpty()) {
        }
        
        // Gives one row per receiving number, so several lines of this item on one receipt
        // collapse into a single In figure.
        query.append("     GROUP BY  receiving.ReceivingNo  ");
        
       
        // The later branches list bare values because rows of a UNION take their column names from
        // this first select.
        query.append("    UNION ALL ");

        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,withdrawalsummary.DeliveryDate 'Date' ");
        query.append("         ,CustomerName ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,withdrawalsummary.PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("     LEFT JOIN itemcolor ");
        query.append("       ON itemcolor.ColorID = withdrawal.ColorID ");
        query.append("    WHERE withdrawal.ItemCode = '").append(itemCode).append("' ");
        query.append("      AND withdrawalsummary.SiteCode = '").append(siteCode).append("' ");
        query.append("      AND withdrawalsummary.Status <> 'C' ");
        
        // Lines with zero or negative released quantity are skipped here and in the memo branch.
        query.append("      AND ReleasedQuantity > 0 ");
        // MemoNo IS NULL keeps memo-linked withdrawals out of this branch, and the memo branch
        // selects exactly those through withdrawal.MemoNo. As a result, each released line is
        // counted in at most one branch.
        query.append("      AND MemoNo IS NULL ");
        if (itemColor != null && !itemColor.isEmpty()) {
        }
        query.append(" GROUP BY withdrawal.WithdrawalNo ");

        
        query.append("    UNION ALL ");

        query.append("   SELECT memo.MemoNo ");
        query.append("         ,MemoDate ");
        query.append("         ,CustomerName ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,memo.PreparedBy ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("     LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = memo.CustomerCode ");
        query.append("    WHERE ItemCode = '").append(itemCode).append("' ");
        query.append("      AND memo.SiteCode = '").append(siteCode).append("' ");
        query.append("      AND ReleasedQuantity > 0 ");
        query.append(" GROUP BY memo.MemoNo ");
        query.append(" ORDER BY 2 ");
        
        // Sorting by Date and then System # sets the row order that the running balance in
        // format() follows.
        query.append("   ) as  t ORDER BY Date, `System #` ");

    }

    @Override
    protected void format() {

        new AmountRenderer();
        QuantityRenderer quantityRenderer = new QuantityRenderer();

        // Columns: 0 System #, 1 Date, 2 Supplier / Customer, 3 In, 4 Out, 5 Balance, 6 User.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());

        table.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);

        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);

        // Balance builds up in row order, e.g. rows with In 100, then Out 30, then Out 20 give
        // Balance 100, 70, 50. A null In or Out cell adds nothing.
        double running = 0;

        // Running balance: add In, subtract Out, write into the Balance column
        for (int i = 0; i < table.getRowCount(); i++) {

            if (table.getValueAt(i, 3) != null) {
                // Each cell is parsed through toString, so any numeric type the query returns
                // works. Text that is not a number would throw NumberFormatException.
                running += Double.valueOf(table.getValueAt(i, 3).toString());
            }

            if (table.getValueAt(i, 4) != null) {
                running -= Double.valueOf(table.getValueAt(i, 4).toString());
            }

            table.setValueAt(running, i, 5);

        }

        table.doLayout();

    }
}
