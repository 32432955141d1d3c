/*
 * Shows one Employee record as a form of Swing text fields, combo boxes and date choosers laid out
 * in two columns, labels on the left and inputs on the right. Each input is tied by a READ_WRITE
 * Beans Binding to a property path under the employee held in entityContainer, so getEntity and
 * setEntity exchange the record through that container rather than through the widgets.
 * initComponents builds the persistence objects, widgets, bindings and layout, then binds the
 * whole group once at its end. The constructor then registers the inputs with the BasePanel
 * superclass through addBaseEditableAlways.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Employee;
import entity.Loan;

import java.awt.Component;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.BindingGroup;

public class EmployeePanel extends BasePanel {

    private JTextField approvedByField;
    private JTextField checkByField;
    private JTextField codeField;
    private JDateChooser dateFromField;
    private JDateChooser dateReturnField;
    private JDateChooser dateToField;
    private JComboBox departmentField;
    private JTextField employeeNameField;
    /**
     * Holds the Employee that every binding path of the form ${employee.x} reads from and writes
     * back to; getEntity and setEntity go through it.
     */
    private EntityContainer entityContainer;
    /**
     * Opened from the persistence unit "PU" when not in design time, and the source of loanQuery,
     * so it must exist before that query is created.
     */
    private EntityManager entityManager;
    private JDateChooser inputDateField;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Starts as an observable wrapper around the rows of loanQuery, which match nothing, so it is
     * empty after construction.
     */
    private List<Loan> loanList;
    private Query loanQuery;
    private JComboBox reasonField;
    private JTextField remarks1Field;
    private JTextField remarksField;
    /**
     * Collects every widget binding made in initComponents so they are all activated by a single
     * bind() call.
     */
    private BindingGroup bindingGroup;
    

    /** Creates new form EmployeePanel */
    public EmployeePanel() {
        // Must run first: it creates the widgets passed to addBaseEditableAlways below, which
        // would otherwise still be null.
        initComponents();
        
        // Eleven inputs are registered here; codeField is the one bound input not passed, so
        // whatever the base panel does with this set does not reach it.
        super.addBaseEditableAlways(employeeNameField);
        super.addBaseEditableAlways(departmentField);
        super.addBaseEditableAlways(checkByField);
        super.addBaseEditableAlways(approvedByField);
        super.addBaseEditableAlways(reasonField);
        super.addBaseEditableAlways(dateFromField);
        super.addBaseEditableAlways(dateToField);
        super.addBaseEditableAlways(remarksField);
        super.addBaseEditableAlways(remarks1Field);
        super.addBaseEditableAlways(dateReturnField);
        super.addBaseEditableAlways(inputDateField);
    }

    /**
     * Returns whatever Employee the container currently holds, which may be null before setEntity
     * is first called.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getEmployee();
    }

    /**
     * The cast throws ClassCastException for any non-Employee argument; null passes the cast and
     * leaves the container without an employee.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setEmployee((Employee) entity);
    }

    /**
     * Order matters here: persistence objects first, then widgets, then each widget's bindings,
     * then layout, and bind() last so that every binding has already been added to the group.
     */
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        // java.beans.Beans.isDesignTime() is true inside a GUI builder, so no persistence unit is
        // opened there; at run time a new EntityManagerFactory is created for each panel.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so the query returns no rows; it is null at design
        // time, matching the null entityManager above.
        loanQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT l FROM Loan l WHERE 0 = 1");
        // Design time gets an immutable empty list instead of running the query, because loanQuery
        // is null then.
        loanList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(loanQuery.getResultList());
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        reasonField = new JComboBox();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        dateFromField = new JDateChooser();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        employeeNameField = new JTextField();
        checkByField = new JTextField();
        codeField = new JTextField();
        departmentField = new JComboBox();
        dateToField = new JDateChooser();
        jLabel11 = new JLabel();
        approvedByField = new JTextField();
        jLabel12 = new JLabel();
        remarksField = new JTextField();
        remarks1Field = new JTextField();
        jLabel13 = new JLabel();
        dateReturnField = new JDateChooser();
        jLabel14 = new JLabel();
        inputDateField = new JDateChooser();
        jLabel15 = new JLabel();

        jLabel2.setText("Department:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel6.setText("Reason:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The reason choices are a fixed list in the model; the bound value is written back as the
        // selected item, so only these strings can come from user selection.
        reasonField.setModel(new DefaultComboBoxModel(new String[] { "AWOL", "Cutting Time", "Dismissal", "Excused", "First Aid Given", "Last Warning", "Late", "Leave", "Refer to Hospital", "Run Errands", "Suspended", "Termination", "Undertime", "Unexcused", "Warning for Dismissal", "Warning for Suspension" }));
        // Like every input below, it starts disabled.
        reasonField.setEnabled(false);
        reasonField.setName("reasonField"); // NOI18N

        // Reads and writes employee.reason via the combo's selectedItem; this is the only binding
        // given a name.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.reason}"), reasonField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // When the employee's reason is null, the combo receives null and shows no selection.
        binding.setSourceNullValue(null);
        // When the path cannot be read, such as when the container holds no employee, the combo
        // also receives null instead of a leftover value.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Attention To:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText("Employee Name:");
        jLabel8.setName("jLabel8"); // NOI18N

        // dateFormat is not declared in this class; it is read during construction, so the
        // superclass must have it set before this constructor body runs.
        dateFromField.setDateFormatString(dateFormat);
        dateFromField.setEnabled(false);
        dateFromField.setName("dateFromField"); // NOI18N

        // Binds the chooser's date property to employee.dateFrom; unlike the reason binding, no
        // null or unreadable value is set, so the library defaults apply.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.dateFrom}"), dateFromField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel9.setText("Date From:");
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel10.setText("Code:");
        jLabel10.setName("jLabel10"); // NOI18N

        employeeNameField.setEnabled(false);
        employeeNameField.setName("employeeNameField"); // NOI18N

        // The typed text is written back to employee.employeeName, the same READ_WRITE pattern
        // used by the other text fields.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.employeeName}"), employeeNameField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        checkByField.setEnabled(false);
        checkByField.setName("checkByField"); // NOI18N

        // Although the label beside this field reads "Attention To:", the value goes to
        // employee.checkBy.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.checkBy}"), checkByField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        codeField.setEnabled(false);
        codeField.setName("codeField"); // NOI18N

        // codeField is bound READ_WRITE to employee.code but, as noted in the constructor, is not
        // registered with the base panel.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.code}"), codeField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // Ten fixed department names make up the model; the selection is stored in branchCode, not
        // in a property named for departments.
        departmentField.setModel(new DefaultComboBoxModel(new String[] { "ASSEMBLY", "CHEMICAL", "CLICKING/FORMING", "DELIVERY", "HYDRAULIC", "MAINTENANCE", "MINI PRESS", "OFFICE", "SECURITY GUARD", "STRAP" }));
        departmentField.setEnabled(false);
        departmentField.setName("departmentField"); // NOI18N

        // Label text says Department, but the bound property is employee.branchCode.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.branchCode}"), departmentField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        dateToField.setDateFormatString(dateFormat);
        dateToField.setEnabled(false);
        dateToField.setName("dateToField"); // NOI18N

        // Same date binding pattern as dateFromField, targeting employee.dateTo.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.dateTo}"), dateToField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        // Right-aligned text so "To:" sits flush against the dateToField it precedes in the same
        // row.
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("To:");
        jLabel11.setName("jLabel11"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setName("approvedByField"); // NOI18N

        // The field named approvedByField is shown beside "Consented By:" and bound to
        // employee.consentedBy.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.consentedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel12.setText("Consented By:");
        jLabel12.setName("jLabel12"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // remarksField shares a row with reasonField and holds employee.remarks.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        remarks1Field.setEnabled(false);
        remarks1Field.setName("remarks1Field"); // NOI18N

        // remarks1Field has its own row beside the "Remarks:" label and holds employee.remarks1.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.remarks1}"), remarks1Field, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel13.setText("Remarks:");
        jLabel13.setName("jLabel13"); // NOI18N

        dateReturnField.setDateFormatString(dateFormat);
        dateReturnField.setEnabled(false);
        dateReturnField.setName("dateReturnField"); // NOI18N

        // Bound to employee.dateReturn; it sits under dateFromField in the left date column.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.dateReturn}"), dateReturnField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel14.setText("Date Return:");
        jLabel14.setName("jLabel14"); // NOI18N

        inputDateField.setDateFormatString(dateFormat);
        inputDateField.setEnabled(false);
        inputDateField.setName("inputDateField"); // NOI18N

        // Bound to employee.inputDate, which the form labels "Date Created:".
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.inputDate}"), inputDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        // Right-aligned like jLabel11 so both labels of the right-hand date column end next to
        // their choosers.
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Date Created:");
        jLabel15.setName("jLabel15"); // NOI18N

        // GroupLayout keeps horizontal and vertical placement separately, and every component must
        // appear in both groups or layout fails at run time.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, labels form one right-aligned column and inputs a second, stretchable
        // column; reasonField is fixed at 185 pixels with remarksField filling the rest of its
        // row, and the date rows split into a left column (dateFromField, dateReturnField,
        // preferred 200) and, after a flexible gap, "To:" with dateToField and "Date Created:"
        // with inputDateField, each fixed at 200.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel2)
                    .addComponent(jLabel6)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel12)
                    .addComponent(jLabel13)
                    .addComponent(jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(employeeNameField)
                    .addComponent(checkByField, GroupLayout.Alignment.TRAILING)
                    .addComponent(codeField)
                    .addComponent(departmentField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(approvedByField, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(reasonField, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(remarksField))
                    .addComponent(remarks1Field)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(dateReturnField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dateFromField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel11)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateToField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel15)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(inputDateField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Vertically, rows run top to bottom as code, name, department, attention to, consented
        // by, reason with remarks, second remarks, date from with to, then date return with date
        // created; most rows align on text baseline so labels line up with field text.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(employeeNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(departmentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(checkByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(reasonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarks1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(dateFromField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateToField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dateReturnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(inputDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Gives the two labels and the reason combo one shared height, the largest of the three,
        // so the label rows match the combo.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, jLabel7, reasonField});

        // Activating the group copies each bound employee property into its widget; bindings added
        // to the group after this call would not be bound by it.
        bindingGroup.bind();
    }
}
