package form.master;

import form.BaseForm;
import renderer.MasterStatusRenderer;

/**
 * Base of the master (maintenance) forms: a list of records on one side, the selected record's
 * fields on the other. Masters hold an active/inactive status, shown with statusRenderer.
 */
public class BaseMaster extends BaseForm {

    protected MasterStatusRenderer statusRenderer = new MasterStatusRenderer();
}
