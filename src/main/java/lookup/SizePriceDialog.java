/*
 * Builds a lookup of active size prices joined to their size code and name. It can collapse the
 * Price column when the caller asks to hide prices.
 */
package lookup;

import entity.Sizeprice;

public class SizePriceDialog extends LookupDialog {

    private boolean isHidePrice = false;

    public SizePriceDialog(java.awt.Frame parent, String filter, boolean hidePrice, javax.persistence.EntityManager entityManager) {
        super(parent, entityManager);

        isHidePrice = hidePrice;

        setTitle("Size Price List");

        query.append("SELECT SizePriceID 'Size ID' ");
        query.append(",size.SizeCode 'Code' ");
        query.append(",size.SizeName 'Size Name' ");
        query.append(",sizeprice.Price 'Price' ");
        query.append("FROM sizeprice ");
        query.append("JOIN size ");
        query.append("ON size.SizeID = sizeprice.SizeID ");
        query.append("WHERE status = 'A' ");

        // filter is appended right after the status condition, so it must continue the WHERE
        // clause, e.g. start with AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Sizeprice.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(2);
        table.getColumnModel().getColumn(3).setCellRenderer(new renderer.AmountRenderer());

        // A max width of 0 shrinks the Price column out of view, but the column and its values
        // stay in the table.
        if (isHidePrice) {
            table.getColumnModel().getColumn(3).setMaxWidth(0);
        }
    }

}
