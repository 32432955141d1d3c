/*
 * Lists every brand from the persistence unit in a sortable, read-only table and shows the
 * selected one in a BrandPanel. initComponents builds the widgets, the observable list filled by
 * the brand query, and a three-column table binding. The constructor then registers the filter,
 * table, list, entity class, entity manager and action buttons with the base form, plus the
 * panel's two groups of editable components. When the selected row changes, rowSelectionChanged
 * puts that brand into the panel and then defers to the base form. At design time the form is
 * built without a database and with an empty table.
 */
package form.master;

import entity.Brand;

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

import panel.BrandPanel;

/**
 * Master form for brands (Masters > Maintenance > Brand): the brands in a table, the selected one
 * in a BrandPanel. The code is typed on add and kept afterwards.
 */
public class BrandMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created in initComponents from the persistence unit named PU, null at design time, and
     * handed to the base form by the constructor.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable wrapper around the query results; the table binding reads it and the base form
     * receives the same list, so both see the same rows.
     */
    private List<Brand> brandList;
    private BrandPanel brandPanel;
    private Query brandQuery;
    private JTable brandTable;
    private BindingGroup bindingGroup;

    public BrandMaster() {
        // Has to come first: the setBase calls below pass fields that stay null until
        // initComponents has created them.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(brandTable);
        setBaseList(brandList);
        setBaseClass(Brand.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // The first group from the panel goes to the base form's on-add group, the second to its
        // always group.
        addBaseEditableOnAdd(brandPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(brandPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Inside a GUI builder Beans.isDesignTime is true; no EntityManagerFactory is made and the
        // query and list fall back to null and an empty list, so the layout can be shown without a
        // database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Brands load in brand-name order.
        brandQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Brand b ORDER BY b.brandName");
        // Observable, so the table follows the adds and removes the base form makes on this list.
        brandList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(brandQuery.getResultList());
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        brandTable = new JTable();
        brandPanel = new BrandPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");

        // Sorting by header changes only the view's order; brandList itself keeps the query's
        // order.
        brandTable.setAutoCreateRowSorter(true);
        // READ means the table mirrors brandList and pushes nothing back; addColumn also makes
        // every column non-editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, brandList, brandTable, "brandTableElements");
        addColumn(jTableBinding, "brandCode", "Code", String.class);
        addColumn(jTableBinding, "brandName", "Name", String.class);
        addColumn(jTableBinding, "status", "Status", Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(brandTable);
        if (brandTable.getColumnModel().getColumnCount() > 0) {
            // Skipped when binding produced no columns. Index 2 is the status column because the
            // addColumn calls run code 0, name 1, status 2; adding or moving a column means
            // changing it.
            brandTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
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
        // The filter row, table, panel and buttons share one column; the table starts 600 wide and
        // may grow without limit, and the buttons line up at the trailing edge.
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
                    .addComponent(brandPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // The table starts 200 high and absorbs extra height; the filter field and the panel are
        // fixed at their preferred heights.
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
                .addComponent(brandPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Binds the group's bindings once the layout is complete.
        bindingGroup.bind();

        // The window takes its size from the preferred sizes, giving a table area of 600 by 200 at
        // first.
        pack();
    }

    /** The panel shows the selected row; with none selected it shows nothing. */
    @Override
    protected void rowSelectionChanged() {
        // The panel receives the entity before super is called, so the base form's handling
        // happens after the panel already shows it.
        brandPanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }
}
