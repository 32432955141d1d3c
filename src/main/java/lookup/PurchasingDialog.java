/*
 * Defines a lookup dialog listing active purchase lines that still have quantity left to receive,
 * with the balance computed as ordered minus received. Optional supplier and site codes narrow the
 * list and are written into the SQL as escaped literals. Column 0 is the purchasing ID, which the
 * inherited default key index returns as the selected key.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class PurchasingDialog extends LookupDialog {
    
    public PurchasingDialog(Frame parent, String supplierCode, String siteCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Purchasing List");
        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasingsummary.DocumentNo 'Document #' ");
        query.append(",item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",item.BuyUnit 'Unit' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON unitofmeasure.UnitOfMeasureDesc = item.BuyUnit ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("JOIN site ");
        query.append("ON purchasingsummary.SiteCode = site.SiteCode ");
        query.append("WHERE purchasingsummary.Status = 'A' ");
        // A null code skips the condition, so all suppliers, or all sites, are included.
        if (supplierCode != null)
            query.append("AND purchasingsummary.SupplierCode = '").append(escape(supplierCode)).append("' ");
        if (siteCode != null)
            query.append("AND purchasingsummary.SiteCode = '").append(escape(siteCode)).append("' ");
        // Drops fully received lines, so the Balance column is always positive.
        query.append("AND OrderQuantity > ReceivedQuantity ");
        query.append("GROUP BY purchasing.PurchasingID ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Purchasing.class;
    }

    // escapes a value for use inside a single-quoted SQL literal
    private static String escape(String value) {
        // Doubles backslashes and then single quotes, so O'Neil becomes O''Neil and a\b becomes
        // a\\b inside the quotes.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    protected void format() {
        // Hides the ID column, which is still read as the key, and shows column 6, the balance,
        // through the quantity renderer.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(6).setCellRenderer(
                new QuantityRenderer());
    }
}
