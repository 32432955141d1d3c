/*
 * Builds the window for keeping sizes: a sortable table of size code and name, a SizePanel for the
 * chosen row, a filter field and five action buttons. The constructor runs initComponents first,
 * which loads the sizes in code order through JPA and binds them to the table read-only. It then
 * passes the table, list, entity class, entity manager, buttons and the panel's editable fields to
 * BaseMaster. The override of rowSelectionChanged fills the panel from the chosen row before
 * handing on to the base form.
 */
package form.master;

import entity.Size;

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

import panel.SizePanel;

/**
 * Master form for sizes (Masters > Maintenance > Size): the sizes in a table, the selected one in a
 * SizePanel. The database numbers a new size (SizeID) on save.
 */
public class SizeMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Null inside a design tool; otherwise a manager of its own from the persistence unit "PU",
     * which also runs the size query.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Query result in sizeCode order; the same list object is bound to the table and given to the
     * base form.
     */
    private List<Size> sizeList;
    private SizePanel sizePanel;
    private Query sizeQuery;
    private JTable sizeTable;
    private BindingGroup bindingGroup;

    public SizeMaster() {
        // Must run before the setBase calls, which pass on fields that only initComponents
        // assigns.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(sizeTable);
        setBaseList(sizeList);
        setBaseClass(Size.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // The panel names its fields that open only on a new size and those that open on any edit.
        addBaseEditableOnAdd(sizePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(sizePanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time the database is skipped: no manager, no query, and an empty list for the
        // table.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Sorting by sizeCode sets the starting row order; a click on a header re-sorts only the
        // view.
        sizeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Size s ORDER BY s.sizeCode");
        // Observable, so the table follows the adds and removes the base form makes on this list.
        sizeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(sizeQuery.getResultList());
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        sizeTable = new JTable();
        sizePanel = new SizePanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");

        // The row sorter reorders the view, so a view row number can point to a different element
        // of sizeList.
        sizeTable.setAutoCreateRowSorter(true);
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, sizeList, sizeTable, "sizeTableElements");
        // The code column is typed Double, so the table shows and sorts it as a number; the name
        // column is plain text.
        addColumn(jTableBinding, "sizeCode", "Code", Double.class);
        addColumn(jTableBinding, "sizeName", "Name", String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(sizeTable);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");

        // Components left out of either the horizontal or the vertical group make GroupLayout fail
        // when the form is laid out.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(sizePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Binds the group after the layout, once every binding is in it.
        bindingGroup.bind();

        // Sizes the window from the layout, such as 600 wide and 200 high for the table.
        pack();
    }

    /** The panel shows the selected row; with none selected it shows nothing. */
    @Override
    protected void rowSelectionChanged() {
        // The panel is filled before the base form handles the change, so whatever super does sees
        // the new entity already shown.
        sizePanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }
}
