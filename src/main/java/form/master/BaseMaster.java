package form.master;

import form.BaseForm;

import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.MasterStatusRenderer;

/**
 * Base of the master (maintenance) forms: a list of records on one side, the selected record's
 * fields on the other. Masters hold an active/inactive status, shown with statusRenderer.
 */
public class BaseMaster extends BaseForm {

    protected MasterStatusRenderer statusRenderer = new MasterStatusRenderer();

    /** Adds a read-only column that shows the property of each row. */
    protected static void addColumn(JTableBinding jTableBinding, String property, String name, Class type) {
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${" + property + "}"));
        columnBinding.setColumnName(name);
        columnBinding.setColumnClass(type);
        columnBinding.setEditable(false);
    }
}
