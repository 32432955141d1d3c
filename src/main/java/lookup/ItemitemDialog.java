/*
 * Defines a lookup dialog that lists active item pairings from the itemitem table, showing each
 * pair's first item with its brand, category and color next to the second item's description. All
 * SQL is built in the constructor and run later by the inherited load step. Selecting a row yields
 * both the code in column 0 and the ID in column 1, because the custom key is switched on at index
 * 1. A non-null site adds joins to receiving data and a GROUP BY on the item code.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

public class ItemitemDialog extends LookupDialog{

    public ItemitemDialog(BaseForm parent, String filter,EntityManager entityManager) {
        // Passes a null site, so the receiving joins and the GROUP BY are left out.
        this(parent, null, filter, entityManager);
    }
    
    public ItemitemDialog(BaseForm parent, String site, String filter,EntityManager entityManager) {
        super(parent,entityManager);
        // With caching off, every load runs the query again instead of reusing a result set held
        // by the parent form.
        bCache = false;
        isCustom = true;
        // Column 1 is the ID, so getCustomPrimaryKey returns the pairing ID while getPrimaryKey
        // still returns the code from column 0.
        setCustomPrimaryKeyIndex(1);
        
        setTitle("Item List");
        query.append("SELECT item1.ItemCode 'Code' ");
        query.append(",ItemItemID 'ID' ");
        query.append(",item2.ItemDesc 'Stock Name' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemGroupDesc 'Category' ");
        query.append(",item1.ItemDesc 'Description' ");
        query.append(",item1.Color1 'Color' ");
        query.append("FROM itemitem ");
        query.append("LEFT JOIN item item1 ");
        query.append("ON item1.ItemCode = itemitem.item1 ");
        query.append("LEFT JOIN item item2 ");
        query.append("ON item2.ItemCode = itemitem.item2 ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item1.ItemGroupCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item1.BrandCode ");
        
        // Only the site's nullness is checked; its value never reaches the SQL. The extra left
        // joins can return one row per receiving line, which the GROUP BY below merges back to one
        // row per item.
        if (site != null) {
            query.append("LEFT JOIN receiving ");
            query.append("ON receiving.ItemCode = item1.ItemCode ");
            query.append("LEFT JOIN receivingsummary ");
            query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
            query.append("AND (receivingsummary.Status IS NULL OR receivingsummary.Status = 'A') ");
        }

        query.append("WHERE item1.Status = 'A' ");
        query.append("AND itemitem.Status = 'A' ");

        // The filter text is placed right after the last WHERE condition, so it has to begin with
        // a connective such as AND and end with a space before the GROUP BY or ORDER BY that
        // follows.
        if(filter!=null)
            query.append(filter);

        if (site != null)
            query.append("GROUP BY item1.ItemCode ");

        query.append("ORDER BY item2.ItemDesc, item1.ItemSpecs ");
        entityClass = Item.class;
    }

    @Override
    protected void format() {
        // Capping the code and ID columns at 5 pixels hides them from view, but Enter or a
        // double-click still reads both as keys.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(1).setMaxWidth(5);
        table.getColumnModel().getColumn(3).setPreferredWidth(30);
        table.getColumnModel().getColumn(4).setPreferredWidth(200);
    }
}
