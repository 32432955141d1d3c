/*
 * Maps the customer type digits '1', '2' and '3' to their labels and back, and lists the labels
 * for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

@SuppressWarnings("rawtypes")
public class CustomerTypeConverter extends BaseConverter {
    BidiMap map = new DualHashBidiMap();
    
    public CustomerTypeConverter() {
        map.put('1', "DR");
        map.put('2', "SI");
        map.put('3', "DR/SI");
    }
    
    public Object convertForward (Object arg) {
        // Null or blank input gives an empty string rather than null, unlike the reverse
        // direction.
        if (arg == null || arg.toString().trim().isEmpty()) return "";
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) return "";
        return result.toString();
    }
    
    public Object convertReverse (Object arg) {
        if (arg == null) return null;
        // The reverse lookup matches the whole label, so "DR/SI" gives '3' and an unknown label
        // gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) return null;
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
