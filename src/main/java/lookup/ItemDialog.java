/*
 * Lookup of active items with Inventory 2, listing code, brand, category, description, type, color
 * and an Available quantity. The inner query builds one row per item, and the outer query wraps it
 * so the Available alias can be tested in WHERE and the rows re-sorted. With a site, Available is
 * received quantity minus all released withdrawals, and only positive amounts are listed; without
 * one, Available is NULL and every item is listed.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {
    /**
     * Same lookup without a site, so Available is NULL and no stock condition applies.
     */
    public ItemDialog(BaseForm parent, String filter, EntityManager entityManager) {

        this(parent, null, filter, entityManager);
    }

    public ItemDialog(BaseForm parent, String site, String filter, EntityManager entityManager) {

        super(parent, entityManager);

        bCache = false;

        setTitle("Item List");

        query.append("SELECT `Code` ");
        query.append(",`Brand` ");
        query.append(",`Category` ");
        query.append(",`Description` ");
        query.append(",`Type` ");
        query.append(",`Color` ");
        query.append(",`Available` ");
        
        query.append("FROM( ");
        
        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemGroupDesc 'Category' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",item.TypeCode 'Type' ");
        query.append(",Color1 'Color' ");

        // Only whether site is null matters here; its value does not appear in the SQL. Example:
        // 50 received on open receipts and 20 released gives Available 30.
        if (site != null) {
            query.append(",IFNULL(SUM(ReceivedQuantity), 0) - (SELECT IFNULL(SUM(withdrawal.ReleasedQuantity),0) FROM withdrawal WHERE withdrawal.ItemCode = item.ItemCode)  'Available' ");
        } else {
            query.append(",NULL 'Available' ");
        }

        query.append("FROM item ");
        query.append("LEFT JOIN unitofmeasure ");
        query.append("ON unitofmeasure.UnitOfMeasureDesc = item.BuyUnit ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");

        if (site != null) {
            // Receipt lines are joined only when their summary is missing or not C. Items with no
            // such lines still appear, and IFNULL turns their NULL sum into 0.
            query.append("LEFT JOIN (receiving ");
            query.append("LEFT JOIN receivingsummary ");
            query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo) ");
            query.append("ON receiving.ItemCode = item.ItemCode ");
            query.append("AND (receivingsummary.Status IS NULL OR receivingsummary.Status <> 'C') ");
        }

        query.append("WHERE item.Status = 'A' ");
        query.append("AND Inventory = 2 ");

        if (filter != null) {
            query.append(filter);
        }
        
        query.append("GROUP BY item.ItemCode ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        query.append(") AS a ");
        query.append("WHERE 1=1 ");
        // Without a site this condition is left out, which matters because NULL > 0 would drop
        // every row.
        query.append(site != null ? "AND `Available` > 0 " : "");
        // ItemSpecs is not in the derived table, so a per-row subquery on the item code fetches it
        // to keep the description-then-specs order.
        query.append("ORDER BY `Description`, (SELECT ItemSpecs FROM item WHERE item.ItemCode = a.`Code`) ");

        entityClass = Item.class;
    }

    @Override
    protected void format() {

        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(1).setPreferredWidth(30);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        
        // Column 6 is Available, drawn with the quantity renderer.
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
    }
}
