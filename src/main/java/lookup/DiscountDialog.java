/*
 * Builds the SQL for a lookup of active discounts, listing code, name and percentage in name
 * order, with Discount as the entity class.
 */
package lookup;

import entity.Discount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class DiscountDialog extends LookupDialog {

    public DiscountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Discount List");

        query.append("SELECT DiscountCode 'Code' ");
        query.append(",DiscountName 'Name' ");
        query.append(",Percentage 'Percentage' ");

        query.append("FROM discount ");
        query.append("WHERE Status = 'A' ");

        // Appended raw after Status = 'A', so the filter has to extend that condition and leave a
        // trailing space before ORDER BY.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY DiscountName ");

        entityClass = Discount.class;
    }
}
