/*
 * Runs the series master window: a JPA query loads every Series, ordered by code, into an
 * observable list, and a read-only table binding shows code, description, last number, digits and
 * status. The constructor passes the list, table, entity manager, binding group and buttons to
 * BaseMaster. Each selection change puts the selected series into SeriesPanel. initComponents must
 * run before the setters, because it creates everything they receive.
 */
package form.master;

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

import panel.SeriesPanel;

/**
 * Master form for the document series (System > Series): the series, the selected one in
 * SeriesPanel. Forms number their documents from a series' last number and digits.
 */
public class SeriesMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created per form from the "PU" persistence unit, null at design time; the query and the base
     * form share this one instance.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private List<Series> seriesList;
    private SeriesPanel seriesPanel;
    private Query seriesQuery;
    private JTable seriesTable;
    private BindingGroup bindingGroup;

    public SeriesMaster() {
        // Comes first because the setters below pass fields that are null until initComponents
        // creates them.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(seriesTable);
        setBaseList(seriesList);
        setBaseClass(Series.class);
        setBaseEntityManager(entityManager);
        // This form registers its binding group with the base form, together with the list, table
        // and buttons.
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // Passes the panel's field groups from getBaseEditableOnAdd and getBaseEditableAlways to
        // the base form.
        addBaseEditableOnAdd(seriesPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(seriesPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time no database is opened: the manager and query stay null and the list
        // becomes an empty immutable list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // ORDER BY s.seriesCode sets the starting order; clicking a header reorders only the view,
        // never the list.
        seriesQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Series s ORDER BY s.seriesCode");
        seriesList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(seriesQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        seriesTable = new JTable();
        seriesPanel = new SeriesPanel();
        filterField = new JTextField();
        filterButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();

        seriesTable.setAutoCreateRowSorter(true);
        seriesTable.setName("seriesTable"); // NOI18N
        // READ strategy: the table tracks the list and each series' properties, and never writes a
        // cell edit back.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, seriesList, seriesTable, "seriesTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seriesCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seriesDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastNo}"));
        columnBinding.setColumnName("Last No");
        // Declaring Integer gives numeric sorting and the right-aligned number renderer, so a Last
        // No of 9 sorts before 10, where text would put "10" first.
        columnBinding.setColumnClass(Integer.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${digits}"));
        columnBinding.setColumnName("Digits");
        // Digits is declared Integer too, so it sorts and aligns as a number just like Last No.
        columnBinding.setColumnClass(Integer.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        // Bound before the renderer is set below, because the columns exist only after this
        // binding installs its model.
        jTableBinding.bind();
        jScrollPane1.setViewportView(seriesTable);
        // Guards getColumn, which throws on an empty column model. Index 4 is the fifth binding,
        // Status, drawn by statusRenderer from BaseMaster.
        if (seriesTable.getColumnModel().getColumnCount() > 0) {
            seriesTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        // Component names only identify the components, for example to tools; they do not change
        // what is displayed.
        seriesPanel.setName("seriesPanel"); // NOI18N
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
        // Horizontally, filterField stretches beside Filter (preferred 400), and the five buttons
        // sit together at the right edge under the panel.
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
                    .addComponent(seriesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically, the table's scroll pane grows from its preferred 250; the filter row and the
        // panel are held at their preferred heights.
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
                .addComponent(seriesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds the group once the layout is built; the table binding inside it was bound earlier.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes, so the table area starts around 500 by 250
        // pixels.
        pack();
    }

    /** Shows the selected series in the panel; with no row selected the panel is blank. */
    @Override
    protected void rowSelectionChanged() {
        // Does not call the base rowSelectionChanged, so selection only refreshes the panel here.
        seriesPanel.setEntity(fetchEntityFromList());
    }
}
