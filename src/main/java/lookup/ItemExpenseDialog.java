/*
 * Lookup of active items whose Inventory is not 2, the complement of the items ItemDialog lists.
 * With a site, receipt lines whose summary is absent or has status A are joined and summed into
 * Available, grouped per item. Without a site there is neither an Available column nor grouping.
 * Rows sort by description then specs, and the selection is loaded as an Item.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

public class ItemExpenseDialog extends LookupDialog {
    
     public ItemExpenseDialog(BaseForm parent, String filter, EntityManager entityManager) {

        this(parent, null, filter,  entityManager);
    }
     
    public ItemExpenseDialog(BaseForm parent, String site,  String filter, EntityManager entityManager) {

        super(parent, entityManager);
        
        bCache = false;

        setTitle("Item List");

        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",BrandName 'Brand' " );
        query.append(",ItemGroupDesc 'Category' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",item.TypeCode 'Type' ");
        query.append(",Color1 'Color' ");
        
        if(site != null){
            // Available sums ReceivedQuantity minus IssuedQuantity over the joined receipt lines;
            // an item with no matching line gets NULL, since no IFNULL is applied.
            query.append(",SUM(ReceivedQuantity - IssuedQuantity) 'Available' " );
        }

        query.append("FROM item ");
        query.append("LEFT JOIN unitofmeasure ");
        query.append("ON unitofmeasure.UnitOfMeasureDesc = item.BuyUnit ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");
        
        if(site != null){
            query.append("LEFT JOIN (receiving ");
            query.append("LEFT JOIN receivingsummary ");
            query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo) ");
            query.append("ON receiving.ItemCode = item.ItemCode ");
            // Only receipts whose summary has status A, or that have no summary, count here, which
            // is narrower than ItemDialog's exclusion of just C.
            query.append("AND (receivingsummary.Status IS NULL OR receivingsummary.Status = 'A') ");
        }

        query.append("WHERE item.Status = 'A' ");
        query.append("AND Inventory != 2 ");

        if(filter != null){
            query.append(filter);
        }
        
        // GROUP BY is added only with a site, where SUM needs it to give one row per item.
        if(site != null){
            query.append("GROUP BY item.ItemCode ");
        }
        
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Item.class;
    }
    
       @Override
    protected void format(){
        
        // Uses the same widths as ItemDialog; the optional Available column gets no renderer.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(1).setPreferredWidth(30);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
    }
}
