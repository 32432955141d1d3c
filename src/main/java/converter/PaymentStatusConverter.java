/*
 * Converts the seven payment status codes to labels and back with a bidirectional map. It offers
 * every label, including "None", for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

@SuppressWarnings("rawtypes")
public class PaymentStatusConverter extends BaseConverter {
    BidiMap map = new DualHashBidiMap();
    
    public PaymentStatusConverter() {
        map.put(' ', "None");
        map.put('N', "Pending");
        map.put('R', "Received");
        map.put('D', "Deposited");
        map.put('P', "Paid");
        map.put('A', "Delivered");
        map.put('C', "Cancelled");
    }
    
    public Object convertForward (Object arg) {
        // The blank check runs before the lookup, so the space code gives null rather than the
        // "None" label mapped to ' '.
        if (arg == null || arg.toString().trim().isEmpty()) return null;
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) return null;
        return result.toString();
    }
    
    public Object convertReverse (Object arg) {
        if (arg == null) return null;
        // In the reverse direction "None" does give ' ', and any label outside the map gives null.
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
