/*
 * Loads every user account, ordered by user code, into an observable list shown in a sortable
 * read-only table, with the selected user shown in UserPanel under it. initComponents opens an
 * EntityManager, runs the query, binds five columns (code, name, access group, area and status)
 * and lays out the window. The constructor then passes the filter controls, table, list, entity
 * class, manager, binding group and buttons to the base form through its setters and registers the
 * panel's two field groups. rowSelectionChanged gives the panel the entity for the current row, or
 * null.
 */
package form.master;

import entity.Area;
import entity.User;
import entity.Usergroup;

import java.beans.Beans;
import java.util.Collections;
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
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.UserPanel;

/**
 * Master form for the user accounts (System > User Account): the users, the selected one in
 * UserPanel.
 */
public class UserMaster extends BaseMaster {

    /**
     * These buttons get text, mnemonics and names here and no listeners; the constructor hands
     * each one to the base form.
     */
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * This form's own EntityManager on the "PU" unit, null at design time; the list's User
     * entities belong to its persistence context.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * The table binding watches this exact instance, which also goes to setBaseList, so the field
     * must keep referring to it.
     */
    private List<User> userList;
    private UserPanel userPanel;
    private Query userQuery;
    private JTable userTable;
    private BindingGroup bindingGroup;

    /**
     * initComponents must come first, because every setter below is given a field it creates.
     */
    public UserMaster() {
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(userTable);
        setBaseList(userList);
        setBaseClass(User.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // Both groups come from the panel, so this form never names a panel field and needs no
        // change when the panel's fields change.
        addBaseEditableOnAdd(userPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(userPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time the database is never touched: the manager and query are null and the
        // list is an empty immutable list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        userQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u ORDER BY u.userCode");
        // getResultList runs once, in userCode order; later database changes show only if the list
        // is loaded again.
        userList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(userQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        userTable = new JTable();
        userPanel = new UserPanel();
        filterField = new JTextField();
        filterButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();

        // Header clicks sort the view only, so a view row index may no longer match the list
        // index.
        userTable.setAutoCreateRowSorter(true);
        userTable.setName("userTable"); // NOI18N
        // READ: the table follows the list and never writes cell edits back to the users.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, userList, userTable, "userTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userCode}"));
        columnBinding.setColumnName("User Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userName}"));
        columnBinding.setColumnName("User Name");
        columnBinding.setColumnClass(String.class);
        // Access Group and Area hold the related entity objects; with no renderer registered for
        // Usergroup or Area, JTable falls back to its Object renderer, which shows each object's
        // toString.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Access Group");
        columnBinding.setColumnClass(Usergroup.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Area");
        columnBinding.setColumnClass(Area.class);
        // Columns are indexed in binding order: 0 User Code, 1 User Name, 2 Access Group, 3 Area,
        // 4 Status.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        // Bound here so the columns exist before the renderer is set below.
        jTableBinding.bind();
        jScrollPane1.setViewportView(userTable);
        // Skipped when there are no columns; index 4 is Status only while it remains the fifth
        // binding.
        if (userTable.getColumnModel().getColumnCount() > 0) {
            userTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        // Names allow components to be looked up by name; they are not displayed.
        userPanel.setName("userPanel"); // NOI18N
        filterField.setName("filterField"); // NOI18N
        // The Alt shortcuts F, A, E, S, C and D are all different in this window.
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
        // One column of filter row, table, panel and right-aligned buttons between container gaps;
        // the filter field prefers 400 px and the table 500 px, and both can grow to
        // Short.MAX_VALUE.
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
                    .addComponent(userPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically the table alone stretches, from a preferred 250 px; the other rows keep their
        // preferred heights.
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
                .addComponent(userPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds only bindings still unbound in the group, so the table binding is left as it is.
        bindingGroup.bind();

        // pack sizes the window from these preferred sizes.
        pack();
    }

    /** Shows the selected user in the panel; with no row selected the panel is blank. */
    @Override
    protected void rowSelectionChanged() {
        // Only the panel changes on selection; the table and the list are untouched.
        userPanel.setEntity(fetchEntityFromList());
    }
}
