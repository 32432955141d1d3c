/*
 * Builds a lookup of outgoing transfers (summary Type 'OUT'). For each of seven size slots it
 * shows the quantity sent out and the balance still not returned. Each balance subtracts the In
 * quantities of transfer rows whose TempID points back at this TransferID. site is bound as a
 * parameter, while filter is spliced in as SQL. format() hides the ID column, alternates quantity
 * and balance renderers across columns 5 to 18, and totals the seven balance columns.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import renderer.BalanceRenderer;
import renderer.QuantityRenderer;

public class TransferOutItemDialog extends LookupDialog {

    public TransferOutItemDialog(BaseForm parent, String filter, javax.persistence.EntityManager entityManager) {
        this(parent, null, filter, entityManager);
    }

    public TransferOutItemDialog(BaseForm parent, String site, String filter, javax.persistence.EntityManager entityManager) {
        super(parent, entityManager);

        bCache = false;
        super.setAmountFieldVisible(true);

        setTitle("Item List");

        query.append("SELECT transfer.TransferID 'Code' ");
        query.append(",transfer.TransferNo 'No' ");
        query.append(",ItemGroupDesc 'Category' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",Color1 'Color' ");
        // From index 5 the columns come in pairs: the Out quantity at an odd index and its Balance
        // at the next even index, ending with 17 and 18.
        query.append(",SUM(Out1) '7 - 7.5' ");
        // Example: a transfer row with Out1 = 12 and two return rows whose TempID equals its
        // TransferID, carrying In1 of 5 and 3, gives Balance 4. With no return rows, IFNULL turns
        // the missing sum into 0, so Balance equals Out1.
        query.append(",SUM(Out1 - IFNULL((SELECT SUM(In1) FROM transfer as transfer2 WHERE transfer2.TempID = transfer.TransferID), 0)) as `Balance`");
        query.append(",SUM(Out2) '8 - 8.5' ");
        query.append(",SUM(Out2 - IFNULL((SELECT SUM(In2) FROM transfer as transfer2 WHERE transfer2.TempID = transfer.TransferID), 0)) as `Balance`");
        query.append(",SUM(Out3) '9'  ");
        query.append(",SUM(Out3 - IFNULL((SELECT SUM(In3) FROM transfer as transfer2 WHERE transfer2.TempID = transfer.TransferID), 0)) as `Balance`");
        query.append(",SUM(Out4) '9.5' ");
        query.append(",SUM(Out4 - IFNULL((SELECT SUM(In4) FROM transfer as transfer2 WHERE transfer2.TempID = transfer.TransferID), 0)) as `Balance`");
        query.append(",SUM(Out5) '10' ");
        query.append(",SUM(Out5 - IFNULL((SELECT SUM(In5) FROM transfer as transfer2 WHERE transfer2.TempID = transfer.TransferID), 0)) as `Balance`");
        query.append(",SUM(Out6) '10.5' ");
        query.append(",SUM(Out6 - IFNULL((SELECT SUM(In6) FROM transfer as transfer2 WHERE transfer2.TempID = transfer.TransferID), 0)) as `Balance`");
        query.append(",SUM(Out7) '11' ");
        query.append(",SUM(Out7 - IFNULL((SELECT SUM(In7) FROM transfer as transfer2 WHERE transfer2.TempID = transfer.TransferID), 0)) as `Balance`");
        query.append("FROM transfer ");

        query.append("JOIN item ");
        query.append("ON item.ItemCode = transfer.ItemCode ");

        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");

        query.append("LEFT JOIN transfersummary ");
        query.append("ON transfersummary.TransferNo = transfer.TransferNo ");

        // transfersummary is left-joined, but this WHERE test on its Type drops rows that have no
        // summary, so only OUT transfers remain.
        query.append("WHERE transfersummary.Type = 'OUT' ");

        if (site != null) {
            // site goes through the parameters list for this ? marker rather than being inlined.
            query.append("AND transfersummary.SiteCode1 = ? ");
            parameters.add(site);
        }

        if (filter != null) {
            query.append(filter);
        }

        // Gives one row per TransferID, the same ID that the correlated subqueries match returns
        // against.
        query.append("GROUP BY transfer.TransferID ");

        query.append("ORDER By ItemDesc, Color1 ");

        entityClass = Item.class;
    }

    @Override
    protected void format() {
        // A max width of 0 hides the TransferID column, while its value stays in each row.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(1).setPreferredWidth(30);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);

        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new BalanceRenderer());

        table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(8).setCellRenderer(new BalanceRenderer());

        table.getColumnModel().getColumn(9).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(10).setCellRenderer(new BalanceRenderer());

        table.getColumnModel().getColumn(11).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(12).setCellRenderer(new BalanceRenderer());

        table.getColumnModel().getColumn(13).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(14).setCellRenderer(new BalanceRenderer());

        table.getColumnModel().getColumn(15).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(16).setCellRenderer(new BalanceRenderer());

        table.getColumnModel().getColumn(17).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(18).setCellRenderer(new BalanceRenderer());

        // Only the Balance columns are totaled; the Out columns beside them are left out.
        int[] amountColumns = {
            6,
            8,
            10,
            12,
            14,
            16,
            18
        };

        super.recomputeTotalField(amountColumns);
    }

}
