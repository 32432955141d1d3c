package form;

import com.toedter.calendar.JDateChooser;
import common.LoginInfo;
import entity.BaseEntity;
import entity.Series;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.SingularAttribute;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;
import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Base of every form shown inside MainMDI. A subclass registers its table, bound list, entity
 * class, entity manager and buttons with the setBase... methods; the base then runs add, edit,
 * save, cancel, delete and filter, and enables buttons and fields by FormState and by the rights
 * "&lt;title&gt; - Add / Edit / Delete / Print / Approve" of the logged-in user.
 *
 * Add and Edit open a transaction on the entity manager that Save commits and Cancel rolls back;
 * in NORMAL state no transaction is open.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseForm extends JInternalFrame {

    public static enum FormState {NORMAL, ADD, EDIT};

    protected FormState formState = FormState.NORMAL;
    /** The menu text the form was opened from; rights are named after it. */
    protected String baseTitle;

    protected String dateFormat = "MM/dd/yyyy";
    protected String dateTimeFormat = "MM/dd/yyyy hh:mm a";
    protected DateRenderer dateRenderer = new DateRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected QuantityRenderer quantityRenderer = new QuantityRenderer();

    private JTable baseTable;
    private List baseList;
    private Class baseClass;
    private EntityManager baseEntityManager;
    private BindingGroup baseBindingGroup;
    private JButton addButton, editButton, saveButton, cancelButton, deleteButton, filterButton, printButton, postButton;
    private JTextField filterField;
    private final List<Component> editableAlways = new ArrayList<Component>();
    private final List<Component> editableOnAdd = new ArrayList<Component>();
    /** Result set a lookup dialog may cache for this form (LookupDialog with bCache). */
    private ResultSet resultSet;

    public BaseForm() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // A form closed while adding or editing gives up its transaction and row locks.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                if (baseEntityManager != null && baseEntityManager.getTransaction().isActive()) {
                    baseEntityManager.getTransaction().rollback();
                }
            }
        });
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    /** MainMDI calls this after adding the form; the rights depend on the title, so the state is set here. */
    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
        formLoad();
    }

    /** Runs once the form has its title: starts in NORMAL state with the buttons the user's rights allow. */
    protected void formLoad() {
        setFormState(FormState.NORMAL);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    // ---------------------------------------------------------------- registration

    protected void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
    }

    protected JTable getBaseTable() {
        return baseTable;
    }

    protected void setBaseTable(JTable table) {
        baseTable = table;
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                rowSelectionChanged();
            }
        });
        applyFormState();
    }

    /** The observable list bound to the base table; it is changed in place, never replaced. */
    protected void setBaseList(List list) {
        baseList = list;
    }

    protected void setBaseClass(Class entityClass) {
        baseClass = entityClass;
    }

    /** Needed by enableColumn, which finds the table's column bindings in this group. */
    protected void setBaseBindingGroup(BindingGroup bindingGroup) {
        baseBindingGroup = bindingGroup;
    }

    protected void setBaseAddButton(JButton button) {
        addButton = button;
        button.addActionListener(evt -> performAdd(evt));
        applyFormState();
    }

    protected void setBaseEditButton(JButton button) {
        editButton = button;
        button.addActionListener(evt -> performEdit(evt));
        applyFormState();
    }

    protected void setBaseSaveButton(JButton button) {
        saveButton = button;
        button.addActionListener(evt -> performSave(evt));
        applyFormState();
    }

    protected void setBaseCancelButton(JButton button) {
        cancelButton = button;
        button.addActionListener(evt -> performCancel(evt));
        applyFormState();
    }

    protected void setBaseDeleteButton(JButton button) {
        deleteButton = button;
        button.addActionListener(evt -> performDelete(evt));
        applyFormState();
    }

    protected void setBaseFilterButton(JButton button) {
        filterButton = button;
        button.addActionListener(evt -> performFilter(evt));
        applyFormState();
    }

    /** Enter in the field filters too; the text is used by the default performFilter. */
    protected void setBaseFilterField(JTextField field) {
        filterField = field;
        field.addActionListener(evt -> performFilter(evt));
        applyFormState();
    }

    /** Only enabled or disabled here (NORMAL state and right "- Print"); the form handles the click. */
    protected void setBasePrintButton(JButton button) {
        printButton = button;
        applyFormState();
    }

    /** Only enabled or disabled here (NORMAL state and right "- Approve"); the form handles the click. */
    protected void setBasePostButton(JButton button) {
        postButton = button;
        applyFormState();
    }

    /** Enabled in ADD and EDIT state. */
    protected void addBaseEditableAlways(Component component) {
        editableAlways.add(component);
        applyFormState();
    }

    protected void addBaseEditableAlways(List<? extends Component> components) {
        for (Component component : components) {
            addBaseEditableAlways(component);
        }
    }

    /** Enabled in ADD state only, e.g. a code that is the primary key. */
    protected void addBaseEditableOnAdd(Component component) {
        editableOnAdd.add(component);
        applyFormState();
    }

    protected void addBaseEditableOnAdd(List<? extends Component> components) {
        for (Component component : components) {
            addBaseEditableOnAdd(component);
        }
    }

    // ---------------------------------------------------------------- state

    /** Subclasses override this to adjust their own buttons, calling super first. */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        // The forms query inside the transaction that Add opens, before the new record is
        // persisted: while adding, queries do not flush it, and Save's commit writes it.
        if (baseEntityManager != null) {
            baseEntityManager.setFlushMode(formState == FormState.ADD ? FlushModeType.COMMIT : FlushModeType.AUTO);
        }
        applyFormState();
    }

    private void applyFormState() {
        boolean normal = formState == FormState.NORMAL;
        enable(addButton, normal && hasRights("Add"));
        enable(editButton, normal && hasRights("Edit"));
        enable(deleteButton, normal && hasRights("Delete"));
        enable(printButton, normal && hasRights("Print"));
        enable(postButton, normal && hasRights("Approve"));
        enable(filterButton, normal);
        enable(filterField, normal);
        enable(saveButton, !normal);
        enable(cancelButton, !normal);
        // The record being added or edited must stay the selected one.
        enable(baseTable, normal);
        for (Component component : editableAlways) {
            component.setEnabled(!normal);
        }
        for (Component component : editableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
    }

    private static void enable(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    /** True when the user's group holds the right "&lt;baseTitle&gt; - &lt;action&gt;". */
    protected boolean hasRights(String action) {
        return baseTitle != null && LoginInfo.getUser() != null && LoginInfo.hasRights(baseTitle + " - " + action);
    }

    // ---------------------------------------------------------------- hooks

    /** Called when the base table's selection settles, and after edit, save and cancel. */
    protected void rowSelectionChanged() {
    }

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /** Runs inside the save transaction, after validation, before persist or merge. */
    protected void customSave() {
    }

    /** Runs inside the delete transaction before the entity is removed; a rollback here cancels the delete. */
    protected void customDelete() {
    }

    /** Finishes any cell edit still open in the form's tables, so its value reaches the entity. */
    protected void beforeSave() {
        stopEditing(getContentPane());
    }

    private void stopEditing(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTable && ((JTable) component).isEditing()) {
                ((JTable) component).getCellEditor().stopCellEditing();
            }
            if (component instanceof Container) {
                stopEditing((Container) component);
            }
        }
    }

    // ---------------------------------------------------------------- actions

    /** Opens a transaction, adds a new entity of the base class to the list and selects it. */
    protected Object performAdd(ActionEvent evt) {
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        try {
            Object entity = baseClass.getDeclaredConstructor().newInstance();
            baseList.add(entity);
            setFormState(FormState.ADD);
            selectRow(baseTable, baseList.size() - 1);
            return entity;
        } catch (ReflectiveOperationException e) {
            baseEntityManager.getTransaction().rollback();
            showMessage(e.toString());
            return null;
        }
    }

    protected void performEdit(ActionEvent evt) {
        if (fetchEntityFromList() == null) {
            showMessage("No record selected to edit.");
        } else if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
            rowSelectionChanged();
        }
    }

    /**
     * Opens a transaction and locks the selected row of the table, reloaded from the database,
     * putting the managed instance back into the list. False (and no transaction) when no row is
     * selected or the row is locked by another user. The caller commits or rolls back.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            return false;
        }
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        try {
            Object entity = entityManager.merge(list.get(row));
            // A row locked by another user fails at once (NOWAIT) instead of waiting.
            entityManager.refresh(entity, LockModeType.PESSIMISTIC_WRITE, Collections.singletonMap("javax.persistence.lock.timeout", (Object) 0));
            list.set(row, entity);
            return true;
        } catch (RuntimeException e) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            showMessage("Record is currently being used by another user.");
            return false;
        }
    }

    /**
     * Validates (entity's getSaveError, then canSave), runs customSave, stamps and persists (ADD)
     * or merges (EDIT) the selected entity and commits. On failure the form stays in its state.
     */
    protected void performSave(ActionEvent evt) {
        beforeSave();
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        if (entity == null) {
            return;
        }
        String error = entity.getSaveError();
        if (!error.equals(entity.msgNoError())) {
            showMessage(error);
            return;
        }
        if (!canSave()) {
            return;
        }
        EntityManager em = baseEntityManager;
        try {
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
            }
            customSave();
            Object saved = entity;
            if (formState == FormState.ADD) {
                entity.create();
                em.persist(entity);
            } else {
                entity.update();
                saved = em.merge(entity);
            }
            em.getTransaction().commit();
            if (saved != entity) {
                baseList.set(baseList.indexOf(entity), saved);
            }
            setFormState(FormState.NORMAL);
            rowSelectionChanged();
        } catch (RuntimeException e) {
            // The form stays in its state with a usable transaction, so the user can correct the
            // record and save again, or cancel.
            if (em.getTransaction().isActive() && em.getTransaction().getRollbackOnly()) {
                em.getTransaction().rollback();
            }
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
            }
            showMessage("Record could not be saved: " + causeOf(e));
        }
    }

    /** Rolls back; a new record leaves the list, an edited one is reloaded from the database. */
    protected void performCancel(ActionEvent evt) {
        Object entity = fetchEntityFromList();
        FormState oldState = formState;
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        setFormState(FormState.NORMAL);
        if (entity != null && oldState == FormState.ADD) {
            baseList.remove(entity);
        } else if (entity != null) {
            Object fresh = baseEntityManager.find(entity.getClass(), ((BaseEntity) entity).getPrimarykey());
            if (fresh != null) {
                baseEntityManager.refresh(fresh);
                // Through an empty selection: views holding the discarded, equal instance let it go.
                int row = baseList.indexOf(entity);
                baseList.remove(row);
                baseList.add(row, fresh);
                selectRow(baseTable, row);
            }
        }
        rowSelectionChanged();
    }

    /** Asks, locks the selected record, runs customDelete, removes it and commits, then drops it from the list. */
    protected void performDelete(ActionEvent evt) {
        if (fetchEntityFromList() == null) {
            showMessage("No record selected to delete.");
            return;
        }
        if (!canDelete() || !confirm("Are you sure you want to delete this record?")
                || !performEdit(baseEntityManager, baseTable, baseList)) {
            return;
        }
        EntityManager em = baseEntityManager;
        Object entity = fetchEntityFromList();
        try {
            customDelete();
            if (!em.getTransaction().isActive()) {
                return;
            }
            em.remove(entity);
            em.getTransaction().commit();
            baseList.remove(entity);
        } catch (RuntimeException e) {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            showMessage("Record could not be deleted: " + causeOf(e));
        }
    }

    /**
     * Reloads the list with every record of the base class; with text in the filter field, only
     * those where some text attribute contains it. Forms with their own criteria override this.
     */
    protected void performFilter(ActionEvent evt) {
        if (baseClass == null || baseList == null) {
            return;
        }
        EntityType type = baseEntityManager.getMetamodel().entity(baseClass);
        StringBuilder query = new StringBuilder("SELECT e FROM " + type.getName() + " e");
        String text = filterField == null ? "" : filterField.getText().trim();
        boolean filtered = false;
        if (!text.isEmpty()) {
            for (Object attribute : type.getSingularAttributes()) {
                if (((SingularAttribute) attribute).getJavaType() == String.class) {
                    query.append(filtered ? " OR e." : " WHERE e.").append(((SingularAttribute) attribute).getName()).append(" LIKE :filter");
                    filtered = true;
                }
            }
        }
        Query q = baseEntityManager.createQuery(query.toString());
        if (filtered) {
            q.setParameter("filter", "%" + text + "%");
        }
        baseList.clear();
        baseList.addAll(q.getResultList());
    }

    // ---------------------------------------------------------------- helpers

    /** The entity of the selected base table row, or null. */
    protected Object fetchEntityFromList() {
        if (baseTable == null || baseList == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        int row = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        return row < baseList.size() ? baseList.get(row) : null;
    }

    /** The stored copy of the selected entity (by primary key), or null when it is not in the database. */
    protected Object fetchEntityFromDB() {
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        Object key = entity == null ? null : entity.getPrimarykey();
        return key == null ? null : baseEntityManager.find(baseClass, key);
    }

    /** Selects and shows the row with this model index; -1 or an index out of range does nothing. */
    protected void selectRow(JTable table, int row) {
        if (row < 0 || row >= table.getModel().getRowCount()) {
            return;
        }
        int viewRow = table.convertRowIndexToView(row);
        if (viewRow != -1) {
            table.setRowSelectionInterval(viewRow, viewRow);
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
        }
    }

    /** Redraws the selected rows of the table (and re-sorts them) after their entities changed. */
    protected void refreshRow(JTable table) {
        for (int row : table.getSelectedRows()) {
            int modelRow = table.convertRowIndexToModel(row);
            table.tableChanged(new TableModelEvent(table.getModel(), modelRow, modelRow));
        }
    }

    /** Makes the bound column with this name editable or read-only (needs setBaseBindingGroup). */
    protected void enableColumn(JTable table, String columnName, boolean editable) {
        if (baseBindingGroup == null) {
            return;
        }
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    if (columnName.equals(((JTableBinding.ColumnBinding) column).getColumnName())) {
                        ((JTableBinding.ColumnBinding) column).setEditable(editable);
                    }
                }
            }
        }
    }

    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
    }

    /** Cell edits are committed when the table loses focus, e.g. to the Save button. */
    protected void setFieldProperties(JTable table) {
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.setSurrendersFocusOnKeystroke(true);
    }

    /** Next code of the series: the series code and lastNo + 1 padded to its digits. */
    protected String generateSeries(String seriesCode) {
        return generateSeries(seriesCode, seriesCode);
    }

    /**
     * Takes the next number of the series and returns prefix + the number zero-padded to the
     * series' digits. The increment runs in the open transaction (the row stays locked until commit
     * or rollback); a series used for the first time is created on its own and counted from 1.
     */
    protected String generateSeries(String seriesCode, String prefix) {
        // A missing series is created first, on its own connection: an UPDATE that matches no row
        // would lock the gap where the new row goes and the insert would wait on it.
        EntityManager entityManager = baseEntityManager.getEntityManagerFactory().createEntityManager();
        try {
            if (entityManager.find(Series.class, seriesCode) == null) {
                Series series = new Series();
                series.setSeriesCode(seriesCode);
                series.setSeriesDesc(seriesCode);
                entityManager.getTransaction().begin();
                entityManager.persist(series);
                entityManager.getTransaction().commit();
            }
        } finally {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            entityManager.close();
        }
        // FlushModeType.COMMIT: the record being edited is not written before it is complete.
        baseEntityManager.createQuery("UPDATE Series s SET s.lastNo = s.lastNo + 1 WHERE s.seriesCode = :code")
                .setParameter("code", seriesCode).setFlushMode(FlushModeType.COMMIT).executeUpdate();
        Object[] series = (Object[]) baseEntityManager.createQuery("SELECT s.lastNo, s.digits FROM Series s WHERE s.seriesCode = :code")
                .setParameter("code", seriesCode).setFlushMode(FlushModeType.COMMIT).getSingleResult();
        return prefix + String.format("%0" + Math.max(1, (Integer) series[1]) + "d", series[0]);
    }

    /** The message of the innermost cause, e.g. the database's own text. */
    private static String causeOf(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e.getMessage();
    }

    // ---------------------------------------------------------------- dialogs

    protected void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    protected boolean confirm(String message) {
        return JOptionPane.showConfirmDialog(this, message, "Confirmation", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
    }
}
