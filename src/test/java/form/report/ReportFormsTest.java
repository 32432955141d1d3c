/*
 * Seeds a reset database with two suppliers, two customers, three items and a set of receivings,
 * returns, deliveries, sales, counters and payments. Some of these documents are cancelled ('C')
 * or new ('N'), so each report can be checked against totals worked out by hand. Every test opens
 * one report form, sets filters by reading its private controls through reflection, and clicks
 * Load. It then compares one named column of the result table, and the totals fields, with those
 * numbers. Filters stay set between loads, so each check in a test builds on the ones before it.
 * Print is checked by counting new JasperViewer windows, or, for collection details, by the PDF it
 * writes.
 */
package form.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Salesman;
import entity.Site;
import entity.Supplier;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestDb;
import support.Ui;

/**
 * The report forms on documents as the transaction forms store them: two filters each give their
 * rows and totals, a filter that matches nothing gives an empty table, and print opens the report.
 */
class ReportFormsTest {

    /**
     * The manager returned by the reset, used to load the entities that lookup filters take.
     */
    private static EntityManager em;

    @BeforeAll
    static void seed() throws Exception {
        em = TestDb.reset();
        // Fifteen colour columns, matched by fifteen empty strings in every item row.
        String colors = ", Color1, Color2, Color3, Color4, Color5, Color6, Color7, Color8, Color9, Color10, Color11, Color12, Color13, Color14, Color15";
        String blank = ", ''".repeat(15);
        // Creator and creation time, appended to the rows that have these columns.
        String by = "'admin', NOW()";
        // One multi-statement call with foreign key checks off, so rows may name brand B and unit
        // PC without inserting them here.
        TestDb.execute("SET FOREIGN_KEY_CHECKS = 0;"
                + "INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('T30', '30 days', 30, 'A', " + by + ");"
                + "INSERT INTO supplier (SupplierCode, SupplierName, Tin, Address, Vatable, TermCode, Status, CreatedID, CreatedDate) VALUES "
                + "('S1', 'Alpha Supply', '111-222', 'North', 1, 'T30', 'A', " + by + "), ('S2', 'Beta Trading', '333-444', 'South', 0, 'T30', 'A', " + by + ");"
                + "INSERT INTO salesman (SalesmanCode, SalesmanName, Status, CreatedID, CreatedDate) VALUES ('SM1', 'Sam', 'A', " + by + ");"
                + "INSERT INTO customer (CustomerCode, CustomerName, CreditLimit, Discount, SalesmanCode, Type, Status, CreatedID, CreatedDate) VALUES "
                + "('C1', 'Acme Store', 5000, 0, 'SM1', 'R', 'A', " + by + "), ('C2', 'Bravo Mart', 1000, 0.1, NULL, 'R', 'A', " + by + ");"
                + "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES ('G1', 'Hardware', 1, 'A', " + by + "), ('G2', 'Other', 1, 'A', " + by + ");"
                + "INSERT INTO item (ItemCode, ItemDesc, Conversion, Status, BrandCode, BuyUnit, UseUnit, ItemGroupCode, CreatedID, CreatedDate" + colors + ") VALUES "
                + "('I1', 'Bolt', 1, 'A', 'B', 'PC', 'PC', 'G1', " + by + blank + "), ('I2', 'Nut', 1, 'A', 'B', 'PC', 'PC', 'G1', " + by + blank + "), "
                + "('I3', 'Washer', 1, 'A', 'B', 'PC', 'PC', 'G2', " + by + blank + ");"
                + "INSERT INTO bank (BankCode, BankName, Branch, Status, CreatedID, CreatedDate) VALUES ('BK1', 'First Bank', 'Main', 'A', " + by + ");"
                // Supplier receivings: RR-3 is cancelled, RR-4 is new.
                + "INSERT INTO receivingsummary (ReceivingNo, TypeCode, SupplierCode, ReceiptNo, ActualReceivedDate, DocumentDate, Status, SiteCode, TermCode, PreparedBy) VALUES "
                + "('RR-1', 'RR', 'S1', 'INV-1', '2025-01-31 15:00', NOW(), 'A', '01', 'T30', 'admin'), ('RR-2', 'RR', 'S2', 'INV-2', '2025-02-05 09:00', NOW(), 'A', '01', 'T30', 'admin'), "
                + "('RR-3', 'RR', 'S1', 'INV-3', '2025-02-20 09:00', NOW(), 'C', '01', 'T30', 'admin'), ('RR-4', 'RR', 'S2', 'INV-4', '2025-02-25 09:00', NOW(), 'N', '01', 'T30', 'admin');"
                + "INSERT INTO receiving (ReceivingID, ReceivingNo, ReceivingSeq, ItemCode, ItemGroupCode, ReceivedQuantity, IssuedQuantity, ReturnQuantity, Conversion, Price, Amount, PaidAmount, Itemcolor, "
                + "Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES "
                + "(1, 'RR-1', 1, 'I1', 'G1', 10, 0, 0, 1, 5, 50, 0, '', 0, 0, 0, 0, 0, " + by + "), (2, 'RR-1', 2, 'I2', 'G1', 4, 0, 0, 1, 2.5, 10, 0, '', 0, 0, 0, 0, 0, " + by + "), "
                + "(3, 'RR-2', 1, 'I1', 'G1', 20, 0, 0, 1, 5, 100, 0, '', 0, 0, 0, 0, 0, " + by + "), (4, 'RR-3', 1, 'I1', 'G1', 99, 0, 0, 1, 5, 495, 0, '', 0, 0, 0, 0, 0, " + by + "), "
                + "(5, 'RR-4', 1, 'I2', 'G1', 8, 0, 0, 1, 2.5, 20, 0, '', 0, 0, 0, 0, 0, " + by + ");"
                // Returns to supplier: RZ-3 is cancelled.
                + "INSERT INTO receivingreturn (ReturnNo, TypeCode, SupplierCode, DocumentNo, ReturnDate, Amount, Status, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES "
                + "('RZ-1', 'RZ', 'S1', 'D1', '2025-01-15 10:00', 10, 'A', '01', 'admin', " + by + "), ('RZ-2', 'RZ', 'S2', 'D2', '2025-02-10 10:00', 15, 'A', '01', 'admin', " + by + "), "
                + "('RZ-3', 'RZ', 'S2', 'D3', '2025-02-11 10:00', 50, 'C', '01', 'admin', " + by + ");"
                + "INSERT INTO receivingreturndetail (ReturnNo, ReceivingID, ItemCode, Quantity, Conversion, CreatedID, CreatedDate) VALUES "
                + "('RZ-1', 1, 'I1', 2, 1, " + by + "), ('RZ-2', 3, 'I1', 3, 1, " + by + "), ('RZ-3', 3, 'I1', 10, 1, " + by + ");"
                // Deliveries and sales: DR-3 is new, DR-4 cancelled, AS-1 takes raw materials out for sheeting.
                + "INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, CustomerCode, CounterNo, DocumentNo, DeliveryDate, DocumentDate, Status, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES "
                + "('DR-1', 'DR', 'C1', NULL, 'P1', '2025-01-12 08:00', NOW(), 'A', '01', 'admin', " + by + "), ('DR-2', 'DR', 'C2', 'DR-2', 'P2', '2025-02-03 08:00', NOW(), 'A', '01', 'admin', " + by + "), "
                + "('DR-3', 'DR', 'C1', NULL, 'P3', '2025-02-15 08:00', NOW(), 'N', '01', 'admin', " + by + "), ('DR-4', 'DR', 'C1', NULL, 'P4', '2025-01-20 08:00', NOW(), 'C', '01', 'admin', " + by + "), "
                + "('SI-1', 'SI', 'C1', 'SI-1', 'P5', '2025-02-18 08:00', NOW(), 'A', '01', 'admin', " + by + "), ('AS-1', 'AS', NULL, NULL, NULL, '2025-02-01 08:00', NOW(), 'A', '01', 'admin', " + by + ");"
                + "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, PaidAmount, Free, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES "
                + "('DR-1', 'I1', 5, 20, 100, 0, 0, 0, 0, 0, 0, 0, " + by + "), ('DR-1', 'I2', 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, " + by + "), ('DR-2', 'I1', 10, 20, 200, 0, 0, 0, 0, 0, 0, 0, " + by + "), "
                + "('DR-3', 'I2', 4, 10, 40, 0, 0, 0, 0, 0, 0, 0, " + by + "), ('DR-4', 'I1', 7, 20, 140, 0, 0, 0, 0, 0, 0, 0, " + by + "), ('SI-1', 'I2', 2, 10, 20, 0, 0, 0, 0, 0, 0, 0, " + by + "), "
                + "('AS-1', 'I1', 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, " + by + ");"
                // Receivable payments: OR-1 pays 80 of DR-2 (180 after C2's 10% discount) in cash and check, OR-2 pays SI-1 in full;
                // OR-3 is cancelled and PV-1 is a payable.
                + "INSERT INTO counter (CounterNo, CustomerCode, CounterDate, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES "
                + "('DR-2', 'C2', '2025-02-03', 180, 80, 'N', " + by + "), ('SI-1', 'C1', '2025-02-18', 20, 20, 'N', " + by + ");"
                + "INSERT INTO paymentsummary (PaymentNo, Type, CustomerCode, SupplierCode, PaymentDate, Status, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES "
                + "('OR-1', 'R', 'C2', NULL, '2025-02-10', 'A', '01', 'admin', " + by + "), ('OR-2', 'R', 'C1', NULL, '2025-02-20', 'A', '01', 'admin', " + by + "), "
                + "('OR-3', 'R', 'C1', NULL, '2025-02-21', 'C', '01', 'admin', " + by + "), ('PV-1', 'P', NULL, 'S1', '2025-02-10', 'A', '01', 'admin', " + by + ");"
                + "INSERT INTO payment (PaymentNo, CounterNo, PaidAmount, Adjustment, CreatedID, CreatedDate) VALUES ('OR-1', 'DR-2', 80, 0, " + by + "), ('OR-2', 'SI-1', 20, 0, " + by + ");"
                + "INSERT INTO paymentdetails (PaymentNo, PaymentType, BankCode, CheckNo, DepositDate, Amount, Adjustment, Paid, CreatedID, CreatedDate) VALUES "
                + "('OR-1', 'M', NULL, NULL, NULL, 30, 0, 0, " + by + "), ('OR-1', 'C', 'BK1', '123', '2025-03-01', 50, 0, 0, " + by + "), ('OR-2', 'M', NULL, NULL, NULL, 20, 0, 0, " + by + "), "
                + "('OR-3', 'M', NULL, NULL, NULL, 99, 0, 0, " + by + "), ('PV-1', 'C', 'BK1', '900', '2025-02-10', 60, 0, 0, " + by + ");");
        Ui.autoClose();
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    private static <T> T get(Object form, String name) {
        // Walks from the object's class up through its superclasses, and the first class declaring
        // the name wins. It works on any object, and the stock card dialog is read the same way.
        for (Class<?> type = form.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(form);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                // Rethrown unchecked so callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
        // No class in the chain declares the field; the name becomes the message.
        throw new IllegalArgumentException(name);
    }

    /** Builds the form as MainMDI does. */
    private static <T extends BaseReport> T open(T form, String title) {
        // The form is shown before its title is set.
        form.setVisible(true);
        form.setBaseTitle(title);
        return form;
    }

    /** Sets a filter: a lookup's entity, a date "yyyy-MM-dd" or a combo's item; null clears it. */
    private static void set(Object form, String name, Object value) {
        // java.sql.Date.valueOf needs yyyy-MM-dd and throws IllegalArgumentException otherwise.
        // For a non-editable combo, an item not in its list leaves the selection unchanged.
        Object control = get(form, name);
        if (control instanceof BaseLookup) {
            ((BaseLookup) control).setEntity(value);
        } else if (control instanceof JDateChooser) {
            ((JDateChooser) control).setDate(value == null ? null : java.sql.Date.valueOf((String) value));
        } else {
            ((JComboBox<?>) control).setSelectedItem(value);
        }
    }

    private static void click(Object form, String button) throws Exception {
        // The button is clicked on the event thread, like the other form actions in these tests.
        Ui.onEdt(() -> ((JButton) get(form, button)).doClick());
    }

    /** Clicks Load and gives the values of one column of the table, in view order. */
    private static List<Object> load(Object form, String column) throws Exception {
        // The column is found by header through the column model, which throws
        // IllegalArgumentException for a header the table lacks. Values come in view order, so a
        // sorted table gives sorted values.
        click(form, "loadButton");
        JTable table = get(form, "resultTable");
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, table.getColumnModel().getColumnIndex(column)));
        }
        return values;
    }

    private static double total(Object form, String field) {
        // The formatted field's value is read as a Number; a field with no value gives a
        // NullPointerException.
        return ((Number) ((JFormattedTextField) get(form, field)).getValue()).doubleValue();
    }

    private static void assertPrintOpensViewer(Object form) throws Exception {
        assertOpensViewer(form, "printButton");
    }

    /** Clicks the button and checks that it opened one report viewer, then closes the viewer. */
    private static void assertOpensViewer(Object form, String button) throws Exception {
        // Windows open before the click are left out, so a viewer from an earlier print is never
        // counted again.
        List<Window> before = List.of(Window.getWindows());
        click(form, button);
        List<Window> viewers = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            // Each new viewer is disposed at once so later checks start without it; the count must
            // be exactly one.
            if (window instanceof JasperViewer && window.isShowing() && !before.contains(window)) {
                viewers.add(window);
                window.dispose();
            }
        }
        // On failure, the collected messages show what the form reported instead.
        assertEquals(1, viewers.size(), Ui.messages.toString());
    }

    // ---------------------------------------------------------------- tests

    @Test
    void receivingListsReceivedLinesByDateSupplierAndStatus() throws Exception {
        Receiving form = open(new Receiving(), "Receiving");
        // The upper date includes the whole day: RR-1 came in at 15:00 on the 31st.
        set(form, "fromDateField", "2025-01-01");
        set(form, "toDateField", "2025-01-31");
        // RR-1 holds Bolt 10 at 5 = 50 and Nut 4 at 2.5 = 10, giving quantity 14 and amount 60;
        // RR-2 falls after the range.
        assertEquals(List.of("Bolt", "Nut"), load(form, "Description"));
        assertEquals(14, total(form, "quantityField"), 0.001);
        assertEquals(60, total(form, "amountField"), 0.001);
        assertPrintOpensViewer(form);

        // Cancelled RR-3 never shows; the status filter drops new RR-4.
        set(form, "fromDateField", null);
        set(form, "toDateField", null);
        set(form, "supplierCodeField", em.find(Supplier.class, "S2"));
        // S2 has RR-2 at 100 and new RR-4 at 20, so the amount is 120.
        assertEquals(List.of("RR-2", "RR-4"), load(form, "Receiving No"));
        assertEquals(120, total(form, "amountField"), 0.001);
        set(form, "statusField", "Approved");
        // With status Approved, only RR-2 remains, with its 20 bolts.
        assertEquals(List.of("RR-2"), load(form, "Receiving No"));
        assertEquals(20, total(form, "quantityField"), 0.001);

        set(form, "itemCodeField", em.find(Item.class, "I2"));
        // Still filtered on S2 and Approved; RR-2 holds only Bolt, so Nut matches nothing and the
        // totals drop to 0.
        assertEquals(List.of(), load(form, "Receiving No"));
        assertEquals(0, total(form, "amountField"), 0.001);
        form.dispose();
    }

    @Test
    void returnsListsReturnedLinesBySupplierAndDate() throws Exception {
        Returns form = open(new Returns(), "Returns");
        set(form, "supplierCodeField", em.find(Supplier.class, "S1"));
        assertEquals(List.of("RZ-1"), load(form, "Return No"));
        assertEquals(List.of("RR-1"), load(form, "Receiving No"));
        assertEquals(10, total(form, "amountField"), 0.001);
        assertPrintOpensViewer(form);

        // Cancelled RZ-3 never shows.
        set(form, "supplierCodeField", null);
        set(form, "fromDateField", "2025-02-01");
        // A from date after RZ-1 leaves RZ-2, with 3 of I1 for 15; cancelled RZ-3 of the same
        // supplier would have added 10 and 50.
        assertEquals(List.of("RZ-2"), load(form, "Return No"));
        assertEquals(3, total(form, "quantityField"), 0.001);
        assertEquals(15, total(form, "amountField"), 0.001);

        set(form, "itemCodeField", em.find(Item.class, "I2"));
        // RZ-2 returned only I1, so item I2 matches nothing.
        assertEquals(List.of(), load(form, "Return No"));
        form.dispose();
    }

    @Test
    void purchasesSplitsInputVatOfVatableSuppliers() throws Exception {
        Purchases form = open(new Purchases(), "BIR Reports");
        // Only approved receivings count: RR-3 is cancelled, RR-4 new.
        assertEquals(List.of("RR-1", "RR-2"), load(form, "Receiving No"));
        // The TIN comes from each document's supplier, S1 then S2.
        assertEquals(List.of("111-222", "333-444"), load(form, "TIN"));
        assertEquals(160, total(form, "grossField"), 0.001);
        // Only vatable S1's 60 carries VAT: 60 / 1.12 = 53.57 net and 6.43 VAT. S2's 100 counts as
        // net as it stands, so net is 53.57 + 100 = 153.57 of gross 160.
        assertEquals(153.57, total(form, "netField"), 0.001);
        assertEquals(6.43, total(form, "vatField"), 0.001);
        assertPrintOpensViewer(form);

        set(form, "fromDateField", "2025-02-01");
        // A from date after RR-1 leaves only RR-2, whose supplier is not vatable, so its input VAT
        // is 0.0 and gross is 100.
        assertEquals(List.of(0.0), load(form, "Input VAT"));
        assertEquals(100, total(form, "grossField"), 0.001);

        set(form, "supplierCodeField", em.find(Supplier.class, "S1"));
        // S1's only approved receiving, RR-1, falls before the from date that is still set.
        assertEquals(List.of(), load(form, "Receiving No"));
        form.dispose();
    }

    @Test
    void deliveriesListsDispatchedLinesByCustomerStatusAndDate() throws Exception {
        Deliveries form = open(new Deliveries(), "Deliveries");
        // Free lines, cancelled DR-4, sales invoices and sheeting withdrawals stay out.
        assertEquals(List.of("DR-1", "DR-2", "DR-3"), load(form, "DR #"));
        // DR-1 counts Bolt 5 for 100 but not its free Nut; DR-2 adds 10 for 200 and new DR-3 adds
        // 4 for 40. That gives quantity 19 and amount 340.
        assertEquals(19, total(form, "quantityField"), 0.001);
        assertEquals(340, total(form, "amountField"), 0.001);
        assertPrintOpensViewer(form);

        set(form, "customerCodeField", em.find(Customer.class, "C1"));
        // For C1, DR-1's Bolt at 100 and DR-3's Nut at 40 make 140; SI-1 and cancelled DR-4 are
        // out.
        assertEquals(List.of("Bolt", "Nut"), load(form, "Description"));
        assertEquals(140, total(form, "amountField"), 0.001);
        set(form, "statusField", "Approved");
        // Approved drops new DR-3, leaving DR-1.
        assertEquals(List.of("DR-1"), load(form, "DR #"));
        // The statement button must also open exactly one viewer.
        assertOpensViewer(form, "printStatementButton");

        set(form, "toDateField", "2025-01-11");
        // An upper date before DR-1's delivery leaves nothing, and the quantity total falls to 0.
        assertEquals(List.of(), load(form, "DR #"));
        assertEquals(0, total(form, "quantityField"), 0.001);
        form.dispose();
    }

    @Test
    void receivableAndCreditLimitShowWhatCustomersStillOwe() throws Exception {
        // DR-1 is unpaid; DR-2 is 200 less C2's 10% discount, 80 of it paid; SI-1 is paid in full.
        Receivable receivable = open(new Receivable(), "Receivable");
        // New DR-3 is not listed. The amount 280 is DR-1's 100 plus DR-2's 180 after discount; the
        // paid 80 is all on DR-2, so the balance is 100 + 100 = 200.
        assertEquals(List.of("DR-1", "DR-2"), load(receivable, "DR #"));
        assertEquals(280, total(receivable, "amountField"), 0.001);
        assertEquals(80, total(receivable, "paidField"), 0.001);
        assertEquals(200, total(receivable, "balanceField"), 0.001);
        assertPrintOpensViewer(receivable);
        set(receivable, "customerCodeField", em.find(Customer.class, "C2"));
        // C2 owes 180 - 80 = 100 on DR-2.
        assertEquals(List.of(100.0), load(receivable, "Balance"));
        set(receivable, "toDateField", "2025-01-31");
        // DR-2 was delivered after this upper date, so C2 has nothing left.
        assertEquals(List.of(), load(receivable, "DR #"));
        receivable.dispose();

        Credit credit = open(new Credit(), "Credit Limit");
        // Available is the credit limit less the balance: C1 has 5000 - 100 = 4900 and C2 has 1000
        // - 100 = 900, and the balances sum to 200.
        assertEquals(List.of(4900.0, 900.0), load(credit, "Available"));
        assertEquals(200, total(credit, "balanceField"), 0.001);
        assertPrintOpensViewer(credit);
        set(credit, "salesmanCodeField", em.find(Salesman.class, "SM1"));
        // Only C1 has salesman SM1; C2 has none.
        assertEquals(List.of("Acme Store"), load(credit, "Customer"));
        assertEquals(100, total(credit, "balanceField"), 0.001);
        set(credit, "customerCodeField", em.find(Customer.class, "C2"));
        // C2 with SM1 still set matches no customer.
        assertEquals(List.of(), load(credit, "Customer"));
        credit.dispose();
    }

    @Test
    void collectionDetailsListsReceivablePaymentLines() throws Exception {
        CollectionDetails form = open(new CollectionDetails(), "Collection Details");
        // Cancelled OR-3 and the payable PV-1 stay out.
        assertEquals(List.of("Cash", "Check", "Cash"), load(form, "Type"));
        assertEquals(50, total(form, "cashField"), 0.001);
        assertEquals(50, total(form, "checkField"), 0.001);
        assertEquals(100, total(form, "amountField"), 0.001);

        set(form, "customerCodeField", em.find(Customer.class, "C2"));
        // C2's only payment, OR-1, has two lines: 30 + 50 = 80.
        assertEquals(List.of("OR-1", "OR-1"), load(form, "Payment No"));
        assertEquals(80, total(form, "amountField"), 0.001);
        set(form, "customerCodeField", null);
        set(form, "fromDateField", "2025-02-15");
        // A from date after OR-1 leaves OR-2, all cash, for 20.
        assertEquals(List.of("OR-2"), load(form, "Payment No"));
        assertEquals(20, total(form, "cashField"), 0.001);
        set(form, "toDateField", "2025-02-19");
        // An upper date before OR-2's payment date leaves an empty range.
        assertEquals(List.of(), load(form, "Payment No"));

        // The report is written as a PDF for the desktop to open.
        java.io.File pdf = new java.io.File(System.getProperty("java.io.tmpdir"), "temp.pdf");
        // Deleted first so that a file left from an earlier run cannot make the check pass.
        pdf.delete();
        click(form, "printButton");
        assertTrue(pdf.length() > 0);
        form.dispose();
    }

    @Test
    void itemSalesSumsApprovedSalesPerItem() throws Exception {
        ItemSales form = open(new ItemSales(), "Item Sales");
        assertEquals(List.of("Bolt", "Nut"), load(form, "Description"));
        // Bolt is 5 from DR-1 plus 10 from DR-2, with AS-1 and cancelled DR-4 left out. Nut is
        // DR-1's free 1 plus SI-1's 2, while new DR-3's 4 is not counted. The amount is 100 + 200
        // + 0 + 20 = 320.
        assertEquals(List.of(15.0, 3.0), load(form, "Quantity"));
        assertEquals(18, total(form, "quantityField"), 0.001);
        assertEquals(320, total(form, "amountField"), 0.001);
        assertPrintOpensViewer(form);

        set(form, "customerCodeField", em.find(Customer.class, "C2"));
        // C2 bought only the 10 bolts on DR-2, for 200.
        assertEquals(List.of(200.0), load(form, "Amount"));
        set(form, "customerCodeField", null);
        set(form, "toDateField", "2025-01-31");
        // An upper date that keeps only DR-1 gives Bolt 5 and its free Nut 1.
        assertEquals(List.of(5.0, 1.0), load(form, "Quantity"));
        set(form, "customerCodeField", em.find(Customer.class, "C2"));
        // C2 has nothing before DR-2, so the list is empty and the amount is 0.
        assertEquals(List.of(), load(form, "Code"));
        assertEquals(0, total(form, "amountField"), 0.001);
        form.dispose();
    }

    @Test
    void inventoryNetsReceivedAgainstReleasedAndOpensTheStockCard() throws Exception {
        Inventory form = open(new Inventory(), "Inventory");
        // In counts receivings that are not cancelled, new ones too: Bolt 10 + 20 = 30 and Nut 4 +
        // 8 = 12. Balance subtracts releases but not returns: Bolt 30 - (5 + 10 + 3) = 12 and Nut
        // 12 - (1 + 4 + 2) = 5, while Washer has no movement.
        assertEquals(List.of("Bolt", "Nut", "Washer"), load(form, "Description"));
        assertEquals(List.of(30.0, 12.0, 0.0), load(form, "In"));
        assertEquals(List.of(12.0, 5.0, 0.0), load(form, "Balance"));
        assertPrintOpensViewer(form);

        set(form, "itemGroupCodeField", em.find(Itemgroup.class, "G2"));
        // Only I3 is in group G2; adding item I1, which is in G1, empties the list.
        assertEquals(List.of("I3"), load(form, "Code"));
        set(form, "itemCodeField", em.find(Item.class, "I1"));
        assertEquals(List.of(), load(form, "Code"));
        set(form, "itemGroupCodeField", null);
        set(form, "siteCodeField", null);
        // With no group and no site, Bolt's Out is 5 + 10 + 3 = 18, from DR-1, DR-2 and AS-1.
        assertEquals(List.of(18.0), load(form, "Out"));

        // The stock card is modal: open it later and close it once it shows.
        set(form, "siteCodeField", em.find(Site.class, "01"));
        // Loaded with site 01 so that the first row, Bolt (item I1 is still set), can be selected
        // for the card.
        load(form, "Code");
        Ui.onEdt(() -> ((JTable) get(form, "resultTable")).setRowSelectionInterval(0, 0));
        // Queued with invokeLater so this thread stays free to poll while the card is open. The
        // loop tries up to 50 times, 100 ms apart, for about five seconds.
        javax.swing.SwingUtilities.invokeLater(() -> ((JButton) get(form, "stockCardButton")).doClick());
        Window card = null;
        for (int i = 0; i < 50 && card == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof lookup.StockCardDialog && window.isShowing()) {
                    card = window;
                }
            }
        }
        assertTrue(card != null, Ui.messages.toString());
        // Bolt by date, cancelled RR-3 and DR-4 left out; the balance ends at the report's 12.
        JTable cardTable = (JTable) get(card, "table");
        List<Object> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < cardTable.getRowCount(); i++) {
            numbers.add(cardTable.getValueAt(i, 0));
        }
        assertEquals(List.of("DR-1", "RR-1", "AS-1", "DR-2", "RR-2"), numbers);
        // The running balance goes DR-1 -5, RR-1 +10 = 5, AS-1 -3 = 2, DR-2 -10 = -8, RR-2 +20 =
        // 12, and column 5 holds it.
        assertEquals(12.0, cardTable.getValueAt(4, 5));
        Window shown = card;
        // The card is disposed on the event thread, and the form after it.
        Ui.onEdt(() -> shown.dispose());
        form.dispose();
    }
}
