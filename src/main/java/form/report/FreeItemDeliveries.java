/*
 * Shows a report window listing dispatched quantities of free items on delivery receipts (type
 * 'DR', no memo number). The filters on the form feed an SQL query when Load is pressed. The
 * result set fills the table, renderers are attached to its date and quantity columns, and the
 * Dispatched column is summed into the quantity field. Copy and Print pass the loaded table on to
 * inherited clipboard code or to ReportLoader. A binding ties the chosen item group to the item
 * lookup's filter, so the item list follows the group.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import panel.EntityContainer;

import renderer.QuantityRenderer;

/**
 * Report form built on BaseReport, whose inherited helpers (dateFormat, sqlDateFormat,
 * dateRenderer, getResultSet, copyToClipboard) this class uses for formatting, querying and
 * copying.
 */
public class FreeItemDeliveries extends BaseReport {

    private JButton copyButton;
    private BaseLookup customerCodeField;
    /**
     * Holds the selected customer; its customer property is bound read-write to
     * customerCodeField's entity.
     */
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private BaseLookup itemCodeField;
    private BaseLookup itemGroupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * The Print button, which prints the table's filtered model as the Deliveries report.
     */
    private JButton printButton1;
    private JButton printSummary;
    /**
     * Shows the sum of the Dispatched column after each load.
     */
    private JFormattedTextField quantityField;
    private JLabel quantityLabel;
    private ResultSetTable resultTable;
    /**
     * Text matched as a substring of withdrawalsummary.documentNo.
     */
    private JTextField searchFilter;
    private JComboBox statusField;
    private JDateChooser toDateField;
    /**
     * Text matched as a substring of item.TypeCode.
     */
    private JTextField typeFilter;
    /**
     * Collects the entity and filter bindings; they become active when initComponents calls bind.
     */
    private BindingGroup bindingGroup;

    public FreeItemDeliveries() {
        initComponents();
        // Hands the table and entity manager to the base class, so the inherited helpers work on
        // this form's components.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        // Computes the first day of the previous month: it sets day 1 at midnight, steps back one
        // day into the prior month's last day, then sets day 1 again. For example, 15 March goes
        // to 1 March, then to the end of February, then to 1 February.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DATE, -1);
        date.set(Calendar.DAY_OF_MONTH, 1);

        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);

        // The statement and summary buttons start hidden, so only Copy and Print are on show;
        // their listeners stay wired.
        printButton.setVisible(false);

        printButton.setVisible(false);
        printSummary.setVisible(false);
    }

    /**
     * Recomputes the footer total from the rows now in the table; the quantity variable starts at
     * 0, so an empty table shows 0.
     */
    private void refreshTotal() {
        double quantity = 0;
        double amount = 0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                // Column 5 is the Dispatched column (the sixth SELECT alias), and the cast expects
                // each cell there to hold a Double. Rows of 10 and 2.5 give 12.5.
                quantity += (Double) resultTable.getValueAt(i, 5);
            }
        }
        // The #,##0.## formatter shows at most two decimals with grouping, so 1234.567 displays as
        // 1,234.57.
        quantityField.setValue(quantity);
    }

    // Escapes free text for use inside a quoted SQL literal.
    private static String escape(String text) {
        // Doubles each backslash, then each single quote: O'Brien becomes O''Brien and a\b becomes
        // a\\b. Percent and underscore are left as they are, so inside a LIKE pattern they still
        // act as wildcards.
        return text.replace("\\", "\\\\").replace("'", "''");
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and the manager stays null, so a GUI
        // builder can create the form without a database; at run time it comes from the "PU" unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        entityContainer = new EntityContainer();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        copyButton = new JButton();
        loadButton = new JButton();
        printButton = new JButton();
        jLabel1 = new JLabel();
        fromDateField = new JDateChooser();
        toDateField = new JDateChooser();
        statusField = new JComboBox<>();
        jLabel4 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel5 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        jLabel6 = new JLabel();
        itemCodeField = new BaseLookup();
        printSummary = new JButton();
        quantityField = new JFormattedTextField();
        quantityLabel = new JLabel();
        searchFilter = new JTextField();
        jLabel17 = new JLabel();
        printButton1 = new JButton();
        typeFilter = new JTextField();
        jLabel7 = new JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no columns; its columns come from the result set loaded in
        // loadButtonActionPerformed.
        resultTable.setModel(
                new DefaultTableModel(new Object[][]{}, new String[]{}));
        resultTable.setCellSelectionEnabled(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print Statement of Account");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Delivery Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        // These strings are compared literally in loadButtonActionPerformed: "Approved" maps to
        // status 'A', "New" maps to 'N', and "All" adds no status condition. Renaming an entry
        // changes which branch matches.
        statusField.setModel(
                new DefaultComboBoxModel<>(new String[]{"All", "Approved", "New"}));
        statusField.setName("statusField"); // NOI18N

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        customerCodeField.setFilter(" ");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField");
        // Read-write binding: picking a customer in the lookup writes it to
        // entityContainer.customer, and a change there updates the lookup. Null or unreadable
        // source values become a null entity.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.entityContainer, ELProperty.create("${customer}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel5.setText("Item:");
        jLabel5.setName("jLabel5"); // NOI18N

        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField");

        jLabel6.setText("Group:");
        jLabel6.setName("jLabel6"); // NOI18N

        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField");
        // Feeds the selected item group's primary key into the item lookup's filter. With no group
        // selected the filter becomes null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemGroupCodeField, ELProperty.create("${primaryKey}"), itemCodeField, BeanProperty.create("filter"), "itemCodeFieldFilter");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printSummary.setText("Print Summary");
        printSummary.setName("printSummary"); // NOI18N
        printSummary.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printSummaryActionPerformed(evt);
            }
        });

        quantityField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.##"))));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setName("quantityField"); // NOI18N

        quantityLabel.setText("Quantity:");
        quantityLabel.setName("quantityLabel"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        printButton1.setText("Print");
        printButton1.setName("printButton1"); // NOI18N
        printButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButton1ActionPerformed(evt);
            }
        });

        typeFilter.setName("typeFilter"); // NOI18N

        jLabel7.setText("Type:");
        jLabel7.setName("jLabel7"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(33, 33, 33).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel6).addComponent(jLabel5))).addComponent(jLabel7, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE).addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(typeFilter))).addGroup(layout.createSequentialGroup().addGap(28, 28, 28).addComponent(jLabel17).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(searchFilter))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1).addComponent(jLabel4).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(copyButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(printButton1)).addComponent(toDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(jScrollPane1).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(quantityLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(printButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(printSummary).addGap(0, 0, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(11, 11, 11).addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));

        // Gives Copy, Load and Print the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{copyButton, loadButton, printButton1});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3).addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel6).addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel7)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(typeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2))))).addComponent(jLabel1).addGroup(layout.createSequentialGroup().addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(loadButton).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(copyButton).addComponent(printButton1)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(printButton).addComponent(printSummary)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(quantityLabel)).addContainerGap()));

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{customerCodeField, jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel4, statusField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{itemGroupCodeField, jLabel6});

        // Activates every binding added above. It must follow all addBinding calls so that each
        // one is part of the bound group.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes computed by the layout.
        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {
        copyToClipboard();
    }

    /**
     * Builds the report SQL from fixed clauses plus one AND condition for each filter that is set.
     * It runs the query through the inherited getResultSet, loads the rows into the table,
     * reattaches renderers and refreshes the total.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        // The aliases name the result columns, and their order fixes the indexes used below: 0 DR
        // #, 1 Customer, 2 Delivery Date, 3 Category, 4 Description, 5 Dispatched.
        sb.append("   SELECT withdrawalsummary.WithdrawalNo 'DR #' ");
        sb.append("         ,CustomerName 'Customer' ");
        sb.append("         ,DeliveryDate 'Delivery Date' ");
        sb.append("         ,item.ItemGroupCode 'Category' ");
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,SUM(ReleasedQuantity) 'Dispatched' ");

        sb.append("     FROM withdrawal");
        sb.append("     JOIN withdrawalsummary");
        sb.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        // Receiving is left-joined, so withdrawals with no receiving record are kept; their Price
        // is null and they group together.
        sb.append("LEFT JOIN receiving ");
        sb.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        sb.append("     JOIN item");
        sb.append("       ON item.ItemCode = withdrawal.ItemCode ");
        sb.append("     JOIN customer");
        sb.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        sb.append("     JOIN site");
        sb.append("       ON site.SiteCode = withdrawalsummary.SiteCode ");
        // Site and user are inner joins, so a summary whose SiteCode or PreparedBy has no matching
        // row is dropped from the report.
        sb.append("     JOIN user ");
        sb.append("       ON user.UserCode = PreparedBy ");
        sb.append("    WHERE withdrawalsummary.TypeCode = 'DR' ");
        sb.append("      AND MemoNo IS NULL ");
        // Only withdrawal lines flagged as free (Free not zero) are counted.
        sb.append("      AND withdrawal.Free != 0 ");

        // Status condition depends on the combo text; "All" falls through both branches.
        if (statusField.getSelectedItem().equals("Approved")) {
            sb.append("  AND withdrawalsummary.Status = 'A' ");
        } else if (statusField.getSelectedItem().equals("New")) {
            sb.append("  AND withdrawalsummary.Status = 'N' ");
        }

        if (customerCodeField.getEntity() != null) {
            // The lookup type is Customer, so its entity is cast to Customer and its code is
            // compared as a quoted literal.
            sb.append("  AND withdrawalsummary.CustomerCode = '").append(((Customer) customerCodeField.getEntity()).getCustomerCode()).append("' ");
        }

        if (fromDateField.getDate() != null) {
            // Both date bounds are inclusive comparisons, and either may be left empty to leave
            // that side open. Both dates are formatted with the inherited sqlDateFormat.
            sb.append("  AND DeliveryDate >= '").append(sqlDateFormat.format(fromDateField.getDate())).append("' ");
        }

        if (toDateField.getDate() != null) {
            sb.append("  AND DeliveryDate <= '").append(sqlDateFormat.format(toDateField.getDate())).append("' ");
        }

        if (itemGroupCodeField.getEntity() != null) {
            // Restricts to one item group; combined with the item filter below, both conditions
            // must hold.
            sb.append("  AND item.ItemGroupCode = '").append(((Itemgroup) itemGroupCodeField.getEntity()).getItemGroupCode()).append("' ");
        }

        if (itemCodeField.getEntity() != null) {
            sb.append("  AND item.ItemCode = '").append(((Item) itemCodeField.getEntity()).getItemCode()).append("' ");
        }

        if (!typeFilter.getText().isEmpty()) {
            // Wraps the escaped text in % on both sides for a substring match, so "AB" matches a
            // type code of "XABY".
            sb.append("  AND item.TypeCode LIKE '%").append(escape(typeFilter.getText())).append("%' ");
        }

        if (!searchFilter.getText().isEmpty()) {
            sb.append("  AND withdrawalsummary.documentNo LIKE '%").append(escape(searchFilter.getText())).append("%' ");
        }

        // Each row is one receipt, item and receiving price, so the same item on one receipt drawn
        // from receipts priced 5 and 6 appears as two rows with separate sums.
        sb.append(" GROUP BY withdrawal.WithdrawalNo, item.ItemCode, receiving.Price ");
        sb.append(" ORDER BY DeliveryDate, withdrawal.WithdrawalNo, ItemDesc ");

        resultTable.loadResultSet(getResultSet(sb.toString()));

        // Renderers are set after loading because the columns only exist once the result set is
        // loaded; indexes 2 and 5 are the delivery date and dispatched quantity.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());

        // Keeps the footer total in step with the rows just loaded.
        refreshTotal();
    }

    private void printSummaryActionPerformed(ActionEvent evt) {
        try {
            // Sends the whole table model, not the filtered view, to the CustomerItemVolume
            // report; a JRException is shown to the user as a message dialog.
            ReportLoader.loadReport("CustomerItemVolume", resultTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        if (customerCodeField.getEntity() != null) {
            // Requires a selected customer. The date fields are passed as they are, so an empty
            // from or to date goes through as null.
            ReportLoader.showStatementOfAccount(((Customer) customerCodeField.getEntity()).getCustomerCode(), fromDateField.getDate(), toDateField.getDate(), entityManager);
        } else {
            JOptionPane.showMessageDialog(this, "Please select a Customer to print a Statement of Account.");
        }
    }

    private void printButton1ActionPerformed(ActionEvent evt) {
        try {
            // Unlike the summary, this passes getFilteredModel, so the Deliveries report is built
            // from that model rather than from getModel.
            ReportLoader.loadReport("Deliveries", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }
}
