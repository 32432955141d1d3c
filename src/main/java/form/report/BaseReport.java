package form.report;

import control.ResultSetTable;

import form.BaseForm;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;
import javax.persistence.EntityManager;
import javax.swing.JTable;

/**
 * Base of the report forms: they run plain SQL into a ResultSetTable (the base table), and can
 * copy that table to the clipboard.
 */
public class BaseReport extends BaseForm {

    /** Dates inside SQL text, e.g. '2025-01-31'. */
    protected SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** Runs the SQL on the base entity manager's connection; on error shows it and gives null. */
    protected ResultSet getResultSet(String sql, Object... values) {
        EntityManager em = getBaseEntityManager();
        // The connection is only reachable inside a transaction; a read needs no commit.
        boolean begun = !em.getTransaction().isActive();
        if (begun) {
            em.getTransaction().begin();
        }
        try {
            PreparedStatement statement = em.unwrap(Connection.class).prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            return statement.executeQuery();
        } catch (SQLException ex) {
            showMessage(ex.getMessage());
            return null;
        } finally {
            if (begun) {
                em.getTransaction().rollback();
            }
        }
    }

    /** Loads the rows of a query, its values taken as parameters, into the table. */
    protected void loadResultSet(ResultSetTable table, String sql, List<Object> values) {
        ResultSet rs = getResultSet(sql, values.toArray());
        if (rs != null) {
            table.loadResultSet(rs);
        }
    }

    /** Copies the base table as shown (headers, then rows in view order) as tab-separated text. */
    protected void copyToClipboard() {
        JTable table = getBaseTable();
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < table.getColumnCount(); column++) {
            text.append(column == 0 ? "" : "\t").append(table.getColumnName(column));
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            text.append("\n");
            for (int column = 0; column < table.getColumnCount(); column++) {
                Object value = table.getValueAt(row, column);
                text.append(column == 0 ? "" : "\t").append(value == null ? "" : value);
            }
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }
}
