/*
 * Builds a lookup over sizes showing ID, code and name, and narrows the ID column in format().
 */
package lookup;

import entity.Size;

public class SizeDialog extends LookupDialog{
    
    public SizeDialog(java.awt.Frame parent, String filter, javax.persistence.EntityManager entityManager) {
        super(parent,entityManager);
        
        setTitle("Size List");
        
        query.append("SELECT SizeID 'Size ID' ");
        query.append(",SizeCode 'Code' ");
        query.append(",SizeName 'Name' ");
        query.append("FROM size ");
        // Only rows with status 'A' are listed, and no ORDER BY is added, so the database decides
        // the row order.
        query.append("WHERE status = 'A' ");
        
        entityClass = Size.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(20);
    }

}
