/*
 * Provides a modal, searchable pick-list dialog. Subclasses build an SQL string in query, with
 * optional positional parameters, and set column formatting. loadData runs that query, or reuses a
 * result set cached on the parent form, fills the table, applies format and then filters the rows.
 * Typing in the search box narrows the rows through a row sorter. Enter or a double-click records
 * the chosen row's key values and hides the dialog, and Escape clears them. Because the dialog is
 * modal, the caller reads getPrimaryKey or the key lists after its own setVisible(true) call
 * returns. Optional total fields sum chosen numeric columns over the visible rows.
 */
package lookup;

import common.LoginInfo;

import control.ResultSetTable;

import entity.Brand;

import form.BaseForm;

import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class LookupDialog extends BaseDialog {

    /**
     * Created lazily on the first filter call and then reused for the rest of the dialog's life.
     */
    private TableRowSorter sorter;
    private Object primaryKey;
    /**
     * Replaced by a new list on each Enter, double-click or Escape, so a list a caller fetched
     * earlier keeps its old contents.
     */
    private List<Object> primaryKeyList = new ArrayList<Object>();
    private BaseForm baseForm;
    /**
     * When true and the parent is a BaseForm, the query's result set is stored on that form and
     * replayed on the next load instead of querying again.
     */
    protected boolean bCache = false;
    private int primaryKeyIndex = 0;
    protected boolean Amount = false;
    /**
     * Gates the second key column; when false, the custom key and its list are never written.
     */
    protected boolean isCustom = false;
    private int customPrimaryKeyIndex = 0;
    private Object customPrimaryKey;
    private List<Object> customPrimaryKeyList = new ArrayList<Object>();
    private EntityManager entityManager;
    
    public Object getPrimaryKey() {
        return primaryKey;
    }

    public Object getCustomPrimaryKey() {
        return customPrimaryKey;
    }

    public List<Object> getCustomPrimaryKeyList() {
        return customPrimaryKeyList;
    }

    public void setCustomPrimaryKeyIndex(int customPrimaryKeyIndex) {
        this.customPrimaryKeyIndex = customPrimaryKeyIndex;
    }

    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }
    /**
     * Subclasses append SQL here in their constructors; loadData sends it as a single prepared
     * statement.
     */
    protected StringBuilder query = new StringBuilder();
    /** Values of the query's ? marks, in order. */
    protected List<Object> parameters = new ArrayList<Object>();
    protected Class entityClass;

    public Class getEntityClass() {
        return entityClass;
    }

    /**
     * The dialog has no owner window and is modal. The parent is kept only when it is a BaseForm,
     * and only that case enables caching.
     */
    public LookupDialog(Object parent,EntityManager entityManager) {
        super(null, true);
        
        if (parent instanceof BaseForm)
            baseForm = (BaseForm)parent;
        
        initComponents();
        this.entityManager = entityManager;
        // One shared listener serves the dialog, the search box and the table, telling them apart
        // by event source where needed.
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
        // The brand selector stays hidden, and so adds no filter term, until showBrand is called;
        // any later change of selection re-runs the filter.
        brandCombo.setVisible(false);
        brandCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                filter();
            }
        });
        textField.requestFocusInWindow();
        
        // All total fields start hidden, and while hidden they skip their sums.
        amountField1.setVisible(false);
        withdrawalNoLabel3.setVisible(false);
        amountField3.setVisible(false);
        withdrawalNoLabel2.setVisible(false);
        amountField2.setVisible(false);
        withdrawalNoLabel4.setVisible(false);
        
        amountField4.setVisible(false);
        withdrawalNoLabel5.setVisible(false);
       
    }
   
    /**
     * Covers the grand and split totals, amount fields 1 to 3 with their labels; the single total
     * field has its own setter below.
     */
    public void setAmountFieldVisible(boolean value)
    {
        amountField1.setVisible(value);
        withdrawalNoLabel3.setVisible(value);
        amountField3.setVisible(value);
        withdrawalNoLabel2.setVisible(value);
        amountField2.setVisible(value);
        withdrawalNoLabel4.setVisible(value);
    }
    /**
     * Sums the given column indices over the rows the table shows, so filtered-out rows are left
     * out. Every cell in those columns must hold a non-null Double, or the cast or unboxing fails.
     * Field 1 gets the grand total, while fields 2 and 3 split it by whether column 3 equals a
     * fixed string. For example, with col {5}, a matching row holding 10.0 and another row holding
     * 5.0 give 15.0, 10.0 and 5.0.
     */
    protected void recomputeTotalField(int[] col)
    {
        
        java.util.List<String> item = new java.util.ArrayList<String>();
        
        for (int x = 0; x < table.getRowCount(); x ++)
        {
            if (item.isEmpty() || !item.contains((String)table.getValueAt(x, 3))) {
                item.add((String)table.getValueAt(x, 3));
            }
        }
        for (String items : item)
        {
            System.out.println(items);
        }
        Double tempTotal = 0.0;
        Double tempTotal2 = 0.0;
        Double tempTotal3 = 0.0;
        // The visibility of amount field 1 alone decides whether any of the three fields is
        // updated.
        if (amountField1.isVisible())
        {

            for (int i = 0; i < col.length; i++) {

                for (int x = 0; x < table.getRowCount(); x ++)
                {
                    
                    tempTotal += (Double)table.getValueAt(x, col[i]);
                    if ((((String)table.getValueAt(x, 3)).equals("FREELANDER")) )
                    {
                        tempTotal2 += (Double)table.getValueAt(x, col[i]);
                        
                    } else {
                        tempTotal3 += (Double)table.getValueAt(x, col[i]);
                        
                    }

                }
            
            }
            amountField1.setValue(tempTotal);
            amountField2.setValue(tempTotal2);
            amountField3.setValue(tempTotal3);
            System.out.println("temp Total 2 : "+tempTotal2);
            System.out.println("temp Total 3 : "+tempTotal3);
        }
    }
    
    /**
     * Shows or hides the single total field that recomputeTotalAmountField fills.
     */
    public void setTotalAmountFieldVisible(boolean value)
    {
        amountField4.setVisible(value);
        withdrawalNoLabel5.setVisible(value);
        
    }
    
    

    /**
     * Adds up every visible row for each listed column into one figure. For example, col {4, 5}
     * over two rows holding 1.0/2.0 and 3.0/4.0 gives 10.0.
     */
    protected void recomputeTotalAmountField(int[] col)
    {
        java.util.List<String> item = new java.util.ArrayList<String>();
        Double tempTotal = 0.0;
                
        if (amountField4.isVisible())
        {
            for (int i = 0; i < col.length; i++) {

                for (int x = 0; x < table.getRowCount(); x ++)
                {
                    tempTotal += (Double)table.getValueAt(x, col[i]);
                }
            }
            amountField4.setValue(tempTotal);
        }
    }   
    
    /**
     * Fills the selector with brand names from the login session's brand list and shows it, which
     * makes the selected brand an extra search term in filter.
     */
    public void showBrand()
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        
        for (Brand group : LoginInfo.getBrandList()) {
            model.addElement(group.getBrandName());
        }
        brandCombo.setModel(model);
        brandCombo.setVisible(true);
        // Sets the drop-down height to the number of brands so the whole list opens without
        // scrolling.
        brandCombo.setMaximumRowCount(LoginInfo.getBrandList().size());

    }
    
    public void setFocusTable()
    {
        table.requestFocusInWindow();

    }
    public void setBrand(String brand) {
        brandCombo.setSelectedItem(brand);
    }
    
    /**
     * Returns an empty string rather than null when nothing is selected.
     */
    public String getBrand() {
        if (brandCombo.getSelectedItem() != null)
            return brandCombo.getSelectedItem().toString(); else
            return "";
    }
    
    
    /**
     * Drives selection from the keyboard and keeps the search box and the table swapping focus.
     */
    KeyAdapter keyListener = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent evt) {
            // Enter is ignored until a row is selected. Table indices here are view indices, so
            // the values come from the row the user sees even after filtering.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                
                // With several rows selected, the list holds one key per selected row in view
                // order, while primaryKey comes from the lead selected row.
                primaryKeyList = new ArrayList<Object>();
                for (int i = 0; i < table.getSelectedRows().length; i ++)
                     primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                
                if (isCustom) {
                    customPrimaryKey = table.getValueAt(table.getSelectedRow(), customPrimaryKeyIndex);
                    
                    customPrimaryKeyList = new ArrayList<Object>();
                    for (int i = 0; i < table.getSelectedRows().length; i ++)
                        customPrimaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], customPrimaryKeyIndex));
                }
                // Hiding the modal dialog returns control to the caller that opened it, which then
                // reads the getters.
                setVisible(false);
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape is the cancel path: callers see a null key and empty lists.
                primaryKey = null;
                primaryKeyList = new ArrayList<Object>();

                if (isCustom) {
                    customPrimaryKey = null;
                    customPrimaryKeyList = new ArrayList<Object>();
                }
                setVisible(false);
            }
        }

        @Override
        public void keyReleased(KeyEvent evt) {
            // In the search box, navigation keys move to the table and every other key re-runs the
            // filter on each release.
            if (evt.getSource() instanceof JTextField) {
                if (evt.getKeyCode() == KeyEvent.VK_UP
                    || evt.getKeyCode() == KeyEvent.VK_DOWN
                    || evt.getKeyCode() == KeyEvent.VK_PAGE_UP
                    || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    // hand navigation keys over to the table
                    try {
                        table.requestFocus();
                        // Robot replays the same key on the now-focused table so that the first
                        // press already moves the selection. Failures, such as Robot not being
                        // available, are ignored.
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                        robot.keyRelease(evt.getKeyCode());
                    } catch (Exception e) {
                    }
                } else {
                    filter();
                }
            } else if (evt.getSource() instanceof JTable) {
                // Any non-navigation key in the table sends focus back to the search box so the
                // user can keep typing.
                if (evt.getKeyCode() != KeyEvent.VK_UP
                && evt.getKeyCode() != KeyEvent.VK_DOWN
                && evt.getKeyCode() != KeyEvent.VK_PAGE_UP
                && evt.getKeyCode() != KeyEvent.VK_PAGE_DOWN)
                    textField.requestFocus();
            }
        }
    };
    MouseAdapter mouseListener = new MouseAdapter() {

        @Override
        public void mousePressed(MouseEvent evt) {
            // A double-click records keys exactly as Enter does. The selection is read at press
            // time, when the first click has already selected the row.
            if (evt.getClickCount() == 2) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                
                primaryKeyList = new ArrayList<Object>();
                for (int i = 0; i < table.getSelectedRows().length; i ++)
                     primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                
                if (isCustom) {
                    customPrimaryKey = table.getValueAt(table.getSelectedRow(), customPrimaryKeyIndex);
                    
                    customPrimaryKeyList = new ArrayList<Object>();
                    for (int i = 0; i < table.getSelectedRows().length; i ++)
                        customPrimaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], customPrimaryKeyIndex));
                }
                setVisible(false);
            }
        }
    };

    /**
     * Every search term must match some column, and within one term any column may match. For
     * example, "red&shoe" keeps a row only if one column contains "red" and one column contains
     * "shoe", case-insensitively.
     */
    private void filter() {

        if (sorter == null)
            sorter = new TableRowSorter(table.getModel());

        // search terms are separated by '&'; every term must match some column
        List<String> list = new ArrayList<String>();
        // An empty box splits into one empty term, whose quoted pattern matches every cell, so all
        // rows show.
        list.addAll(Arrays.asList(textField.getText().split("&")));

        // The chosen brand is added as one more required term, matched as a substring in any
        // column.
        if (brandCombo.isVisible() && brandCombo.getSelectedItem() != null)
            list.add(brandCombo.getSelectedItem().toString());

        List<RowFilter<Object, Object>> andFilters = new ArrayList<RowFilter<Object, Object>>();
        List<RowFilter<Object, Object>> orFilters = new ArrayList<RowFilter<Object, Object>>();

        for(String item : list) {
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                // Columns whose identifier starts with EXCLUDE never match. Pattern.quote makes
                // characters such as . or * match literally, and (?i) ignores case.
                if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE"))
                    orFilters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(item), j));
            }
            // The per-term list is wrapped and then cleared for the next term.
            andFilters.add(RowFilter.orFilter(orFilters));
            orFilters.clear();
        }

        sorter.setRowFilter(RowFilter.andFilter(andFilters));

        table.setRowSorter(sorter);

        // Selecting the first visible row lets Enter pick the top match right after typing.
        if (table.getRowCount() > 0)
            table.setRowSelectionInterval(0, 0);
    }

    /**
     * Loads the rows, then calls format, then filter. This order lets format see the result set's
     * columns and lets the filter apply any brand or search text already entered.
     */
    public void loadData() {
        
        // Replays the result set the parent form already holds instead of querying again.
        if(bCache && baseForm!=null && baseForm.getResultSet()!=null) {
            try {
                // rewind the cached result set before reloading it
                baseForm.getResultSet().first();
                // Calling first() and then previous() leaves the cursor before row one, the same
                // position a freshly executed result set starts in.
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(),false);
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
        
        else {  
            
            boolean closeConnection = false;
        
        // If no transaction is active, one is started only so a JDBC connection can be taken from
        // the entity manager, and it is rolled back afterward.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeConnection = true;
        }
            
        Connection conn = entityManager.unwrap(Connection.class);
        
        try {
            PreparedStatement stmt = conn.prepareStatement(query.toString());
            // JDBC parameter indices start at 1, hence i + 1.
            for (int i = 0; i < parameters.size(); i++) {
                stmt.setObject(i + 1, parameters.get(i));
            }
            
            // In caching mode the statement is left open because its result set is kept on the
            // form for later reloads; otherwise it is closed once the table is filled.
            if(bCache && baseForm!=null) {
                baseForm.setResultSet(stmt.executeQuery());
                table.loadResultSet(baseForm.getResultSet(),false);
            }
            else {
                try {
                    table.loadResultSet(stmt.executeQuery());
                } finally {
                    stmt.close();
                }
            }
        } catch (Exception ex) {
            // Any SQL or loading error is shown to the user; the table keeps whatever it held
            // before.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        
        // This runs even after a failed query because the exception is caught above.
        if (closeConnection)
            entityManager.getTransaction().rollback();
        }
        
        
        format();
        filter();
    }

    /**
     * Hook for subclasses to size columns or set renderers; the base dialog leaves the columns as
     * loaded.
     */
    protected void format() {
    }

    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new ResultSetTable();
        brandCombo = new JComboBox<String>();
        amountField1 = new JFormattedTextField();
        withdrawalNoLabel2 = new JLabel();
        amountField3 = new JFormattedTextField();
        withdrawalNoLabel3 = new JLabel();
        withdrawalNoLabel4 = new JLabel();
        amountField2 = new JFormattedTextField();
        amountField4 = new JFormattedTextField();
        withdrawalNoLabel5 = new JLabel();

        // Closing by the window button disposes the dialog, and the keys keep whatever values they
        // last held.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Starts with no rows or columns; loadData supplies the real model from the query.
        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        brandCombo.setName("brandCombo"); // NOI18N

        // Shows totals with grouping and two decimals, so 1234.5 displays as 1,234.50. The fields
        // are disabled because they only show computed values.
        amountField1.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField1.setEnabled(false);
        amountField1.setName("amountField1"); // NOI18N

        withdrawalNoLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel2.setText("Total Havana:");
        withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

        amountField3.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField3.setEnabled(false);
        amountField3.setName("amountField3"); // NOI18N

        withdrawalNoLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel3.setText("Grand Total:");
        withdrawalNoLabel3.setName("withdrawalNoLabel3"); // NOI18N

        withdrawalNoLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel4.setText("Total Freelander:");
        withdrawalNoLabel4.setName("withdrawalNoLabel4"); // NOI18N

        amountField2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField2.setEnabled(false);
        amountField2.setName("amountField2"); // NOI18N

        amountField4.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField4.setEnabled(false);
        amountField4.setName("amountField4"); // NOI18N

        withdrawalNoLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel5.setText("Total:");
        withdrawalNoLabel5.setName("withdrawalNoLabel5"); // NOI18N

        // Places the brand selector and search box on top, the table in the middle with a minimum
        // height of 290, and the total fields in a row at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(brandCombo, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textField))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 19, Short.MAX_VALUE)
                        .addComponent(withdrawalNoLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(withdrawalNoLabel4, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(withdrawalNoLabel2, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(withdrawalNoLabel3, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(withdrawalNoLabel4)
                        .addComponent(amountField2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(amountField4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel5))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel2)
                        .addComponent(amountField3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel3)))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Protected so that subclasses can set column widths and renderers in format.
     */
    protected ResultSetTable table;
    private JComboBox brandCombo;
    private JScrollPane jScrollPane1;
    private JTextField textField;
    private JFormattedTextField amountField1;
    private JFormattedTextField amountField2;
    private JFormattedTextField amountField3;
    private JFormattedTextField amountField4;
    private JLabel withdrawalNoLabel2;
    private JLabel withdrawalNoLabel3;
    private JLabel withdrawalNoLabel4;
    private JLabel withdrawalNoLabel5;
}
