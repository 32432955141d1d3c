/*
 * Builds a lookup of active receiving lines that still hold a received quantity, for choosing
 * lines to return. Optional site and customer values narrow the rows. format hides the ID and
 * styles the unit and quantity columns by position.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingDialogForReturn extends LookupDialog {
    
    public ReceivingDialogForReturn(Frame parent, String siteCode, String customerCode, String filter, EntityManager em) {
        super(parent, em);
        setTitle("Receiving List");
        
        query.append("SELECT ReceivingID 'ID'");
        query.append(",receiving.receivingNo 'RecevingNo' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",item.BuyUnit 'Unit' ");
        query.append(",ReceivedQuantity 'Quantity' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("LEFT JOIN unitofmeasure ");
        query.append("ON unitofmeasure.UnitOfMeasureCode = item.BuyUnit ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = receiving.CustomerCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        query.append("AND receivingsummary.TypeCode = 'RR' ");
        // Drops lines whose quantity is zero or near zero, such as 0.005.
        query.append("AND ReceivedQuantity > 0.01 ");
        // filter comes straight after the quantity test, so it must start with AND. It should end
        // with a space, because ORDER BY follows without one when siteCode and customerCode are
        // both null.
        if (filter != null)
            query.append(filter);
        if (siteCode != null)
            query.append(" AND receivingsummary.SiteCode = '").append(siteCode.replaceAll("'", "''")).append("' ");
        // Lines with no customer stay visible for every customer; otherwise only the given
        // customer's lines match.
        if (customerCode != null)
            query.append(" AND (receiving.CustomerCode IS NULL OR receiving.CustomerCode = '").append(customerCode.replaceAll("'", "''")).append("') ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(3).setMaxWidth(90);
        table.getColumnModel().getColumn(4).setMaxWidth(90);
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
