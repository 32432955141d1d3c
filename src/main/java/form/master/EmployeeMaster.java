/*
 * Runs the incident report window: a JPA query loads every Employee row, ordered by code, into an
 * observable list, and a read-only table binding shows it. The constructor then passes that list,
 * the table, the entity manager, the binding group and the buttons to BaseMaster. Selecting a row
 * puts the entity into EmployeePanel. Add stamps a new entity's dates with today, and Save in ADD
 * state gives it a code from generateSeries("IR"). Print picks one of nine ReportLoader methods
 * from the reason text. initComponents must run before the base setters, because it creates every
 * object they receive.
 */
package form.master;

import common.ReportLoader;

import entity.Employee;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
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

import panel.EmployeePanel;

/**
 * Incident reports of the employees (Reports > Incident Report): the reports, the selected one in
 * EmployeePanel. Print shows the selected report in the template of its reason.
 */
public class EmployeeMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * One manager per form, built from the "PU" persistence unit in initComponents and null at
     * design time; the query, the base form and every print call use this same instance.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JButton printButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Wraps the query result as an observable list. This one instance is bound to the table and
     * given to the base form through setBaseList, so both work on the same rows.
     */
    private List<Employee> employeeList;
    private EmployeePanel employeePanel;
    private Query employeeQuery;
    private JTable employeeTable;
    private BindingGroup bindingGroup;

    public EmployeeMaster() {
        // Must come first: until initComponents runs, every field passed below is still null, so
        // each setter would receive null.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(employeeTable);
        setBaseList(employeeList);
        setBaseClass(Employee.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);

        // Passes the panel's own field groups, from getBaseEditableOnAdd and
        // getBaseEditableAlways, to the base form once the list and buttons are registered.
        addBaseEditableOnAdd(employeePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(employeePanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time (Beans.isDesignTime true, as inside a GUI builder) no database is
        // touched: the manager and query stay null and the list becomes an empty immutable list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        employeeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employee e ORDER BY e.code");
        // The query runs here, once, during construction; ORDER BY e.code only fixes the starting
        // row order, which the row sorter may change in the view.
        employeeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(employeeQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        employeeTable = new JTable();
        employeePanel = new EmployeePanel();
        filterField = new JTextField();
        filterButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        printButton = new JButton();

        // Clicking a header reorders only the view; the bound list keeps its query order, so view
        // row numbers and list indexes can differ after a sort.
        employeeTable.setAutoCreateRowSorter(true);
        employeeTable.setName("employeeTable"); // NOI18N
        // With the READ strategy the table follows the list and the entities' properties, but
        // never writes a cell edit back to an entity.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, employeeList, employeeTable, "employeeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${code}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeName}"));
        columnBinding.setColumnName("Employee Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${branchCode}"));
        columnBinding.setColumnName("Department");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${reason}"));
        columnBinding.setColumnName("Reason");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dateFrom}"));
        columnBinding.setColumnName("Date From");
        // Declaring Date makes the sorter compare by time: 2 March sorts before 10 March, where
        // text comparison would put "10 March" first.
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dateTo}"));
        columnBinding.setColumnName("Date To");
        columnBinding.setColumnClass(Date.class);
        bindingGroup.addBinding(jTableBinding);
        // Bound before the renderers are set below, because the table's columns exist only once
        // this binding has installed its model.
        jTableBinding.bind();
        jScrollPane1.setViewportView(employeeTable);
        // Guards getColumn, which throws on an empty column model. Indexes 4 and 5 are the fifth
        // and sixth bindings above, Date From and Date To.
        if (employeeTable.getColumnModel().getColumnCount() > 0) {
            // dateRenderer is not declared in this class; it comes from BaseMaster.
            employeeTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            employeeTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
        }

        employeePanel.setName("employeePanel"); // NOI18N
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
        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        // Print is the only button given a listener in this class; the other buttons are handed to
        // the base form in the constructor.
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the filter row, the table, the panel and the button row share one column.
        // The stretchable gap after printButton keeps Print at the left edge and pushes the other
        // five buttons to the right.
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
                    .addComponent(employeePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically, only the table's scroll pane can grow (preferred 250, unbounded maximum);
        // the filter row and the panel are held at their preferred heights.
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
                .addComponent(employeePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds the group after the layout is built; the same group was registered with the base
        // form through setBaseBindingGroup.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes, so the table area starts around 500 by 250
        // pixels.
        pack();
    }

    /** Shows the selected report in the panel; with no row selected the panel is blank. */
    @Override
    protected void rowSelectionChanged() {
        employeePanel.setEntity(fetchEntityFromList());
    }

    /** A new report is numbered on save; its dates start at today and are changed in the panel. */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // super.performAdd may return null; then no dates are set and null is returned as it came.
        Employee employee = (Employee) super.performAdd(evt);
        if (employee != null) {
            // A single Date taken once, so the input, from, to and return dates all hold the same
            // instance and the same moment.
            Date today = new Date();
            employee.setInputDate(today);
            employee.setDateFrom(today);
            employee.setDateTo(today);
            employee.setDateReturn(today);
        }
        return employee;
    }

    /**
     * Overrides the base form's customSave. Only in ADD state does it set a code, so saving an
     * edited report keeps the code it already has.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Employee employee = (Employee) fetchEntityFromList();
            // The entity comes from fetchEntityFromList, the same lookup that rowSelectionChanged
            // and Print use, and its code from generateSeries with the prefix "IR".
            employee.setCode(generateSeries("IR"));
        }
    }

    /** Each reason has its template: absences, leaves, medical, passes, warnings, suspension, dismissal, termination, others. */
    private void printButtonActionPerformed(ActionEvent evt) {
        Employee employee = (Employee) fetchEntityFromList();
        // Nothing prints without a selection, or while the code is null. Within this class the
        // code is only set by customSave on ADD.
        if (employee == null || employee.getCode() == null) {
            return;
        }
        String code = employee.getCode();
        // A null reason is switched as "", which matches no case and falls to the general
        // template. Matching is exact and case-sensitive: "awol" or "Leave " with a trailing space
        // also gets the general one, while "Undertime" goes to showIncidentReport4.
        switch (employee.getReason() == null ? "" : employee.getReason()) {
            case "AWOL": case "Excused": case "Unexcused":
                ReportLoader.showIncidentReport1(code, entityManager);
                break;
            case "Leave":
                ReportLoader.showIncidentReport2(code, entityManager);
                break;
            case "First Aid Given": case "Refer to Hospital":
                ReportLoader.showIncidentReport3(code, entityManager);
                break;
            case "Cutting Time": case "Run Errands": case "Undertime":
                ReportLoader.showIncidentReport4(code, entityManager);
                break;
            case "Last Warning": case "Warning for Dismissal": case "Warning for Suspension":
                ReportLoader.showIncidentReport5(code, entityManager);
                break;
            case "Suspended":
                ReportLoader.showIncidentReport6(code, entityManager);
                break;
            case "Dismissal":
                ReportLoader.showIncidentReport7(code, entityManager);
                break;
            case "Termination":
                ReportLoader.showIncidentReport8(code, entityManager);
                break;
            default:
                // Any reason not listed above, including an empty one, prints through
                // showIncidentReport with the same code and manager.
                ReportLoader.showIncidentReport(code, entityManager);
        }
    }
}
