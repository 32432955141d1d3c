/*
 * Builds the application's main window: a menu bar whose entries open internal forms on a desktop
 * pane, a status strip with the signed-in user and one radio button per open form, and the login,
 * password and version checks that run against a JPA persistence unit. The constructor builds the
 * components, numbers the menu entries through loadShortcuts, checks the stored program version,
 * forces a login and then applies pending item price changes. That order matters because the
 * rights check in setMenuEnabled reads the numbered menu texts. Most menu handlers call showMenu,
 * which creates a form class by reflection, titles it from the clicked entry's text and links it
 * to a status-strip radio button. Report entries instead gather parameters in option dialogs and
 * pass them, with the one EntityManager made in initComponents, to ReportLoader.
 */
package form;

import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.mint.MintLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.smart.SmartLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;
import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.ItemTypeConverter;

import entity.Customer;
import entity.Item;
import entity.Transactiontype;
import entity.User;

import form.master.BankMaster;
import form.master.BrandMaster;
import form.master.CompanySettings;
import form.master.CustomerMaster;
import form.master.EmployeeMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.SalesmanMaster;
import form.master.SeriesMaster;
import form.master.SiteMaster;
import form.master.SizeMaster;
import form.master.SupplierMaster;
import form.master.TermsMaster;
import form.master.TransactionTypeMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.report.Checks;
import form.report.CollectionDetails;
import form.report.Credit;
import form.report.Deliveries;
import form.report.FreeItemDeliveries;
import form.report.Inventory;
import form.report.ItemSales;
import form.report.Purchases;
import form.report.Receivable;
import form.report.Receiving;
import form.report.Returns;
import form.report.Swap;
import form.report.Voucher;
import form.transaction.AdjustmentEntry;
import form.transaction.AdjustmentEntry1;
import form.transaction.AdjustmentEntry2;
import form.transaction.AdjustmentEntry3;
import form.transaction.AssemblyEntryNew;
import form.transaction.AssemblyEntryNew1;
import form.transaction.CounterEntry;
import form.transaction.DeliveryReceipt;
import form.transaction.PaymentEntry;
import form.transaction.PurchaseEntry;
import form.transaction.QuotationEntry;
import form.transaction.ReceivingEntry;
import form.transaction.ReceivingReturnEntry;
import form.transaction.RequestEntry;
import form.transaction.RequestNewEntry;
import form.transaction.ReturnEntry;
import form.transaction.SalesEntry;
import form.transaction.TransferEntry;
import form.transaction.TransferNewEntry;
import form.transaction.VoucherEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import lookup.BaseLookup;
import lookup.SiteDialog;

import net.sf.jasperreports.engine.JRException;

/**
 * Top-level frame of the program; the signed-in user is kept in LoginInfo rather than here, and
 * this class holds only the window, its menus and the EntityManager used by its own dialogs and
 * report calls.
 */
public class MainMDI extends javax.swing.JFrame {

    /**
     * Mouse position inside the frame at the last press, in frame coordinates; formMouseDragged
     * subtracts it from each drag position so the frame moves by the drag distance instead of
     * jumping its corner to the pointer.
     */
    private Point point = new Point();
    /**
     * Each menu, submenu and item numbered by loadShortcuts, in the order it visits them;
     * setMenuEnabled walks this list to apply access rights, so it grants nothing until
     * loadShortcuts has filled it.
     */
    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    /**
     * Product name shown in the window title and the About dialog; the constructor appends " Ver "
     * and the version to it.
     */
    private String title = "Orchard Business Suite";
    /**
     * Program version compared with the stored System row in checkVer once its dot is removed, so
     * "1.01" counts as 101; raising it above the stored value makes the next start write the new
     * value to the database.
     */
    private final String version = "1.01";
    /**
     * Opened in the default browser by the Website item and by checkVer when the database needs a
     * newer program; also shown as text in the About dialog.
     */
    private final String website = "http://erp-vendor.example/product";

    /**
     * Startup runs in a fixed order: UI defaults, components, menu numbering, version check,
     * title, login, then price effectivity. loadShortcuts must come before login because
     * setMenuEnabled builds rights names from the numbered menu text minus its prefix, and
     * checkVer comes before login so a program older than the database exits before anyone signs
     * in.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public MainMDI() {
        // These defaults are stored before any component exists so that the widgets built in
        // initComponents read them when they install their UI; components created earlier would
        // not pick them up.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);
        try {
            // The icon and initComponents share one try block, and initComponents also opens the
            // EntityManager and runs the System query, so a database that cannot be reached
            // surfaces here as an exception.
            this.setIconImage(new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/icon.png"))).getImage());
            initComponents();
        } catch (Exception e) {
            // Any exception, not only a connection failure, is reported with this text followed by
            // the exception's own message, and the process ends with status 0 before the window is
            // ever shown.
            JOptionPane.showMessageDialog(null, "Connection to the server could not be established.");
            JOptionPane.showMessageDialog(null, e.getMessage());
            System.exit(0);
        }
        // Numbers the menu entries now that the menu bar is built; showMenu and setMenuEnabled
        // later strip these prefixes with substring(4).
        loadShortcuts();

        // May persist a first System row, raise the stored version, or open the download site and
        // end the program through the Exit item.
        checkVer();
        // Title becomes the product name, " Ver " and the version string, for example "... Ver
        // 1.01".
        this.setTitle(title + " Ver " + version);

        // Blocks on modal dialogs until a user signs in; cancelling ends the program, so the code
        // after this line runs only once LoginInfo holds a user with status 'A' and a matching
        // password.
        login();

        // Selects each Item having at least one price row with status 'N' whose effectivity date
        // is today or earlier; DISTINCT keeps an item with several such rows from being handled
        // twice.
        List<Item> itemList = entityManager.createQuery("SELECT DISTINCT i FROM Item i JOIN i.itempriceList p WHERE p.status = 'N' AND p.effectivityDate <= CURRENT_DATE").getResultList();
        // Skipping the empty case avoids opening a transaction with nothing to change.
        if (!itemList.isEmpty()) {
            // One transaction covers all items, so whatever checkEffectivity changes on these
            // managed entities is written together at commit.
            entityManager.getTransaction().begin();
            for (Item item : itemList) {
                item.checkEffectivity();
            }
            entityManager.getTransaction().commit();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Holds the Always on Top binding; it stays inactive until bindingGroup.bind() near the
        // end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        skinsButtonGroup = new javax.swing.ButtonGroup();
        // At design time no database is touched; at run time one EntityManager is made from the
        // "PU" persistence unit and kept for the life of the window.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The System rows are read once, here; checkVer works on this list, reads its first
        // element and adds a row when it is empty.
        systemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        systemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : systemQuery.getResultList();
        windowButtonGroup = new javax.swing.ButtonGroup();
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        radioPanel = new javax.swing.JPanel();
        desktopPane = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        logoutMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        mastersMenu = new javax.swing.JMenu();
        itemMenuItem = new javax.swing.JMenuItem();
        itemMenuItem1 = new javax.swing.JMenuItem();
        itemMenuItem2 = new javax.swing.JMenuItem();
        itemMenuItem3 = new javax.swing.JMenuItem();
        unitOfMeasureMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        supplierMenuItem = new javax.swing.JMenuItem();
        customerMenuItem = new javax.swing.JMenuItem();
        customerMenuItem1 = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        maintenanceMenu = new javax.swing.JMenu();
        brandMenuItem = new javax.swing.JMenuItem();
        itemGroupMenuItem = new javax.swing.JMenuItem();
        brandMenuItem1 = new javax.swing.JMenuItem();
        bankMenuItem = new javax.swing.JMenuItem();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        transactionTypeMenuItem = new javax.swing.JMenuItem();
        companyMenuItem = new javax.swing.JMenuItem();
        bankMenuItem1 = new javax.swing.JMenuItem();
        bankMenuItem2 = new javax.swing.JMenuItem();
        transactionsMenu = new javax.swing.JMenu();
        supplierMenu = new javax.swing.JMenu();
        purchaseMenuItem = new javax.swing.JMenuItem();
        receivingTransactionMenuItem = new javax.swing.JMenuItem();
        returnToSupplierMenuItem = new javax.swing.JMenuItem();
        voucherMenuItem = new javax.swing.JMenuItem();
        payableMenuItem = new javax.swing.JMenuItem();
        salesMenu = new javax.swing.JMenu();
        salesOrderMenuItem = new javax.swing.JMenuItem();
        salesOrderMenuItem1 = new javax.swing.JMenuItem();
        pulloutMenuItem = new javax.swing.JMenuItem();
        pulloutMenuItem1 = new javax.swing.JMenuItem();
        returnMenuItem = new javax.swing.JMenuItem();
        counterMenuItem = new javax.swing.JMenuItem();
        receivableMenuItem = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        assemblyMenu = new javax.swing.JMenu();
        assemblyMenuItem4 = new javax.swing.JMenuItem();
        assemblyMenuItem5 = new javax.swing.JMenuItem();
        assemblyMenuItem1 = new javax.swing.JMenuItem();
        assemblyMenuItem2 = new javax.swing.JMenuItem();
        assemblyMenu1 = new javax.swing.JMenu();
        inventoryAdjustmentMenuItem = new javax.swing.JMenuItem();
        inventoryAdjustmentMenuItem1 = new javax.swing.JMenuItem();
        inventoryAdjustmentMenuItem2 = new javax.swing.JMenuItem();
        inventoryAdjustmentMenuItem3 = new javax.swing.JMenuItem();
        transferOutMenuItem = new javax.swing.JMenuItem();
        transferInMenuItem = new javax.swing.JMenuItem();
        reportsMenu = new javax.swing.JMenu();
        receivingMenuItem1 = new javax.swing.JMenuItem();
        receivingMenuItem = new javax.swing.JMenuItem();
        paymentsPayableMenuItem = new javax.swing.JMenuItem();
        paymentsPayableMenuItem1 = new javax.swing.JMenuItem();
        returnsMenuItem = new javax.swing.JMenuItem();
        paymentsPayableMenuItem2 = new javax.swing.JMenuItem();
        salesReportMenu = new javax.swing.JMenu();
        transferSummaryMenuItem3 = new javax.swing.JMenuItem();
        deliveriesMenuItem = new javax.swing.JMenuItem();
        deliveriesMenuItem1 = new javax.swing.JMenuItem();
        creditLimitField = new javax.swing.JMenuItem();
        agingMenuItem = new javax.swing.JMenuItem();
        collectionDetailsMenuItem = new javax.swing.JMenuItem();
        paymentsReceivableMenuItem = new javax.swing.JMenuItem();
        salesPerItemMenuItem = new javax.swing.JMenuItem();
        itemSalesMenuItem = new javax.swing.JMenuItem();
        quantitySoldMenuItem = new javax.swing.JMenuItem();
        salesCounterMenuItem = new javax.swing.JMenuItem();
        salesReportMenu1 = new javax.swing.JMenu();
        inventoryMenuItem = new javax.swing.JMenuItem();
        transferSummaryMenuItem = new javax.swing.JMenuItem();
        transferSummaryMenuItem1 = new javax.swing.JMenuItem();
        transferSummaryMenuItem2 = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        skinsMenu = new javax.swing.JMenu();
        metalRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        jRadioButtonMenuItem1 = new javax.swing.JRadioButtonMenuItem();
        graphiteRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        textureRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        mintRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        websiteMenuItem = new javax.swing.JMenuItem();

        // Closing the frame ends the process, the same effect as the Exit item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Press and drag listeners on the frame itself let the window be moved by dragging its own
        // surface; see formMousePressed and formMouseDragged.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        // The status strip and the radio panel share one background colour so the window buttons
        // blend into the strip.
        statusPanel.setBackground(new java.awt.Color(153, 153, 255));
        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N

        // Placeholder until login succeeds and replaces it with the user code and name.
        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        radioPanel.setBackground(new java.awt.Color(153, 153, 255));
        // Line-axis layout places the per-form radio buttons that showMenu adds side by side, left
        // to right in opening order.
        radioPanel.setLayout(new javax.swing.BoxLayout(radioPanel, javax.swing.BoxLayout.LINE_AXIS));

        // The label has a fixed preferred width of 202 while the radio panel takes the remaining
        // width and grows with the window.
        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(userLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE))
        );
        // A flexible gap above pushes both components, each 18 high, to the bottom edge of the
        // strip.
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(userLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(radioPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        // The desktop pane's layout holds no components; internal frames added by showMenu are
        // placed by the desktop manager, and 199 is only the pane's preferred height.
        javax.swing.GroupLayout desktopPaneLayout = new javax.swing.GroupLayout(desktopPane);
        desktopPane.setLayout(desktopPaneLayout);
        desktopPaneLayout.setHorizontalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        desktopPaneLayout.setVerticalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 199, Short.MAX_VALUE)
        );

        menuBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        fileMenu.setText("File");

        // Each item's text also serves as its action command because none sets one; after
        // loadShortcuts adds a "[n] " prefix, showMenu and setMenuEnabled strip four characters to
        // get this text back for form titles and rights names.
        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        // loadShortcuts later replaces this mnemonic with '3', since Exit is the third numbered
        // entry of File once the two separators are skipped.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        // Exit also serves as the programmatic way out: checkVer and login call
        // exitMenuItem.doClick(), which runs this listener.
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        mastersMenu.setText("Masters");

        // The four item master entries open the same ItemMaster class and differ only in the
        // FormFunction constant their handlers pass.
        itemMenuItem.setText("Finished Product");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(itemMenuItem);

        itemMenuItem1.setText("Raw Materials");
        itemMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItem1ActionPerformed(evt);
            }
        });
        mastersMenu.add(itemMenuItem1);

        itemMenuItem2.setText("Strap");
        itemMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItem2ActionPerformed(evt);
            }
        });
        mastersMenu.add(itemMenuItem2);

        itemMenuItem3.setText("Sheets");
        itemMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItem3ActionPerformed(evt);
            }
        });
        mastersMenu.add(itemMenuItem3);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(unitOfMeasureMenuItem);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem);

        customerMenuItem1.setText("Salesman");
        customerMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItem1ActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem1);
        mastersMenu.add(jSeparator8);

        // Maintenance is nested in Masters, so its entries sit on the third menu level, the
        // deepest one loadShortcuts numbers.
        maintenanceMenu.setText("Maintenance");

        brandMenuItem.setText("Brand");
        brandMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                brandMenuItemActionPerformed(evt);
            }
        });
        maintenanceMenu.add(brandMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        maintenanceMenu.add(itemGroupMenuItem);

        brandMenuItem1.setText("Size");
        brandMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                brandMenuItem1ActionPerformed(evt);
            }
        });
        maintenanceMenu.add(brandMenuItem1);

        bankMenuItem.setText("Bank");
        bankMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankMenuItemActionPerformed(evt);
            }
        });
        maintenanceMenu.add(bankMenuItem);

        mastersMenu.add(maintenanceMenu);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        transactionTypeMenuItem.setText("Transaction Type");
        transactionTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transactionTypeMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(transactionTypeMenuItem);

        companyMenuItem.setText("Company Settings");
        companyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                companyMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(companyMenuItem);

        bankMenuItem1.setText("Terms");
        bankMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankMenuItem1ActionPerformed(evt);
            }
        });
        systemMenu.add(bankMenuItem1);

        bankMenuItem2.setText("Site");
        bankMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankMenuItem2ActionPerformed(evt);
            }
        });
        systemMenu.add(bankMenuItem2);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        // Supplier Transactions and Customer Transactions are submenus; their entries are numbered
        // from [1] inside each submenu, separately from the Transactions entries themselves.
        transactionsMenu.setText("Transactions");

        supplierMenu.setText("Supplier Transactions");

        purchaseMenuItem.setText("Purchase");
        purchaseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                purchaseMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(purchaseMenuItem);

        receivingTransactionMenuItem.setText("Receiving");
        receivingTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingTransactionMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(receivingTransactionMenuItem);

        returnToSupplierMenuItem.setText("Return to Supplier");
        returnToSupplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnToSupplierMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(returnToSupplierMenuItem);

        voucherMenuItem.setText("Voucher");
        voucherMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voucherMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(voucherMenuItem);

        payableMenuItem.setText("Payable");
        payableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payableMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(payableMenuItem);

        transactionsMenu.add(supplierMenu);

        salesMenu.setText("Customer Transactions");

        salesOrderMenuItem.setText("Order");
        salesOrderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesOrderMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(salesOrderMenuItem);

        salesOrderMenuItem1.setText("Packing");
        salesOrderMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesOrderMenuItem1ActionPerformed(evt);
            }
        });
        salesMenu.add(salesOrderMenuItem1);

        pulloutMenuItem.setText("DR");
        pulloutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pulloutMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(pulloutMenuItem);

        pulloutMenuItem1.setText("Sales Invoice");
        pulloutMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pulloutMenuItem1ActionPerformed(evt);
            }
        });
        salesMenu.add(pulloutMenuItem1);

        returnMenuItem.setText("Return");
        returnMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(returnMenuItem);

        counterMenuItem.setText("Counter");
        counterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                counterMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(counterMenuItem);

        receivableMenuItem.setText("Receivable");
        receivableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivableMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(receivableMenuItem);

        transactionsMenu.add(salesMenu);
        transactionsMenu.add(jSeparator6);

        assemblyMenu.setText("Production");

        assemblyMenuItem4.setText("Sheet Request");
        assemblyMenuItem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                assemblyMenuItem4ActionPerformed(evt);
            }
        });
        assemblyMenu.add(assemblyMenuItem4);

        assemblyMenuItem5.setText("Strap Request");
        assemblyMenuItem5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                assemblyMenuItem5ActionPerformed(evt);
            }
        });
        assemblyMenu.add(assemblyMenuItem5);

        assemblyMenuItem1.setText("Sheeting");
        assemblyMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                assemblyMenuItem1ActionPerformed(evt);
            }
        });
        assemblyMenu.add(assemblyMenuItem1);

        assemblyMenuItem2.setText("Cutting");
        assemblyMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                assemblyMenuItem2ActionPerformed(evt);
            }
        });
        assemblyMenu.add(assemblyMenuItem2);

        transactionsMenu.add(assemblyMenu);

        assemblyMenu1.setText("Inventory Adjustment");

        inventoryAdjustmentMenuItem.setText("Finished Product");
        inventoryAdjustmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryAdjustmentMenuItemActionPerformed(evt);
            }
        });
        assemblyMenu1.add(inventoryAdjustmentMenuItem);

        inventoryAdjustmentMenuItem1.setText("Raw Materials");
        inventoryAdjustmentMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryAdjustmentMenuItem1ActionPerformed(evt);
            }
        });
        assemblyMenu1.add(inventoryAdjustmentMenuItem1);

        inventoryAdjustmentMenuItem2.setText("Strap");
        inventoryAdjustmentMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryAdjustmentMenuItem2ActionPerformed(evt);
            }
        });
        assemblyMenu1.add(inventoryAdjustmentMenuItem2);

        inventoryAdjustmentMenuItem3.setText("Sheets");
        inventoryAdjustmentMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryAdjustmentMenuItem3ActionPerformed(evt);
            }
        });
        assemblyMenu1.add(inventoryAdjustmentMenuItem3);

        transactionsMenu.add(assemblyMenu1);

        // The Trimmer Out and In entries sit directly in Transactions, after the two production
        // submenus and the adjustment submenu.
        transferOutMenuItem.setText("Trimmer Out");
        transferOutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferOutMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(transferOutMenuItem);

        transferInMenuItem.setText("Trimmer In");
        transferInMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferInMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(transferInMenuItem);

        menuBar.add(transactionsMenu);

        // Several report entries open input dialogs built in their handlers instead of a form; the
        // others open report forms through showMenu.
        reportsMenu.setText("Reports");

        receivingMenuItem1.setText("Incident Report");
        receivingMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItem1ActionPerformed(evt);
            }
        });
        reportsMenu.add(receivingMenuItem1);

        receivingMenuItem.setText("Receiving");
        receivingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(receivingMenuItem);

        paymentsPayableMenuItem.setText("Payable");
        paymentsPayableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentsPayableMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(paymentsPayableMenuItem);

        paymentsPayableMenuItem1.setText("Clearing Report");
        paymentsPayableMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentsPayableMenuItem1ActionPerformed(evt);
            }
        });
        reportsMenu.add(paymentsPayableMenuItem1);

        returnsMenuItem.setText("Returns");
        returnsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnsMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(returnsMenuItem);

        paymentsPayableMenuItem2.setText("BIR Reports");
        paymentsPayableMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentsPayableMenuItem2ActionPerformed(evt);
            }
        });
        reportsMenu.add(paymentsPayableMenuItem2);

        salesReportMenu.setText("Sales");

        transferSummaryMenuItem3.setText("Sales Report");
        transferSummaryMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferSummaryMenuItem3ActionPerformed(evt);
            }
        });
        salesReportMenu.add(transferSummaryMenuItem3);

        deliveriesMenuItem.setText("Deliveries");
        deliveriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveriesMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(deliveriesMenuItem);

        deliveriesMenuItem1.setText("Free Item Deliveries");
        deliveriesMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveriesMenuItem1ActionPerformed(evt);
            }
        });
        salesReportMenu.add(deliveriesMenuItem1);

        creditLimitField.setText("Credit Limit");
        creditLimitField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                creditLimitFieldActionPerformed(evt);
            }
        });
        salesReportMenu.add(creditLimitField);

        agingMenuItem.setText("Aging");
        agingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(agingMenuItem);

        collectionDetailsMenuItem.setText("Collection Details");
        collectionDetailsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collectionDetailsMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(collectionDetailsMenuItem);

        paymentsReceivableMenuItem.setText("Receivable");
        paymentsReceivableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentsReceivableMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(paymentsReceivableMenuItem);

        salesPerItemMenuItem.setText("Sales Per Item");
        salesPerItemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesPerItemMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(salesPerItemMenuItem);

        itemSalesMenuItem.setText("Item Sales");
        itemSalesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemSalesMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(itemSalesMenuItem);

        quantitySoldMenuItem.setText("Quantity Sold");
        quantitySoldMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quantitySoldMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(quantitySoldMenuItem);

        salesCounterMenuItem.setText("Sales Counter");
        salesCounterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesCounterMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu.add(salesCounterMenuItem);

        reportsMenu.add(salesReportMenu);

        salesReportMenu1.setText("Inventory");

        inventoryMenuItem.setText("Inventory");
        inventoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu1.add(inventoryMenuItem);

        transferSummaryMenuItem.setText("Transfersummary");
        transferSummaryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferSummaryMenuItemActionPerformed(evt);
            }
        });
        salesReportMenu1.add(transferSummaryMenuItem);

        transferSummaryMenuItem1.setText("Strap Payment");
        transferSummaryMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferSummaryMenuItem1ActionPerformed(evt);
            }
        });
        salesReportMenu1.add(transferSummaryMenuItem1);

        transferSummaryMenuItem2.setText("Strap Payment Summary");
        transferSummaryMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferSummaryMenuItem2ActionPerformed(evt);
            }
        });
        salesReportMenu1.add(transferSummaryMenuItem2);

        reportsMenu.add(salesReportMenu1);

        menuBar.add(reportsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // All skin entries share one ButtonGroup, so selecting one clears the others; each routes
        // to skinChanged with the entry's text.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        // Marked selected to match the Nimbus look set in main; the group does not read the look
        // and feel actually installed.
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        // The field names and texts differ here: jRadioButtonMenuItem1 shows "Graphite" and
        // graphiteRadioButtonMenuItem shows "Noire"; setSkin goes only by the text.
        skinsButtonGroup.add(jRadioButtonMenuItem1);
        jRadioButtonMenuItem1.setText("Graphite");
        jRadioButtonMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(jRadioButtonMenuItem1);

        skinsButtonGroup.add(graphiteRadioButtonMenuItem);
        graphiteRadioButtonMenuItem.setText("Noire");
        graphiteRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(graphiteRadioButtonMenuItem);

        skinsButtonGroup.add(textureRadioButtonMenuItem);
        textureRadioButtonMenuItem.setText("Texture");
        textureRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(textureRadioButtonMenuItem);

        skinsButtonGroup.add(mintRadioButtonMenuItem);
        mintRadioButtonMenuItem.setText("Mint");
        mintRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(mintRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");
        // READ_WRITE keeps the frame's alwaysOnTop property and the check box in step both ways:
        // ticking the box sets the property, and a change to the property ticks or clears the box.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The status strip sits above the desktop pane with no gap between them, and the desktop
        // pane takes all remaining height and width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(desktopPane)
            .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(desktopPane)
                .addContainerGap())
        );

        // Activates the Always on Top binding only after both the frame and the check box exist.
        bindingGroup.bind();

        // Sizes the frame to its preferred size; main maximises it afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stores where the press landed relative to the frame so each later drag event can be turned
     * into a frame offset.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        point.x = evt.getX();
        point.y = evt.getY();
    }//GEN-LAST:event_formMousePressed

    /**
     * Adds the offset between the drag point and the press point to the frame location; for
     * example a frame at (100,100), pressed at (10,5) and dragged to (30,12), moves to (120,107).
     * The next drag event is measured from the moved frame, so the stored press point stays the
     * anchor.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x,
                p.y + evt.getY() - point.y);
    }//GEN-LAST:event_formMouseDragged

    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_websiteMenuItemActionPerformed
        try {
            // Desktop.getDesktop throws when the platform offers no desktop support, and browse
            // can fail; either way the message is shown and the program goes on.
            Desktop.getDesktop().browse(URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_websiteMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        // The About dialog is modal, so this handler returns only after it is dismissed.
        showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void skinChanged(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_skinChanged
        // The source text carries the loadShortcuts prefix, for example "[2] Nimbus"; setSkin
        // matches with contains and endsWith, so the prefix does not affect the match.
        setSkin(((JRadioButtonMenuItem) evt.getSource()).getText());
    }//GEN-LAST:event_skinChanged

    private void returnsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnsMenuItemActionPerformed
        // Report screens that are forms go through showMenu like the master and transaction forms,
        // so they also get a status-strip button.
        showMenu(Returns.class, evt);
    }//GEN-LAST:event_returnsMenuItemActionPerformed

    private void agingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_agingMenuItemActionPerformed
        // SiteDialog receives the shared EntityManager to load its choices; it is modal, so
        // setVisible blocks until it closes.
        try {
            SiteDialog dialog = new SiteDialog(this, null, entityManager);
            dialog.loadData();
            dialog.setVisible(true);

            // A null primary key means no site was chosen and no report is produced; the chosen
            // key is passed to ReportLoader as its string form.
            if (dialog.getPrimaryKey() != null) {
                ReportLoader.showAging(dialog.getPrimaryKey().toString(), entityManager);
            }
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_agingMenuItemActionPerformed

    private void creditLimitFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_creditLimitFieldActionPerformed
        // The Credit Limit entry opens the Credit report form.
        showMenu(Credit.class, evt);
    }//GEN-LAST:event_creditLimitFieldActionPerformed

    private void deliveriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deliveriesMenuItemActionPerformed
        showMenu(Deliveries.class, evt);
    }//GEN-LAST:event_deliveriesMenuItemActionPerformed

    private void inventoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryMenuItemActionPerformed
        showMenu(Inventory.class, evt);
    }//GEN-LAST:event_inventoryMenuItemActionPerformed

    private void receivingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingMenuItemActionPerformed
        showMenu(Receiving.class, evt);
    }//GEN-LAST:event_receivingMenuItemActionPerformed

    private void receivableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivableMenuItemActionPerformed
        // Receivable and Payable share PaymentEntry; the non-null enum constant makes showMenu
        // look for a public constructor whose parameter type is the constant's runtime class, and
        // that constructor picks the mode.
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.RECEIVABLE);
    }//GEN-LAST:event_receivableMenuItemActionPerformed

    private void payableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payableMenuItemActionPerformed
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.PAYABLE);
    }//GEN-LAST:event_payableMenuItemActionPerformed

    private void counterMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_counterMenuItemActionPerformed
        // Forms opened without an argument go through showMenu's no-argument branch.
        showMenu(CounterEntry.class, evt);
    }//GEN-LAST:event_counterMenuItemActionPerformed

    private void returnMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnMenuItemActionPerformed
        showMenu(ReturnEntry.class, evt);
    }//GEN-LAST:event_returnMenuItemActionPerformed

    private void pulloutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pulloutMenuItemActionPerformed
        // The DR entry opens DeliveryReceipt; its window title is "DR", taken from the entry text.
        showMenu(DeliveryReceipt.class, evt);
    }//GEN-LAST:event_pulloutMenuItemActionPerformed

    private void receivingTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingTransactionMenuItemActionPerformed
        // ReceivingEntry is opened in its Receiving mode; the same constructor lookup as for
        // PaymentEntry applies.
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.Receiving);
    }//GEN-LAST:event_receivingTransactionMenuItemActionPerformed

    private void purchaseMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_purchaseMenuItemActionPerformed
        showMenu(PurchaseEntry.class, evt);
    }//GEN-LAST:event_purchaseMenuItemActionPerformed

    private void transactionTypeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transactionTypeMenuItemActionPerformed
        showMenu(TransactionTypeMaster.class, evt);
    }//GEN-LAST:event_transactionTypeMenuItemActionPerformed

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_seriesMenuItemActionPerformed
        showMenu(SeriesMaster.class, evt);
    }//GEN-LAST:event_seriesMenuItemActionPerformed

    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accessGroupMenuItemActionPerformed
        showMenu(UsergroupMaster.class, evt);
    }//GEN-LAST:event_accessGroupMenuItemActionPerformed

    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userAccountMenuItemActionPerformed
        showMenu(UserMaster.class, evt);
    }//GEN-LAST:event_userAccountMenuItemActionPerformed

    private void bankMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankMenuItemActionPerformed
        showMenu(BankMaster.class, evt);
    }//GEN-LAST:event_bankMenuItemActionPerformed

    private void customerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerMenuItemActionPerformed
        showMenu(CustomerMaster.class, evt);
    }//GEN-LAST:event_customerMenuItemActionPerformed

    private void supplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierMenuItemActionPerformed
        showMenu(SupplierMaster.class, evt);
    }//GEN-LAST:event_supplierMenuItemActionPerformed

    private void unitOfMeasureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unitOfMeasureMenuItemActionPerformed
        showMenu(UnitofmeasureMaster.class, evt);
    }//GEN-LAST:event_unitOfMeasureMenuItemActionPerformed

    private void itemGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemGroupMenuItemActionPerformed
        showMenu(ItemgroupMaster.class, evt);
    }//GEN-LAST:event_itemGroupMenuItemActionPerformed

    private void itemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItemActionPerformed
        // Finished Product uses SalesProduct; Raw Materials, Strap and Sheets use PurchaseProduct,
        // StrapProduct and SheetsProduct in their own handlers further down.
        showMenu(ItemMaster.class, evt, ItemMaster.FormFunction.SalesProduct);
    }//GEN-LAST:event_itemMenuItemActionPerformed

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Ends the JVM at once with status 0; internal frames get no closing events on this path.
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changePasswordMenuItemActionPerformed
        // The password dialog works on the user held by LoginInfo, which login has set by the time
        // any menu is reachable.
        changePassword();
    }//GEN-LAST:event_changePasswordMenuItemActionPerformed

    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_logoutMenuItemActionPerformed
        // Logout reuses login(): open forms and current menu rights stay as they are until a new
        // sign-in succeeds, which replaces LoginInfo's user and reapplies rights, while cancelling
        // the dialog ends the program.
        login();
    }//GEN-LAST:event_logoutMenuItemActionPerformed

    private void brandMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_brandMenuItemActionPerformed
        showMenu(BrandMaster.class, evt);
    }//GEN-LAST:event_brandMenuItemActionPerformed

    private void paymentsReceivableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentsReceivableMenuItemActionPerformed
        // The Receivable report entry opens the Receivable report form, distinct from the
        // Receivable transaction entry, which opens PaymentEntry.
        showMenu(Receivable.class, evt);
    }//GEN-LAST:event_paymentsReceivableMenuItemActionPerformed

    private void inventoryAdjustmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryAdjustmentMenuItemActionPerformed
        // Finished Product adjustment uses AdjustmentEntry; the other three adjustment kinds have
        // their own classes.
        showMenu(AdjustmentEntry.class, evt);
    }//GEN-LAST:event_inventoryAdjustmentMenuItemActionPerformed

    private void companyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_companyMenuItemActionPerformed
        showMenu(CompanySettings.class, evt);
    }//GEN-LAST:event_companyMenuItemActionPerformed

    private void collectionDetailsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_collectionDetailsMenuItemActionPerformed
        showMenu(CollectionDetails.class, evt);
    }//GEN-LAST:event_collectionDetailsMenuItemActionPerformed

    private void paymentsPayableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentsPayableMenuItemActionPerformed
        // The Payable report entry opens the Voucher report form.
        showMenu(Voucher.class, evt);
    }//GEN-LAST:event_paymentsPayableMenuItemActionPerformed

    private void salesPerItemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesPerItemMenuItemActionPerformed
        // Builds a parameter form from a JOptionPane holding label and field pairs; the two
        // lookups get the shared EntityManager so they can search customers and items.
        final JDateChooser startDate = new JDateChooser();
        final JDateChooser endDate = new JDateChooser();
        BaseLookup customerCode = new BaseLookup();
        BaseLookup itemCode = new BaseLookup();

        customerCode.setLookupType(BaseLookup.LookupType.Customer);
        customerCode.setEntityManager(entityManager);

        itemCode.setLookupType(BaseLookup.LookupType.Item);
        itemCode.setEntityManager(entityManager);

        // Choosers show and parse dates as month/day/year.
        startDate.setDateFormatString("MM/dd/yyyy");
        endDate.setDateFormatString("MM/dd/yyyy");

        JComboBox typeField = new JComboBox();
        // The combo's entries come from ItemTypeConverter, which later turns the chosen entry back
        // into the value sent as brandCode.
        typeField.setModel(new ItemTypeConverter().getModel());

        // The message array is shown one entry per row, each label above its field;
        // QUESTION_MESSAGE sets the icon and OK_CANCEL_OPTION the buttons.
        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Start Date: "), startDate,
            new JLabel("End Date: "), endDate,
            new JLabel("Customer: "), customerCode,
            new JLabel("Item: "), itemCode,
            new JLabel("Brand: "), typeField
        },
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        // createDialog with only a title makes a modal dialog with no parent component.
        JDialog dialog = jop.createDialog("Sales per Item");
        // Focus can move only to a component that is showing, so the request waits for
        // componentShown and is deferred again with invokeLater until the dialog has finished its
        // own focus handling.
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {//only when its visible
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        startDate.requestFocusInWindow();
                    }
                });

            }
        });
        // Blocks here until OK, Cancel or the close button ends the dialog.
        dialog.setVisible(true);

        // getValue is the boxed OK_OPTION when OK was pressed and null when the window was closed;
        // the null test plus equals treats Cancel and close the same way.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // Keys are the report's parameter names and must match them exactly, including case;
            // an unset chooser stores a null date and an empty lookup or combo stores null.
            HashMap map = new HashMap();
            map.put("startDate", startDate.getDate());
            map.put("endDate", endDate.getDate());
            map.put("customerCode", customerCode.getEntity() != null ? ((Customer) customerCode.getEntity()).getCustomerCode() : null);
            map.put("itemCode", itemCode.getEntity() != null ? ((Item) itemCode.getEntity()).getItemCode() : null);
            // The selected combo entry goes through ItemTypeConverter.convertReverse before it is
            // stored as brandCode.
            map.put("brandCode", typeField.getSelectedItem() != null ? new ItemTypeConverter().convertReverse(typeField.getSelectedItem()) : null);

            try {
                // Failures are only logged at SEVERE; the user sees no message.
                ReportLoader.loadReportAsPDF("SalesPerItem", map, entityManager);
            } catch (JRException ex) {
                Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_salesPerItemMenuItemActionPerformed

    private void returnToSupplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnToSupplierMenuItemActionPerformed
        // Looks up the Transactiontype whose primary key is "RZ" and passes it to the form's
        // constructor; if no such row exists find returns null and showMenu falls back to the
        // no-argument constructor.
        showMenu(ReceivingReturnEntry.class, evt, entityManager.find(Transactiontype.class, "RZ"));
    }//GEN-LAST:event_returnToSupplierMenuItemActionPerformed

    private void itemSalesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemSalesMenuItemActionPerformed
        // Item Sales is a report form, unlike Sales Per Item, which runs its report straight from
        // a dialog.
        showMenu(ItemSales.class, evt);
    }//GEN-LAST:event_itemSalesMenuItemActionPerformed

    private void quantitySoldMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quantitySoldMenuItemActionPerformed
        // Same dialog flow as Sales Per Item, but only the dates and the customer are placed in
        // the dialog and read back.
        final JDateChooser startDate = new JDateChooser();
        final JDateChooser endDate = new JDateChooser();
        BaseLookup customerCode = new BaseLookup();
        BaseLookup itemCode = new BaseLookup();

        customerCode.setLookupType(BaseLookup.LookupType.Customer);
        customerCode.setEntityManager(entityManager);

        itemCode.setLookupType(BaseLookup.LookupType.Item);
        itemCode.setEntityManager(entityManager);

        startDate.setDateFormatString("MM/dd/yyyy");
        endDate.setDateFormatString("MM/dd/yyyy");

        JComboBox typeField = new JComboBox();
        typeField.setModel(new ItemTypeConverter().getModel());

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Start Date: "), startDate,
            new JLabel("End Date: "), endDate,
            new JLabel("Customer: "), customerCode
        },
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Sales per Item");
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {//only when its visible
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        startDate.requestFocusInWindow();
                    }
                });

            }
        });
        dialog.setVisible(true);

        // Cancel or close skips the report without a message.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            HashMap map = new HashMap();
            // Capitalised keys (StartDate, EndDate, CustomerCode), unlike the lower-camel keys
            // sent to SalesPerItem; each must match its own report's parameter names.
            map.put("StartDate", startDate.getDate());
            map.put("EndDate", endDate.getDate());
            map.put("CustomerCode", customerCode.getEntity() != null ? ((Customer) customerCode.getEntity()).getCustomerCode() : null);

            try {
                // This report opens as Excel rather than PDF; failures are only logged.
                ReportLoader.loadReportAsExcel("QuantitySold", map, entityManager);
            } catch (JRException ex) {
                Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_quantitySoldMenuItemActionPerformed

    private void salesCounterMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesCounterMenuItemActionPerformed
        // Same three-field flow as Quantity Sold, feeding the CounterSales report.
        final JDateChooser startDate = new JDateChooser();
        final JDateChooser endDate = new JDateChooser();
        BaseLookup customerCode = new BaseLookup();
        BaseLookup itemCode = new BaseLookup();

        customerCode.setLookupType(BaseLookup.LookupType.Customer);
        customerCode.setEntityManager(entityManager);

        itemCode.setLookupType(BaseLookup.LookupType.Item);
        itemCode.setEntityManager(entityManager);

        startDate.setDateFormatString("MM/dd/yyyy");
        endDate.setDateFormatString("MM/dd/yyyy");

        JComboBox typeField = new JComboBox();
        typeField.setModel(new ItemTypeConverter().getModel());

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Start Date: "), startDate,
            new JLabel("End Date: "), endDate,
            new JLabel("Customer: "), customerCode
        },
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Sales per Item");
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {//only when its visible
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        startDate.requestFocusInWindow();
                    }
                });

            }
        });
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            HashMap map = new HashMap();
            // Uses the same capitalised keys as QuantitySold, so both reports are passed identical
            // parameter maps.
            map.put("StartDate", startDate.getDate());
            map.put("EndDate", endDate.getDate());
            map.put("CustomerCode", customerCode.getEntity() != null ? ((Customer) customerCode.getEntity()).getCustomerCode() : null);

            try {
                // Runs as Excel like QuantitySold; failures are only logged.
                ReportLoader.loadReportAsExcel("CounterSales", map, entityManager);
            } catch (JRException ex) {
                Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_salesCounterMenuItemActionPerformed

    private void brandMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_brandMenuItem1ActionPerformed
        // The Size entry opens SizeMaster.
        showMenu(SizeMaster.class, evt);
    }//GEN-LAST:event_brandMenuItem1ActionPerformed

    private void bankMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankMenuItem1ActionPerformed
        // The Terms entry opens TermsMaster and the Site entry below opens SiteMaster.
        showMenu(TermsMaster.class, evt);
    }//GEN-LAST:event_bankMenuItem1ActionPerformed

    private void bankMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankMenuItem2ActionPerformed
        showMenu(SiteMaster.class, evt);
    }//GEN-LAST:event_bankMenuItem2ActionPerformed

    private void itemMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItem1ActionPerformed
        // Raw Materials opens ItemMaster in PurchaseProduct mode.
        showMenu(ItemMaster.class, evt, ItemMaster.FormFunction.PurchaseProduct);
    }//GEN-LAST:event_itemMenuItem1ActionPerformed

    private void itemMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItem2ActionPerformed
        // Strap opens ItemMaster in StrapProduct mode.
        showMenu(ItemMaster.class, evt, ItemMaster.FormFunction.StrapProduct);
    }//GEN-LAST:event_itemMenuItem2ActionPerformed

    private void voucherMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_voucherMenuItemActionPerformed
        // The Voucher transaction entry opens VoucherEntry, while the Payable report entry opens
        // the Voucher report form.
        showMenu(VoucherEntry.class, evt);
    }//GEN-LAST:event_voucherMenuItemActionPerformed

    private void transferInMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferInMenuItemActionPerformed
        // Trimmer In opens TransferNewEntry with no argument, while Trimmer Out opens
        // TransferEntry in its TransferOUT mode.
        showMenu(TransferNewEntry.class, evt);
    }//GEN-LAST:event_transferInMenuItemActionPerformed

    private void transferOutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferOutMenuItemActionPerformed
        showMenu(TransferEntry.class, evt, TransferEntry.FormFunction.TransferOUT);
    }//GEN-LAST:event_transferOutMenuItemActionPerformed

    private void customerMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerMenuItem1ActionPerformed
        // The Salesman entry opens SalesmanMaster.
        showMenu(SalesmanMaster.class, evt);
    }//GEN-LAST:event_customerMenuItem1ActionPerformed

    private void salesOrderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesOrderMenuItemActionPerformed
        // Order and Packing share QuotationEntry; ORDERING and PACKING pick the mode.
        showMenu(QuotationEntry.class, evt, QuotationEntry.FormFunction.ORDERING);
    }//GEN-LAST:event_salesOrderMenuItemActionPerformed

    private void salesOrderMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesOrderMenuItem1ActionPerformed
        showMenu(QuotationEntry.class, evt, QuotationEntry.FormFunction.PACKING);
    }//GEN-LAST:event_salesOrderMenuItem1ActionPerformed

    private void transferSummaryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferSummaryMenuItemActionPerformed
        // Collects a date range and passes both dates straight to showTransferReport; a chooser
        // left blank gives null.
        JDateChooser startDateField = new JDateChooser();
        JDateChooser endDateField = new JDateChooser();
        startDateField.setDateFormatString("MM/dd/yyyy");
        endDateField.setDateFormatString("MM/dd/yyyy");

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "),
            startDateField, new JLabel("End Date: "), endDateField},
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);

        // No focus listener here, so focus stays wherever the dialog puts it by default.
        JDialog dialog = jop.createDialog("Trimmer Report");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showTransferReport(startDateField.getDate(), endDateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_transferSummaryMenuItemActionPerformed

    private void transferSummaryMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferSummaryMenuItem1ActionPerformed
        // The Strap Payment entry opens the Swap report form.
        showMenu(Swap.class, evt);
    }//GEN-LAST:event_transferSummaryMenuItem1ActionPerformed

    private void transferSummaryMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferSummaryMenuItem2ActionPerformed
        // The chooser displays only the year, but getDate still returns a full date.
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("yyyy");

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("YEAR: "), startDateField},
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Strap Payment Summary Report");
        dialog.setVisible(true);

        // The report runs only when OK was pressed and a date was picked; any other outcome does
        // nothing, with no message.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION) && startDateField.getDate() != null) {
            // Reduces the chosen date to its four-digit year string, which is all
            // showStrapPaymentSummary receives.
            String year = new SimpleDateFormat("yyyy").format(startDateField.getDate());
            ReportLoader.showStrapPaymentSummary(year, entityManager);
        }
    }//GEN-LAST:event_transferSummaryMenuItem2ActionPerformed

    private void paymentsPayableMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentsPayableMenuItem1ActionPerformed
        // The Clearing Report entry opens the Checks report form.
        showMenu(Checks.class, evt);
    }//GEN-LAST:event_paymentsPayableMenuItem1ActionPerformed

    private void receivingMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingMenuItem1ActionPerformed
        // The Incident Report entry opens EmployeeMaster; the window title still comes from the
        // clicked entry's text.
        showMenu(EmployeeMaster.class, evt);
    }//GEN-LAST:event_receivingMenuItem1ActionPerformed

    private void assemblyMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_assemblyMenuItem1ActionPerformed
        // Sheeting opens AssemblyEntryNew in its Sheeting mode, while Cutting opens
        // AssemblyEntryNew1 with no argument.
        showMenu(AssemblyEntryNew.class, evt, AssemblyEntryNew.FormFunction.Sheeting);
    }//GEN-LAST:event_assemblyMenuItem1ActionPerformed

    private void assemblyMenuItem4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_assemblyMenuItem4ActionPerformed
        // Sheet Request opens RequestEntry and Strap Request opens RequestNewEntry.
        showMenu(RequestEntry.class, evt);
    }//GEN-LAST:event_assemblyMenuItem4ActionPerformed

    private void itemMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItem3ActionPerformed
        // Sheets opens ItemMaster in SheetsProduct mode.
        showMenu(ItemMaster.class, evt, ItemMaster.FormFunction.SheetsProduct);
    }//GEN-LAST:event_itemMenuItem3ActionPerformed

    private void assemblyMenuItem5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_assemblyMenuItem5ActionPerformed
        showMenu(RequestNewEntry.class, evt);
    }//GEN-LAST:event_assemblyMenuItem5ActionPerformed

    private void deliveriesMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deliveriesMenuItem1ActionPerformed
        // Free Item Deliveries opens its own report form, separate from Deliveries.
        showMenu(FreeItemDeliveries.class, evt);
    }//GEN-LAST:event_deliveriesMenuItem1ActionPerformed

    private void inventoryAdjustmentMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryAdjustmentMenuItem1ActionPerformed
        // Raw Materials adjustment uses AdjustmentEntry1, Strap AdjustmentEntry2 and Sheets
        // AdjustmentEntry3.
        showMenu(AdjustmentEntry1.class, evt);
    }//GEN-LAST:event_inventoryAdjustmentMenuItem1ActionPerformed

    private void inventoryAdjustmentMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryAdjustmentMenuItem2ActionPerformed
        showMenu(AdjustmentEntry2.class, evt);
    }//GEN-LAST:event_inventoryAdjustmentMenuItem2ActionPerformed

    private void inventoryAdjustmentMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryAdjustmentMenuItem3ActionPerformed
        showMenu(AdjustmentEntry3.class, evt);
    }//GEN-LAST:event_inventoryAdjustmentMenuItem3ActionPerformed

    private void assemblyMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_assemblyMenuItem2ActionPerformed
        showMenu(AssemblyEntryNew1.class, evt);
    }//GEN-LAST:event_assemblyMenuItem2ActionPerformed

    private void pulloutMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pulloutMenuItem1ActionPerformed
        // The Sales Invoice entry opens SalesEntry.
        showMenu(SalesEntry.class, evt);
    }//GEN-LAST:event_pulloutMenuItem1ActionPerformed

    private void transferSummaryMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferSummaryMenuItem3ActionPerformed
        // Same year-only dialog as Strap Payment Summary, feeding showSalesReport.
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("yyyy");

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("YEAR: "), startDateField},
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Sales Report");
        dialog.setVisible(true);

        // Needs OK and a picked date; otherwise nothing happens.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION) && startDateField.getDate() != null) {
            String year = new SimpleDateFormat("yyyy").format(startDateField.getDate());
            ReportLoader.showSalesReport(year, entityManager);
        }
    }//GEN-LAST:event_transferSummaryMenuItem3ActionPerformed

    private void paymentsPayableMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentsPayableMenuItem2ActionPerformed
        // The BIR Reports entry opens the Purchases report form.
        showMenu(Purchases.class, evt);
    }//GEN-LAST:event_paymentsPayableMenuItem2ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(final String args[]) throws InterruptedException, InvocationTargetException {
        // invokeAndWait sets Nimbus on the event thread and returns before the window is queued,
        // so the components are created under it; a failure is ignored and Swing keeps its default
        // look.
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                try {
                    UIManager.setLookAndFeel(new NimbusLookAndFeel());
                } catch (Exception e) {
                }
            }
        });
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                // The constructor runs the version and login dialogs before the frame is shown, so
                // a failed start or a cancelled login ends the program without the main window
                // appearing.
                MainMDI main = new MainMDI();
                // OR-ing MAXIMIZED_BOTH keeps the other state bits while maximising in both
                // directions.
                main.setExtendedState(main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                main.setVisible(true);
            }
        });
    }

    /**
     * The text comes from a skin entry, such as "[6] Graphite". Each contains test installs one
     * look directly by class; the loop then matches the text's ending against the names of the
     * installed looks, which covers entries such as Metal, Nimbus and CDE/Motif and, where
     * installed, Windows and Windows Classic.
     */
    private void setSkin(String skin) {
        try {
            if (skin.contains("Graphite")) {
                UIManager.setLookAndFeel(new GraphiteLookAndFeel());
            }
            if (skin.contains("Noire")) {
                UIManager.setLookAndFeel(new NoireLookAndFeel());
            }
            if (skin.contains("Smart")) {
                UIManager.setLookAndFeel(new SmartLookAndFeel());

            }
            if (skin.contains("Texture")) {
                UIManager.setLookAndFeel(new TextureLookAndFeel());
            }
            if (skin.contains("Mint")) {
                UIManager.setLookAndFeel(new MintLookAndFeel());
            }
            // endsWith rather than equals lets the "[n] " prefix pass; "[5] Windows Classic" does
            // not end with "Windows", so the two Windows entries stay apart, and text matching no
            // installed name leaves any look set above in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (skin.endsWith(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
            // Only this frame's component tree is refreshed: its menus, the status strip and the
            // internal frames in the desktop pane; dialogs created later use the new look.
            SwingUtilities.updateComponentTreeUI(this);
        } catch (ClassNotFoundException ex) {
            // Each failure is only logged; the previous look stays while the skin group already
            // shows the new selection.
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void setImage() {
        java.net.URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        this.getFrames()[0].setIconImage(img);
    }

    /**
     * Brings the stored version and the program version together: stores a first row when none
     * exists, writes a newer program version to the database, and stops a program older than the
     * database.
     */
    private void checkVer() {
        // A database without a System row gets one holding "1.00", added to systemList as well, so
        // the comparison below has a first element to read.
        if (systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion("1.00");
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }
        // Versions are compared as integers once the dots are removed: "1.00" gives 100 and "1.01"
        // gives 101.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));

        // Program newer than database: the first System row came from the query and is managed, so
        // setting its version inside this transaction writes it at commit; for example a stored
        // 100 against 101 becomes "1.01".
        if (progVer > dbVer) {
            entityManager.getTransaction().begin();
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);
        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(this, "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                Desktop.getDesktop().browse(URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            exitMenuItem.doClick();
        }
    }

    /**
     * Walks three menu levels (top menus, their entries, and the entries of submenus) and prefixes
     * each JMenuItem, submenus and skin entries included, with a running number in brackets; the
     * count's first digit becomes the mnemonic and the entry is added to menuItems. Separators are
     * not JMenuItems, so they take no number.
     */
    private void loadShortcuts() {
        Integer count1 = 1;
        Integer count2 = 1;
        Integer count3 = 1;
        Component[] level1 = menuBar.getComponents();

        for (int i = 0; i < level1.length; i++) {
            if (level1[i] instanceof javax.swing.JMenu) {
                // getMenuComponents returns the popup's children, separators included; the
                // instanceof checks below skip them.
                Component[] level2 = ((JMenu) level1[i]).getMenuComponents();

                for (int j = 0; j < level2.length; j++) {
                    if (level2[j] instanceof JMenu) {
                        // Entries inside a submenu are numbered before the submenu's own label
                        // gets its number.
                        Component[] level3 = ((JMenu) level2[j]).getMenuComponents();
                        for (int k = 0; k < level3.length; k++) {
                            // Example: Maintenance's entries become "[1] Brand", "[2] Item Group",
                            // "[3] Size" and "[4] Bank". The mnemonic is the count's first
                            // character, so a tenth or eleventh entry gets '1'.
                            if (level3[k] instanceof javax.swing.JMenuItem || level3[k] instanceof javax.swing.JMenu) {
                                ((JMenuItem) level3[k]).setText("[" + count3 + "] " + ((JMenuItem) level3[k]).getText());
                                ((JMenuItem) level3[k]).setMnemonic(count3.toString().charAt(0));
                                menuItems.add((JMenuItem) level3[k]);
                                count3++;
                            }
                        }
                        // Reset after each submenu so every submenu starts again at [1].
                        count3 = 1;
                    }
                    // Example in Masters: Finished Product through Salesman take [1] to [8], the
                    // two separators are skipped, Maintenance becomes "[9] Maintenance" and System
                    // "[10] System".
                    if (level2[j] instanceof javax.swing.JMenuItem || level2[j] instanceof javax.swing.JMenu) {
                        ((JMenuItem) level2[j]).setText("[" + count2 + "] " + ((JMenuItem) level2[j]).getText());
                        ((JMenuItem) level2[j]).setMnemonic(count2.toString().charAt(0));
                        menuItems.add((JMenuItem) level2[j]);
                        count2++;
                    }
                }
                // Reset so each top-level menu numbers its own entries from 1.
                count2 = 1;
            }
            // The six top menus become "[1] File" through "[6] Help".
            if (level1[i] instanceof javax.swing.JMenuItem || level1[i] instanceof javax.swing.JMenu) {
                ((JMenuItem) level1[i]).setText("[" + count1 + "] " + ((JMenuItem) level1[i]).getText());
                ((JMenuItem) level1[i]).setMnemonic(count1.toString().charAt(0));
                menuItems.add((JMenuItem) level1[i]);
                count1++;
            }
        }
    }
    /**
     * Opens a form whose class has a public no-argument constructor.
     */
    private void showMenu(Class x, ActionEvent evt) {
        showMenu(x, evt, null);
    }

    /**
     * Creates the form by reflection, adds it to the desktop pane, titles it from the clicked
     * entry and links it to a new radio button in the status strip; x must be a BaseForm subclass
     * for the cast to succeed.
     */
    private void showMenu(Class x, ActionEvent evt, Object arg) {
        try {
            BaseForm newForm;
            if (arg != null) {
                // getConstructor needs an exact match on arg's runtime class; a constructor
                // declared only for a supertype is not found and the NoSuchMethodException message
                // is shown instead.
                newForm = (BaseForm) x.getConstructor(arg.getClass()).newInstance(arg);
            } else {
                // Class.newInstance calls the public no-argument constructor.
                newForm = (BaseForm) x.newInstance();
            }

            // The form joins the desktop pane before it is shown so the desktop manager places and
            // manages it.
            desktopPane.add(newForm);
            newForm.setVisible(true);
            // Title is the clicked entry's text minus its four-character prefix, for example "[1]
            // Purchase" becomes "Purchase", so one class opened from two entries gets two
            // different titles.
            newForm.setBaseTitle(evt.getActionCommand().substring(4));
            // Three trailing spaces keep neighbouring window buttons apart in the strip.
            final JRadioButton radio = new JRadioButton(newForm.getBaseTitle() + "   ");
            // The shared group allows one selected button at a time, matching the single active
            // form.
            windowButtonGroup.add(radio);
            radioPanel.add(radio);
            // Re-installing the panel's UI also lays it out again, so the new button appears at
            // once; the closing listener does the same after removing one.
            radioPanel.updateUI();
            radio.setSelected(true);
            radio.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    radio.setSelected(true);
                    // Clicking a button activates its frame through the desktop manager and gives
                    // the form focus.
                    desktopPane.getDesktopManager().activateFrame(newForm);
                    newForm.requestFocus();
                }
            });
            newForm.addInternalFrameListener(new InternalFrameListener() {

                public void internalFrameOpened(InternalFrameEvent ife) {
                }

                // Removing the button when the frame starts closing keeps the strip in step with
                // the open forms.
                public void internalFrameClosing(InternalFrameEvent ife) {
                    radioPanel.remove(radio);
                    radioPanel.updateUI();
                }

                public void internalFrameClosed(InternalFrameEvent ife) {
                }

                public void internalFrameIconified(InternalFrameEvent ife) {
                }

                public void internalFrameDeiconified(InternalFrameEvent ife) {
                }

                // Activating a form by clicking it also selects its button, so the link works both
                // ways.
                public void internalFrameActivated(InternalFrameEvent ife) {
                    radio.setSelected(true);
                }

                public void internalFrameDeactivated(InternalFrameEvent ife) {
                }
            });

        } catch (NoSuchMethodException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (SecurityException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (InstantiationException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IllegalAccessException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (InvocationTargetException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Public entry for switching the menus on or off; login calls it with true once LoginInfo
     * holds the new user.
     */
    public final void setMenuEnabled(boolean val) {
        // Top-level menus are switched together; when they are disabled, their entries cannot be
        // reached whatever the entries' own states.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }

        // Only enabling re-evaluates item rights; false leaves each item's own state as it was.
        if (val) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Submenus, skin entries and the always-available entries (Logout, Exit, Change
                // Password, About, Website, Always on Top) are left untouched; matching uses
                // contains, so the "[n] " prefix does not matter.
                if (!(menuItems.get(i) instanceof javax.swing.JMenu) && !(menuItems.get(i) instanceof JRadioButtonMenuItem) &&
                        !menuItems.get(i).getActionCommand().contains("Logout") && !menuItems.get(i).getActionCommand().contains("Exit") &&
                        !menuItems.get(i).getActionCommand().contains("Change Password") && !menuItems.get(i).getActionCommand().contains("About") &&
                        !menuItems.get(i).getActionCommand().contains("Website") && !menuItems.get(i).getActionCommand().contains("Always on Top")) {
                    // The rights name is the entry text minus its prefix plus " - View"; for
                    // example "[1] Purchase" needs "Purchase - View", and an entry without that
                    // right is disabled.
                    if (LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4) + " - View")) {
                        menuItems.get(i).setEnabled(true);
                    } else {
                        menuItems.get(i).setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Asks for a user name and password, checks them against the User table, and either stores the
     * user and applies menu rights, asks again, or ends the program on cancel.
     */
    private void login() {
        final JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();

        // Same label and field layout as the report dialogs; the password field keeps the typed
        // characters hidden.
        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Enter User Name: "), userField,
            new JLabel("Enter Password: "), passwordField
        },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Login");
        // Focus goes to the user name field only after the dialog is showing, deferred with
        // invokeLater as in the report dialogs.
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {//only when its visible
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });

            }
        });
        dialog.setVisible(true);

        // Any outcome other than OK, including closing the window, takes the else branch and ends
        // the program.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // The typed user name is used as the User primary key; an unknown name makes find
            // return null.
            User u = entityManager.find(User.class, userField.getText());
            if (u == null) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                // Retries by calling itself, so the dialog appears again until a valid login or a
                // cancel.
                login();
            } else {
                // refresh reloads the row from the database, so a password or status changed
                // elsewhere since the entity was first loaded is seen here.
                entityManager.refresh(u);
                String correctPassword = u.getPassword();

                // Only status 'A' may sign in, and the status is checked before the password.
                if (u.getStatus() != 'A') {
                    JOptionPane.showMessageDialog(this, "Unauthorized User.");
                    login();
                } else if (!correctPassword.equals(new String(passwordField.getPassword()))) {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                } else {
                    // Order matters: LoginInfo must hold the user before setMenuEnabled asks it
                    // for rights.
                    LoginInfo.setUser(u, entityManager);
                    setMenuEnabled(true);
                    // Shows the user code and the entity's toString in the status strip.
                    userLabel.setText(u.getUserCode() + " - " + u.toString());
                }
            }
        } else {
            // Cancel or closing the dialog ends the program through the Exit item's listener.
            exitMenuItem.doClick();
        }
    }

    /**
     * Checks the old password, a minimum length of 6 and a repeated new password, then writes the
     * new one in a transaction; each failed check shows its own message and nothing is stored.
     */
    private void changePassword() {
        JPasswordField jpf1 = new JPasswordField();
        JPasswordField jpf2 = new JPasswordField();
        JPasswordField jpf3 = new JPasswordField();

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("Enter Old Password: "), jpf1,
            new JLabel("Enter New Password: "), jpf2,
            new JLabel("Verify New Password: "), jpf3
        },
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Password:");
        // Focus goes to the old password field once the dialog is showing.
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {//only when its visible
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        jpf1.requestFocusInWindow();
                    }
                });

            }
        });
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // merge returns the managed instance for the session user, so the changes made to it
            // inside the transaction below are written at commit.
            User u = (User) entityManager.merge(LoginInfo.getUser());
            String oldPassword = new String(jpf1.getPassword());
            // The old password is checked against the managed instance's password after the merge.
            if (u.getPassword().equals(oldPassword)) {
                String newPassword1 = new String(jpf2.getPassword());
                // New password must be at least 6 characters; a shorter one shows a message built
                // by the User entity.
                if (newPassword1.length() >= 6) {
                    String newPassword2 = new String(jpf3.getPassword());
                    // The two new entries must match exactly.
                    if (newPassword1.equals(newPassword2)) {
                        // The update call, the new password and the LoginInfo refresh all run
                        // inside one transaction, and LoginInfo receives the managed instance
                        // carrying the new password.
                        entityManager.getTransaction().begin();
                        u.update();
                        u.setPassword(newPassword1);
                        LoginInfo.setUser(u, entityManager);
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } else {
                        JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                } else {
                    JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                }
            } else {
                JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }

    /**
     * Shows a read-only dialog of labels and images loaded from classpath resources; a JOptionPane
     * built from just a message shows no icon and a single OK button.
     */
    private void showAbout() {
        Icon iconVade = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/vade.png")));
        Icon iconCompany = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("report/logo.png")));
        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel(iconCompany),
            new JLabel("ORCHARD"),
            new JLabel(title),
            new JLabel("Version " + version),
            new JLabel(website),
            new JLabel(" "),
            new JLabel(iconVade),
            new JLabel(" "),
            new JLabel("Sample Software Services"),
            new JLabel("555 0100 (Office 1)"),
            new JLabel("555 0199 (Office 2)"),
            new JLabel("support@erp-vendor.example")
        });

        JDialog dialog = jop.createDialog("About");
        // Modal; returns when the user dismisses it.
        dialog.setVisible(true);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    /**
     * Skin entries are named by their label; setSkin reads only their text.
     */
    private javax.swing.JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem accessGroupMenuItem;
    private javax.swing.JMenuItem agingMenuItem;
    /**
     * Its selected state is bound to the frame's alwaysOnTop property and is skipped by
     * setMenuEnabled.
     */
    private javax.swing.JCheckBoxMenuItem alwaysOnTopMenuItem;
    private javax.swing.JMenu assemblyMenu;
    private javax.swing.JMenu assemblyMenu1;
    private javax.swing.JMenuItem assemblyMenuItem1;
    private javax.swing.JMenuItem assemblyMenuItem2;
    private javax.swing.JMenuItem assemblyMenuItem4;
    private javax.swing.JMenuItem assemblyMenuItem5;
    private javax.swing.JMenuItem bankMenuItem;
    private javax.swing.JMenuItem bankMenuItem1;
    private javax.swing.JMenuItem bankMenuItem2;
    private javax.swing.JMenuItem brandMenuItem;
    private javax.swing.JMenuItem brandMenuItem1;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JMenuItem collectionDetailsMenuItem;
    private javax.swing.JMenuItem companyMenuItem;
    private javax.swing.JMenuItem counterMenuItem;
    private javax.swing.JMenuItem creditLimitField;
    private javax.swing.JMenuItem customerMenuItem;
    private javax.swing.JMenuItem customerMenuItem1;
    private javax.swing.JMenuItem deliveriesMenuItem;
    private javax.swing.JMenuItem deliveriesMenuItem1;
    /**
     * Parent of every internal form opened by showMenu.
     */
    private javax.swing.JDesktopPane desktopPane;
    /**
     * One EntityManager for the whole window, made in initComponents; startup checks, login,
     * password change, lookups, SiteDialog and ReportLoader calls all use this instance.
     */
    private javax.persistence.EntityManager entityManager;
    /**
     * Also clicked from code by checkVer and login to end the program.
     */
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JRadioButtonMenuItem graphiteRadioButtonMenuItem;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem inventoryAdjustmentMenuItem;
    private javax.swing.JMenuItem inventoryAdjustmentMenuItem1;
    private javax.swing.JMenuItem inventoryAdjustmentMenuItem2;
    private javax.swing.JMenuItem inventoryAdjustmentMenuItem3;
    private javax.swing.JMenuItem inventoryMenuItem;
    private javax.swing.JMenuItem itemGroupMenuItem;
    private javax.swing.JMenuItem itemMenuItem;
    private javax.swing.JMenuItem itemMenuItem1;
    private javax.swing.JMenuItem itemMenuItem2;
    private javax.swing.JMenuItem itemMenuItem3;
    private javax.swing.JMenuItem itemSalesMenuItem;
    private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItem1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private javax.swing.JMenuItem logoutMenuItem;
    private javax.swing.JMenu maintenanceMenu;
    private javax.swing.JMenu mastersMenu;
    /**
     * Root of the tree that loadShortcuts numbers and setMenuEnabled switches.
     */
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JRadioButtonMenuItem metalRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem mintRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private javax.swing.JMenuItem payableMenuItem;
    private javax.swing.JMenuItem paymentsPayableMenuItem;
    private javax.swing.JMenuItem paymentsPayableMenuItem1;
    private javax.swing.JMenuItem paymentsPayableMenuItem2;
    private javax.swing.JMenuItem paymentsReceivableMenuItem;
    private javax.swing.JMenuItem pulloutMenuItem;
    private javax.swing.JMenuItem pulloutMenuItem1;
    private javax.swing.JMenuItem purchaseMenuItem;
    private javax.swing.JMenuItem quantitySoldMenuItem;
    /**
     * Holds one radio button per open form, added by showMenu and removed when that form starts
     * closing.
     */
    private javax.swing.JPanel radioPanel;
    private javax.swing.JMenuItem receivableMenuItem;
    private javax.swing.JMenuItem receivingMenuItem;
    private javax.swing.JMenuItem receivingMenuItem1;
    private javax.swing.JMenuItem receivingTransactionMenuItem;
    private javax.swing.JMenu reportsMenu;
    private javax.swing.JMenuItem returnMenuItem;
    private javax.swing.JMenuItem returnToSupplierMenuItem;
    private javax.swing.JMenuItem returnsMenuItem;
    private javax.swing.JMenuItem salesCounterMenuItem;
    private javax.swing.JMenu salesMenu;
    private javax.swing.JMenuItem salesOrderMenuItem;
    private javax.swing.JMenuItem salesOrderMenuItem1;
    private javax.swing.JMenuItem salesPerItemMenuItem;
    private javax.swing.JMenu salesReportMenu;
    private javax.swing.JMenu salesReportMenu1;
    private javax.swing.JMenuItem seriesMenuItem;
    private javax.swing.JMenu settingsMenu;
    /**
     * Keeps exactly one skin entry selected.
     */
    private javax.swing.ButtonGroup skinsButtonGroup;
    private javax.swing.JMenu skinsMenu;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenu supplierMenu;
    private javax.swing.JMenuItem supplierMenuItem;
    /**
     * System rows loaded at startup; checkVer treats the first as the stored program version and
     * adds one when the list is empty.
     */
    private java.util.List<entity.System> systemList;
    private javax.swing.JMenu systemMenu;
    private javax.persistence.Query systemQuery;
    private javax.swing.JRadioButtonMenuItem textureRadioButtonMenuItem;
    private javax.swing.JMenuItem transactionTypeMenuItem;
    private javax.swing.JMenu transactionsMenu;
    private javax.swing.JMenuItem transferInMenuItem;
    private javax.swing.JMenuItem transferOutMenuItem;
    private javax.swing.JMenuItem transferSummaryMenuItem;
    private javax.swing.JMenuItem transferSummaryMenuItem1;
    private javax.swing.JMenuItem transferSummaryMenuItem2;
    private javax.swing.JMenuItem transferSummaryMenuItem3;
    private javax.swing.JMenuItem unitOfMeasureMenuItem;
    private javax.swing.JMenuItem userAccountMenuItem;
    /**
     * Shows "Not logged in" until a login succeeds, then the user code and name.
     */
    private javax.swing.JLabel userLabel;
    private javax.swing.JMenuItem voucherMenuItem;
    private javax.swing.JMenuItem websiteMenuItem;
    /**
     * Groups the per-form radio buttons so only the active form's button is selected.
     */
    private javax.swing.ButtonGroup windowButtonGroup;
    /**
     * Holds the Always on Top binding; bound once at the end of initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
