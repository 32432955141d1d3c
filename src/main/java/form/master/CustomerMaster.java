/*
 * Lists every customer from the persistence unit in a sortable, read-only table and shows the
 * selected one in a CustomerPanel. initComponents creates the widgets, an observable list from the
 * customer query and an eight-column table binding, including the related terms and salesman and a
 * credit limit drawn with amountRenderer. The constructor then registers the filter, table, list,
 * entity class, entity manager and action buttons with the base form, along with the panel's two
 * groups of editable components. Each change of selected row loads that customer into the panel
 * before the base form's handling. At design time nothing is read from a database and the table is
 * empty.
 */
package form.master;

import entity.Customer;
import entity.Salesman;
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

import panel.CustomerPanel;

/**
 * Master form for customers (Masters > Customer): the customers in a table, the selected one in a
 * CustomerPanel. The code is typed on add and kept afterwards.
 */
public class CustomerMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Built in initComponents from the persistence unit named PU, null at design time, and passed
     * to the base form by the constructor.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable list over the query results; the table binding and the base form both hold this
     * same list.
     */
    private List<Customer> customerList;
    private CustomerPanel customerPanel;
    private Query customerQuery;
    private JTable customerTable;
    private BindingGroup bindingGroup;

    public CustomerMaster() {
        // Must precede the setBase calls, which pass fields that are null until initComponents
        // assigns them.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(customerTable);
        setBaseList(customerList);
        setBaseClass(Customer.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);

        // The panel's first group joins the base form's on-add group and its second group the
        // always group.
        addBaseEditableOnAdd(customerPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(customerPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // When Beans.isDesignTime is true, as in a GUI builder, no EntityManagerFactory is made
        // and the query and list become null and an empty list, so the form can be laid out
        // without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Customers load in customer-name order.
        customerQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customer c ORDER BY c.customerName");
        // Observable, so the table follows the adds and removes the base form makes on this list.
        customerList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(customerQuery.getResultList());
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        customerTable = new JTable();
        customerPanel = new CustomerPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");

        // Header clicks sort just the view; customerList stays in query order.
        customerTable.setAutoCreateRowSorter(true);
        // The READ strategy makes the table follow customerList without writing edits back, and
        // addColumn turns off editing for each column.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, customerList, customerTable, "customerTableElements");
        addColumn(jTableBinding, "customerCode", "Code", String.class);
        addColumn(jTableBinding, "customerName", "Name", String.class);
        addColumn(jTableBinding, "address", "Address", String.class);
        addColumn(jTableBinding, "phoneNo", "Phone No", String.class);
        // Terms and salesman columns are typed by their entity classes, not String, since the
        // bound properties hold related entities.
        addColumn(jTableBinding, "termCode", "Terms", Terms.class);
        addColumn(jTableBinding, "salesmanCode", "Salesman", Salesman.class);
        addColumn(jTableBinding, "creditLimit", "Credit Limit", Double.class);
        addColumn(jTableBinding, "status", "Status", Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(customerTable);
        if (customerTable.getColumnModel().getColumnCount() > 0) {
            // Skipped when binding made no columns. Indexes follow the addColumn order: code 0,
            // name 1, address 2, phone 3, terms 4, salesman 5, credit limit 6, status 7; so 6 gets
            // amountRenderer and 7 statusRenderer, and adding or reordering columns means changing
            // both.
            customerTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            customerTable.getColumnModel().getColumn(7).setCellRenderer(statusRenderer);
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
        // All rows share one column; with eight columns the table starts 800 wide rather than 600,
        // stretches freely, and the button row sits at the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // The table starts 200 high and takes extra height, while the filter field and the panel
        // keep their preferred heights.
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
                .addComponent(customerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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

        // Sizes the window from the preferred sizes, so the table area opens at 800 by 200.
        pack();
    }

    /** The panel shows the selected row; with none selected it shows nothing. */
    @Override
    protected void rowSelectionChanged() {
        // The panel gets the entity before super runs, so the base form's handling follows with
        // the new customer already displayed.
        customerPanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }
}
