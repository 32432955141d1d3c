/*
 * Turns one-character status codes into display texts and back for beans binding, using one
 * bidirectional map that the constructor fills and that both convert methods and getModel read.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Status of master records: A=Active, I=Inactive.
 * Only the first character is looked up; null, blank or unknown codes give null.
 */
@SuppressWarnings("rawtypes")
public class MasterStatusConverter extends BaseConverter {
    /**
     * Keys are Character, so a lookup must pass a char, not a String; a BidiMap keeps its values
     * unique, so a second code with the same text would replace the first.
     */
    BidiMap map = new DualHashBidiMap();
    
    public MasterStatusConverter() {
        map.put('A', "Active");
        map.put('I', "Inactive");
    }
    
    public Object convertForward (Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) return null;
        // The rest of the string is ignored: "Inactive" gives 'I', which gives "Inactive".
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) return null;
        return result.toString();
    }
    
    public Object convertReverse (Object arg) {
        if (arg == null) return null;
        // Matches the whole text exactly and case-sensitively, so "active" gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) return null;
        return result.toString().charAt(0);
    }
    
    @Override
    public ComboBoxModel getModel () {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The items come in the hash map's iteration order, which need not be the order of the put
        // calls.
        Object values[] = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
