/*
 * Drives the item and company-settings master forms through their Swing buttons against a freshly
 * reset database, then checks the stored rows with direct SQL. Before each test the database is
 * reset, one row of each master is inserted, and Ui.autoClose is called. Forms built through open
 * are remembered so that closeForms can roll back their transactions and close them afterwards.
 * The static helpers are also used by LegacyReportsTest: seedDocuments adds documents on top of
 * the masters, pick and select answer lookup dialogs from a background thread, field reads private
 * fields by reflection, and shownReport collects the text of open JasperViewer windows.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Item;
import entity.Itemprice;
import entity.Itemsupplier;
import entity.Settings;
import entity.Supplier;

import form.master.CompanySettings;
import form.master.ItemMaster;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JDesktopPane;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.TestDb;
import support.Ui;

/** The masters of the first commit (items in their four kinds, company settings) and the shared test helpers. */
class LegacyJobsTest {

    /**
     * Reassigned from TestDb.reset before every test; tests use it to find master entities outside
     * the forms' own entity managers.
     */
    static EntityManager em;
    /**
     * Created on the first call to open and kept for every later test, so all forms share one
     * frame that the shown code never disposes.
     */
    private static JDesktopPane desktop;

    @BeforeEach
    void reset() throws Exception {
        // The reset comes before seeding, so each test starts from exactly the rows of
        // seedMasters.
        em = TestDb.reset();
        seedMasters();
        Ui.autoClose();
    }

    // ------------------------------------------------------------------ helpers

    static void seedMasters() throws Exception {
        // Insert order matters: unit, brand and group come before item I1 that names them, terms
        // T30 before the customer and supplier that use it, and size 1 before the sizeprice
        // linking it to I1.
        TestDb.execute("INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PC', 'PC', 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO brand (BrandCode, BrandName, Status, CreatedID, CreatedDate) VALUES ('B', 'Brand', 'A', 'admin', NOW())");
        // Group G carries series code FN, whose LastNo the item master test counts after each
        // save.
        TestDb.execute("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, SeriesCode, Status, CreatedID, CreatedDate) VALUES ('G', 'Group', 2, 'FN', 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('T30', '30 days', 30, 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO customer (CustomerCode, CustomerName, Address, Type, Discount, TermCode, Status, CreatedID, CreatedDate) VALUES ('C1', 'Customer One', 'Street 1', '3', 0, 'T30', 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO supplier (SupplierCode, SupplierName, TermCode, Vatable, Status, CreatedID, CreatedDate) VALUES ('S1', 'Supplier One', 'T30', 0, 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO bank (BankCode, BankName, Branch, Status, CreatedID, CreatedDate) VALUES ('BK', 'Bank One', 'Main', 'A', 'admin', NOW())");
        // I1 is of type F, so it is the one extra row the Finished Product list shows in the kind
        // test.
        TestDb.execute("INSERT INTO item (ItemCode, ItemDesc, type, Conversion, Cost, SellingPrice, Status, BrandCode, BuyUnit, UseUnit, ItemGroupCode, CreatedID, CreatedDate) VALUES ('I1', 'Widget', 'F', 1, 5, 10, 'A', 'B', 'PC', 'PC', 'G', 'admin', NOW())");
        TestDb.execute("INSERT INTO size (SizeID, SizeCode, SizeName, Status, CreatedID, CreatedDate) VALUES (1, 8, 'Eight', 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO sizeprice (SizePriceID, Price, ItemCode, SizeID, CreatedID, CreatedDate) VALUES (1, 10, 'I1', 1, 'admin', NOW())");
    }

    /** Masters plus one document of each kind the print jobs read. */
    static void seedDocuments() throws Exception {
        // Seeds the masters itself, so a caller only needs a reset first.
        seedMasters();
        // One template is reused with withdrawal number, document number and type code, giving a
        // DR and an SI document for customer C1.
        String w = "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DeliveryDate, DocumentDate, Status, TypeCode, CustomerCode, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES (?, ?, NOW(), NOW(), 'A', ?, 'C1', '01', 'admin', 'admin', NOW())";
        TestDb.execute(w, "DR-1", "D100", "DR");
        TestDb.execute(w, "SI-1", "S100", "SI");
        // Each document gets one line of 2 × 10 = 20 for item I1, with 5 of it already paid.
        String l = "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, PaidAmount, Free, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Seq, CreatedID, CreatedDate) VALUES (?, 'I1', 2, 10, 20, 5, 0, 0, 0, 0, 0, 0, 1, 'admin', NOW())";
        TestDb.execute(l, "DR-1");
        TestDb.execute(l, "SI-1");
        // PY-1 is type P for supplier S1 with no customer; PR-1 is type R for customer C1 with no
        // supplier.
        String p = "INSERT INTO paymentsummary (PaymentNo, PaymentDate, Status, Type, SupplierCode, CustomerCode, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES (?, NOW(), 'A', ?, ?, ?, '01', 'admin', 'admin', NOW())";
        TestDb.execute(p, "PY-1", "P", "S1", null);
        TestDb.execute(p, "PR-1", "R", null, "C1");
        // Each payment gets a check detail of 100 from bank BK, numbered CHK-1 and CHK-2, which
        // the report tests search for.
        String d = "INSERT INTO paymentdetails (PaymentNo, PaymentType, CheckStatus, BankCode, CheckNo, DepositDate, Amount, Adjustment, Paid, CreatedID, CreatedDate) VALUES (?, 'C', 'A', 'BK', ?, NOW(), 100, 0, 0, 'admin', NOW())";
        TestDb.execute(d, "PY-1", "CHK-1");
        TestDb.execute(d, "PR-1", "CHK-2");
        TestDb.execute("INSERT INTO payment (PaymentNo, PaidAmount, Adjustment, CreatedID, CreatedDate) VALUES ('PR-1', 5, 0, 'admin', NOW())");
        TestDb.execute("INSERT INTO counter (CounterNo, CounterDate, CustomerCode, SiteCode, PreparedBy, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('CT-1', CURDATE(), 'C1', '01', 'admin', 50, 0, 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO transfersummary (TransferNo, DocumentDate, TransferDate, Type, Status, StrapRate1, StrapRate2, SiteCode1, SiteCode2, PreparedBy, CreatedID, CreatedDate) VALUES ('TR-1', CURDATE(), CURDATE(), 'IN', 'A', 4, 5, '01', '01', 'admin', 'admin', NOW())");
        // MySQL foreign-key checks are switched off in the same statement string ahead of the
        // transfer line, so that insert is not checked against the tables it references.
        TestDb.execute("SET FOREIGN_KEY_CHECKS = 0; INSERT INTO transfer (TransferNo, ItemCode, RequestID, Quantity, Price, Amount, In1, In2, In3, In4, In5, In6, In7, CreatedID, CreatedDate) VALUES ('TR-1', 'I1', 0, 1, 0, 0, 2, 3, 0, 0, 0, 0, 0, 'admin', NOW())");
    }

    /**
     * Every form passed to open during the current test; cleared once closeForms has closed them.
     */
    private static final java.util.List<BaseForm> forms = new java.util.ArrayList<>();

    /** Closes the forms a test opened, ending their open transactions (which would block the next reset). */
    @org.junit.jupiter.api.AfterEach
    void closeForms() throws Exception {
        // Runs on the event thread because the forms are Swing components.
        Ui.onEdt(() -> {
            for (BaseForm form : forms) {
                // Rollback only on an active transaction, since JPA throws IllegalStateException
                // when rollback is called on an inactive one.
                if (form.getBaseEntityManager().getTransaction().isActive()) {
                    form.getBaseEntityManager().getTransaction().rollback();
                }
                form.getBaseEntityManager().close();
                form.dispose();
            }
            // Emptied so the next test does not close these forms a second time.
            forms.clear();
        });
    }

    /** Builds a form as MainMDI does: in the desktop, shown, then titled. */
    static <T extends BaseForm> T open(T form, String title) throws Exception {
        // Registered so closeForms later rolls back and closes this form's entity manager.
        forms.add(form);
        Ui.onEdt(() -> {
            // The first call builds a visible 1200 × 900 frame whose content pane is the shared
            // desktop.
            if (desktop == null) {
                JFrame frame = new JFrame();
                desktop = new JDesktopPane();
                frame.setContentPane(desktop);
                frame.setSize(1200, 900);
                frame.setVisible(true);
            }
            desktop.add(form);
            form.setVisible(true);
            form.setBaseTitle(title);
        });
        return form;
    }

    /**
     * Walks from the runtime class up through each superclass and returns the first declared field
     * with that name, so a subclass field hides a superclass one; setAccessible lets private
     * fields be read. The cast is unchecked, so a wrong target type shows up as a
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain, Object included, declares the name.
        throw new NoSuchFieldException(name);
    }

    /** Answers the next lookup dialogs, in order: each picks the first row showing the given text. */
    static void pick(String... texts) {
        // Runs on its own thread, so it can wait for dialogs that the caller's click opens later;
        // the caller never waits for it to finish.
        new Thread(() -> {
            for (String text : texts) {
                try {
                    lookup.LookupDialog dialog = null;
                    // Polls up to 100 times at 100 ms, about ten seconds. If no dialog appears,
                    // dialog stays null, field then throws a NullPointerException from
                    // owner.getClass(), and that exception is recorded below.
                    for (int i = 0; i < 100 && dialog == null; i++) {
                        Thread.sleep(100);
                        // When several lookup dialogs are showing, the last one in
                        // Window.getWindows order wins.
                        for (Window w : Window.getWindows()) {
                            if (w instanceof lookup.LookupDialog && w.isShowing()) {
                                dialog = (lookup.LookupDialog) w;
                            }
                        }
                    }
                    javax.swing.JTable table = field(dialog, "table");
                    // Effectively final copy of dialog, for use inside the lambdas.
                    lookup.LookupDialog shown = dialog;
                    Ui.onEdt(() -> {
                        // Starting with no selection lets getSelectedRow() == -1 mean "no match
                        // yet".
                        table.clearSelection();
                        for (int r = 0; r < table.getRowCount(); r++) {
                            for (int c = 0; c < table.getColumnCount(); c++) {
                                // Cells are compared through String.valueOf, so numeric cells
                                // match their printed form and a null cell matches "null". The
                                // selection check keeps only the first matching row; for example,
                                // text "G" matches a cell "G" but not "Group".
                                if (text.equals(String.valueOf(table.getValueAt(r, c))) && table.getSelectedRow() == -1) {
                                    table.setRowSelectionInterval(r, r);
                                }
                            }
                        }
                        // With no match, the text is recorded in Ui.messages and the dialog is
                        // hidden instead of throwing, so the test's later assertions report it.
                        if (table.getSelectedRow() == -1) {
                            Ui.messages.add("no row " + text + " in " + shown.getTitle());
                            shown.setVisible(false);
                        } else {
                            // Otherwise an Enter key press is sent straight to the table to choose
                            // the selected row.
                            table.dispatchEvent(new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                        }
                    });
                    // Waits until this dialog is gone before looking for the next text's dialog,
                    // so the same dialog is never answered twice.
                    while (shown.isShowing()) {
                        Thread.sleep(50);
                    }
                } catch (Exception e) {
                    // Any failure is recorded and the loop moves on to the next text.
                    Ui.messages.add("pick " + text + ": " + e);
                }
            }
        }).start();
    }

    /** Picks a row in the lookup that the form's field opens. */
    static void select(Object form, String lookupField, String text) throws Exception {
        // pick starts polling before the click, so it is already waiting when the lookup opens.
        lookup.BaseLookup lookup = field(form, lookupField);
        pick(text);
        Ui.onEdt(() -> lookup.doClick());
    }

    /**
     * Reads the named button field and clicks it on the event thread; doClick runs the button's
     * listeners before returning.
     */
    static void click(Object form, String button) throws Exception {
        AbstractButton b = field(form, button);
        Ui.onEdt(() -> b.doClick());
    }

    /** Text of the report viewers the job opened (waits for one), closing them. */
    static String shownReport() throws Exception {
        StringBuilder text = new StringBuilder();
        // Up to 50 rounds of 100 ms, about five seconds, ending as soon as any viewer has been
        // read.
        for (int i = 0; i < 50 && text.length() == 0; i++) {
            for (Window window : Window.getWindows()) {
                // isDisplayable skips viewers already disposed by an earlier call.
                if (window instanceof JasperViewer && window.isDisplayable()) {
                    // Reaches the JasperPrint through the viewer's private viewer and
                    // viewerContext fields and a reflective getJasperPrint call.
                    Object viewer = field(window, "viewer");
                    Object context = field(viewer, "viewerContext");
                    JasperPrint print = (JasperPrint) context.getClass().getMethod("getJasperPrint").invoke(context);
                    for (JRPrintPage page : print.getPages()) {
                        for (JRPrintElement element : page.getElements()) {
                            if (element instanceof JRPrintText) {
                                // Each text element is followed by '|' and each viewer by '#', so
                                // two viewers holding A and B give "A|#B|#".
                                text.append(((JRPrintText) element).getFullText()).append('|');
                            }
                        }
                    }
                    text.append("#");
                    // Disposed so a later call does not read the same viewer again.
                    window.dispose();
                }
            }
            if (text.length() == 0) {
                Thread.sleep(100);
            }
        }
        assertTrue(text.length() > 0, "a report viewer appeared");
        return text.toString();
    }

    // ------------------------------------------------------------------ masters

    @Test
    void itemMasterAddsItemsOfItsKindWithSeriesCode() throws Exception {
        // Each row holds a form function, its window title and the type letter its items are saved
        // with.
        Object[][] kinds = {{ItemMaster.FormFunction.SalesProduct, "Finished Product", 'F'}, {ItemMaster.FormFunction.PurchaseProduct, "Raw Materials", 'R'},
            {ItemMaster.FormFunction.StrapProduct, "Strap", 'S'}, {ItemMaster.FormFunction.SheetsProduct, "Sheets", 'T'}};
        int n = 0;
        for (Object[] kind : kinds) {
            ItemMaster form = open(new ItemMaster((ItemMaster.FormFunction) kind[0]), (String) kind[1]);
            click(form, "addButton");
            Item item = (Item) form.fetchEntityFromList();
            item.setItemDesc("New " + kind[1]);
            item.setBrandCode(em.find(entity.Brand.class, "B"));
            click(form, "saveButton");
            // The first save, without an item group, must be refused with a message naming the
            // Item Group.
            assertTrue(Ui.last() != null && Ui.last().contains("Item Group"), "refused without a group: " + Ui.last());
            item.setItemGroupCode(form.getBaseEntityManager().find(entity.Itemgroup.class, "G"));
            item.setBuyUnit(form.getBaseEntityManager().find(entity.Unitofmeasure.class, "PC"));
            item.setUseUnit(form.getBaseEntityManager().find(entity.Unitofmeasure.class, "PC"));
            item.setSellingPrice(12.0);
            click(form, "saveButton");
            n++;
            // Ui.messages is the failure text, so any dialog the save raised is shown.
            assertEquals(String.valueOf(kind[2]), TestDb.scalar("SELECT type FROM item WHERE ItemDesc = ?", "New " + kind[1]), Ui.messages.toString());
            // Every successful save advances series FN by one, and group G uses FN, so after the
            // k-th kind LastNo is k.
            assertEquals(n, ((Number) TestDb.scalar("SELECT LastNo FROM series WHERE SeriesCode = 'FN'")).intValue());
            // the list shows this kind only
            click(form, "filterButton");
            // The Finished Product list holds the seeded I1 plus the new item; each other kind
            // holds only its new item.
            assertEquals(kind[0] == ItemMaster.FormFunction.SalesProduct ? 2 : 1, ((java.util.List) field(form, "itemList")).size());
            form.dispose();
        }
    }

    @Test
    void sheetsBuyInTheSheetUnitAndANewFinishedProductPricesItsSizesAndColors() throws Exception {
        ItemMaster sheets = open(new ItemMaster(ItemMaster.FormFunction.SheetsProduct), "Sheets");
        click(sheets, "addButton");
        Item sheet = (Item) sheets.fetchEntityFromList();
        sheet.setItemDesc("Sheet white");
        sheet.setBrandCode(sheets.getBaseEntityManager().find(entity.Brand.class, "B"));
        sheet.setItemGroupCode(sheets.getBaseEntityManager().find(entity.Itemgroup.class, "G"));
        click(sheets, "saveButton");
        // The sheet is saved without setting a buy unit, and the stored BuyUnit must be "Sheet".
        assertEquals("Sheet", TestDb.scalar("SELECT BuyUnit FROM item WHERE type = 'T'"), Ui.messages.toString());

        // A second size makes the range from size 1 to size 2 load two price rows.
        TestDb.execute("INSERT INTO size (SizeID, SizeCode, SizeName, Status, CreatedID, CreatedDate) VALUES (2, 9, 'Nine', 'A', 'admin', NOW())");
        ItemMaster form = open(new ItemMaster(ItemMaster.FormFunction.SalesProduct), "Finished Product");
        click(form, "addButton");
        Item item = (Item) form.fetchEntityFromList();
        EntityManager fem = form.getBaseEntityManager();
        item.setItemDesc("Sandal");
        item.setBrandCode(fem.find(entity.Brand.class, "B"));
        item.setItemGroupCode(fem.find(entity.Itemgroup.class, "G"));
        item.setBuyUnit(fem.find(entity.Unitofmeasure.class, "PC"));
        item.setUseUnit(fem.find(entity.Unitofmeasure.class, "PC"));
        item.setSizeFrom(fem.find(entity.Size.class, 1));
        item.setSizeTo(fem.find(entity.Size.class, 2));
        click(form, "loadSizePriceButton");
        javax.swing.JTable sizes = field(form, "sizePriceTable");
        assertEquals(2, sizes.getRowCount(), Ui.messages.toString());
        Ui.onEdt(() -> {
            // Column 1 holds the price of each size row.
            sizes.setValueAt(11.0, 0, 1);
            sizes.setValueAt(12.0, 1, 1);
        });
        click(form, "addItemcolorButton");
        entity.Itemcolor color = item.getItemcolorList().get(0);
        color.setColorName("Red");
        color.setQuantity(0.0);
        color.setQtyPerBatch(1.0);
        color.setPairsPerSheet(4.0);
        click(form, "saveButton");
        // Both edited prices must be saved, read back in ascending order.
        assertEquals("11,12", TestDb.scalar("SELECT GROUP_CONCAT(Price ORDER BY Price) FROM sizeprice WHERE ItemCode = ?", item.getItemCode()), Ui.messages.toString());
        assertEquals("Red", TestDb.scalar("SELECT ColorName FROM itemcolor WHERE ItemCode = ?", item.getItemCode()));
    }

    @Test
    void itemPricesTakeEffectOnTheirDateAndSupplierPriceSetsCost() throws Exception {
        // The seeded I1 becomes a raw material so that the Raw Materials list shows it.
        TestDb.execute("UPDATE item SET type = 'R' WHERE ItemCode = 'I1'");
        ItemMaster form = open(new ItemMaster(ItemMaster.FormFunction.PurchaseProduct), "Raw Materials");
        click(form, "filterButton");
        Ui.onEdt(() -> form.selectRow(form.getBaseTable(), 0));
        AbstractButton addPrice = field(form, "addItempriceButton");
        // Before Edit, both the add-price and the cost-plus buttons must be disabled.
        assertTrue(!addPrice.isEnabled() && !((AbstractButton) field(form, "costplusButton")).isEnabled(), "detail buttons wait for Edit");
        click(form, "editButton");
        Item item = (Item) form.fetchEntityFromList();
        click(form, "addItempriceButton");
        click(form, "addItempriceButton");
        java.util.List<Itemprice> prices = field(form, "itempriceList");
        prices.get(0).setPrice(7.0);
        prices.get(1).setPrice(9.0);
        // 86400000 ms is one day, so this price takes effect three days from now.
        prices.get(1).setEffectivityDate(new Date(System.currentTimeMillis() + 86400000L * 3));
        click(form, "saveButton");
        // Only today's price of 7 sets the cost; the future price of 9 is stored with status N.
        assertEquals(7.0, TestDb.scalar("SELECT Cost FROM item WHERE ItemCode = 'I1'"));
        assertEquals("N", TestDb.scalar("SELECT Status FROM itemprice WHERE Price = 9"));
        // on edit, the latest supplier price becomes the cost
        click(form, "editButton");
        item = (Item) form.fetchEntityFromList();
        // The supplier price is added to the item's list and persisted in the form's own entity
        // manager before saving.
        Itemsupplier itemsupplier = new Itemsupplier();
        itemsupplier.setSupplierCode(form.getBaseEntityManager().find(Supplier.class, "S1"));
        itemsupplier.setItemCode(item);
        itemsupplier.setPriceDate(new Date());
        itemsupplier.setPrice(8.5);
        item.getItemsupplierList().add(itemsupplier);
        form.getBaseEntityManager().persist(itemsupplier);
        click(form, "saveButton");
        assertEquals(8.5, TestDb.scalar("SELECT Cost FROM item WHERE ItemCode = 'I1'"), Ui.messages.toString());
        // delete
        click(form, "deleteButton");
        assertEquals(null, TestDb.scalar("SELECT ItemCode FROM item WHERE ItemCode = 'I1'"), Ui.messages.toString());
    }

    @Test
    void companySettingsEditsAndKeepsItsLogo() throws Exception {
        CompanySettings form = open(new CompanySettings(), "Company Settings");
        javax.swing.JTextField name = field(form, "companyNameField");
        // The name field starts with the stored company name and is disabled until Edit.
        assertEquals("Company", name.getText());
        assertTrue(!name.isEnabled() && !((java.awt.Component) field(form, "logoField")).isEnabled());
        click(form, "editButton");
        assertTrue(name.isEnabled() && ((java.awt.Component) field(form, "logoField")).isEnabled());
        Ui.onEdt(() -> name.setText("Acme"));
        // Fires the field's action listeners, as pressing Enter would.
        Ui.onEdt(() -> name.postActionEvent());
        ((Settings) ((entity.Settings) ((panel.EntityContainer) field(form, "entityContainer")).getSettings())).setLogo(new byte[]{1, 2, 3});
        click(form, "saveButton");
        assertEquals("Acme", TestDb.scalar("SELECT CompanyName FROM settings"));
        assertNotNull(TestDb.scalar("SELECT Logo FROM settings"));
        // After the save, the fields are disabled again.
        assertTrue(!name.isEnabled());
    }
}
