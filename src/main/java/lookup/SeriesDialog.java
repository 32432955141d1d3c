/*
 * Builds the SQL for a lookup of active series with code, description, last number and digit
 * count, sorted by series code, for the Series entity.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {

    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Series List");

        query.append("SELECT SeriesCode 'Code' ");
        query.append(",SeriesDesc 'Description' ");
        query.append(",LastNo 'Last #' ");
        query.append(",Digits 'Digits' ");

        query.append("FROM series ");
        query.append("WHERE Status = 'A' ");

        // The filter continues the WHERE condition as written and needs a trailing space before
        // ORDER BY.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY SeriesCode ");

        entityClass = Series.class;
    }
}
