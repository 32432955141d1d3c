/*
 * Drives the supplier-side transaction forms end to end against a freshly reset test database.
 * Each test opens a form as the menu would and clicks its buttons on the Swing event thread
 * through Ui.onEdt. It then checks rows with TestDb.scalar and reads the printed report's text.
 * setUp seeds one supplier with a 30-day term, two raw items and one supplier price, and every
 * test builds on that seed. The report helper finds the showing JasperViewer, collects its printed
 * text and disposes the window, so each print is read once and is out of the way for the next one.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.List;

import javax.persistence.EntityManager;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.TestDb;
import support.Ui;

/** Purchase, Receiving, Return to Supplier and Voucher, each opened as the menu opens it. */
class SupplierTransactionsTest {
    /**
     * Entity manager returned by TestDb.reset; the return test uses it to look up the RZ
     * transaction type.
     */
    private EntityManager em;

    @BeforeEach
    void setUp() throws Exception {
        // Reset before every test, so counts such as COUNT(*) FROM purchasing start from the seed
        // alone.
        em = TestDb.reset();
        // R1 is bought and used by the kilo with conversion 1, while R2 is bought by the box and
        // used by the kilo with conversion 12. Only R1 has a supplier price (2.5), so the purchase
        // test prices R2 from its cost of 4.
        TestDb.execute("INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('T30', '30 days', 30, 'A', 'admin', NOW());"
                + "INSERT INTO supplier (SupplierCode, SupplierName, TermCode, Status, CreatedID, CreatedDate) VALUES ('P1', 'Supplier', 'T30', 'A', 'admin', NOW());"
                + "INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('KG', 'KILO', 'A', 'admin', NOW()), ('BX', 'BOX', 'A', 'admin', NOW());"
                + "INSERT INTO brand (BrandCode, BrandName, Status, CreatedID, CreatedDate) VALUES ('B1', 'Brand', 'A', 'admin', NOW());"
                + "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES ('G1', 'Materials', 2, 'A', 'admin', NOW());"
                // no colours, as the item forms leave them
                + "INSERT INTO item (ItemCode, ItemDesc, Conversion, Cost, type, Status, BrandCode, BuyUnit, UseUnit, ItemGroupCode, CreatedID, CreatedDate)"
                + " VALUES ('R1', 'Resin', 1, 3, 'R', 'A', 'B1', 'KILO', 'KILO', 'G1', 'admin', NOW()),"
                + " ('R2', 'Pigment', 12, 4, 'R', 'A', 'B1', 'BOX', 'KILO', 'G1', 'admin', NOW());"
                + "INSERT INTO itemsupplier (ItemCode, SupplierCode, Price, PriceDate, CreatedID, CreatedDate) VALUES ('R1', 'P1', 2.5, NOW(), 'admin', NOW());");
        Ui.autoClose();
    }

    /** As MainMDI.showMenu: the constructor, then the menu text as title. */
    private static <T extends BaseForm> T open(T form, String title) {
        // Returns the same form, so a test can construct and title it in one expression.
        form.setBaseTitle(title);
        return form;
    }

    private static Supplier supplier(BaseForm form) {
        // P1 is found through the form's own entity manager, so the supplier put into the form's
        // field belongs to the persistence context the form saves with.
        return form.getBaseEntityManager().find(Supplier.class, "P1");
    }

    /** The text of the report window the print button opened, which is then closed. */
    private static String report() throws Exception {
        // Only the first showing JasperViewer is read; null means no print window appeared, which
        // callers turn into an assertion failure.
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                JRViewer viewer = find((Container) window);
                // The viewer keeps its controller in the private viewerContext field, so
                // reflection is used to reach the JasperPrint behind the displayed pages.
                Field context = JRViewer.class.getDeclaredField("viewerContext");
                context.setAccessible(true);
                StringBuilder text = new StringBuilder();
                for (JRPrintPage page : ((JRViewerController) context.get(viewer)).getJasperPrint().getPages()) {
                    for (JRPrintElement element : page.getElements()) {
                        if (element instanceof JRPrintText) {
                            // Each text element is followed by '|', giving one searchable string
                            // such as Resin|2.50|..., which tests check with contains.
                            text.append(((JRPrintText) element).getFullText()).append('|');
                        }
                    }
                }
                // Disposed after reading, so a later call in the same test finds the next report
                // rather than this one.
                window.dispose();
                return text.toString();
            }
        }
        return null;
    }

    /**
     * Depth-first search of the component tree that returns the first JRViewer found, or null when
     * the window holds none.
     */
    private static JRViewer find(Container container) {
        for (Component component : container.getComponents()) {
            JRViewer viewer = component instanceof JRViewer ? (JRViewer) component
                    : component instanceof Container ? find((Container) component) : null;
            if (viewer != null) {
                return viewer;
            }
        }
        return null;
    }

    @Test
    void purchaseOrderIsAddedEditedApprovedPrintedAndDeleted() throws Exception {
        PurchaseEntry form = open(new PurchaseEntry(), "Purchase");
        Ui.onEdt(() -> {
            form.addButton.doClick();
            form.supplierCodeField.setEntity(supplier(form));
            form.saveButton.doClick();
        });
        // The first save has a supplier but no detail rows, so it must be refused with this
        // message before any items are added.
        assertEquals("Record must have at least one detail.", Ui.last());
        Ui.onEdt(() -> {
            form.addItems(List.of("R1", "R2"));
            // Column 3 takes the quantity; the expected total below assumes row 0 is R1 at the
            // moment these are set.
            form.purchasingTable.setValueAt(10.0, 0, 3);
            form.purchasingTable.setValueAt(5.0, 1, 3);
            form.saveButton.doClick();
        });
        // Row order after the save is not taken for granted, so the resin row is located by its
        // item code in column 0.
        int resin = form.purchasingTable.getValueAt(0, 0).equals("R1") ? 0 : 1;
        // Column 4 of the resin row is rendered through the table's own renderer, checking that
        // the supplier price 2.5 is shown with two decimals.
        assertEquals("2.50", ((javax.swing.JLabel) form.purchasingTable.prepareRenderer(form.purchasingTable.getCellRenderer(resin, 4), resin, 4)).getText());
        String purchasingNo = form.purchasingNoField.getText();
        // Only the prefix is fixed; the rest of the generated number is left unchecked.
        assertTrue(purchasingNo.startsWith("PO-01"), purchasingNo);
        // the supplier's price for R1, the item's cost for R2 whose box holds 12
        assertEquals(10 * 2.5 + 5 * 4.0 * 12, (Double) TestDb.scalar("SELECT SUM(Amount) FROM purchasing WHERE PurchasingNo = ?", purchasingNo));
        // The test never sets a term, so the order must take T30 from the supplier.
        assertEquals("T30", TestDb.scalar("SELECT TermCode FROM purchasingsummary"));

        Ui.onEdt(() -> {
            form.editButton.doClick();
            // The pigment row is found by code again, selected and deleted. That leaves the resin
            // row at index 0, whose quantity then becomes 12.
            int pigment = form.purchasingTable.getValueAt(0, 0).equals("R2") ? 0 : 1;
            form.purchasingTable.setRowSelectionInterval(pigment, pigment);
            form.deleteDetailButton.doClick();
            form.purchasingTable.setValueAt(12.0, 0, 3);
            form.saveButton.doClick();
            form.approveButton.doClick();
            form.printButton.doClick();
        });
        assertEquals(1L, TestDb.scalar("SELECT COUNT(*) FROM purchasing"));
        // 12 kilos at the supplier price 2.5 give 30.
        assertEquals(30.0, TestDb.scalar("SELECT Amount FROM purchasing"));
        assertEquals("A", TestDb.scalar("SELECT Status FROM purchasingsummary"));
        String report = report();
        assertNotNull(report, "no report window");
        // Only the resin line may appear, showing that the deleted detail did not survive into the
        // printed order.
        assertTrue(report.contains("Resin") && !report.contains("Pigment"), report);

        Ui.onEdt(() -> form.deleteButton.doClick());
        // Deleting the order removes both the summary and its detail rows.
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM purchasingsummary"));
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM purchasing"));
    }

    @Test
    void receivingRaisesThePurchaseAndReturnsRaiseTheReceiving() throws Exception {
        // PO-1 is seeded as an approved order whose detail row has ID 7, for 10 kilos of R1 with
        // none received, so addOrders can pull it by that ID.
        TestDb.execute("INSERT INTO purchasingsummary (PurchasingNo, DocumentNo, PurchasingDate, Status, SiteCode, SupplierCode, TermCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES ('PO-1', 'D-1', NOW(), 'A', '01', 'P1', 'T30', 'admin', 'admin', NOW());"
                + "INSERT INTO purchasing (PurchasingID, PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity, Price, Amount, Conversion,"
                + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate)"
                + " VALUES (7, 'PO-1', 'R1', 10, 0, 2.5, 25, 1, 0, 0, 0, 0, 0, 'admin', NOW());");
        ReceivingEntry receiving = open(new ReceivingEntry(ReceivingEntry.FormFunction.Receiving), "Receiving");
        Ui.onEdt(() -> {
            receiving.addButton.doClick();
            receiving.supplierCodeField.setEntity(supplier(receiving));
            receiving.addOrders(List.of(7L));
            // Column 4 takes the quantity received now. 6 of the 10 are received and approved
            // before a second receipt is started against the same order.
            receiving.receivingTable.setValueAt(6.0, 0, 4);
            receiving.saveButton.doClick();
            receiving.approveButton.doClick();
            receiving.addButton.doClick();
            receiving.supplierCodeField.setEntity(supplier(receiving));
            receiving.addOrders(List.of(7L));
        });
        // Approval wrote the 6 back to the order line's ReceivedQuantity.
        assertEquals(6.0, TestDb.scalar("SELECT ReceivedQuantity FROM purchasing"));
        assertEquals(4.0, receiving.receivingTable.getValueAt(0, 4)); // what is left of the order
        Ui.onEdt(() -> {
            // 5 is more than the 4 left (10 − 6), so the save is refused and the draft is
            // cancelled, leaving the single approved receiving row.
            receiving.receivingTable.setValueAt(5.0, 0, 4);
            receiving.saveButton.doClick();
            receiving.cancelButton.doClick();
        });
        assertEquals("Detail row # 1: Cannot order more than PO available balance.", Ui.last());
        assertEquals(1L, TestDb.scalar("SELECT COUNT(*) FROM receiving"));
        // The approved receipt's number is kept so the return's report can be checked for it
        // later.
        String receivingNo = (String) TestDb.scalar("SELECT ReceivingNo FROM receivingsummary WHERE Status = 'A'");
        Ui.onEdt(() -> {
            receiving.summaryTable.setRowSelectionInterval(0, 0);
            receiving.printButton.doClick();
        });
        assertTrue(report().contains("Resin"));

        Object receivingID = TestDb.scalar("SELECT ReceivingID FROM receiving");
        // The form is built with the RZ transaction type, which the check below expects as the
        // return number's prefix.
        ReceivingReturnEntry returns = open(new ReceivingReturnEntry(em.find(Transactiontype.class, "RZ")), "Return to Supplier");
        Ui.onEdt(() -> {
            returns.addButton.doClick();
            returns.supplierCodeField.setEntity(supplier(returns));
            returns.addReceivings(List.of(receivingID));
        });
        // Column 6 takes the return quantity.
        assertEquals(6.0, returns.returnTable.getValueAt(0, 6)); // the whole receipt by default
        Ui.onEdt(() -> {
            // 7 is more than the 6 received, so this save must be refused.
            returns.returnTable.setValueAt(7.0, 0, 6);
            returns.saveButton.doClick();
        });
        assertEquals("Detail row # 1: Return Quantity cannot be more than Received Quantity", Ui.last());
        Ui.onEdt(() -> {
            returns.returnTable.setValueAt(2.0, 0, 6);
            returns.saveButton.doClick();
            returns.printButton.doClick();
        });
        assertEquals(2.0, TestDb.scalar("SELECT ReturnQuantity FROM receiving"));
        // 2 returned at the receipt price of 2.5 gives an amount of 5.
        assertEquals(5.0, TestDb.scalar("SELECT Amount FROM receivingreturn"));
        assertTrue(TestDb.scalar("SELECT ReturnNo FROM receivingreturn").toString().startsWith("RZ-01"));
        // The return's report names the receipt the goods came from.
        assertTrue(report().contains(receivingNo));

        Ui.onEdt(() -> returns.deleteButton.doClick());
        // Deleting the return sets the receipt's ReturnQuantity back to zero.
        assertEquals(0.0, TestDb.scalar("SELECT ReturnQuantity FROM receiving"));
    }

    @Test
    void voucherTotalsItsReceivingsAndMarksThem() throws Exception {
        // Two approved receipts are seeded directly with PaidAmount 0: RR-1 worth 10 (4 × 2.5) and
        // RR-2 worth 6 (2 × 3).
        TestDb.execute("INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, DocumentDate, ActualReceivedDate, DeliveryDate, Status, SiteCode, SupplierCode, TermCode, TypeCode, PreparedBy)"
                + " VALUES ('RR-1', 'INV-1', NOW(), NOW(), NOW(), 'A', '01', 'P1', 'T30', 'RR', 'admin'), ('RR-2', 'INV-2', NOW(), NOW(), NOW(), 'A', '01', 'P1', 'T30', 'RR', 'admin');"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ItemGroupCode, Itemcolor, ReceivingSeq, ReceivedQuantity, IssuedQuantity, ReturnQuantity, Price, Amount, PaidAmount,"
                + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate)"
                + " VALUES ('RR-1', 'R1', 'G1', '', 1, 4, 0, 0, 2.5, 10, 0, 0, 0, 0, 0, 0, 'admin', NOW()), ('RR-2', 'R1', 'G1', '', 1, 2, 0, 0, 3, 6, 0, 0, 0, 0, 0, 0, 'admin', NOW());");
        VoucherEntry form = open(new VoucherEntry(), "Voucher");
        Ui.onEdt(() -> {
            form.addButton.doClick();
            form.supplierCodeField.setEntity(supplier(form));
            form.addDocuments(Receivingsummary.class, List.of("RR-1", "RR-2"));
            // Row 1 is removed before the save; the checks below expect RR-1 to remain, so the
            // amount is 10.
            form.documentTable.setRowSelectionInterval(1, 1);
            form.deleteDetailButton.doClick();
            form.saveButton.doClick();
            form.printButton.doClick();
        });
        String counterNo = form.counterNoField.getText();
        assertTrue(counterNo.startsWith("VR-01"), counterNo);
        assertEquals(10.0, TestDb.scalar("SELECT Amount FROM counter"));
        // Saving stamps the voucher number on the receipt it covers and leaves the removed one
        // unmarked.
        assertEquals(counterNo, TestDb.scalar("SELECT CounterNo FROM receivingsummary WHERE ReceivingNo = 'RR-1'"));
        assertEquals(null, TestDb.scalar("SELECT CounterNo FROM receivingsummary WHERE ReceivingNo = 'RR-2'"));
        assertTrue(report().contains("INV-1"));

        Ui.onEdt(() -> form.deleteButton.doClick());
        // Deleting the voucher clears the mark from every receipt.
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM receivingsummary WHERE CounterNo IS NOT NULL"));
    }
}
