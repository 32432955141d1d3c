/*
 * Builds a lookup of one customer's active open orders of type OR, with one row per order. Each
 * row sums the quantities of its non-free, unwithdrawn lines and carries a constant ORDER type
 * label. customerCode must be non-null, because its quotes are doubled before it is embedded.
 * format narrows the ID and styles the date and quantity columns.
 */
package lookup;

import entity.Salesordersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class SalesordersummaryDialog extends LookupDialog {
    
    public SalesordersummaryDialog(java.awt.Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Order List");
        
        query.append("SELECT salesordersummary.SalesOrderNo 'ID'");
        query.append(",salesorder.SalesOrderNo 'System #' ");
        query.append(",salesordersummary.orderDate 'Date' ");
        query.append(",SUM(salesorder.OrderQuantity) 'Order Qty' ");
        query.append(",'ORDER' as 'Type' ");
        query.append("FROM salesorder ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = salesorder.ItemCode ");
        query.append("JOIN salesordersummary ");
        query.append("ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("LEFT JOIN sizeprice ");
        query.append("ON sizeprice.SizePriceID = salesorder.SizePriceID ");
        query.append("LEFT JOIN size ");
        query.append("ON size.SizeID = sizeprice.SizeID ");
        // DISTINCT yields at most one row per order number, so this join cannot repeat order lines
        // and inflate the summed quantity.
        query.append("LEFT JOIN (SELECT DISTINCT SalesOrderNo FROM withdrawalsummary) withdrawalsummary ");
        query.append("ON withdrawalsummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("WHERE salesordersummary.Status = 'A' ");
        query.append("AND salesordersummary.TypeCode = 'OR' ");
        query.append("AND salesorder.Free = 0 ");
        query.append("AND salesorder.WithdrawalNo is null ");
        query.append("AND salesordersummary.CustomerCode = '").append(customerCode.replaceAll("'", "''")).append("' ");
        // filter is appended before GROUP BY, which starts with its own space, so filter must
        // begin with AND.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" GROUP BY salesorder.SalesOrderNo ");
        // Sorting by positions 1 and 2 orders rows by the order number, since both leading columns
        // hold it.
        query.append("ORDER BY 1, 2 ");
        
        entityClass = Salesordersummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());
    }
}
