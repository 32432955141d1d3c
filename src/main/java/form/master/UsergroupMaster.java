/*
 * Shows the access groups in a sortable read-only table with the selected group in UsergroupPanel,
 * and under them an editable table with one row per access right and a Granted check box. Groups
 * and rights are both loaded once, at construction, through a single EntityManager. On each
 * selection rowSelectionChanged rebuilds accessList, pairing every right with the group's existing
 * Usergroupaccess row or a new inactive one. Checking or unchecking a box writes the status
 * straight into that row through a converter. customSave moves new rows that are checked into the
 * group's own list, so new rows left unchecked are not kept.
 */
package form.master;

import entity.Accessright;
import entity.Usergroup;
import entity.Usergroupaccess;

import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.UsergroupPanel;

/**
 * Master form for the access groups (System > Access Group): the groups, the selected one in
 * UsergroupPanel, and below it every access right with a check for those the group holds. A
 * right is held while the group's Usergroupaccess row for it is active ('A'), which is what
 * LoginInfo.setUser reads at login; unchecking sets the row inactive ('I').
 */
public class UsergroupMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    /**
     * The rows behind the access table, one per right, rebuilt on each selection; some are already
     * in the group's list, others are new and exist only here until customSave adds them.
     */
    private List<Usergroupaccess> accessList;
    /**
     * Registered in the constructor as always editable; its Granted column writes back to the rows
     * in accessList.
     */
    private JTable accessTable;
    /**
     * Every right, ordered by accessCode and loaded once; it is a plain list because nothing adds
     * to it after loading.
     */
    private List<Accessright> accessrightList;
    private Query accessrightQuery;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton saveButton;
    private List<Usergroup> usergroupList;
    private UsergroupPanel usergroupPanel;
    private Query usergroupQuery;
    private JTable usergroupTable;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since every setter below and addBaseEditableAlways are given
     * fields it creates.
     */
    public UsergroupMaster() {
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(usergroupTable);
        setBaseList(usergroupList);
        setBaseClass(Usergroup.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        addBaseEditableOnAdd(usergroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(usergroupPanel.getBaseEditableAlways());
        // The access table is registered as one whole component, in the same group as the panel's
        // always-editable fields.
        addBaseEditableAlways(accessTable);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        usergroupQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Usergroup u ORDER BY u.groupCode");
        usergroupList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(usergroupQuery.getResultList());
        // Loaded through the same EntityManager as the groups, so a right reached through a
        // group's rows and the same right in this list are one object within that persistence
        // context, which lets the map lookup in rowSelectionChanged match them.
        accessrightQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Accessright a ORDER BY a.accessCode");
        accessrightList = Beans.isDesignTime() ? Collections.emptyList() : accessrightQuery.getResultList();
        // Starts empty and is never replaced, only cleared and refilled, because the access table
        // binding holds this instance; at design time it is also a real, empty list.
        accessList = ObservableCollections.observableList(new ArrayList<Usergroupaccess>());
        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        accessTable = new JTable();
        usergroupTable = new JTable();
        usergroupPanel = new UsergroupPanel();
        filterField = new JTextField();
        filterButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();

        // Header clicks sort the view only, so view and list row indexes can differ after sorting.
        usergroupTable.setAutoCreateRowSorter(true);
        usergroupTable.setName("usergroupTable"); // NOI18N
        // READ for the group table: it never writes edits back to the groups.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, usergroupList, usergroupTable, "usergroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Group Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(usergroupTable);
        if (usergroupTable.getColumnModel().getColumnCount() > 0) {
            // Column 2 is Status, the third binding; the guard skips this when the table has no
            // columns.
            usergroupTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
        }

        accessTable.setName("accessTable"); // NOI18N
        // READ_WRITE, unlike the group table: an edit in an editable cell is written back to the
        // row's entity through the converter.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, accessList, accessTable, "accessTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accessCode}"));
        columnBinding.setColumnName("Access Right");
        columnBinding.setColumnClass(Accessright.class);
        // The right itself cannot be changed in the table; only Granted can be edited.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Granted");
        // The Boolean column class makes JTable draw and edit this cell as a check box.
        columnBinding.setColumnClass(Boolean.class);
        // Active ('A') shows as checked; checking sets 'A', unchecking 'I'.
        columnBinding.setConverter(new Converter<Character, Boolean>() {
            @Override
            public Boolean convertForward(Character status) {
                // 'A' gives true; 'I', any other letter or null gives false, so a row without a
                // status shows unchecked.
                return status != null && status == 'A';
            }

            @Override
            public Character convertReverse(Boolean granted) {
                // A null from the editor counts as unchecked and is stored as 'I', so a row's
                // status is only ever set to 'A' or 'I' here.
                return granted != null && granted ? 'A' : 'I';
            }
        });
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(accessTable);
        if (accessTable.getColumnModel().getColumnCount() > 0) {
            // Caps Granted at 80 px so the right's name takes the remaining width; the guard skips
            // this when there are no columns.
            accessTable.getColumnModel().getColumn(1).setMaxWidth(80);
        }

        usergroupPanel.setName("usergroupPanel"); // NOI18N
        filterField.setName("filterField"); // NOI18N
        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both tables prefer 500 px wide and share one column with the filter row, panel and
        // right-aligned buttons.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addComponent(usergroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)))
                .addContainerGap())
        );
        // Both tables prefer 250 px tall and both stretch, so extra height is split between them;
        // the panel and button row keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usergroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds only what is still unbound; both table bindings were already bound above.
        bindingGroup.bind();

        pack();
    }

    /**
     * Shows the selected group in the panel and lists every right against it: the group's own row
     * for the right, or a new inactive one that customSave keeps only if it gets checked.
     */
    @Override
    protected void rowSelectionChanged() {
        // Null when no row is selected, which the check below handles.
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        usergroupPanel.setEntity(usergroup);
        // Cleared before the null check, so deselecting leaves the access table empty instead of
        // showing the previous group's rights.
        accessList.clear();
        if (usergroup == null) {
            return;
        }
        // Maps each right to the group's row for it; if the group held two rows for one right, the
        // later one in its list would be kept.
        HashMap<Accessright, Usergroupaccess> held = new HashMap<Accessright, Usergroupaccess>();
        for (Usergroupaccess access : usergroup.getUsergroupaccessList()) {
            held.put(access.getAccessCode(), access);
        }
        List<Usergroupaccess> rows = new ArrayList<Usergroupaccess>();
        // Going through every right, not just the group's rows, gives one row per right in
        // accessCode order. Example: rights R1, R2 and R3, where the group has an active row for
        // R2, give a new R1 with 'I', the existing R2 with 'A' and a new R3 with 'I', shown
        // unchecked, checked, unchecked.
        for (Accessright accessright : accessrightList) {
            Usergroupaccess access = held.get(accessright);
            if (access == null) {
                // A new row points at the group and the right but is not added to the group's list
                // here, so a row left unchecked is simply dropped at the next selection.
                access = new Usergroupaccess();
                access.setGroupCode(usergroup);
                access.setAccessCode(accessright);
                access.setStatus('I');
            }
            rows.add(access);
        }
        // Added in one call after the loop, so the bound table receives the whole set at once.
        accessList.addAll(rows);
    }

    /** Newly checked rights join the group's rows, which are saved with it (cascade). */
    @Override
    protected void customSave() {
        // Uses the current selection, the group whose rights accessList holds.
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        for (Usergroupaccess access : accessList) {
            // A null ID marks a row that has not been saved; existing rows are skipped because
            // checking already changed their status in place. The contains test stops a row added
            // by an earlier call from being added twice. Example: a new row that is checked is
            // added; a new row checked and then unchecked has 'I' and is left out; an existing row
            // that is unchecked stays in the list with 'I'.
            if (access.getUsergroupAccessID() == null && access.getStatus() == 'A'
                    && !usergroup.getUsergroupaccessList().contains(access)) {
                usergroup.getUsergroupaccessList().add(access);
            }
        }
    }
}
