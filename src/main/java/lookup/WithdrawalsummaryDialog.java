/*
 * Builds a lookup of active delivery receipts for active customers' records, one row per
 * withdrawal number. Each row shows invoice and counter numbers, delivery date and the amount
 * still unpaid, optionally for a single customer.
 */
package lookup;

import entity.Withdrawalsummary;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {

    public WithdrawalsummaryDialog(java.awt.Frame parent, String customerCode, String filter, javax.persistence.EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("DR List");

        query.append("  SELECT withdrawal.WithdrawalNo 'System #' ");
        query.append("        ,DocumentNo 'Invoice #' ");
        query.append("        ,CounterNo 'Counter #' ");
        query.append("        ,DeliveryDate 'Date' ");
        // The unpaid amount is summed over the receipt's lines, e.g. a line of 500 with 200 paid
        // and a line of 300 with nothing paid give 600.
        query.append("        ,SUM(Amount - PaidAmount) 'Amount' ");
        query.append("    FROM withdrawalsummary ");
        query.append("    JOIN customer ");
        query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
        query.append("    JOIN withdrawal ");
        query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("   WHERE withdrawalsummary.Status = 'A' ");

        if (customerCode != null) {
            // customerCode is bound through parameters for this ? marker; a null customerCode
            // leaves every customer in.
            query.append("     AND withdrawalsummary.CustomerCode = ? ");
            parameters.add(customerCode);
        }

        // filter goes before GROUP BY, so it can only add WHERE conditions.
        if (filter != null) {
            query.append(filter);
        }

        query.append("GROUP BY withdrawal.WithdrawalNo ");
        query.append("ORDER BY DeliveryDate ");

        entityClass = Withdrawalsummary.class;

    }

    @Override
    protected void format() {

        // Column 3 is Date and column 4 is the unpaid Amount.
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());

        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());

    }

}
