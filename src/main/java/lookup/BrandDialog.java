/*
 * Lookup listing active brands by code and name; the constructor builds the SQL in the inherited
 * query buffer, appends the caller's filter after the status condition, and sets Brand as the
 * class the selection is loaded as.
 */
package lookup;

import entity.Brand;

import form.master.ItemMaster;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BrandDialog extends LookupDialog {
    private ItemMaster.FormFunction formFunction;
    
    
     public BrandDialog(Frame parent, String filter, EntityManager entityManager) {

        super(parent, entityManager);

        setTitle("Brand List");

        query.append("SELECT BrandCode 'Code' ");
        query.append(",BrandName 'Name' ");
        
        query.append("FROM brand ");
        query.append("WHERE Status = 'A' ");

        if (filter != null && filter != "") {
            query.append(filter);
        }

        entityClass = Brand.class;
    }
}
