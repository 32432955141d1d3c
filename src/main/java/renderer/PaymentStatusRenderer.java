package renderer;

import converter.PaymentStatusConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the text PaymentStatusConverter gives for the stored code (N=Pending, R=Received, D=Deposited, P=Paid, A=Delivered, C=Cancelled); unknown codes show blank.
 */
public class PaymentStatusRenderer extends DefaultTableCellRenderer {

    PaymentStatusConverter converter = new PaymentStatusConverter();

    @Override
    protected void setValue(Object value) {
        Object text = converter.convertForward(value);
        setText(text == null ? "" : text.toString());
    }
}
