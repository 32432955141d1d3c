/*
 * Builds the SQL for a lookup of active sites with code, site name and company name, all from the
 * site table, sorted by site name, for Site.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

    public SiteDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Site List");

        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append(",CompanyName 'Company' ");

        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");

        // The filter goes in raw after the status test and must leave a space before ORDER BY.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY SiteName ");

        entityClass = Site.class;
    }
}
