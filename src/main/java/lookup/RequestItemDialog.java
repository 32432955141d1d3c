/*
 * Builds an item lookup that lists each active item with its active colors, brand and category.
 * The shorter constructor passes a null area. A non-null area only adds receiving joins and a
 * GROUP BY on the item code; its value never enters the SQL. format widens the name and color
 * columns and styles a sixth column when one is present.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class RequestItemDialog extends LookupDialog {
    
    public RequestItemDialog(BaseForm parent, String filter, EntityManager em) {
        this(parent, null, filter, em);
    }
 
    public RequestItemDialog(BaseForm parent, String area, String filter, EntityManager em) {
        super(parent, em);
        isCustom = true;
        bCache = false;
        setTitle("Item List");
        
        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemGroupDesc 'Category' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",itemcolor.ColorName 'Color' ");
        query.append("FROM item ");
        query.append("LEFT JOIN itemcolor ");
        query.append("ON itemcolor.ItemCode = item.ItemCode ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");
        
        if (area != null) {
            query.append("LEFT JOIN receiving ");
            query.append("ON receiving.ItemCode = item.ItemCode ");
            query.append("LEFT JOIN receivingsummary ");
            query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
            query.append("AND (receivingsummary.Status IS NULL OR receivingsummary.Status = 'A') ");
        }
        // Filtering on itemcolor.Status drops items with no color row, because the LEFT JOIN
        // leaves that status NULL.
        query.append("WHERE itemcolor.Status = 'A' ");
        query.append("AND item.Status = 'A' ");
        // filter goes verbatim before the optional GROUP BY or the ORDER BY, so it must begin with
        // AND and end with a space.
        if (filter != null)
            query.append(filter);
        if (area != null)
            query.append("GROUP BY itemcolor.ItemCode ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Item.class;
        // Index 4 is the Color column in the SELECT order.
        setCustomPrimaryKeyIndex(4);
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(1).setPreferredWidth(30);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        table.getColumnModel().getColumn(4).setPreferredWidth(200);
        if (table.getColumnModel().getColumnCount() == 6) {
            table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
            table.getColumnModel().getColumn(5).setMaxWidth(80);
        }
    }
}
