/*
 * Builds the SQL for a lookup of active payment terms with code, description and days, mapped to
 * Terms.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TermsDialog extends LookupDialog {

    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Terms List");

        query.append("SELECT TermCode 'Code' ");
        query.append(",TermDesc 'Description' ");
        query.append(",Days 'Days' ");

        query.append("FROM terms ");
        query.append("WHERE Status = 'A' ");

        if (filter != null) {
            query.append(filter);
        }

        // Sorting on Days rather than on a name lists the terms in ascending order of days,
        // shortest first.
        query.append("ORDER BY Days ");

        entityClass = Terms.class;
    }
}
