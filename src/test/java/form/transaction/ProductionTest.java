/*
 * Exercises the production forms: sheet and strap requests, cutting, four adjustments and trimmer
 * out and in transfers, each opened inside a desktop pane on a frame shown once. Before each test
 * the database is reset and reloaded with six items of four types, their colours, one customer and
 * one trimmer site. The form under test sits in the form field, which the helpers act on and which
 * is disposed afterwards. Helpers reach private controls reflectively, drive them on the event
 * thread, answer lookup dialogs by selecting rows and pressing Enter, and read stock from two
 * screens that must agree.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import entity.Customer;
import entity.Site;
import form.BaseForm;
import form.report.Inventory;
import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.LookupDialog;
import net.sf.jasperreports.view.JasperViewer;
import support.TestDb;
import support.Ui;

/** Sheet and strap requests, cutting, the four adjustments and the trimmers, each through its form. */
class ProductionTest {
    /**
     * Shared by every test; each form is added to it as a child.
     */
    private static JDesktopPane desktop;
    /**
     * The form the helpers act on. open reassigns it, and it is disposed after each test when not
     * null.
     */
    private BaseForm form;

    @BeforeAll
    static void window() throws Exception {
        Ui.autoClose();
        Ui.onEdt(() -> {
            JFrame frame = new JFrame();
            desktop = new JDesktopPane();
            frame.setContentPane(desktop);
            frame.setSize(1400, 900);
            frame.setVisible(true);
        });
    }

    @BeforeEach
    void data() throws Exception {
        // Runs before every test, so each starts from the same data whatever the others saved.
        TestDb.reset();
        // Color1 gets a value of its own, and the other fourteen colour columns get the blanks
        // below.
        String colors = ", Color2, Color3, Color4, Color5, Color6, Color7, Color8, Color9, Color10, Color11, Color12, Color13, Color14, Color15";
        String blanks = ", ''".repeat(14);
        // Foreign-key checks are off while the fixture loads in one batch and are turned back on
        // at its end, so the forms' own saves are checked.
        StringBuilder sql = new StringBuilder("SET FOREIGN_KEY_CHECKS = 0;");
        sql.append("INSERT INTO brand (BrandCode, BrandName, Status, CreatedID, CreatedDate) VALUES ('B', 'Brand', 'A', 'admin', NOW());");
        sql.append("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES ('G', 'Group', 2, 'A', 'admin', NOW());");
        sql.append("INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PC', 'PC', 'A', 'admin', NOW());");
        // Each row is ItemCode, description, type and Color1. F, R, S and T are the types that the
        // Finished Product, Raw Materials, Strap and Sheets adjustments below take.
        String[][] items = {{"F1", "Slipper One", "F", "Red"}, {"F2", "Slipper Two", "F", "Blue"}, {"S1", "Strap One", "S", "Red"},
            {"S2", "Strap Two", "S", "Blue"}, {"T1", "Sheet One", "T", "Red"}, {"R1", "Rubber", "R", "Black"}};
        for (String[] i : items) {
            // Every item has Cost 2 and Conversion 1, and belongs to brand B, unit PC and group G.
            sql.append("INSERT INTO item (ItemCode, ItemDesc, type, Color1" + colors + ", Conversion, Cost, Status, BrandCode, BuyUnit, UseUnit, ItemGroupCode, CreatedID, CreatedDate) VALUES ('")
                    .append(i[0]).append("', '").append(i[1]).append("', '").append(i[2]).append("', '").append(i[3]).append("'").append(blanks)
                    .append(", 1, 2, 'A', 'B', 'PC', 'PC', 'G', 'admin', NOW());");
        }
        // PairsPerSheet drives the request totals: 2 pairs to a sheet for the straps, 4 for T1 in
        // both its colours.
        sql.append("INSERT INTO itemcolor (ItemCode, ColorName, PairsPerSheet, QtyPerBatch, Quantity, Status, CreatedID, CreatedDate) VALUES "
                + "('S1', 'Red', 2, 10, 0, 'A', 'admin', NOW()), ('S2', 'Blue', 2, 10, 0, 'A', 'admin', NOW()), "
                + "('T1', 'Red', 4, 5, 0, 'A', 'admin', NOW()), ('T1', 'Blue', 4, 5, 0, 'A', 'admin', NOW());");
        sql.append("INSERT INTO customer (CustomerCode, CustomerName, Discount, Status, Type, CreatedID, CreatedDate) VALUES ('C1', 'Customer One', 0, 'A', '1', 'admin', NOW());");
        sql.append("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Type, Status, CreatedID, CreatedDate) VALUES ('TR', 'Trimmer One', 'Trim', '', '', '', 'T', 'A', 'admin', NOW());");
        // StrapRate1 is copied onto trimmer transfers, as the trimmer test checks.
        sql.append("UPDATE settings SET StrapRate1 = 3, StrapRate2 = 4;");
        // finished products and raw materials have no colour, as the item forms leave them
        sql.append("UPDATE item SET Color1 = NULL WHERE type IN ('F', 'R');");
        sql.append("SET FOREIGN_KEY_CHECKS = 1;");
        TestDb.execute(sql.toString());
        // Starts each test with no recorded messages.
        Ui.messages.clear();
    }

    @AfterEach
    void close() throws Exception {
        if (form != null) {
            // Only the form last assigned is disposed here; a test that holds other forms disposes
            // those itself.
            Ui.onEdt(() -> form.dispose());
        }
    }

    @Test
    void sheetRequestNeedsCustomerAndLinesGivesSheetsAndPrints() throws Exception {
        open(RequestEntry::new, "Sheet Request");
        click("addButton");
        click("saveButton");
        assertEquals("Value required for Customer", Ui.last());
        setEntity("customerCodeField", form.getBaseEntityManager().find(Customer.class, "C1"));
        click("saveButton");
        assertEquals("Record must have at least one detail.", Ui.last());
        // Picks the lookup's first two rows, giving two request lines.
        pick("addItemButton", 0, 1);
        setCell("requestTable", 0, "Pairs", 40d);
        click("saveButton");
        // Only the first line has pairs, so the second is reported as zero.
        assertEquals("Detail row # 2: Value for Quantity cannot be zero", Ui.last());
        setCell("requestTable", 1, "Pairs", 40d);
        click("saveButton");
        // 4 pairs to a sheet: 40 pairs need 10 sheets.
        assertEquals(20.0, TestDb.scalar("SELECT SUM(SheetsQuantity) FROM request JOIN requestsummary USING (RequestNo) WHERE Type = 'Sheet' AND CustomerCode = 'C1'"));
        // The saved document comes back from the list with both its lines.
        reopen();
        assertEquals(2, table("requestTable").getRowCount());
        click("editButton");
        setCell("requestTable", 0, "Pairs", 80d);
        click("saveButton");
        // The first line at 80 pairs needs 80 / 4 = 20 sheets; with the second line's 10 the total
        // is 30.
        assertEquals(30.0, TestDb.scalar("SELECT SUM(SheetsQuantity) FROM request"));
        printShowsViewer();
        click("deleteButton");
        // Deleting removes the summary and all its lines.
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM requestsummary"));
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM request"));
    }

    @Test
    void strapRequestKeepsStrapsApart() throws Exception {
        open(RequestNewEntry::new, "Strap Request");
        click("addButton");
        setEntity("customerCodeField", form.getBaseEntityManager().find(Customer.class, "C1"));
        pick("addItemButton", 0, 1);
        setCell("requestTable", 0, "Pairs", 20d);
        setCell("requestTable", 1, "Pairs", 6d);
        click("saveButton");
        // The saved request is typed Strap and holds only the two straps.
        assertEquals("Strap", TestDb.scalar("SELECT MIN(Type) FROM requestsummary"));
        assertEquals("S1,S2", TestDb.scalar("SELECT GROUP_CONCAT(ItemCode ORDER BY ItemCode) FROM request"));
        // At 2 pairs to a sheet, 20 pairs give 10 sheets and 6 give 3, 13 in all.
        assertEquals(13.0, TestDb.scalar("SELECT SUM(SheetsQuantity) FROM request"));
        printShowsViewer();
    }

    @Test
    void cuttingIsSheetingOfItsOwnType() throws Exception {
        open(AssemblyEntryNew1::new, "Cutting");
        click("addButton");
        pick("addResultButton1", 0, 1);
        // The two result lines receive 5 and 7, 12 in all.
        setCell("receivingTable", 0, "In Qty", 5d);
        setCell("receivingTable", 1, "In Qty", 7d);
        click("saveButton");
        assertEquals("Value required for Received Date", Ui.last());
        // The date chooser fills the value the first save asked for.
        Ui.onEdt(() -> ((com.toedter.calendar.JDateChooser) get(form, "receivedDateField")).setDate(new java.util.Date()));
        click("saveButton");
        // The failure message lists every message shown, to explain a save that did not go
        // through.
        assertEquals("Cutting", TestDb.scalar("SELECT Type FROM receivingsummary"), Ui.messages::toString);
        assertEquals(12.0, TestDb.scalar("SELECT SUM(ReceivedQuantity) FROM receiving"));
        reopen();
        assertEquals(2, table("receivingTable").getRowCount());
        click("editButton");
        setCell("receivingTable", 0, "In Qty", 9d);
        click("saveButton");
        // With the first line at 9: 9 + 7 = 16.
        assertEquals(16.0, TestDb.scalar("SELECT SUM(ReceivedQuantity) FROM receiving"));
        printWritesPdf();
        click("deleteButton");
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM receiving"));
    }

    @Test
    void rawMaterialsDrawnByTwoCuttingsAddUp() throws Exception {
        // An active receiving of 100 R1 with nothing issued yet, for the cuttings to draw from.
        TestDb.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, DeliveryDate, Status, SiteCode, TypeCode, PreparedBy) VALUES ('RR-1', NOW(), NOW(), NOW(), 'A', '01', 'RR', 'admin');"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ItemGroupCode, Itemcolor, ReceivingSeq, ReceivedQuantity, IssuedQuantity, ReturnQuantity, Price, Amount, PaidAmount,"
                + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('RR-1', 'R1', 'G', '', 1, 100, 0, 0, 2, 200, 0, 0, 0, 0, 0, 0, 'admin', NOW())");
        // Each pass opens a new cutting with one result line and one source line from the first
        // row of each lookup, drawing 20 and then 30.
        for (double drawn : new double[] {20, 30}) {
            open(AssemblyEntryNew1::new, "Cutting");
            click("addButton");
            Ui.onEdt(() -> ((com.toedter.calendar.JDateChooser) get(form, "receivedDateField")).setDate(new java.util.Date()));
            pick("addResultButton1", 0);
            setCell("receivingTable", 0, "In Qty", 1d);
            pick("addSourceButton", 0);
            setCell("withdrawalTable", 0, "Out Qty", drawn);
            click("saveButton");
            // close() is the after-each method, reused to dispose the form before the next pass.
            close();
        }
        // The draws accumulate on the receiving: 20 + 30 = 50.
        assertEquals(50.0, TestDb.scalar("SELECT IssuedQuantity FROM receiving WHERE ReceivingNo = 'RR-1'"), Ui.messages::toString);
    }

    @Test
    void adjustmentChangesTheStockOfItsItemType() throws Exception {
        // a cancelled receiving of F2 adds nothing to its stock
        TestDb.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, DeliveryDate, Status, SiteCode, TypeCode, PreparedBy) VALUES ('RR-C', NOW(), NOW(), NOW(), 'C', '01', 'RR', 'admin')");
        // Fifty F2 on the cancelled receiving, which the stock checks below must leave out.
        TestDb.execute("INSERT INTO receiving (ReceivingNo, ItemCode, ItemGroupCode, Itemcolor, ReceivingSeq, ReceivedQuantity, IssuedQuantity, ReturnQuantity, Price, Amount, PaidAmount,"
                + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('RR-C', 'F2', 'G', '', 1, 50, 0, 0, 5, 250, 0, 0, 0, 0, 0, 0, 'admin', NOW())");
        open(AdjustmentEntry::new, "Finished Product");
        click("addButton");
        click("saveButton");
        assertEquals("Record must have at least one detail.", Ui.last());
        // Two in lines from the lookup; only the first gets a quantity before the next save.
        pick("addInButton", 0, 1);
        setCell("receivingTable", 0, "In Qty", 10d);
        click("saveButton");
        assertEquals("Detail row # 2: Value required for Quantity", Ui.last());
        setCell("receivingTable", 1, "In Qty", 5d);
        click("saveButton");
        assertEquals(10.0, available("F1"));
        // F2 shows only the 5 adjusted in; the 50 on the cancelled receiving are not counted.
        assertEquals(5.0, available("F2"));
        reopen();
        click("editButton");
        // The edit adds an out line for the lookup's first row, taking 3 from F1's 10.
        pick("addOutButton", 0);
        setCell("withdrawalTable", 0, "Out Qty", 3d);
        click("saveButton");
        assertEquals(7.0, available("F1"));
        // The out side is stored as a withdrawal typed F.
        assertEquals("F", TestDb.scalar("SELECT Type FROM withdrawalsummary"));
        printWritesPdf();
        click("deleteButton");
        // Deleting the adjustment undoes both its in and out lines.
        assertEquals(0.0, available("F1"));
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM withdrawal"));
    }

    @Test
    void eachAdjustmentTakesOnlyItsItemType() throws Exception {
        // Each row is the form's constructor, its title and the item that row 0 of its lookup
        // holds.
        Object[][] forms = {{(Supplier<BaseForm>) AdjustmentEntry1::new, "Raw Materials", "R1"},
            {(Supplier<BaseForm>) AdjustmentEntry2::new, "Strap", "S1"}, {(Supplier<BaseForm>) AdjustmentEntry3::new, "Sheets", "T1"}};
        for (Object[] f : forms) {
            open((Supplier<BaseForm>) f[0], (String) f[1]);
            click("addButton");
            pick("addInButton", 0);
            // One pick of row 0 gives exactly one line.
            assertEquals(1, table("receivingTable").getRowCount());
            setCell("receivingTable", 0, "In Qty", 4d);
            click("saveButton");
            // The title names the failing form in the assertion message.
            assertEquals(4.0, available((String) f[2]), (String) f[1]);
            close();
        }
    }

    @Test
    void trimmersTakeStrapsOutAndBringThemBack() throws Exception {
        // A strap request of 2000 pairs on each strap comes first, then a strap adjustment puts
        // 1000 of each in stock for the trimmer to take.
        open(RequestNewEntry::new, "Strap Request");
        click("addButton");
        setEntity("customerCodeField", form.getBaseEntityManager().find(Customer.class, "C1"));
        pick("addItemButton", 0, 1);
        setCell("requestTable", 0, "Pairs", 2000d);
        setCell("requestTable", 1, "Pairs", 2000d);
        click("saveButton");
        close();
        open(AdjustmentEntry2::new, "Strap");
        click("addButton");
        pick("addInButton", 0, 1);
        setCell("receivingTable", 0, "In Qty", 1000d);
        setCell("receivingTable", 1, "In Qty", 1000d);
        click("saveButton");
        close();

        // The out transfer is built with its TransferOUT function; the in transfer has a form of
        // its own.
        open(() -> new TransferEntry(TransferEntry.FormFunction.TransferOUT), "Trimmer Out");
        click("addButton");
        pick("addItemButton", 0, 1);
        // Cells are addressed by size column: the first line sends 1 sack of 7 - 7.5 and 2 of 8 -
        // 8.5, the second 1 of size 11.
        setCell("transferTable", 0, "7 - 7.5", 1d);
        setCell("transferTable", 0, "8 - 8.5", 2d);
        setCell("transferTable", 1, "11", 1d);
        click("saveButton");
        // Without a trimmer site the save stops at Destination.
        assertEquals("Value required for Destination", Ui.last());
        setEntity("siteCode2Field", form.getBaseEntityManager().find(Site.class, "TR"));
        // Once saved, S1 loses 260 + 2 × 240 = 740 and S2 one sack of 240.
        click("saveButton");
        // A sack of the first size holds 260 pairs, of the others 240.
        assertEquals(1000.0 - 260 - 480, available("S1"));
        assertEquals(1000.0 - 240, available("S2"));
        reopen();
        click("editButton");
        setCell("transferTable", 1, "11", 2d);
        click("saveButton");
        // Two sacks of size 11 take 480 from S2.
        assertEquals(1000.0 - 480, available("S2"));
        printShowsViewer();
        // The out form is set aside so open can put the in form in the field; both are disposed by
        // the end.
        BaseForm out = form;
        form = null;

        open(TransferNewEntry::new, "Trimmer In");
        click("addButton");
        setEntity("siteCode2Field", form.getBaseEntityManager().find(Site.class, "TR"));
        pick("addItemButton", 0, 1);
        setCell("transferTable", 0, "7 - 7.5", 1d);
        setCell("transferTable", 1, "11", 1d);
        click("saveButton");
        // Bringing back one sack of each restores 260 to S1 and 240 to S2.
        assertEquals(1000.0 - 740 + 260, available("S1"));
        assertEquals(1000.0 - 480 + 240, available("S2"));
        // The in transfer keeps the settings' StrapRate1 of 3.
        assertEquals(3.0, TestDb.scalar("SELECT StrapRate1 FROM transfersummary WHERE Type = 'IN'"));
        printShowsViewer();

        // An out transfer with returns stays; once the returns are deleted it goes too.
        BaseForm in = form;
        form = out;
        // Reopening the out transfer and deleting it is refused while its returns exist.
        reopen();
        click("deleteButton");
        assertTrue(Ui.last().contains("returns"), Ui.last());
        form = in;
        // The in form still holds its saved transfer, so it is deleted without reopening.
        click("deleteButton");
        form = out;
        reopen();
        // Now the out transfer goes, and both straps are back at their adjusted 1000.
        click("deleteButton");
        assertEquals(1000.0, available("S1"));
        assertEquals(1000.0, available("S2"));
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM transfer"));
        // form is the out form again, disposed after the test, so the in form is disposed here.
        Ui.onEdt(() -> in.dispose());
    }

    // ------------------------------------------------------------------ helpers

    private void open(Supplier<? extends BaseForm> constructor, String title) throws Exception {
        // The form is built, added to the shared desktop and titled on the event thread.
        Ui.onEdt(() -> {
            form = constructor.get();
            desktop.add(form);
            form.setVisible(true);
            form.setBaseTitle(title);
        });
    }

    private static Object get(Object owner, String name) {
        // Looks for a declared field of this name from the runtime class up through its
        // superclasses, so private fields of a base class are found too. Fails with
        // IllegalArgumentException when no class declares it.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    private JTable table(String name) {
        return (JTable) get(form, name);
    }

    private void click(String button) throws Exception {
        // The enabled check and the click run on the event thread, so clicking a disabled button
        // fails the test instead of doing nothing.
        JButton b = (JButton) get(form, button);
        Ui.onEdt(() -> {
            assertTrue(b.isEnabled(), button);
            b.doClick();
        });
    }

    private void setEntity(String lookup, Object entity) throws Exception {
        Ui.onEdt(() -> ((BaseLookup) get(form, lookup)).setEntity(entity));
    }

    private void setCell(String name, int row, String column, Object value) throws Exception {
        JTable t = table(name);
        // The column is found by its header, giving the view index that setValueAt takes.
        Ui.onEdt(() -> t.setValueAt(value, row, t.getColumnModel().getColumnIndex(column)));
    }

    /** Loads the list again and selects its first document. */
    private void reopen() throws Exception {
        // Relies on the wanted document being first in the reloaded list.
        click("filterButton");
        JTable t = table("summaryTable");
        Ui.onEdt(() -> t.setRowSelectionInterval(0, 0));
    }

    /** Clicks the button, chooses these rows in the lookup dialog it opens and presses Enter. */
    private void pick(String button, int... rows) throws Exception {
        // The click is queued with invokeLater rather than run through onEdt. This leaves the test
        // thread free to poll for the dialog while the click is being handled.
        JButton b = (JButton) get(form, button);
        SwingUtilities.invokeLater(b::doClick);
        LookupDialog dialog = null;
        // Polls up to 100 × 100 ms, about ten seconds, for a showing LookupDialog. If several are
        // showing, the last one in the window list is used.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof LookupDialog && w.isShowing()) {
                    dialog = (LookupDialog) w;
                }
            }
        }
        assertTrue(dialog != null, "lookup of " + button);
        JTable t = (JTable) get(dialog, "table");
        Ui.onEdt(() -> {
            // Fails when the lookup has fewer rows than were asked for.
            assertTrue(t.getRowCount() >= rows.length, "rows in the lookup of " + button + ": " + t.getRowCount());
            t.clearSelection();
            for (int row : rows) {
                t.addRowSelectionInterval(row, row);
            }
            // Enter is sent straight to the table as a key press, for the dialog to accept the
            // selected rows.
            t.dispatchEvent(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
        });
        // Two empty event-thread tasks let the work that the Enter key set off run before the
        // caller goes on.
        Ui.onEdt(() -> { });
        Ui.onEdt(() -> { });
    }

    /** The stock that the item lookup shows (it lists only items that have some), checked against the inventory report. */
    private double available(String itemCode) throws Exception {
        // Index 0 holds the item lookup's Available, index 1 the inventory report's Balance. Both
        // stay 0 when the item is not listed.
        double[] available = {0, 0};
        Ui.onEdt(() -> {
            Inventory inventory = new Inventory();
            inventory.setBaseTitle("Inventory");
            ((JButton) get(inventory, "loadButton")).doClick();
            JTable report = (JTable) get(inventory, "resultTable");
            for (int row = 0; row < report.getRowCount(); row++) {
                if (itemCode.equals(report.getValueAt(row, 0))) {
                    available[1] = ((Number) report.getValueAt(row, report.getColumnModel().getColumnIndex("Balance"))).doubleValue();
                }
            }
            inventory.dispose();
            // The extra clause limits the lookup at site 01 to this one item.
            ItemDialog dialog = new ItemDialog(form, "01", " AND item.ItemCode = '" + itemCode + "' ", form.getBaseEntityManager());
            dialog.loadData();
            JTable t = (JTable) get(dialog, "table");
            if (t.getRowCount() > 0) {
                available[0] = ((Number) t.getModel().getValueAt(0, t.getColumnModel().getColumnIndex("Available"))).doubleValue();
            }
            dialog.dispose();
        });
        // The two screens must agree, and the lookup's figure is returned.
        assertEquals(available[0], available[1], "inventory report of " + itemCode);
        return available[0];
    }

    /** The adjustment report is written as a PDF for the desktop to open. */
    private void printWritesPdf() throws Exception {
        java.io.File pdf = new java.io.File(System.getProperty("java.io.tmpdir"), "temp.pdf");
        // Deleting first keeps a PDF from an earlier print from passing the check. File.length is
        // 0 when no file was written.
        pdf.delete();
        click("printButton");
        assertTrue(pdf.length() > 0);
    }

    private void printShowsViewer() throws Exception {
        click("printButton");
        List<Window> viewers = new java.util.ArrayList<>();
        // Polls up to 50 × 100 ms, about five seconds, for a showing report viewer, then disposes
        // every one found so the next print starts with none open.
        for (int i = 0; i < 50 && viewers.isEmpty(); i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JasperViewer && w.isShowing()) {
                    viewers.add(w);
                }
            }
        }
        assertFalse(viewers.isEmpty(), "report viewer: " + Ui.messages);
        Ui.onEdt(() -> viewers.forEach(Window::dispose));
    }
}
