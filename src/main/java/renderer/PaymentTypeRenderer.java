package renderer;

import converter.PaymentTypeConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the text PaymentTypeConverter gives for the stored code (M=Cash, C=Check, O=Others); unknown codes show blank.
 */
public class PaymentTypeRenderer extends DefaultTableCellRenderer {

    PaymentTypeConverter converter = new PaymentTypeConverter();

    @Override
    protected void setValue(Object value) {
        Object text = converter.convertForward(value);
        setText(text == null ? "" : text.toString());
    }
}
