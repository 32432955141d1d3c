package renderer;

import converter.MasterStatusConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the text MasterStatusConverter gives for the stored code (A=Active, I=Inactive); unknown codes show blank.
 */
public class MasterStatusRenderer extends DefaultTableCellRenderer {

    MasterStatusConverter converter = new MasterStatusConverter();

    @Override
    protected void setValue(Object value) {
        Object text = converter.convertForward(value);
        setText(text == null ? "" : text.toString());
    }
}
