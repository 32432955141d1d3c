package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Binds a Float property to a formatted field's value; the reverse direction turns any Number
 * (the formatter gives Long or Double) into a Float. Null stays null.
 */
public class FloatConverter extends Converter<Object, Object> {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return arg == null ? null : ((Number) arg).floatValue();
    }
}
