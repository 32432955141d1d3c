/*
 * Builds the SQL for a lookup of active shippers, listing code and name sorted by name, mapped to
 * Shipper.
 */
package lookup;

import entity.Shipper;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ShipperDialog extends LookupDialog {

    public ShipperDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Shipper List");

        query.append("SELECT ShipperCode 'Code' ");
        query.append(",ShipperName 'Name' ");

        query.append("FROM shipper ");
        query.append("WHERE Status = 'A' ");

        // A non-null filter is inserted as is, so it must extend the status condition and end with
        // a space.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY ShipperName ");

        entityClass = Shipper.class;
    }
}
