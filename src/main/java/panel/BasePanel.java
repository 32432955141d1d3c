package panel;

import common.LoginInfo;
import converter.FloatConverter;
import converter.MasterStatusConverter;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.EntityManager;
import javax.swing.JPanel;

/**
 * Base of the panels that show one entity (in a master form, or read-only in the dialog a
 * lookup's View button opens). The bean property "entity" is what forms bind to. The panel only
 * lists its editable fields; the form that holds it registers them with its own state.
 */
public abstract class BasePanel extends JPanel {

    protected String dateFormat = "MM/dd/yyyy";
    /** For master status combos: A = Active, I = Inactive. */
    protected MasterStatusConverter statusConverter = new MasterStatusConverter();
    protected FloatConverter floatConverter = new FloatConverter();

    private final List<Component> baseEditableAlways = new ArrayList<Component>();
    private final List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private EntityManager baseEntityManager;

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    /** Fields editable while the form adds or edits. */
    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    /** Fields editable only while the form adds, e.g. a code that is the primary key. */
    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    public void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
    }

    /** The one set, or else the session's (a panel opened by a lookup's View has none of its own). */
    public EntityManager getBaseEntityManager() {
        return baseEntityManager != null ? baseEntityManager : LoginInfo.getEntityManager();
    }
}
