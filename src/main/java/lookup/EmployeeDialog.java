/*
 * Builds the SQL for an employee lookup and sets a date renderer on its Date column. Rows are
 * dropped only when their status is 'C', unlike the Status = 'A' rule of the other lookups.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class EmployeeDialog extends LookupDialog {

    public EmployeeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Employee List");

        query.append("SELECT Code 'Code' ");
        query.append(",EmployeeName 'Name' ");
        query.append(",InputDate 'Date' ");
        query.append(",Reason 'Reason' ");

        query.append("FROM employee ");
        query.append("WHERE Status <> 'C' ");

        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY EmployeeName ");

        entityClass = Employee.class;
    }

    @Override
    protected void format() {
        // Index 2 is InputDate, the third selected column; reordering the SELECT list means
        // changing this index as well.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
    }
}
