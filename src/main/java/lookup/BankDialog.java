/*
 * Builds the SQL for a lookup of active banks with code, name, branch and account number, sorted
 * by bank name, for the Bank entity.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {

    public BankDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Bank List");

        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append(",Branch 'Branch' ");
        query.append(",BankAccountNo 'Account #' ");

        query.append("FROM bank ");
        query.append("WHERE Status = 'A' ");

        // A null filter leaves the query as it is; any other value goes in raw, so it must carry
        // on the WHERE condition and end with a space before ORDER BY.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY BankName ");

        entityClass = Bank.class;
    }
}
