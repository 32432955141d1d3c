package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Binds a Double property to a formatted field's value. The field's formatter may hand back a
 * Long for whole numbers, so the reverse direction turns any Number into a Double. Null stays null.
 */
public class DoubleConverter extends Converter<Object, Object> {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return arg == null ? null : ((Number) arg).doubleValue();
    }
}
