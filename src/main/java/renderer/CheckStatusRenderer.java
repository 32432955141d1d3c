package renderer;

import converter.CheckStatusConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the text CheckStatusConverter gives for the stored code (A=Approved, C=Cancelled); unknown codes show blank.
 */
public class CheckStatusRenderer extends DefaultTableCellRenderer {

    CheckStatusConverter converter = new CheckStatusConverter();

    @Override
    protected void setValue(Object value) {
        Object text = converter.convertForward(value);
        setText(text == null ? "" : text.toString());
    }
}
