/*
 * Table cell renderer that prints numbers right-aligned with thousands grouping and no decimal
 * part.
 */
package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Quantities right-aligned with grouping and no decimals, e.g. 1234 shows as "1,234".
 */
public class QuantityRenderer extends DefaultTableCellRenderer {

    /**
     * Fractions are rounded half-even, not cut off: 2.5 shows as "2", 3.5 as "4" and 2.6 as "3".
     */
    DecimalFormat format = new DecimalFormat("#,##0");

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(format.format(((Number) value).doubleValue()));
        } else {
            super.setValue(value);
        }
    }
}
