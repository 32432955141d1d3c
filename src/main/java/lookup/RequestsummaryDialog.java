/*
 * Builds a lookup of request lines that have a color and still carry an outstanding balance. An
 * inner query computes the balance for each request color group, and the outer query keeps only
 * positive balances. format hides the ID and styles the balance.
 */
package lookup;

import entity.Request;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class RequestsummaryDialog extends LookupDialog {
    
    public RequestsummaryDialog(BaseForm parent, String filter, EntityManager entityManager) {
        this(parent, null, filter, entityManager);
    }
    
    public RequestsummaryDialog(BaseForm parent, String area, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        bCache = false;
        setTitle("Request List");
        
        query.append("SELECT RequestID ");
        query.append(",RequestNo ");
        query.append(",ItemDesc ");
        query.append(",Color ");
        query.append(",Balance ");
        query.append("FROM( ");
        query.append("SELECT request.RequestID ");
        query.append(",requestsummary.RequestNo ");
        query.append(",item.ItemDesc ");
        query.append(",request.ItemDesc AS 'Color' ");
        // Balance is the sheets quantity, minus the available quantity, minus everything received
        // against the request; IFNULL treats no receipts as 0. For example, 100 sheets with 30
        // available and 50 received leave 20, while 70 received gives 0 and the outer WHERE drops
        // the row.
        query.append(",(SELECT (SheetsQuantity - AvailableQty) - IFNULL((SELECT SUM(receiving.ReceivedQuantity) FROM receiving WHERE request.RequestID = receiving.RequestID GROUP BY receiving.ItemColor), 0)) AS 'Balance' ");
        query.append("FROM requestsummary ");
        query.append("JOIN request ");
        query.append("ON request.RequestNo = requestsummary.RequestNo ");
        query.append("LEFT JOIN item ");
        query.append("ON item.ItemCode = request.ItemCode ");
        query.append("LEFT JOIN receiving ");
        query.append("ON receiving.ItemColor = request.ItemDesc ");
        query.append("WHERE request.itemcolor is not null ");
        // filter lands inside the inner query before its GROUP BY, so it must start with AND and
        // end with a space.
        if (filter != null)
            query.append(filter);
        query.append("GROUP by request.ItemDesc, request.ItemColor  ");
        query.append("ORDER BY item.ItemDesc ");
        query.append(")AS a ");
        query.append(" WHERE Balance > 0 ");
        
        entityClass = Request.class;
    }
    
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
    }
}
