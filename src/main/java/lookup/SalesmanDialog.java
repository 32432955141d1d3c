/*
 * Builds the SQL for a lookup of active salesmen, showing code and name in name order, with
 * Salesman as the entity class.
 */
package lookup;

import entity.Salesman;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

    public SalesmanDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Salesman List");

        query.append("SELECT SalesmanCode 'Code' ");
        query.append(",SalesmanName 'Name' ");

        query.append("FROM salesman ");
        query.append("WHERE Status = 'A' ");

        // When given, the filter is pasted after Status = 'A' unchanged, so it must continue that
        // condition and end in a space.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY SalesmanName ");

        entityClass = Salesman.class;
    }
}
