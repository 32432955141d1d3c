/*
 * Table cell renderer that prints numbers right-aligned with thousands grouping and exactly two
 * decimals.
 */
package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Numbers right-aligned with grouping and two decimals, e.g. 1234.5 shows as "1,234.50".
 */
public class AmountRenderer extends DefaultTableCellRenderer {

    /**
     * DecimalFormat rounds half-even by default: 0.125, exact in binary, shows as "0.12", while
     * 0.375 shows as "0.38".
     */
    DecimalFormat format = new DecimalFormat("#,##0.00");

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
