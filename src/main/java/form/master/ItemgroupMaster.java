/*
 * Runs the item group master window: a JPA query loads every Itemgroup, ordered by description,
 * into an observable list, and a read-only table binding shows code, description, series and
 * status. The constructor passes the list, table, entity manager and buttons to BaseMaster. Each
 * selection change first puts the selected entity into ItemgroupPanel, then runs the base
 * selection handling. initComponents must run first because it creates everything the setters
 * receive.
 */
package form.master;

import entity.Itemgroup;
import entity.Series;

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

import panel.ItemgroupPanel;

/**
 * Master form for item groups (Masters > Maintenance > Item Group): the groups in a table, the
 * selected one in an ItemgroupPanel. A group's series numbers the items of the group.
 */
public class ItemgroupMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created per form from the "PU" persistence unit and null at design time; the query and the
     * base form share this instance.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private List<Itemgroup> itemgroupList;
    private ItemgroupPanel itemgroupPanel;
    private Query itemgroupQuery;
    private JTable itemgroupTable;
    private BindingGroup bindingGroup;

    public ItemgroupMaster() {
        // Runs before the setters, which would otherwise all receive null fields.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(itemgroupTable);
        setBaseList(itemgroupList);
        setBaseClass(Itemgroup.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // Hands the panel's field groups from getBaseEditableOnAdd and getBaseEditableAlways to
        // the base form after the list and buttons are set.
        addBaseEditableOnAdd(itemgroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(itemgroupPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time no database is opened: the manager and query stay null and the list
        // becomes an empty immutable list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // ORDER BY i.itemGroupDesc makes the starting order alphabetical by description, not by
        // code; the row sorter can reorder the view.
        itemgroupQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemgroup i ORDER BY i.itemGroupDesc");
        // Observable, so the table follows the adds and removes the base form makes on this list.
        itemgroupList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(itemgroupQuery.getResultList());
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        itemgroupTable = new JTable();
        itemgroupPanel = new ItemgroupPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");

        // Sorting by header changes the view order only; the bound list keeps the query order.
        itemgroupTable.setAutoCreateRowSorter(true);
        // With READ the table tracks the list and the entity properties, and never writes a cell
        // edit back.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, itemgroupList, itemgroupTable, "itemgroupTableElements");
        addColumn(jTableBinding, "itemGroupCode", "Code", String.class);
        addColumn(jTableBinding, "itemGroupDesc", "Description", String.class);
        // This column holds the Series entity itself, so JTable's default renderer shows whatever
        // that entity's toString returns.
        addColumn(jTableBinding, "seriesCode", "Series", Series.class);
        addColumn(jTableBinding, "status", "Status", Character.class);
        bindingGroup.addBinding(jTableBinding);
        // Bound before the renderer below, because the columns exist only after this binding
        // installs its model.
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemgroupTable);
        // Guards getColumn, which throws on an empty column model. Index 3 is the fourth column
        // added, Status.
        if (itemgroupTable.getColumnModel().getColumnCount() > 0) {
            // statusRenderer is not declared here; it comes from BaseMaster.
            itemgroupTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, filterField stretches beside Filter, while the five buttons stay together
        // at the right edge.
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
                    .addComponent(itemgroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically, the table's scroll pane is the part that grows (preferred 200); the filter
        // row and the panel keep their preferred heights.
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
                .addComponent(itemgroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Binds the group only after the table binding was added; this form does not pass the
        // group to the base form.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes, so the table starts around 600 by 200 pixels.
        pack();
    }

    /** The panel shows the selected row; with none selected it shows nothing. */
    @Override
    protected void rowSelectionChanged() {
        itemgroupPanel.setEntity(fetchEntityFromList());
        // Runs after setEntity, so the base handling starts with the panel already holding the
        // selected entity.
        super.rowSelectionChanged();
    }
}
