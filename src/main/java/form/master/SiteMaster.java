/*
 * Builds the window for keeping sites: a sortable table of the sites, a SitePanel for the chosen
 * row, a filter field and five action buttons. The constructor first runs initComponents, which
 * loads the sites through JPA into an observable list and binds that list to the table. It then
 * hands the table, list, entity class, entity manager, binding group, buttons and the panel's
 * editable fields to BaseMaster through its setBase and addBase methods. The two overrides refine
 * BaseMaster's own hooks: one copies the chosen site into the panel, the other fills the blank
 * text columns of a new site.
 */
package form.master;

import entity.Area;
import entity.Site;

import java.awt.event.ActionEvent;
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

import panel.SitePanel;

/**
 * Master form for the sites (System > Site): the sites, the selected one in SitePanel.
 */
public class SiteMaster extends BaseMaster {

    /**
     * The five buttons are only created, labelled and laid out here; the constructor passes each
     * one to the base form by its role.
     */
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Null inside a design tool, otherwise a new manager from the persistence unit "PU"; the same
     * instance also runs the site query, so the listed sites belong to it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * The query result wrapped as an observable list, ordered by site code; the table binding
     * reads it and the base form receives the same list object. At design time it is an immutable
     * empty list.
     */
    private List<Site> siteList;
    private SitePanel sitePanel;
    private Query siteQuery;
    private JTable siteTable;
    /**
     * Holds the table binding and is bound once at the end of initComponents; the constructor also
     * passes it to the base form.
     */
    private BindingGroup bindingGroup;

    public SiteMaster() {
        // Must come first: every setBase call below reads a field that initComponents creates, and
        // before it runs they are all null.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(siteTable);
        setBaseList(siteList);
        setBaseClass(Site.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // The panel reports which of its fields open only for a new record and which open on any
        // edit; the base form keeps both sets.
        addBaseEditableOnAdd(sitePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(sitePanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true while a GUI builder renders the form, so these three lines
        // then skip the database and leave the table empty.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        siteQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Site s ORDER BY s.siteCode");
        siteList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(siteQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        siteTable = new JTable();
        sitePanel = new SitePanel();
        filterField = new JTextField();
        filterButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();

        siteTable.setAutoCreateRowSorter(true);
        siteTable.setName("siteTable"); // NOI18N
        // READ copies from siteList into the table only; the table never writes back to the sites.
        // Every added column below becomes one table column, in the order it is added.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, siteList, siteTable, "siteTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Site Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteName}"));
        columnBinding.setColumnName("Site Name");
        columnBinding.setColumnClass(String.class);
        // The Area column holds the area entity itself, so the cell shows whatever that object
        // gives as text.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Area");
        columnBinding.setColumnClass(Area.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${companyName}"));
        columnBinding.setColumnName("Company Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(siteTable);
        // Index 4 counts from zero and picks the fifth column bound above, status; a change to the
        // column order must move this index too. The guard skips the renderer when the table has
        // no columns.
        if (siteTable.getColumnModel().getColumnCount() > 0) {
            siteTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        sitePanel.setName("sitePanel"); // NOI18N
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

        // The horizontal and vertical groups must name the same components, or GroupLayout fails
        // when the form is laid out.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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
                    .addComponent(sitePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(sitePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Runs after the layout so that every binding added to the group, the table binding among
        // them, is live before the form is shown.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes from the layout, such as 500 wide for the table
        // and 250 high.
        pack();
    }

    /** Shows the selected site in the panel; with no row selected the panel is blank. */
    @Override
    protected void rowSelectionChanged() {
        // The panel is given the entity that fetchEntityFromList returns for the current
        // selection; no super call follows here.
        sitePanel.setEntity(fetchEntityFromList());
    }

    /** The company name, addresses and telephone may stay blank, but their columns take no null. */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The cast holds because setBaseClass(Site.class) makes Site the entity type of this form.
        Site site = (Site) super.performAdd(evt);
        // A null result is passed on unchanged, so the blank fills run only when the base form did
        // start a new site.
        if (site != null) {
            site.setCompanyName("");
            site.setAddress1("");
            site.setAddress2("");
            site.setTelephoneNo("");
        }
        return site;
    }
}
