/*
 * Builds the SQL for a lookup of active transaction types with code, description and series,
 * sorted by type code, mapped to Transactiontype.
 */
package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class WithdrawalTypeDialog extends LookupDialog {

    public WithdrawalTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Withdrawal Type List");

        query.append("SELECT TypeCode 'Code' ");
        query.append(",TypeDesc 'Description' ");
        query.append(",SeriesCode 'Series' ");

        // The query is identical to ReceivingTypeDialog's and only the title differs, so any
        // narrowing to withdrawal types has to come through the filter.
        query.append("FROM transactiontype ");
        query.append("WHERE Status = 'A' ");

        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY TypeCode ");

        entityClass = Transactiontype.class;
    }
}
