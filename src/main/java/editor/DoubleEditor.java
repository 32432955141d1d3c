package editor;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Table cell editor for Double columns. The cell text is shown and parsed with the given
 * DecimalFormat pattern, e.g. "#,##0.00". Text that does not parse keeps the editor open (with a
 * beep); the committed value is always a Double.
 */
public class DoubleEditor extends DefaultCellEditor {

    private final JFormattedTextField field;

    public DoubleEditor(String pattern) {
        super(new JFormattedTextField());
        field = (JFormattedTextField) getComponent();
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat(pattern))));
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        field.setFocusLostBehavior(JFormattedTextField.PERSIST);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        field.setValue(value);
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        Object value = field.getValue();
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    @Override
    public boolean stopCellEditing() {
        try {
            field.commitEdit();
        } catch (ParseException ex) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return super.stopCellEditing();
    }
}
