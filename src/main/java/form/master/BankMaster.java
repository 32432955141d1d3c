/*
 * Lists every bank from the persistence unit in a sortable, read-only table and shows the selected
 * one in a BankPanel. The constructor first builds the widgets, the query-backed observable list
 * and the table binding in initComponents. It then hands the filter, table, list, entity class,
 * entity manager and the five action buttons to the base form, along with the panel's two groups
 * of editable components. Selection changes come back through rowSelectionChanged, which loads the
 * chosen entity into the panel before the base form's own handling runs. At design time no
 * database is opened and the table starts empty.
 */
package form.master;

import entity.Bank;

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

import panel.BankPanel;

/**
 * Master form for banks (Masters > Maintenance > Bank): the banks in a table, the selected one in a
 * BankPanel. The code is typed on add and kept afterwards.
 */
public class BankMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened from the persistence unit named PU in initComponents and null at design time; the
     * constructor passes it to the base form.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Query results wrapped as an observable list, used both as the table's data source and as the
     * list given to the base form, so both work on the same rows.
     */
    private List<Bank> bankList;
    private BankPanel bankPanel;
    private Query bankQuery;
    private JTable bankTable;
    private BindingGroup bindingGroup;

    public BankMaster() {
        // Must run before the setBase calls below, because every field they pass is still null
        // until initComponents creates it.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(bankTable);
        setBaseList(bankList);
        setBaseClass(Bank.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // The panel supplies two groups of its components: the first joins the base form's on-add
        // group, the second its always group.
        addBaseEditableOnAdd(bankPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(bankPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime is true inside a GUI builder; then no EntityManagerFactory is
        // created, and the query and list below fall back to null and an empty list, so the form
        // can be drawn without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Rows load sorted by bank name.
        bankQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b ORDER BY b.bankName");
        // Observable, so the table follows the adds and removes the base form makes on this list.
        bankList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(bankQuery.getResultList());
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        bankTable = new JTable();
        bankPanel = new BankPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");

        // A header click re-sorts only the view; bankList keeps the order the query gave it.
        bankTable.setAutoCreateRowSorter(true);
        // With the READ strategy the table only follows bankList and writes nothing back;
        // addColumn also marks each column non-editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, bankList, bankTable, "bankTableElements");
        addColumn(jTableBinding, "bankCode", "Code", String.class);
        addColumn(jTableBinding, "bankName", "Name", String.class);
        addColumn(jTableBinding, "branch", "Branch", String.class);
        addColumn(jTableBinding, "bankAccountNo", "Account No", String.class);
        addColumn(jTableBinding, "status", "Status", Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(bankTable);
        if (bankTable.getColumnModel().getColumnCount() > 0) {
            // Columns exist only once the binding is bound, so the count check skips this when
            // none were made. Index 4 follows the order of the addColumn calls above: code 0, name
            // 1, branch 2, account no 3, status 4; adding or reordering a column means changing
            // it.
            bankTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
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
        // All four rows share one column; the table starts 600 wide and stretches without limit,
        // and the button row sits at the trailing edge.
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
                    .addComponent(bankPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically the table starts 200 high and takes any extra height, while the filter field
        // and the panel stay at their preferred heights.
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
                .addComponent(bankPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        bindingGroup.bind();

        // Sizes the window from the preferred sizes above, so the table area opens at 600 by 200.
        pack();
    }

    /** The panel shows the selected row; with none selected it shows nothing. */
    @Override
    protected void rowSelectionChanged() {
        // Setting the panel first means the base form's handling in super runs with the new entity
        // already shown.
        bankPanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }
}
