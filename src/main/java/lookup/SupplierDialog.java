/*
 * Builds a lookup of active suppliers showing code, name and address, sorted by name, and leaves
 * out the code 'S-0000'.
 */
package lookup;

import entity.Supplier;

public class SupplierDialog extends LookupDialog {
    public SupplierDialog(java.awt.Frame parent, String filter, javax.persistence.EntityManager entityManager) {
        super(parent,entityManager);
        
        setTitle("Supplier List");
        
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append(",Address 'Address' ");
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' AND SupplierCode <> 'S-0000' ");
        query.append("ORDER BY SupplierName ");
        
        entityClass = Supplier.class;
    }

    @Override
    protected void format() {
        // The Name column gets most of the width, and Address keeps the default width.
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(300);
    }
}
