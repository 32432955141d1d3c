/*
 * Exercises BaseLookup for four lookup types against one seed shared by the whole class. Each
 * type's selection dialog is expected to list three rows, two of them containing "store". For each
 * type the test clicks the lookup, waits for its LookupDialog, filters by typed text, picks a row
 * with Enter and checks the entity the lookup then holds. It then disables the lookup and clicks
 * again, expecting a view dialog whose panel shows that same entity. The showing and find helpers
 * poll top-level windows and walk component trees to reach dialogs and fields by class and name.
 */
package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import entity.BaseEntity;
import entity.Brand;
import entity.Customer;
import entity.Site;
import entity.Supplier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lookup.BaseLookup.LookupType;
import panel.BasePanel;
import support.TestDb;
import support.Ui;

/** BaseLookup: Select picks a row of the type's dialog after its text filter; View shows the entity in the type's panel. */
class LookupsTest {
    /**
     * Status, creator and creation time shared by every seeded row.
     */
    private static final String STAMP = "'A', 'admin', NOW()";
    private static EntityManager em;

    @BeforeAll
    static void seed() throws Exception {
        // Runs once for the class under @BeforeAll, so every test here sees the same rows.
        em = TestDb.reset();
        TestDb.execute("INSERT INTO customer (CustomerCode, CustomerName, Discount, Type, Status, CreatedID, CreatedDate) VALUES "
                + "('C1', 'Alpha Store', 0, '1', " + STAMP + "), ('C2', 'Beta Store', 0, '1', " + STAMP + "), ('C3', 'Gamma Mart', 0, '1', " + STAMP + ")");
        TestDb.execute("INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('30D', '30 Days', 30, " + STAMP + ")");
        TestDb.execute("INSERT INTO supplier (SupplierCode, SupplierName, TermCode, Status, CreatedID, CreatedDate) VALUES "
                + "('S-0001', 'Acme Store', '30D', " + STAMP + "), ('S-0002', 'Best Store', '30D', " + STAMP + "), ('S-0003', 'Cinco Mart', '30D', " + STAMP + ")");
        TestDb.execute("INSERT INTO brand (BrandCode, BrandName, Type, Status, CreatedID, CreatedDate) VALUES "
                + "('B1', 'Alto Store', 'F', " + STAMP + "), ('B2', 'Bravo Store', 'F', " + STAMP + "), ('B3', 'Cebu Mart', 'F', " + STAMP + ")");
        TestDb.execute("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Type, AreaCode, Status, CreatedID, CreatedDate) VALUES "
                + "('02', 'North Store', 'Company', 'Address', '', '', 'W', '01', " + STAMP + "), ('03', 'South Store', 'Company', 'Address', '', '', 'T', '01', " + STAMP + ")");
        Ui.autoClose();
    }

    @Test
    void selectReturnsTheRowPickedAfterTheFilterAndViewShowsItInItsPanel() throws Exception {
        // Each case holds the lookup type, the entity class expected, the key of the second
        // filtered row, the name of the panel's name field and the text it should show.
        Object[][] cases = {{LookupType.Customer, Customer.class, "C2", "customerNameField", "Beta Store"},
            {LookupType.Supplier, Supplier.class, "S-0002", "supplierNameField", "Best Store"},
            {LookupType.Brand, Brand.class, "B2", "brandNameField", "Bravo Store"},
            {LookupType.Site, Site.class, "03", "siteNameField", "South Store"}};
        for (Object[] c : cases) {
            BaseLookup lookup = new BaseLookup();
            lookup.setLookupType((LookupType) c[0]);
            lookup.setEntityManager(em);
            // The click is queued on the event thread, so this thread stays free to wait for the
            // dialog through showing.
            SwingUtilities.invokeLater(lookup::doClick);
            LookupDialog dialog = (LookupDialog) showing(LookupDialog.class);
            JTable table = find(dialog, JTable.class, null);
            assertEquals(3, table.getRowCount(), c[0] + " rows");
            Ui.onEdt(() -> {
                JTextField text = find(dialog, JTextField.class, "textField");
                text.setText("store");
                // A key release is dispatched after setting the text so the dialog's key listeners
                // react as if to typing. "store" matching names with "Store" expects case to be
                // ignored.
                text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'e'));
            });
            assertEquals(2, table.getRowCount(), c[0] + " rows left by the filter");
            Ui.onEdt(() -> {
                // Row 1 is the second of the two matches, for example Beta Store for customers;
                // Enter picks it.
                table.setRowSelectionInterval(1, 1);
                table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            });
            // Polls up to 50 times at 100 ms, about five seconds, for the pick to reach the
            // lookup.
            for (int i = 0; i < 50 && lookup.getEntity() == null; i++) {
                Thread.sleep(100);
            }
            BaseEntity picked = (BaseEntity) lookup.getEntity();
            assertEquals(c[1], picked.getClass(), c[0] + " entity");
            assertEquals(c[2], picked.getPrimarykey());

            // With the lookup disabled, the same click is expected to open the view dialog rather
            // than the selection list.
            Ui.onEdt(() -> lookup.setEnabled(false));
            SwingUtilities.invokeLater(lookup::doClick);
            BaseDialog view = showing(BaseDialog.class);
            BasePanel panel = find(view, BasePanel.class, null);
            // assertSame requires the panel to show the very object that was picked.
            assertSame(picked, panel.getEntity(), c[0] + " panel");
            assertEquals(c[4], find(panel, JTextField.class, (String) c[3]).getText());
            Ui.onEdt(view::dispose);
        }
    }

    /** The dialog of this class that the lookup opened (waits for it). */
    private static BaseDialog showing(Class<? extends BaseDialog> type) throws Exception {
        // Polls up to 100 times at 100 ms. For any type other than LookupDialog, lookup dialogs
        // are skipped, so a view dialog is not confused with a selection list that is still
        // showing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && (type == LookupDialog.class || !(w instanceof LookupDialog))) {
                    Ui.onEdt(() -> { }); // let it finish showing
                    return (BaseDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Depth-first search returning the first component of the type whose name matches, or with any
     * name when name is null, and null when none is found.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String name) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
