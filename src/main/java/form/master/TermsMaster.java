/*
 * Builds the window for keeping payment terms: a sortable table of code, description, days and
 * status, a TermsPanel for the chosen row, a filter field and five action buttons. The constructor
 * first runs initComponents, which loads the terms in code order through JPA and binds them to the
 * table read-only. It then passes the table, list, entity class, entity manager, binding group,
 * buttons and the panel's editable fields to BaseMaster. The one override, rowSelectionChanged,
 * copies the chosen terms into the panel.
 */
package form.master;

import entity.Terms;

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

import panel.TermsPanel;

/**
 * Master form for the payment terms (System > Terms): the terms, the selected one in TermsPanel.
 */
public class TermsMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Null inside a design tool; otherwise a manager of its own from the persistence unit "PU",
     * which also runs the terms query.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Query result in termCode order; the same observable list is the table source and the base
     * form's list.
     */
    private List<Terms> termsList;
    private TermsPanel termsPanel;
    private Query termsQuery;
    private JTable termsTable;
    private BindingGroup bindingGroup;

    public TermsMaster() {
        // Must run before the setBase calls, because they pass on fields that only initComponents
        // assigns.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(termsTable);
        setBaseList(termsList);
        setBaseClass(Terms.class);
        setBaseEntityManager(entityManager);
        // The same group that holds the table binding, bound once at the end of initComponents.
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // The panel gives its fields that open only for new terms and those that open on any edit.
        addBaseEditableOnAdd(termsPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(termsPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder, so then no database is opened and the
        // table starts empty.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Ordering by termCode sets the starting row order; a click on a header re-sorts only the
        // view.
        termsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Terms t ORDER BY t.termCode");
        termsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(termsQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        termsTable = new JTable();
        termsPanel = new TermsPanel();
        filterField = new JTextField();
        filterButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();

        termsTable.setAutoCreateRowSorter(true);
        termsTable.setName("termsTable"); // NOI18N
        // READ copies from termsList into the table only; edits in the table never write back to
        // the terms.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, termsList, termsTable, "termsTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${termCode}"));
        columnBinding.setColumnName("Term Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${termDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        // Days is typed Integer, so the table sorts it as a number: 7 comes before 30, not after
        // it as text would.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${days}"));
        columnBinding.setColumnName("Days");
        columnBinding.setColumnClass(Integer.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(termsTable);
        // Index 3 is the fourth column bound above, status; reordering the columns must change
        // this index. The guard skips the renderer when no columns exist.
        if (termsTable.getColumnModel().getColumnCount() > 0) {
            termsTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        // Component names let a tool or test find each part of the form by name.
        termsPanel.setName("termsPanel"); // NOI18N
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
                    .addComponent(termsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(termsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds the group after the layout, once the table binding is in it.
        bindingGroup.bind();

        pack();
    }

    /** Shows the selected terms in the panel; with no row selected the panel is blank. */
    @Override
    protected void rowSelectionChanged() {
        // The panel is given the entity fetchEntityFromList returns for the current selection; no
        // super call follows.
        termsPanel.setEntity(fetchEntityFromList());
    }
}
