package control;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table filled from a JDBC ResultSet. Column names are the query's column labels.
 * DECIMAL, FLOAT and DOUBLE values are held as Double; other values as the driver returns them.
 * Each column's class is the class of its first non-null value, so sorting and the default
 * renderers follow the data.
 */
public class ResultSetTable extends JTable {

    private static class ResultSetTableModel extends DefaultTableModel {

        Class<?>[] types = new Class<?>[0];

        @Override
        public Class<?> getColumnClass(int column) {
            return column < types.length && types[column] != null ? types[column] : Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * Loads every row of the result set and closes it.
     */
    public void loadResultSet(ResultSet rs) {
        loadResultSet(rs, true);
    }

    /**
     * Loads the rows from the current position to the end. With close false the result set stays
     * open, so a cached one can be rewound and loaded again. The table keeps its model across loads
     * (an installed row sorter stays valid); the columns are rebuilt, so renderers are set after.
     */
    public void loadResultSet(ResultSet rs, boolean close) {
        try {
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            Vector<String> names = new Vector<>();
            for (int i = 1; i <= n; i++) {
                names.add(md.getColumnLabel(i));
            }
            Class<?>[] types = new Class<?>[n];
            Vector<Vector<Object>> rows = new Vector<>();
            while (rs.next()) {
                Vector<Object> row = new Vector<>(n);
                for (int i = 0; i < n; i++) {
                    Object value = rs.getObject(i + 1);
                    if (value instanceof BigDecimal || value instanceof Float) {
                        value = ((Number) value).doubleValue();
                    }
                    if (value != null && types[i] == null) {
                        types[i] = value.getClass();
                    }
                    row.add(value);
                }
                rows.add(row);
            }
            if (close) {
                rs.close();
            }
            ResultSetTableModel model = getModel() instanceof ResultSetTableModel ? (ResultSetTableModel) getModel() : new ResultSetTableModel();
            model.types = types;
            model.setDataVector(rows, names);
            if (model != getModel()) {
                setModel(model);
            }
        } catch (SQLException ex) {
            if (close) {
                try {
                    rs.close();
                } catch (SQLException ignored) {
                }
            }
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * A copy of the rows the table shows, in view order (after the row sorter's sort and filter),
     * with every model column, for filling a report.
     */
    public TableModel getFilteredModel() {
        TableModel source = getModel();
        ResultSetTableModel model = new ResultSetTableModel();
        Vector<String> names = new Vector<>();
        model.types = new Class<?>[source.getColumnCount()];
        for (int c = 0; c < source.getColumnCount(); c++) {
            names.add(source.getColumnName(c));
            model.types[c] = source.getColumnClass(c);
        }
        Vector<Vector<Object>> rows = new Vector<>();
        for (int r = 0; r < getRowCount(); r++) {
            Vector<Object> row = new Vector<>();
            for (int c = 0; c < source.getColumnCount(); c++) {
                row.add(source.getValueAt(convertRowIndexToModel(r), c));
            }
            rows.add(row);
        }
        model.setDataVector(rows, names);
        return model;
    }
}
