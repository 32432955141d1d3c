/*
 * Builds a lookup of received stock items in inventory-tracked categories, grouped per supplier
 * and item. Only whether site is null matters: a non-null site adds an Available column, and its
 * value never enters the SQL. format checks the column count so it styles that column only when it
 * is present.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingDialog extends LookupDialog {
    
    public ReceivingDialog(java.awt.Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Receiving List");
        
        query.append("SELECT ReceivingID 'ID'");
        query.append(",SupplierName 'Supplier' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemGroupDesc 'Category' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        // Available sums received minus issued quantity over the grouped rows; for example, rows
        // of 10 received with 3 issued and 5 received with 0 issued give 12.
        if (site != null)
            query.append(",SUM(ReceivedQuantity - IssuedQuantity) 'Available' ");
        query.append("FROM receiving ");
        query.append("LEFT JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("LEFT JOIN unitofmeasure ");
        query.append("ON unitofmeasure.UnitOfMeasureDesc = item.BuyUnit ");
        query.append("LEFT JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("LEFT JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");
        query.append("LEFT JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("LEFT JOIN supplier ");
        query.append("ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("WHERE receivingsummary.TypeCode = 'RR' ");
        query.append("AND itemgroup.Inventory = 2 ");
        // filter is inserted verbatim before GROUP BY, so it must start with AND and end with a
        // space.
        if (filter != null)
            query.append(filter);
        query.append("GROUP BY supplierName, item.ItemCode ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // A maximum width of 0 hides the ID column while keeping it in the model.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        if (table.getColumnModel().getColumnCount() > 6) {
            table.getColumnModel().getColumn(6).setMaxWidth(90);
            table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        }
    }
}
