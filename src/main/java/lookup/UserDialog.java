/*
 * Builds the SQL for a lookup of active users with code, name and access group description, sorted
 * by user name, for the User entity.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {

    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("User List");

        query.append("SELECT UserCode 'Code' ");
        query.append(",UserName 'Name' ");
        query.append(",GroupDesc 'Access Group' ");

        query.append("FROM user ");
        // A LEFT JOIN keeps users whose GroupCode matches no group; their Access Group is then
        // null.
        query.append("LEFT JOIN usergroup ");
        query.append("ON usergroup.GroupCode = user.GroupCode ");
        // Status is qualified with user because usergroup has a Status column too; a filter naming
        // shared columns needs the same prefix.
        query.append("WHERE user.Status = 'A' ");

        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY UserName ");

        entityClass = User.class;
    }
}
