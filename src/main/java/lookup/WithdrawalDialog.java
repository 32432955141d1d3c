/*
 * Builds a lookup of delivery-receipt lines from active withdrawal summaries, showing description,
 * quantity, price and amount per line. It can be narrowed to one customer and one site. Customer
 * and site are inlined as quoted literals, and filter is appended raw, all before the ORDER BY.
 */
package lookup;

import entity.Withdrawal;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class WithdrawalDialog extends LookupDialog {

    boolean isPayment;

    public WithdrawalDialog(java.awt.Frame parent, String customerCode, boolean isPayment, String siteCode, String filter, javax.persistence.EntityManager entityManager) {
        super(parent, entityManager);

        this.isPayment = isPayment;

        setTitle("DR List");

        query.append("SELECT withdrawal.WithdrawalID 'ID' ");
        query.append(",withdrawal.WithdrawalNo 'DR #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",withdrawal.ReceivedQuantity 'Quantity' ");
        query.append(",withdrawal.Price ");
        query.append(",withdrawal.Amount 'Amount' ");
        query.append("FROM withdrawal ");

        // item and withdrawalsummary are inner joins, so a line without a matching item or summary
        // is not listed.
        query.append("JOIN item ");
        query.append("ON item.ItemCode = withdrawal.ItemCode ");

        query.append("LEFT JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");

        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");

        query.append("LEFT JOIN receiving ");
        query.append("ON receiving.ReceivingID = withdrawal.ReceivingID ");

        query.append("WHERE withdrawalsummary.Status = 'A' ");

        // A null customerCode or siteCode skips its condition, so null lists every customer or
        // site.
        if (customerCode != null) {
            query.append("AND withdrawalsummary.CustomerCode = '").append(customerCode).append("' ");
        }

        if (siteCode != null) {
            query.append("AND withdrawalsummary.SiteCode = '").append(siteCode).append("' ");
        }

        // filter must continue the WHERE clause, e.g. begin with AND and end with a space, because
        // ORDER BY follows it directly.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Withdrawal.class;
    }

    @Override
    protected void format() {
        // Columns: 0 ID, 1 DR #, 2 Description, 3 Quantity, 4 Price, 5 Amount. The ID column is
        // kept narrow.
        table.getColumnModel().getColumn(0).setMaxWidth(20);

        table.getColumnModel().getColumn(1).setPreferredWidth(130);

        table.getColumnModel().getColumn(2).setPreferredWidth(250);

        table.getColumnModel().getColumn(3).setPreferredWidth(200);

        table.getColumnModel().getColumn(4).setPreferredWidth(200);

        table.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());

        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());

        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());

    }
}
