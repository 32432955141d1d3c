/*
 * Builds a lookup of one supplier's receiving records that are not yet tied to a counter number,
 * each with its line amounts summed. filter excludes receiving numbers that were already chosen,
 * and format styles the date and amount columns.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialogforVoucher extends LookupDialog {

    public ReceivingsummaryDialogforVoucher(java.awt.Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Transaction List");
        
        query.append("   SELECT receivingsummary.ReceivingNo 'Transaction #' ");
        query.append("         ,receivingsummary.ReceiptNo 'Document #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SUM(receiving.Amount) 'Amount' ");
        query.append("     FROM receiving ");
        query.append("     JOIN receivingsummary ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     left JOIN item ");
        query.append("       ON item.ItemCode = receiving.ItemCode ");
        query.append("    WHERE receivingsummary.SupplierCode = '")
                .append(customerCode.replaceAll("'", "''")).append("' ");
        // Lines for this item code are removed before grouping, so they add nothing to the sum. A
        // receiving made only of such lines does not appear at all.
        query.append("      AND receiving.ItemCode <> 'M-0001' ");
        query.append("      AND receivingsummary.CounterNo IS NULL ");
        // filter must be non-null. A non-empty value goes verbatim after NOT IN, so it must be a
        // parenthesized list.
        if (!filter.isEmpty()) {
            query.append("      AND receivingsummary.ReceivingNo NOT IN ")
                    .append(filter);
        }
        query.append(" GROUP BY receiving.ReceivingNo ");
        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
