package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * A beans binding converter between a stored code and its display text. getModel gives the
 * display texts for the combo box bound through the same converter.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseConverter extends Converter<Object, Object> {

    public abstract ComboBoxModel getModel();
}
