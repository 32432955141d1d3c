/*
 * Table cell renderer that prints numbers right-aligned with thousands grouping and exactly four
 * decimals.
 */
package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Numbers right-aligned with grouping and four decimals, e.g. 1234.5 shows as "1,234.5000".
 */
public class AmountFourDecRenderer extends DefaultTableCellRenderer {

    DecimalFormat format = new DecimalFormat("#,##0.0000");

    @Override
    protected void setValue(Object value) {
        // Converts through doubleValue, so BigDecimal or long values beyond double precision are
        // approximated; non-numbers, including null, go to the default renderer.
        if (value instanceof Number) {
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(format.format(((Number) value).doubleValue()));
        } else {
            super.setValue(value);
        }
    }
}
