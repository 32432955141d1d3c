/*
 * Lookup listing active item groups with description, series code and inventory flag; the caller's
 * filter follows the status condition, and the selection is loaded as an Itemgroup.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.InventoryRenderer;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager) {

        super(parent, entityManager);

        setTitle("Item Group List");

        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append(",SeriesCode 'Series' ");
        query.append(",Inventory 'Is Inventory' ");

        query.append("FROM itemgroup ");
        query.append("WHERE Status = 'A' ");
        
        if (filter != null && filter != "") {
            query.append(filter);
        }

        entityClass = Itemgroup.class;
    }

     @Override
    protected void format(){
        
        // Column 3, Is Inventory, is drawn by InventoryRenderer instead of as the raw stored
        // value.
        table.getColumnModel().getColumn(3).setCellRenderer(new InventoryRenderer());
    }
}
