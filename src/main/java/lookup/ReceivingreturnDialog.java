/*
 * Builds the SQL for a return lookup with one row per return detail line, optionally narrowed to
 * one supplier. It then shapes the table so the ID key column takes no room. Rows are sorted by
 * return date, then by return number.
 */
package lookup;

import entity.Receivingreturndetail;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Lines of the supplier's approved returns; the key is the return detail's ID. The amount is the
 * returned quantity at the price of the received line, as PaymentEntry pays it.
 */
public class ReceivingreturnDialog extends LookupDialog {

    public ReceivingreturnDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Return List");

        // The order of this SELECT list fixes the indexes format uses: 0 ID, 3 Date, 5
        // Description, 6 Quantity, 7 Amount.
        query.append("SELECT receivingreturndetail.ReceivingReturnDetailID 'ID' ");
        query.append(",receivingreturn.ReturnNo 'Return #' ");
        query.append(",receivingreturn.DocumentNo 'Document #' ");
        query.append(",ReturnDate 'Date' ");
        query.append(",receiving.ReceivingNo 'RR #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",Quantity 'Quantity' ");
        // For example, 4 units returned against a line received at 12.50 show an Amount of 50.00.
        query.append(",Quantity * receiving.Price 'Amount' ");
        // All joins are inner, so a detail line drops out when its return header, received line or
        // item row has no match.
        query.append("FROM receivingreturndetail ");
        query.append("JOIN receivingreturn ");
        query.append("ON receivingreturn.ReturnNo = receivingreturndetail.ReturnNo ");
        query.append("JOIN receiving ");
        query.append("ON receiving.ReceivingID = receivingreturndetail.ReceivingID ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receivingreturndetail.ItemCode ");
        query.append("WHERE receivingreturn.Status = 'A' ");

        // Single quotes in the code are doubled before it goes into the literal, so A'B becomes
        // 'A''B'; a null supplier code lists returns from every supplier.
        if (supplierCode != null) {
            query.append("AND receivingreturn.SupplierCode = '").append(supplierCode.replaceAll("'", "''")).append("' ");
        }

        // The caller's filter follows the supplier test, so both narrow the status rule; the
        // filter must still end with a space before ORDER BY.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY ReturnDate, receivingreturn.ReturnNo ");

        entityClass = Receivingreturndetail.class;
    }

    @Override
    protected void format() {
        // A maximum width of 0 keeps the ID column, the row's key, in the table while giving it no
        // visible width.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        // A preferred width of 250 widens the description column.
        table.getColumnModel().getColumn(5).setPreferredWidth(250);
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
    }
}
