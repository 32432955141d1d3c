/*
 * Turns the item type codes F, R, S and T into their labels, and labels back into codes, through
 * one bidirectional map. getModel offers the same labels for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * This class converts char value of 
 * Type attribute in items and returns the text 
 * equivalent that is displayed in jTable and grid.
 */ 
@SuppressWarnings("rawtypes")
public class ItemTypeConverter extends BaseConverter {
    BidiMap map = new DualHashBidiMap();
    
    public ItemTypeConverter() {
        map.put('F', "Finished Product");
        map.put('R', "Raw Material");
        map.put('S', "Strap");
        map.put('T', "Sheeting");
    }
    
    public Object convertForward (Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) return "";
        // Only the first character is read, so a code passed as a Character or as a String works
        // the same way. An unknown code such as 'X' gives an empty string.
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) return "";
        return result.toString();
    }
    
    public Object convertReverse (Object arg) {
        if (arg == null) return null;
        Object result = map.getKey(arg.toString());
        if (result == null) return null;
        // The key comes back as a Character, so toString().charAt(0) returns the char itself.
        return result.toString().charAt(0);
    }
    
    @Override
    public ComboBoxModel getModel () {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        Object values[] = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
