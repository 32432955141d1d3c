/*
 * Builds order-line lookups in two layouts, chosen by constructor. The three- and four-argument
 * constructors list open lines of active orders of type OR that are not free and not withdrawn,
 * optionally for one customer. The five-argument constructor lists the lines of one order with
 * nothing received and sets orderItemLayout, which format reads to style columns for the matching
 * SELECT order.
 */
package lookup;

import entity.Salesorder;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class SalesorderDialog extends LookupDialog {

    /**
     * Shared by all instances and overwritten on each five-argument construction, including with
     * null.
     */
    static String salesOrderNo;

    /**
     * Set only by the five-argument constructor; false selects the column styling of the
     * open-order layout.
     */
    private boolean orderItemLayout;
    
    public SalesorderDialog(BaseForm parent, String filter, EntityManager em) {
        this(parent, null, filter, em);
    }
    
    public SalesorderDialog(BaseForm parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Order List");

        query.append("SELECT SalesOrderID 'ID'");
        query.append(",salesorder.SalesOrderNo 'Quotation #' ");
        query.append(",salesordersummary.orderDate 'Date' ");
        query.append(",ItemDesc 'Item Name' ");
        query.append(",size.SizeCode 'Size' ");
        query.append(",OrderQuantity 'Order Qty' ");
        query.append("FROM salesorder ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = salesorder.ItemCode ");
        query.append("JOIN salesordersummary ");
        query.append("ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("LEFT JOIN sizeprice ");
        query.append("ON sizeprice.SizePriceID = salesorder.SizePriceID ");
        query.append("LEFT JOIN size ");
        query.append("ON size.SizeID = sizeprice.SizeID ");
        // Without a customer code, the inner join to customer drops orders whose customer code has
        // no customer row. With a customer code, the rows are narrowed to that customer instead.
        if (customerCode == null) {
            query.append("JOIN customer ");
            query.append("ON customer.CustomerCode = salesordersummary.CustomerCode ");
        }
        query.append("WHERE salesordersummary.Status = 'A' ");
        query.append("AND salesordersummary.TypeCode = 'OR' ");
        query.append("AND salesorder.WithdrawalNo is null ");
        query.append("AND salesorder.Free = 0 ");
        if (customerCode != null)
            query.append("AND salesordersummary.CustomerCode = '")
                    .append(customerCode.replaceAll("'", "''"))
                    .append("' ");
        // filter follows the WHERE clauses verbatim, so it must start with AND and end with a
        // space before ORDER BY.
        if (filter != null)
            query.append(filter);
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Salesorder.class;
    }

    /**
     * Only salesOrderNo and filter shape this query; customerCode is not read.
     */
    public SalesorderDialog(BaseForm parent, String customerCode, String filter, EntityManager entityManager, String salesOrderNo) {
        super(parent, entityManager);
        SalesorderDialog.salesOrderNo = salesOrderNo;
        orderItemLayout = true;
        setTitle("Order List");

        query.append("SELECT SalesOrderID 'ID'");
        query.append(",salesorder.SalesOrderNo 'System #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",OrderQuantity 'Quantity'");
        query.append(",size.SizeCode 'Size' ");
        query.append("FROM salesorder ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = salesorder.ItemCode ");
        query.append("LEFT JOIN sizeprice ");
        query.append("ON sizeprice.SizePriceID = salesorder.SizePriceID ");
        query.append("LEFT JOIN size ");
        query.append("ON size.SizeID = sizeprice.SizeID ");
        // The always-true 1 = 1 lets every following condition begin with AND.
        query.append("WHERE 1 = 1 ");
        query.append("AND ReceivedQuantity = 0 ");
        if (salesOrderNo != null)
        query.append("AND salesorder.SalesOrderNo = '").append(salesOrderNo.replaceAll("'", "''")).append("' ");
        if (filter != null)
            query.append(filter);
        // Grouping by SalesOrderID keeps one row per order line, even if the joins repeat it.
        query.append("GROUP BY SalesOrderID ");
        query.append("ORDER BY ItemDesc");

        entityClass = Salesorder.class;
    }

    @Override
    protected void format() {
        // Column positions differ between the layouts. Here Quantity is column 3 and Size is
        // column 4, while the open-order layout has Date at 2 and Order Qty at 5.
        if (orderItemLayout) {
            table.getColumnModel().getColumn(0).setMaxWidth(5);
            table.getColumnModel().getColumn(1).setPreferredWidth(100);
            table.getColumnModel().getColumn(2).setPreferredWidth(100);
            table.getColumnModel().getColumn(3).setPreferredWidth(100);
            table.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());
            table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
        }
        else {
            // Column 0 holds the ID and is narrowed to 5 pixels, so it stays nearly hidden.
            table.getColumnModel().getColumn(0).setMaxWidth(5);
            table.getColumnModel().getColumn(1).setPreferredWidth(100);
            table.getColumnModel().getColumn(2).setPreferredWidth(100);
            table.getColumnModel().getColumn(3).setPreferredWidth(300);
            table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
            table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
            table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
        }
    }
}
