/*
 * Swing panel that lists and edits the free-of-charge lines of one sales order summary. setEntity
 * stores the summary in an EntityContainer and copies the lines flagged free into an observable
 * list bound read-write to a table. The table shows item description and an editable quantity.
 * Adding first needs a customer, then opens an item picker limited to type F and a size-price
 * picker per chosen item. Each picked size price becomes a zero-priced, quantity-one free line
 * added to both the summary's list and the panel's list. Removing drops selected lines from both
 * lists and the entity manager, and OK disposes the dialog supplied through setDialog.
 */
package panel;

import editor.DoubleEditor;

import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Sizeprice;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import lookup.BaseDialog;
import lookup.ItemDialog;
import lookup.SizePriceDialog;

import org.jdesktop.beansbinding.BindingGroup;

import renderer.AmountRenderer;

public class FreeItemPanel extends BasePanel{

    
    private Item item;
    /**
     * This is the hosting dialog that the OK button disposes. setDialog has to be called before OK
     * is pressed.
     */
    BaseDialog dialog;
    BaseForm parent;
    private JButton addItemButton,  addItemButton1;
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private JButton jButton1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator2;
    /**
     * Holds only the free lines of the current summary, and they are the same Salesorder objects
     * as in the summary's own list. Quantity edits made in the table therefore change the
     * summary's lines directly.
     */
    private List<Salesorder> salesorderList;
    private Query salesorderQuery;
    private JTable salesorderTable;
    private BindingGroup bindingGroup;
    
    
    /**
     * Builds and binds all components first, then hands the two buttons and the table to BasePanel
     * through addBaseEditableAlways.
     */
    public FreeItemPanel() {
        initComponents();
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addItemButton1);
        addBaseEditableAlways(salesorderTable);
    }

    /**
     * Chains to the no-argument constructor so components exist before the base entity manager and
     * parent form are stored.
     */
    public FreeItemPanel(EntityManager entityManager, BaseForm parent) {
        this();
        setBaseEntityManager(entityManager);
        this.parent = parent;
    }
    
    public Object getEntity() {
        return entityContainer.getSalesordersummary();
    }

    /**
     * Add and remove both read the summary stored here, so this must be called with a non-null
     * summary before either button is used.
     */
    public void setEntity(Object Object) {
        Salesordersummary salesordersummary = (Salesordersummary) Object;
        entityContainer.setSalesordersummary(salesordersummary);
        
        // show only the free items of the summary
        if (entityContainer.getSalesordersummary() !=null){
            // The list is cleared before refilling so lines of a previously shown summary don't
            // mix with the new one. A null summary skips this block and leaves the list as it was.
            salesorderList.clear();
            for (Salesorder w : entityContainer.getSalesordersummary().getSalesorderList()){
                if (w.isFree()){
                    salesorderList.add(w);
                }
            }
        }
        // From here on, lookups by find use the base entity manager instead of the one created in
        // initComponents.
        entityManager = getBaseEntityManager();
    }
    
    
  private void initComponents() {

    bindingGroup = new BindingGroup();

    entityContainer = new EntityContainer();
    // At design time in a GUI builder no persistence unit is opened. At run time a new
    // EntityManager is created from the unit named "PU".
    entityManager =  java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
    // The condition 0 = 1 is never true, so the query yields an empty, correctly typed result list
    // to start from.
    salesorderQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Salesorder w Where 0 = 1");
    // Wrapping the list as observable lets the table binding see every later add, remove and set
    // without rebinding.
    salesorderList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesorderQuery.getResultList());
    jSeparator2 = new JSeparator();
    addItemButton = new JButton();
    jScrollPane2 = new JScrollPane();
    salesorderTable = new JTable();
    addItemButton1 = new JButton();
    jButton1 = new JButton();

    jSeparator2.setName("jSeparator2");

    addItemButton.setMnemonic('t');
    addItemButton.setText("Add Item");
    addItemButton.setEnabled(false);
    addItemButton.setName("addItemButton");
    addItemButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            addItemButtonActionPerformed(evt);
        }
    });

    jScrollPane2.setName("jScrollPane2");

    salesorderTable.setAutoCreateRowSorter(true);
    salesorderTable.setEnabled(false);
    salesorderTable.setName("salesorderTable");
    salesorderTable.setRowHeight(20);

    // READ_WRITE writes quantity edits back into each Salesorder's orderQuantity. The item-name
    // column below is marked not editable.
    org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesorderList, salesorderTable);
    org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
    columnBinding.setColumnName("Item Name");
    columnBinding.setColumnClass(String.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${orderQuantity}"));
    columnBinding.setColumnName("Quantity");
    columnBinding.setColumnClass(Double.class);
    bindingGroup.addBinding(jTableBinding);

    jTableBinding.bind();
    jScrollPane2.setViewportView(salesorderTable);
    if (salesorderTable.getColumnModel().getColumnCount() > 0) {
        // Column index 1 is Quantity, because Item Name is bound first at index 0.
        salesorderTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0"));
        salesorderTable.getColumnModel().getColumn(1).setCellRenderer(new AmountRenderer());
    }

    addItemButton1.setMnemonic('t');
    addItemButton1.setText("Remove item");
    addItemButton1.setEnabled(false);
    addItemButton1.setName("addItemButton1");
    addItemButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            addItemButton1ActionPerformed(evt);
        }
    });

    jButton1.setText("OK");
    jButton1.setName("jButton1");
    jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jButton1ActionPerformed(evt);
        }
    });

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jButton1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                    .addComponent(addItemButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(addItemButton1)
                    .addGap(6, 6, 6))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(jScrollPane2, -1, 527, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
            .addComponent(jSeparator2))
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButton1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemButton1)
                    .addComponent(addItemButton)))
            .addContainerGap())
    );

    bindingGroup.bind();
  }

  private void addItemButtonActionPerformed(ActionEvent evt) {
                  
              // Read fresh on every click, so it is whatever setEntity stored last.
              Salesordersummary salesordersummary = entityContainer.getSalesordersummary();
                           
                // Without a customer the pickers are never opened and nothing is added.
                if (salesordersummary.getCustomerCode() == null){
                    javax.swing.JOptionPane.showMessageDialog(this, "No Customer selected.");
                }else{
                    ItemDialog itemDialog = new ItemDialog(null, " AND item.Type = 'F' ", getBaseEntityManager());
                    java.awt.Point p = addItemButton.getLocationOnScreen();
                    // Puts the dialog above the button, right-aligned with it. For a button at
                    // (600,400), 100 wide, and a 300 by 200 dialog, this gives (400,195). The
                    // setBounds call below then resizes the dialog to the maximum window bounds.
                    p.move(p.x-itemDialog.getWidth() + addItemButton.getWidth() ,p.y-itemDialog.getHeight()-5);
                    itemDialog.setLocation(p);
                    itemDialog.setBounds(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
                    itemDialog.loadData();
                    itemDialog.setVisible(true);
                    // The key list is read after setVisible returns. Each key is loaded as an
                    // Item, and a second picker is then shown for that item's size prices.
                    for (int k = 0;k<itemDialog.getPrimaryKeyList().size();k++){
                        try {
                            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k) );
                            // The filter string limits the size-price picker to rows of the item
                            // just loaded.
                            SizePriceDialog sizeDialog = new SizePriceDialog(null, " AND sizeprice.ItemCode = '" + item.getItemCode() + "'",false, getBaseEntityManager());
                            java.awt.Point p1 = addItemButton.getLocationOnScreen();
                            p1.move(p1.x-sizeDialog.getWidth() + addItemButton.getWidth() ,p1.y-sizeDialog.getHeight()-5);
                            sizeDialog.setLocation(p);
                            sizeDialog.setBounds(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
                            sizeDialog.loadData();
                            sizeDialog.setVisible(true);
                            for (int k2 = 0;k2<sizeDialog.getPrimaryKeyList().size();k2++){
                                Sizeprice sizeprice = entityManager.find(Sizeprice.class,sizeDialog.getPrimaryKeyList().get(k2));
                                Salesorder salesorder = new Salesorder();
                                new Sizeprice();
                                salesorder.setSalesOrderNo(salesordersummary);
                                
                                // The count is taken before the add so the event carries before
                                // and after values. For example, 3 lines grow to 4 and fire
                                // "numberOfItems" with 3 and 4.
                                int oldNumberOfItems = salesordersummary.getNumberOfItems();
                                
                                salesordersummary.getSalesorderList().add(salesorder);
                                // The new line joins the summary's list, and this event is fired,
                                // before its item, size price and price are set below.
                                salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems,salesordersummary.getNumberOfItems());
                                
                                // free items are added at no charge with a quantity of one
                                salesorder.setItemCode(item);
                                salesorder.setSizePriceID(sizeprice);
                                // Price 0.0 and quantity 1.0 are the starting values. The quantity
                                // can then be changed in the table's editable column.
                                salesorder.setPrice(0.0);
                                salesorder.setOrderQuantity(1.0);
                                salesorder.setFree(true);
                                // Sequence numbers count only the free lines in this panel. With
                                // two free lines already listed, the new one gets seq 3.
                                salesorder.setSeq(salesorderList.size() + 1);
                                salesorderList.add(salesorder);
                                
                            // Focusing the table and selecting column 1 puts the cursor on
                            // Quantity, ready to edit the line just added.
                            salesorderTable.requestFocusInWindow();
                            salesorderTable.setColumnSelectionInterval(1, 1);
                            }   
                        } catch (Exception e) {
                               // Any exception during adding replaces every entry of the panel
                               // list with the result of entityManager.merge for that line.
                               for (int i = 0;i<salesorderList.size();i++){
                            salesorderList.set(i,entityManager.merge(salesorderList.get(i)));
                        }
           
                    }       
            }
        }
 
  }

  
private void addItemButton1ActionPerformed(ActionEvent evt) {
                                              
    List<Salesorder> list = new ArrayList<>();
        // Selected rows are view indices and the table has a row sorter, so each one is converted
        // to a model index. All the lines are collected first so that removing one doesn't shift
        // the positions of the others still to be read.
        for (int i = 0; i < salesorderTable.getSelectedRows().length; i++) {
            list.add(salesorderList.get(salesorderTable.convertRowIndexToModel((salesorderTable.getSelectedRows()[i]))));
        }
        for (int i = 0; i < list.size(); i++) {
            Salesorder Salesorder1 = (Salesorder) list.get(i);
            salesorderList.remove(Salesorder1);
            // Each line is removed from three places: the panel list, the entity manager and the
            // summary's own list.
            getBaseEntityManager().remove(Salesorder1);
            Salesordersummary salesordersummary = entityContainer.getSalesordersummary();
            // The total is read before the line leaves the summary's list, so the "totalAmount"
            // event carries the value from before and after the removal.
            double oldTotalAmount = salesordersummary.getTotalAmount();
            salesordersummary.getSalesorderList().remove(Salesorder1);
            salesordersummary.firePropertyChange("totalAmount", oldTotalAmount,salesordersummary.getTotalAmount());
            salesorderTable.requestFocusInWindow();
            salesorderTable.setColumnSelectionInterval(1, 1);
        }

}

                                           
private void jButton1ActionPerformed(ActionEvent evt) {                                         
                                   
// Only closes the hosting dialog. Lines added or removed stay in the summary and the entity
// manager as they are.
dialog.dispose();                                    
}

    public BaseDialog getDialog() {
        return dialog;
    }

    public void setDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }
}
