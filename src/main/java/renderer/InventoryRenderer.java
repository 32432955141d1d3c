package renderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an inventory flag as "Yes" or "No". The flag may come as a Boolean, a number (non-zero is
 * yes) or a code whose first character is Y, T or 1. Null shows blank.
 */
public class InventoryRenderer extends DefaultTableCellRenderer {

    public InventoryRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    protected void setValue(Object value) {
        if (value == null) {
            setText("");
            return;
        }
        boolean yes = value instanceof Boolean ? (Boolean) value
                : value instanceof Number ? ((Number) value).intValue() != 0
                : "YT1".indexOf(Character.toUpperCase((value + " ").charAt(0))) >= 0;
        setText(yes ? "Yes" : "No");
    }
}
