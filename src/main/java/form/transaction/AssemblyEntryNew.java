/*
 * A Swing master-detail form that records assembly entries, as either a sheeting or a cutting job.
 * The left pane lists Receivingsummary headers that performFilter loads. The right pane shows the
 * selected header's Receiving rows, which are the items produced, and the Withdrawal rows of the
 * raw materials drawn. Each header is paired with a Withdrawalsummary that carries the same
 * number; rowSelectionChanged and performAdd place it in entityContainer, where the approve, add,
 * delete and save paths read it. One EntityManager backs every list and edit, and the
 * BaseTransaction hooks overridden here run inside the add, edit, save and delete cycle of the
 * base form.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Request;
import entity.Supplier;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ReceivingDialog;
import lookup.RequestItemDialog;
import lookup.RequestsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.EntityContainer;

/**
 * Extends BaseTransaction, and the constructor hands its own table, list, buttons and entity
 * manager to the base. Every Receiving and Withdrawal change made by the buttons here therefore
 * becomes part of the base form's add or edit transaction.
 */
@SuppressWarnings("serial")
public class AssemblyEntryNew extends BaseTransaction {
    
    /**
     * Picks which assembly records the form handles. Cutting maps to the type string "Cutting",
     * and any other value maps to "Sheet", in both performAdd and performFilter.
     */
    public static enum FormFunction {Sheeting, Cutting};
    /**
     * Fixed at construction. It is read only when a record is added or a list is loaded, so one
     * form instance never mixes the two types.
     */
    private FormFunction formFunction;
    private JButton addButton;
    private JButton addResultButton;
    private JButton addResultButton1;
    private JButton addSourceButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteResultButton;
    private JButton deleteSourceButton;
    private JDateChooser documentDateField;
    private JButton editButton;
    /**
     * Holds the Withdrawalsummary paired with the current Receivingsummary. performAdd sets it for
     * a new record and rowSelectionChanged sets it for a saved one. The approve, add-source,
     * delete-source, canSave, customSave and customDelete steps all read it.
     */
    private EntityContainer entityContainer;
    /**
     * The single persistence context behind all three lists. Finds, merges, removals and the
     * commits or rollbacks in this form all go through it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JDateChooser receivedDateField;
    /**
     * Observable list bound to receivingTable. It holds a copy of the selected header's receiving
     * list and is rebuilt on every selection change, so rows are also added to or removed from the
     * header's own list by hand.
     */
    private List<Receiving> receivingList;
    private JTextField receivingNoField;
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Bound to summaryTable and registered as the base list. performFilter clears it and refills
     * it from a fresh query.
     */
    private List<Receivingsummary> receivingsummaryList;
    private Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * Offers "AM", "PM" or a single-space entry, bound to the selected header's shiftSchedule.
     */
    private JComboBox shiftScheduleField;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Observable list bound to withdrawalTable, rebuilt from the paired Withdrawalsummary on each
     * selection change.
     */
    private List<Withdrawal> withdrawalList;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    // End of variables declaration//GEN-END:variables
    
    private BindingGroup bindingGroup;

    /** Creates new form AssemblyEntryNew */
    public AssemblyEntryNew(FormFunction formFunction) {
        // Stored before initComponents, although only performAdd and performFilter read it, both
        // of them later.
        this.formFunction = formFunction;
        // Must run before the setBase calls, because it creates the table, list, buttons, entity
        // manager and binding group that those calls hand over; before it they are all null.
        initComponents();
        // The base class is given every shared piece here: the Load button, the header table and
        // list, the entity class, the entity manager, the bindings and the six standard action
        // buttons.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // These three header fields start disabled in initComponents and are registered through
        // addBaseEditableAlways, so switching them on is left to the base class.
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(shiftScheduleField);
        
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        
        // The model from TransactionStatusConverter is extended with "All", which becomes the
        // default, and loses "Cancelled". performFilter adds a status condition only for
        // "Approved" or "New", so "All" returns every status.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("All");
        statusFilter.removeItem("Cancelled");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding below. They all take effect together when bind() is called at the
        // end of initComponents.
        bindingGroup = new BindingGroup();

        // In a visual designer no persistence unit is opened. At run time the factory for the unit
        // "PU" is created and one EntityManager is taken from it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so each list starts empty and the bound tables begin
        // blank until Load or a selection fills them.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // Wrapped as an observable list so the table binding sees later add, remove and clear
        // calls and redraws the rows.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        entityContainer = new panel.EntityContainer();
        // Same empty-start pattern for the raw-material rows, shown in withdrawalTable.
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        searchFilter = new JTextField();
        statusFilter = new JComboBox<>();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        addResultButton = new JButton();
        receivingNoField = new JTextField();
        documentDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        deleteResultButton = new JButton();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel12 = new JLabel();
        receivedDateField = new JDateChooser();
        jLabel13 = new JLabel();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        deleteButton = new JButton();
        jScrollPane3 = new JScrollPane();
        withdrawalTable = new JTable();
        addSourceButton = new JButton();
        deleteSourceButton = new JButton();
        printButton = new JButton();
        remarksField = new JTextField();
        jLabel8 = new JLabel();
        jLabel18 = new JLabel();
        addResultButton1 = new JButton();
        shiftScheduleField = new JComboBox<>();
        jLabel6 = new JLabel();

        // The whole form asks for 1250 by 620 pixels, and the split divider below starts 500
        // pixels in.
        setPreferredSize(new Dimension(1250, 620));

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        // All date pickers share the dateFormat pattern that BaseTransaction supplies.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        // The status choices come from TransactionStatusConverter; the constructor then adjusts
        // them to suit this form.
        statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel2.setText("Status:");
        jLabel2.setName("jLabel2"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17)
                    .addComponent(jLabel2))
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(searchFilter, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The two filter dates are tied to the same width, and in the vertical layout further down
        // to the same height as their labels.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateFilter, toDateFilter});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel15))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addComponent(filterButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Auto row sorting means a view row can differ from its model row, so handlers convert
        // indexes with convertRowIndexToModel before indexing the lists.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Shows the number, actual received date and status of each header. All three columns are
        // read-only, and status is drawn by statusRenderer.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Guarded because the column model is empty if the binding produced no columns; the widths
        // and renderers are set by column position.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(2).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, 0, 455, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field below mirrors a property of summaryTable's selected element. With
        // nothing selected, or an unreadable value, the field shows null, or "" for text fields.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addResultButton.setMnemonic('t');
        addResultButton.setText("Add Request");
        // The right names are fixed to the "Sheeting - " prefix whatever formFunction is, and are
        // checked only once, when the form is built.
        addResultButton.setEnabled(LoginInfo.hasRights("Sheeting - View Add Request"));
        addResultButton.setName("addResultButton"); // NOI18N
        // Opens the request picker and turns each chosen request into a new receiving row.
        addResultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addResultButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // The header number is never typed in here, since the field is disabled. customSave
        // generates it when a new record is first saved.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("System #:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // A taller row height gives the inline quantity editor room.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);

        // Columns are sequence, item description, color, the request's batch quantity and the
        // received quantity. The binding marks all five read-only, and enableColumn in
        // updateButtonState switches "#" and "In Qty".
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingSeq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description"); // NOI18N
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemColor}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestID.batch}"));
        columnBinding.setColumnName("Batch Qty"); // NOI18N
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("In Qty"); // NOI18N
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Column positions 0 to 4 match the bindings above. "In Qty" (index 4) edits through
        // DoubleEditor with the "#,##0" pattern and is drawn by quantityRenderer, like "Batch
        // Qty".
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(0).setMaxWidth(20);
            receivingTable.getColumnModel().getColumn(1).setPreferredWidth(400);
            receivingTable.getColumnModel().getColumn(2).setPreferredWidth(200);
            receivingTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            receivingTable.getColumnModel().getColumn(4).setPreferredWidth(100);
            receivingTable.getColumnModel().getColumn(4).setMaxWidth(100);
            receivingTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0"));
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        }

        // Like the add buttons, this is enabled only if the user holds the matching Sheeting right
        // when the form opens.
        deleteResultButton.setText("Delete Request");
        deleteResultButton.setEnabled(LoginInfo.hasRights("Sheeting - View Delete Request"));
        deleteResultButton.setName("deleteResultButton"); // NOI18N
        deleteResultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteResultButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        // Approve changes the header and its paired withdrawal header together and commits.
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        // Shows the approver bound from the selected header. approveButtonActionPerformed and
        // performEdit set the value.
        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Date Created:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        // Bound to actualReceivedDate, the same date the header list shows, the date filters
        // compare and customSave uses to build the number.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Columns are sequence, description, the item's use unit and released quantity. Only "#"
        // and "Out Qty" are toggled by updateButtonState.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description"); // NOI18N
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.useUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Out Qty"); // NOI18N
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // A null or unreadable source list is treated as no rows.
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(withdrawalTable);
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(0).setMaxWidth(25);
            withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(400);
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setMaxWidth(100);
            // "Out Qty" (index 3) uses the same whole-number editor and renderer as the receiving
            // table's "In Qty".
            withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
        }

        addSourceButton.setMnemonic('c');
        addSourceButton.setText("Add Raw Mats Out");
        // Opens the receiving picker so a raw material can be drawn from an existing receiving
        // row.
        addSourceButton.setEnabled(LoginInfo.hasRights("Sheeting - View Add Raw Mats Out"));
        addSourceButton.setName("addSourceButton"); // NOI18N
        addSourceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addSourceButtonActionPerformed(evt);
            }
        });

        deleteSourceButton.setText("Delete Raw Mats Out");
        deleteSourceButton.setEnabled(LoginInfo.hasRights("Sheeting - View Delete Raw Mats Out"));
        deleteSourceButton.setName("deleteSourceButton"); // NOI18N
        deleteSourceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteSourceButtonActionPerformed(evt);
            }
        });

        // Prints the selected header through ReportLoader.
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setText("Remarks:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        addResultButton1.setMnemonic('t');
        addResultButton1.setText("Add Sheets");
        // "Add Sheets" picks items directly instead of going through requests. Its mnemonic 't' is
        // the same as the Add Request button's.
        addResultButton1.setEnabled(LoginInfo.hasRights("Sheeting - View Add Sheets"));
        addResultButton1.setName("addResultButton1"); // NOI18N
        addResultButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addResultButton1ActionPerformed(evt);
            }
        });

        // The third entry is a single space and stands for no shift.
        shiftScheduleField.setModel(new DefaultComboBoxModel<>(new String[] { "AM", "PM", " " }));
        shiftScheduleField.setEnabled(false);
        shiftScheduleField.setName("shiftScheduleField"); // NOI18N

        // Unlike the other field bindings, this one sets no null or unreadable value, so with no
        // selection the combo keeps the default behavior of the binding library.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.shiftSchedule}"), shiftScheduleField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Shift Schedule:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The right pane stacks the header fields in two label and field columns, then the action
        // buttons, the withdrawal table, the receiving table and the detail buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel8))
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(remarksField)
                            .addComponent(receivingNoField)
                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(receivedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(shiftScheduleField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(addSourceButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteSourceButton)
                        .addPreferredGap(ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                        .addComponent(addResultButton1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addResultButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteResultButton))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(printButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8)
                            .addComponent(shiftScheduleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(deleteSourceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addSourceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(deleteResultButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addResultButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addResultButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );

        // These linkSize calls give each row of header labels and fields the same height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, receivingNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel13, jLabel5, preparedByField, receivedDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedByField, jLabel7});

        jSplitPane1.setRightComponent(jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING)
        );

        // Called only after every binding has been added to the group, so all of them start
        // together.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Needs a selected header, because the returned receivingsummary is dereferenced for each
     * chosen request. Each request becomes one Receiving that carries the request's item, item
     * group and description (used as the color). The new rows are linked both to the header and to
     * receivingList.
     */
    private void addResultButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addResultButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // The picker gets this form's entity manager, so the requests it lists come from the same
        // persistence context.
        RequestsummaryDialog itemDialog = new RequestsummaryDialog(null, " ", getBaseEntityManager());
        Point p;
        p = addResultButton.getLocationOnScreen();
        // Places the picker's right edge flush with the button's right edge, 5 pixels above it.
        // For example, a button at x=800 that is 120 wide, with a 500-wide dialog, puts the dialog
        // at x=800-500+120=420.
        p.move(p.x-itemDialog.getWidth()+addResultButton.getWidth(), p.y-itemDialog.getHeight()-5);
        itemDialog.setLocation(p);
        // Data is loaded before the dialog is shown, and the chosen keys are read as soon as
        // setVisible returns.
        itemDialog.loadData();
        itemDialog.setVisible(true);
        
        for (int k2 = 0; k2 < itemDialog.getPrimaryKeyList().size(); k2++) {
            // Each chosen key is resolved to a managed Request, so the request's item and
            // description can be copied onto the new row.
            Request request = entityManager.find(Request.class, itemDialog.getPrimaryKeyList().get(k2));

            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            // The count is read before the add so the property event carries both the old and the
            // new number of items.
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(request.getItemCode());
            receiving.setItemgroupCode(request.getItemCode().getItemGroupCode());
            receiving.setItemColor(request.getItemDesc());
            // Price and issued quantity start at zero. The issued quantity later grows in
            // customSave as withdrawals draw from this row.
            receiving.setPrice(0D);
            receiving.setIssuedQuantity(0D);
            // The sequence is the list size plus one, taken before the add. With three rows
            // listed, the new row gets 4.
            receiving.setReceivingSeq(receivingList.size() + 1);
            receiving.setRequestID(request);
            receivingList.add(receiving);
            // Selects the new last row and column 3 (Batch Qty) so the user sees where the row
            // went.
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(3, 3);
        }
    }//GEN-LAST:event_addResultButtonActionPerformed

    /**
     * Approves only when performEdit(entityManager, summaryTable, receivingsummaryList) returns
     * true. Both branches then end the transaction, by commit or by rollback, so it has to be
     * active here.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // The paired withdrawal header comes from entityContainer, which rowSelectionChanged
            // set for the selected row.
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();

            // Only status 'N' can be approved. The receiving header and its withdrawal header both
            // move to 'A', stamped with the current user merged into the context and the current
            // time, and a single commit writes both.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                withdrawalsummary.setStatus('A');
                withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                withdrawalsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            }
            else {
                // An already-approved record is reported and its transaction rolled back, so
                // nothing started by performEdit is kept.
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads both detail tables and the button states, so Approve turns off for the
            // now-approved record.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Deletes the selected receiving row unless any withdrawal draws from it. The row leaves the
     * item's list, the header's list and the table list, and is then removed from the context;
     * nothing in this method commits.
     */
    private void deleteResultButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteResultButtonActionPerformed
        if (receivingTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
        } else {
            // The view row is converted to a model index because of the sorter, and merged so the
            // removal acts on the managed instance.
            Receiving receiving = entityManager.merge(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow())));
            // A receiving that already has withdrawals against it stays. A null or empty
            // withdrawal list counts as no issuances.
            if (receiving.getWithdrawalList() != null && !receiving.getWithdrawalList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
            }
            else {
                receiving.getItemCode().getReceivingList().remove(receiving);
                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                // Fires the count change after the removal so listeners on numberOfItems see the
                // new size.
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());
                receivingList.remove(receiving);
                entityManager.remove(receiving);
                // Selects whatever is now the last row and column 2 (Color).
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(2, 2);
            }
        }
    }//GEN-LAST:event_deleteResultButtonActionPerformed

    /**
     * Adds a raw-material line that draws from a receiving row the user picks. The picker is
     * narrowed by the paired withdrawal header's site code.
     */
    private void addSourceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addSourceButtonActionPerformed
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        ReceivingDialog itemDialog = new ReceivingDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), null, getBaseEntityManager());
        Point p;
        p = addSourceButton.getLocationOnScreen();
        // Places the picker's left edge at the button's left edge, 5 pixels above it.
        p.move(p.x, p.y-itemDialog.getHeight()-5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        // A null key means nothing was picked, and then no row is added.
        if (itemDialog.getPrimaryKey() != null) {
            Receiving item = entityManager.find(Receiving.class, itemDialog.getPrimaryKey());
            // Refreshed so the receiving's fields, such as its issued quantity, hold database
            // values rather than what the context cached earlier.
            entityManager.refresh(item);

            // The new Withdrawal is linked to the receiving, its item and the paired header. The
            // out quantity is left for the user to type in the "Out Qty" column.
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setReceivingID(item);
            withdrawal.setItemCode(item.getItemCode());
            withdrawal.setWithdrawalNo(withdrawalsummary);
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawal.setPrice(0D);
            // The sequence is the list size plus one, taken before the add, as in the receiving
            // tables.
            withdrawal.setSeq(withdrawalList.size() + 1);
            withdrawalList.add(withdrawal);
            selectRow(withdrawalTable, withdrawalList.size() - 1);
            withdrawalTable.requestFocusInWindow();
            // Focus lands on column 3, "Out Qty", ready for the quantity.
            withdrawalTable.setColumnSelectionInterval(3, 3);
        }
    }//GEN-LAST:event_addSourceButtonActionPerformed

    /**
     * Deletes the selected withdrawal row unless a paid amount is recorded on it. The row leaves
     * the paired header's list, with a count event, and the table list, and is removed from the
     * context.
     */
    private void deleteSourceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteSourceButtonActionPerformed
        if (withdrawalTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
        } else {
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
            // Any paid amount above zero blocks deletion, so 0.0 is the only deletable value.
            if (withdrawal.getPaidAmount() > 0D) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
            }
            else {
                Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().remove(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                withdrawalList.remove(withdrawal);
                entityManager.remove(withdrawal);
                // Selects the new last row and column 2 (Unit).
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(2, 2);
            }
        }
    }//GEN-LAST:event_deleteSourceButtonActionPerformed

    /**
     * With no header selected nothing is printed. A report error is shown as its message text, and
     * no exception leaves the handler.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary != null) {
                // The report is called only with the header number and this form's entity manager.
                ReportLoader.showAdjustment(receivingsummary.getReceivingNo(), entityManager);
            }
        } catch(JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Adds one receiving row per item picked in the item dialog. The dialog's query gets the extra
     * condition item.Type = 'T', which narrows the items it lists.
     */
    private void addResultButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addResultButton1ActionPerformed
        RequestItemDialog itemDialog = new RequestItemDialog(null, " AND item.Type = 'T' ", getBaseEntityManager());
        Point p;
        p = addResultButton1.getLocationOnScreen();
        p.move(p.x-itemDialog.getWidth()+addResultButton1.getWidth(), p.y-itemDialog.getHeight()-5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        
        // The loop runs as many times as the custom key list has entries. The item is read from
        // the primary key list at the same index i, so the two lists are expected to line up entry
        // for entry.
        for (int i=0; i<itemDialog.getCustomPrimaryKeyList().size(); i++) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            Receiving receiving = new Receiving();
            
            // Needs a selected header; it is fetched again on each pass and gains the new row in
            // its receiving list.
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receiving.setReceivingNo(receivingsummary);
            receivingsummary.getReceivingList().add(receiving);
            receiving.setItemCode(item);
            receiving.setItemgroupCode(item.getItemGroupCode());
            receiving.setPrice(0D);
            receiving.setIssuedQuantity(0D);
            // The color comes from the custom key at index i, and only when the dialog reports a
            // custom key. Otherwise it stays unset.
            if (itemDialog.getCustomPrimaryKey() != null) {
                receiving.setItemColor(itemDialog.getCustomPrimaryKeyList().get(i).toString());
            }
            
            receiving.setReceivingSeq(receivingList.size() + 1);
            // Also added to the item's own receiving list, the counterpart of
            // deleteResultButtonActionPerformed removing it from that list.
            item.getReceivingList().add(receiving);
            receivingList.add(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            // Column 2 (Color) is selected because this path fills the color from the picker.
            receivingTable.setColumnSelectionInterval(2, 2);
            
        }
    }//GEN-LAST:event_addResultButton1ActionPerformed

    /**
     * Deletion is never refused here. The check for issued rows happens in customDelete, which
     * rolls back instead.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Before validation, the paired withdrawal header takes the receiving header's site and
     * delivery date and a single-space document number, so getSaveError checks those values.
     */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        withdrawalsummary.setSiteCode(receivingsummary.getSiteCode());
        withdrawalsummary.setDocumentNo(" ");
        withdrawalsummary.setDeliveryDate(receivingsummary.getDeliveryDate());

        String withdrawalError = withdrawalsummary.getSaveError();
        // Accepts no error, and also accepts the message about needing at least one detail, so an
        // entry with no raw-material lines can still be saved. Any other message is shown and
        // stops the save.
        if (withdrawalError.equals(withdrawalsummary.msgNoError()) || withdrawalError.equals("Record must have at least one detail.")) {

        } else {
            JOptionPane.showMessageDialog(this, withdrawalError);
            return false;
        }
        return true;
    }

    /**
     * Rebuilds both detail tables for the newly selected header. New row sorters first drop any
     * sort order left over from the previous record, and then both lists are cleared.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingTable.setRowSorter(new TableRowSorter<TableModel>(receivingTable.getModel()));
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();
        withdrawalTable.setRowSorter(new TableRowSorter<TableModel>(withdrawalTable.getModel()));
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();
        // With no selection the detail tables stay empty, and updateButtonState is not called from
        // here.
        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // The header's rows are copied and sorted with Collections.sort, so the order comes
            // from Receiving's own compareTo. The first row is then selected and scrolled into
            // view.
            receivingList.addAll(receivingsummary.getReceivingList());
            Collections.sort(receivingList);
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            // A header that has not been saved has no number, because customSave assigns it, so
            // its withdrawal side is not looked up. entityContainer then keeps what performAdd
            // set.
            if (receivingsummary.getReceivingNo() != null) {
                // The withdrawal header is found by the receiving number, the same value
                // customSave gives as its withdrawal number, and merged into the context.
                Withdrawalsummary withdrawalsummary = entityManager.merge(entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo()));
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                entityContainer.setWithdrawalsummary(withdrawalsummary);
                // Reads the table's row count instead of the list, so the first row is selected
                // only if any rows are shown.
                if (withdrawalTable.getRowCount() > 0) {
                    withdrawalTable.setRowSelectionInterval(0, 0);
                }
            }
            updateButtonState();
        }
        // The base logic runs after the detail lists and the withdrawal header are in place.
        super.rowSelectionChanged();
    }

    /**
     * Starts each call with Approve, Edit and Delete off and the "#" and quantity columns
     * editable, so in add or edit states the quantities can be typed in. Only in the NORMAL state
     * with a selection are the columns locked and buttons enabled by status and rights.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        enableColumn(receivingTable, "#", true);
        enableColumn(receivingTable, "In Qty", true);
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Out Qty", true);
        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            // Example: status 'A' with the rights "Edit Approved" and "Delete" enables Edit and
            // Delete, but not Approve. Status 'C' enables none of the three.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(receivingTable, "#", false);
                enableColumn(receivingTable, "In Qty", false);
                enableColumn(withdrawalTable, "#", false);
                enableColumn(withdrawalTable, "Out Qty", false);
                // The rights are checked under baseTitle plus a suffix, unlike the detail buttons'
                // fixed "Sheeting - " names.
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the new header. A paired Withdrawalsummary is built with the same
        // type code and type string, then kept in entityContainer so the add-source and save steps
        // can find it before anything is persisted.
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();

        // Type code "AS" and type "Sheet" (Cutting: "Cutting") are the values performFilter
        // searches for, so records created here appear after Load.
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "AS"));
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "AS"));
        receivingsummary.setType(formFunction == FormFunction.Cutting ? "Cutting" : "Sheet");
        withdrawalsummary.setType(receivingsummary.getType());
        // Set here to the current time. canSave later overwrites it with the receiving header's
        // delivery date.
        withdrawalsummary.setDeliveryDate(new Date());
        // Starts with an empty list so addSourceButtonActionPerformed can add to it at once.
        withdrawalsummary.setWithdrawalList(new ArrayList<Withdrawal>());
        entityContainer.setWithdrawalsummary(withdrawalsummary);
        return receivingsummary;
        
    }
    
    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail rows are recorded before super.performEdit and re-selected after it,
        // so the same row positions are highlighted once edit mode starts.
        int receivingRow = receivingTable.getSelectedRow();
        int withdrawalRow = withdrawalTable.getSelectedRow();

        super.performEdit(evt);
        if (receivingRow != -1) {
            selectRow(receivingTable, receivingRow);
        }
        if (withdrawalRow != -1) {
            selectRow(withdrawalTable, withdrawalRow);
        }
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Editing an approved record stamps it again with the current user as approver and the
        // current time.
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }    
    }

    @Override
    protected void customSave() {
        // Runs its steps only when a new record is saved. An edit changes neither the numbers, the
        // partner links nor the issued quantities.
        if (formState == BaseForm.FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            // The supplier and the customer are both found with the header's site code as key, so
            // the site is expected to exist under both entities.
            Supplier supplier = entityManager.find(Supplier.class, receivingsummary.getSiteCode().getSiteCode());
            Customer customer = entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode());
            receivingsummary.setSupplierCode(supplier);
            withdrawalsummary.setCustomerCode(customer);
            // The number is generated from the type's series code, the site code and the actual
            // received date. The withdrawal header reuses it, and rowSelectionChanged depends on
            // that to find the pair.
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode(), receivingsummary.getActualReceivedDate()));
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
            withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
            // Only the withdrawal header is persisted here.
            entityManager.persist(withdrawalsummary);

            // Example: a receiving that has issued 50 and is drawn on by a withdrawal releasing 20
            // ends at 70. Two withdrawals on the same receiving each add their own amount.
            for (Withdrawal w : withdrawalList) {
                // The drawn quantity is added to what the receiving has issued before.
                w.getReceivingID().setIssuedQuantity(w.getReceivingID().getIssuedQuantity() + w.getReleasedQuantity());
            }
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Buttons and column editability are refreshed on every state change, after the base class
        // has applied the new state.
        super.setFormState(formState);
        updateButtonState();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The bound list is cleared first, so the old rows leave the table even if the query
        // fails.
        receivingsummaryList.clear();
        // Each optional condition adds a named parameter to this map. They are bound together once
        // the text is complete.
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        // Only "AS" / "Sheet" (or "Cutting") records are listed, the same values performAdd sets.
        query.append("  WHERE receivingsummary.typeCode.typeCode = 'AS' ");
        query.append("  AND receivingsummary.type = :type ");
        // Same mapping as performAdd: Cutting gives "Cutting", anything else gives "Sheet".
        param.put("type", formFunction == FormFunction.Cutting ? "Cutting" : "Sheet");
        // Statuses are stored as single characters, 'A' for Approved and 'N' for New. Any other
        // choice, such as "All", adds no status condition.
        if (statusFilter.getSelectedItem().toString().equals("Approved")) {
            query.append("AND receivingsummary.status = :status ");
            param.put("status", 'A');
        }
        
        if (statusFilter.getSelectedItem().toString().equals("New")) {
            query.append("AND receivingsummary.status = :status ");
            param.put("status", 'N');
        }
        if (!searchFilter.getText().isEmpty()) {
            // One :search parameter serves both the receipt number and the header number. Example:
            // typing 12 binds "%12%" and matches either field containing 12.
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        // Both date limits are inclusive, and each is applied only if its picker holds a date.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // A new query replaces the field each time, and every collected parameter is bound before
        // it runs.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        // Adding to the observable list fills summaryTable through its binding.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }

    @Override
    protected void customDelete() {
        // The withdrawal header is merged so that its list changes act on the managed instance.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) entityManager.merge(entityContainer.getWithdrawalsummary());

        // This check comes first, so a blocked delete removes nothing. Any receiving row with
        // withdrawals shows the message, rolls back the base transaction and returns.
        for (int i=0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getWithdrawalList() != null && !receivingList.get(i).getWithdrawalList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
                entityManager.getTransaction().rollback();
                return;
            }
        }
        // The decrement and increment cancel out, so i stays 0. Each pass takes the first row and
        // removes it, and the loop stops once the list is empty. With three rows the size goes 3,
        // 2, 1, 0.
        for (int i=0; i < receivingList.size(); i--,i++) {
            Receiving receiving = receivingList.get(i);
            // The received quantity is set to zero before the row is removed, and the merged copy
            // is what is removed from the context.
            receiving.setReceivedQuantity(0D);
            receivingList.remove(receiving);
            entityManager.remove(entityManager.merge(receiving));
            receivingsummary.getReceivingList().remove(receiving);
        }
        // The same front-of-list pattern clears the withdrawal rows, each zeroed and removed from
        // the context and from the paired header's list.
        for (int i=0; i < withdrawalList.size(); i--,i++) {
            Withdrawal withdrawal = withdrawalList.get(i);
            withdrawal.setReleasedQuantity(0D);
            withdrawalList.remove(withdrawal);
            entityManager.remove(entityManager.merge(withdrawal));
            withdrawalsummary.getWithdrawalList().remove(withdrawal);
        }
    }
    
    
    /**
     * Adds nothing to the base save.
     */
    @Override
    protected void performSave(ActionEvent evt) {
        super.performSave(evt);
    }
    


}
