/*
 * Builds a lookup of receiving records of type RR that are not in status C, with one row per
 * receiving number and its line amounts summed, ordered by received date. format styles the
 * Invoice, Date and Amount columns by their SELECT positions.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {
    
    public ReceivingsummaryDialog(java.awt.Frame parent, String areaCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("RR List");
        
        query.append("   SELECT receivingsummary.ReceivingNo 'System #' ");
        query.append("         ,receivingsummary.ReceiptNo 'Invoice #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SUM(receiving.Amount) 'Amount' ");
        query.append("     FROM receiving ");
        query.append("     JOIN receivingsummary ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        // Because this is a LEFT JOIN, lines whose ItemCode has no item row still count toward the
        // amount.
        query.append("     left JOIN item ");
        query.append("       ON item.ItemCode = receiving.ItemCode ");
        query.append("       WHERE receivingsummary.Status <> 'C' ");
        query.append("       AND receivingsummary.TypeCode = 'RR'  ");
        query.append("GROUP BY receiving.ReceivingNo ");
        query.append("ORDER BY ActualReceivedDate ");
        
        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        // These column indices must change together with any change to the SELECT list.
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
