/*
 * Builds the SQL for a DR-line lookup with one row per withdrawal line, carrying its invoice,
 * date, customer, item, released quantity and price, and it hides the ID key column. Rows are
 * ordered by delivery date, then DR number, then item description.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Released lines of approved DRs that a customer can return; the key is the withdrawal's ID.
 */
public class WithdrawalreturnDialog extends LookupDialog {

    public WithdrawalreturnDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("DR List");

        // This SELECT order fixes the indexes format uses: 0 ID, 3 Date, 5 Description, 6
        // Quantity, 7 Price.
        query.append("SELECT withdrawal.WithdrawalID 'ID' ");
        query.append(",withdrawal.WithdrawalNo 'DR #' ");
        query.append(",withdrawalsummary.DocumentNo 'Invoice #' ");
        query.append(",DeliveryDate 'Date' ");
        query.append(",CustomerName 'Customer' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",withdrawal.ReleasedQuantity 'Quantity' ");
        query.append(",withdrawal.Price 'Price' ");
        query.append("FROM withdrawal ");
        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = withdrawal.ItemCode ");
        // Customer is a LEFT JOIN, so a DR whose customer code matches no customer is still
        // listed, with no customer name.
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("WHERE withdrawalsummary.Status = 'A' ");
        // The test is strict, so a line with a released quantity of 0 stays out even on an
        // approved DR.
        query.append("AND withdrawal.ReleasedQuantity > 0 ");

        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY DeliveryDate, withdrawal.WithdrawalNo, ItemDesc ");

        entityClass = Withdrawal.class;
    }

    @Override
    protected void format() {
        // A maximum width of 0 leaves the ID key in the table but gives it no visible width.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setPreferredWidth(250);
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
        // Column 7 is the unit Price shown with the amount renderer; this dialog computes no line
        // total.
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
    }
}
