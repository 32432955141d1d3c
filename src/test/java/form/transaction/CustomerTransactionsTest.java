/*
 * Drives the customer Return and Counter forms end to end against data loaded once for the class.
 * It presses their named buttons and checks the messages they raise through Ui.last() and the rows
 * they leave through TestDb queries. Each test first saves with values missing to see each
 * validation message in turn, then saves a valid document, edits it, prints it and deletes it. It
 * ends by checking that the shared delivery rows are back as loaded. Controls are found by
 * component name, and the form's current document is read reflectively so the test edits the same
 * entity the form saves.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.ReportLoader;

import entity.Counter;
import entity.Customer;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestDb;
import support.Ui;

/**
 * Return and Counter through their forms: a customer's approved DR (DR-1: 10 at 50 and 4 at 25) and
 * invoice (SI-1: 5 at 50), customer discount 10%.
 */
class CustomerTransactionsTest {

    /**
     * Generated WithdrawalIDs of DR-1's two lines (I1 and I2), read back after the inserts. The
     * return test passes them to the form as the delivered lines to return against, and uses them
     * to find the matching return lines.
     */
    private static long line1;
    private static long line2;

    @BeforeAll
    static void data() throws Exception {
        TestDb.reset();
        // Values for the trailing Status, CreatedID and CreatedDate columns, spliced into every
        // insert below whose column list ends with those three.
        String audit = "'A', 'admin', NOW()";
        // One execute call carries several semicolon-separated inserts. Discount 0.1 is the 10%
        // the counter takes off later.
        TestDb.execute("INSERT INTO customer (CustomerCode, CustomerName, Address, Discount, Type, Status, CreatedID, CreatedDate) VALUES ('C1', 'Juan Store', 'Main St', 0.1, '0', " + audit + ");"
                + "INSERT INTO brand (BrandCode, BrandName, Status, CreatedID, CreatedDate) VALUES ('B', 'Brand', " + audit + ");"
                + "INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PC', 'PIECE', " + audit + ");"
                + "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES ('G', 'Slippers', 0, " + audit + ")");
        for (String item : new String[] {"I1", "I2"}) {
            // The fifteen blank strings fill Color1 through Color15, and Conversion 1 makes each
            // item one piece per unit.
            TestDb.execute("INSERT INTO item (ItemCode, ItemDesc, Conversion, BrandCode, BuyUnit, UseUnit, ItemGroupCode, Color1, Color2, Color3, Color4, Color5, Color6, Color7, Color8, "
                    + "Color9, Color10, Color11, Color12, Color13, Color14, Color15, Status, CreatedID, CreatedDate) VALUES (?, ?, 1, 'B', 'PIECE', 'PIECE', 'G'" + ", ''".repeat(15) + ", " + audit + ")", item, "Slipper " + item);
        }
        // Each triple is WithdrawalNo, DocumentNo and TypeCode; both documents belong to customer
        // C1 at site 01.
        for (String[] summary : new String[][] {{"DR-1", "1001", "DR"}, {"SI-1", "SI-77", "SI"}}) {
            TestDb.execute("INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, TypeCode, CustomerCode, SiteCode, DeliveryDate, DocumentDate, PreparedBy, Status, CreatedID, CreatedDate) "
                    + "VALUES (?, ?, ?, 'C1', '01', NOW(), NOW(), 'admin', " + audit + ")", summary[0], summary[1], summary[2]);
        }
        // Each row is WithdrawalNo, ItemCode, released quantity and price.
        Object[][] lines = {{"DR-1", "I1", 10, 50}, {"DR-1", "I2", 4, 25}, {"SI-1", "I1", 5, 50}};
        for (Object[] line : lines) {
            // Amount is stored as quantity times price: 500 and 100 for DR-1 and 250 for SI-1.
            // Every line starts with nothing returned, free or paid.
            TestDb.execute("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, ReturnQuantity, Free, PaidAmount, Percentage1, Percentage2, Percentage3, "
                    + "Percentage4, Percentage5, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?, 0, 0, 0, 0, 0, 0, 0, 0, 'admin', NOW())", line[0], line[1], line[2], line[3], (Integer) line[2] * (Integer) line[3]);
        }
        line1 = ((Number) TestDb.scalar("SELECT WithdrawalID FROM withdrawal WHERE WithdrawalNo = 'DR-1' AND ItemCode = 'I1'")).longValue();
        line2 = ((Number) TestDb.scalar("SELECT WithdrawalID FROM withdrawal WHERE WithdrawalNo = 'DR-1' AND ItemCode = 'I2'")).longValue();
        Ui.autoClose();
    }

    @Test
    void returnChangesTheReturnedQuantityOfTheDelivery() throws Exception {
        ReturnEntry form = new ReturnEntry();
        Ui.onEdt(() -> {
            form.setBaseTitle("Return");
            click(form, "addButton");
            click(form, "saveButton");
        });
        // A new document saved empty stops at its first required field, before any detail check.
        assertEquals("Value required for Document No.", Ui.last());
        // The entity the form now shows; the test edits it directly and later reads the saved
        // values back from it.
        Withdrawalsummary document = (Withdrawalsummary) selected(form);
        Ui.onEdt(() -> {
            ((BaseLookup) find(form, "customerCodeField")).setEntity(form.getBaseEntityManager().find(Customer.class, "C1"));
            document.setDocumentNo("R-100");
            click(form, "saveButton");
        });
        assertEquals("Record must have at least one detail.", Ui.last());

        Ui.onEdt(() -> {
            // Passing the delivered lines' IDs adds one return line for each.
            form.addLines(List.of(line1, line2));
            click(form, "saveButton");
        });
        // Both lines came in without a quantity, and the first one is reported.
        assertEquals("Detail row # 1: Value required for Quantity", Ui.last());
        List<Withdrawal> lines = document.getWithdrawalList();
        Ui.onEdt(() -> {
            lines.get(0).setReceivedQuantity(3.0);
            lines.get(1).setReceivedQuantity(1.0);
            click(form, "saveButton");
        });
        // Each line is worth its returned quantity at the delivered price.
        assertEquals(150.0, lines.get(0).getAmount());
        // getReturnID leads from the return line to the delivered line it returns against, whose
        // ReturnQuantity the save has raised.
        assertEquals(3.0, lines.get(0).getReturnID().getReturnQuantity());
        // 3 at 50 plus 1 at 25 gives 150 + 25 = 175.
        assertEquals(175.0, document.getOriginalAmount());
        String returnNo = document.getWithdrawalNo();
        // The return number is assigned at save time, so it is only read here.
        assertTrue(returnNo.startsWith("RT-01"), returnNo);
        assertEquals(3.0, TestDb.scalar("SELECT ReturnQuantity FROM withdrawal WHERE WithdrawalID = ?", line1));
        assertEquals(1.0, TestDb.scalar("SELECT ReturnQuantity FROM withdrawal WHERE WithdrawalID = ?", line2));
        // The return's own lines sit in the withdrawal table under the return number with nothing
        // released, one per delivered line.
        assertEquals(2L, TestDb.scalar("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = ? AND ReleasedQuantity = 0", returnNo));

        // Reopened: no more can come back than was delivered (10).
        Ui.onEdt(() -> {
            click(form, "editButton");
            line(form, line1).setReceivedQuantity(11.0);
            click(form, "saveButton");
        });
        // The row prefix of the message is left unchecked; only its reason must match.
        assertTrue(Ui.last().endsWith(": Returned quantity cannot be more than delivered quantity"), Ui.last());
        Ui.onEdt(() -> {
            line(form, line1).setReceivedQuantity(4.0);
            click(form, "saveButton");
        });
        assertEquals(4.0, TestDb.scalar("SELECT ReturnQuantity FROM withdrawal WHERE WithdrawalID = ?", line1));
        // With the first line raised to 4: 4 × 50 + 1 × 25 = 225.
        assertEquals(225.0, TestDb.scalar("SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = ?", returnNo));

        // Both the form's print button and the memo report must open a report viewer.
        Ui.onEdt(() -> click(form, "printButton"));
        assertViewerShown();
        Ui.onEdt(() -> ReportLoader.showMemo(returnNo, form.getBaseEntityManager()));
        assertViewerShown();

        Ui.onEdt(() -> click(form, "deleteButton"));
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM withdrawalsummary WHERE WithdrawalNo = ?", returnNo));
        // Deleting the return takes its quantities back off the delivery, so DR-1 ends as it was
        // loaded.
        assertEquals(0.0, TestDb.scalar("SELECT SUM(ReturnQuantity) FROM withdrawal WHERE WithdrawalNo = 'DR-1'"));
    }

    @Test
    void counterGathersTheCustomersDeliveries() throws Exception {
        CounterEntry form = new CounterEntry();
        Ui.onEdt(() -> {
            form.setBaseTitle("Counter");
            click(form, "addButton");
            click(form, "saveButton");
        });
        // The counter's first required value is its customer.
        assertEquals("Value required for Customer", Ui.last());
        Counter counter = (Counter) selected(form);
        Ui.onEdt(() -> {
            ((BaseLookup) find(form, "customerCodeField")).setEntity(form.getBaseEntityManager().find(Customer.class, "C1"));
            click(form, "saveButton");
        });
        assertEquals("Record must have at least one detail.", Ui.last());

        Ui.onEdt(() -> {
            // Deliveries are added by WithdrawalNo, and SI-1 is gathered alongside DR-1.
            form.addDeliveries(List.of("DR-1", "SI-1"));
            click(form, "saveButton");
        });
        // The DRs' totals after the customer's 10%: 600 and 250 give 540 and 225.
        assertEquals(765.0, counter.getAmount());
        String counterNo = counter.getCounterNo();
        assertTrue(counterNo.startsWith("CR-01"), counterNo);
        assertEquals(765.0, TestDb.scalar("SELECT Amount FROM counter WHERE CounterNo = ? AND Type = 'CR'", counterNo));
        // Saving links each gathered document to the counter through its CounterNo.
        assertEquals(2L, TestDb.scalar("SELECT COUNT(*) FROM withdrawalsummary WHERE CounterNo = ?", counterNo));

        Ui.onEdt(() -> {
            click(form, "editButton");
            // Column 0 of the table holds the WithdrawalNo, so the loop selects SI-1's row for the
            // delete button.
            JTable table = (JTable) find(form, "withdrawalsummaryTable");
            for (int row = 0; row < table.getRowCount(); row++) {
                if ("SI-1".equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            click(form, "deleteDrButton");
            click(form, "saveButton");
        });
        // Without SI-1 only DR-1's 540 remains, and SI-1 is no longer linked to any counter.
        assertEquals(540.0, TestDb.scalar("SELECT Amount FROM counter WHERE CounterNo = ?", counterNo));
        assertNull(TestDb.scalar("SELECT CounterNo FROM withdrawalsummary WHERE WithdrawalNo = 'SI-1'"));

        // Counter Receipt opens as a PDF; the printer path hands the same PDF to lp (stubs/lp).
        long start = System.currentTimeMillis() - 1000;
        File pdf = new File(System.getProperty("java.io.tmpdir"), "temp.pdf");
        Ui.onEdt(() -> click(form, "printButton"));
        assertTrue(pdf.lastModified() >= start, "no PDF written");
        // The lp stub drops each job into this directory, LP_OUT or /tmp/lp-out by default. Its
        // entries are counted before printing.
        File printed = new File(System.getenv().getOrDefault("LP_OUT", "/tmp/lp-out"));
        int before = printed.exists() ? printed.list().length : 0;
        ReportLoader.printCounter(counterNo, "Juan Store", "Main St", counter.getCounterDate(), form.getBaseEntityManager());
        // Polls up to 100 × 100 ms, about ten seconds, so the job may reach lp after printCounter
        // has returned.
        for (int i = 0; i < 100 && (!printed.exists() || printed.list().length == before); i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, printed.list().length, "nothing handed to lp");

        Ui.onEdt(() -> click(form, "deleteButton"));
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM counter WHERE CounterNo = ?", counterNo));
        // Deleting the counter unlinks the documents it gathered.
        assertNull(TestDb.scalar("SELECT CounterNo FROM withdrawalsummary WHERE WithdrawalNo = 'DR-1'"));
    }

    /** The document selected in the form. */
    private static Object selected(BaseForm form) {
        try {
            // getDeclaredMethod with setAccessible reaches the method whatever its access.
            // Reflective failures become unchecked, so callers, including code inside lambdas,
            // need no throws clause.
            Method fetch = BaseForm.class.getDeclaredMethod("fetchEntityFromList");
            fetch.setAccessible(true);
            return fetch.invoke(form);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The return line of the selected return made against this delivered line. */
    private static Withdrawal line(ReturnEntry form, long delivered) {
        // Walks the selected return's lines and matches each by the ID of the delivered line it
        // returns against; null when none matches.
        for (Withdrawal withdrawal : ((Withdrawalsummary) selected(form)).getWithdrawalList()) {
            if (withdrawal.getReturnID().getWithdrawalID() == delivered) {
                return withdrawal;
            }
        }
        return null;
    }

    /** A report window opened; it is closed again. */
    private static void assertViewerShown() throws Exception {
        boolean shown = false;
        // Every showing JasperViewer is disposed so a later check cannot pass on a viewer left
        // open. The window list is read once, without waiting.
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                shown = true;
                Ui.onEdt(window::dispose);
            }
        }
        assertTrue(shown, "no report window");
    }

    private static void click(Container form, String name) {
        ((AbstractButton) find(form, name)).doClick();
    }

    private static Component find(Container container, String name) {
        // Searches the component tree depth-first by getName. The first match wins, and null means
        // no component below has that name.
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
