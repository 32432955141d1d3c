/*
 * Drives the transaction and report forms end to end: each test opens a form through
 * LegacyJobsTest.open, clicks its buttons, sets values directly on the summary and lines the form
 * holds, and then checks the stored rows with SQL through TestDb.scalar. pick is given the rows to
 * choose before the click on the Add button that uses them. Every test starts from a reset
 * database with the documents from LegacyJobsTest.seedDocuments, and LegacyJobsTest.closeForms
 * runs after it. Many assertions carry Ui.messages as their failure text, so a refused save or
 * approval shows what the form reported.
 */
package form;

import static form.LegacyJobsTest.click;
import static form.LegacyJobsTest.field;
import static form.LegacyJobsTest.open;
import static form.LegacyJobsTest.pick;
import static form.LegacyJobsTest.select;
import static form.LegacyJobsTest.shownReport;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.report.Checks;
import form.report.FreeItemDeliveries;
import form.report.Swap;
import form.report.Voucher;
import form.transaction.AssemblyEntryNew;
import form.transaction.DeliveryReceipt;
import form.transaction.PaymentEntry;
import form.transaction.QuotationEntry;
import form.transaction.SalesEntry;

import java.io.File;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.TestDb;
import support.Ui;

/** The transaction and report forms of the first commit, driven through their buttons as MainMDI opens them. */
@org.junit.jupiter.api.Timeout(60)
class LegacyFormsTest {

    /**
     * Runs closeForms after every test through a fresh LegacyJobsTest instance.
     */
    @org.junit.jupiter.api.AfterEach
    void close() throws Exception {
        new LegacyJobsTest().closeForms();
    }

    @BeforeEach
    void seed() throws Exception {
        // The reset runs before every test, so documents saved by one test never reach the next.
        LegacyJobsTest.em = TestDb.reset();
        LegacyJobsTest.seedDocuments();
        Ui.autoClose();
    }

    /**
     * Short form of TestDb.scalar for the checks below; args fill the ? placeholders in order.
     */
    private static Object scalar(String sql, Object... args) throws Exception {
        return TestDb.scalar(sql, args);
    }

    /** Adds a withdrawal document for Customer One with one Widget line of 3 at 10 (SI or DR form). */
    private static Withdrawalsummary addWithdrawal(BaseForm form, String documentNo) throws Exception {
        click(form, "addButton");
        // Returns the summary the form is working on, so fields can be set on it directly.
        Withdrawalsummary w = (Withdrawalsummary) form.fetchEntityFromList();
        select(form, "customerCodeField", "Customer One");
        // The first save has no document number and must be refused with a message naming
        // "Document No."; the number is then set on the entity itself.
        click(form, "saveButton");
        assertTrue(String.valueOf(Ui.last()).contains("Document No."), "refused without a document no.: " + Ui.last());
        w.setDocumentNo(documentNo);
        pick("Widget", "Eight");
        click(form, "addItemButton");
        List<Withdrawal> lines = field(form, "withdrawalList");
        // The Add Item click must leave exactly one line.
        assertEquals(1, lines.size(), Ui.messages.toString());
        lines.get(0).setReleasedQuantity(3.0);
        click(form, "saveButton");
        // Fetched again after the save, when the summary carries the withdrawal number that
        // callers check.
        w = (Withdrawalsummary) form.fetchEntityFromList();
        // 3 released at the Widget's price of 10 gives the 30 summed over the saved lines.
        assertEquals(30.0, scalar("SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = ?", w.getWithdrawalNo()), Ui.messages.toString());
        return w;
    }

    @Test
    void salesInvoiceIsAddedPrintedAndCancelled() throws Exception {
        SalesEntry form = open(new SalesEntry(), "Sales Invoice");
        Withdrawalsummary w = addWithdrawal(form, "S200");
        assertTrue(w.getWithdrawalNo().startsWith("SI-01"), w.getWithdrawalNo());
        // The invoice is saved straight to status 'A', with no approve click.
        assertEquals("A", scalar("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = ?", w.getWithdrawalNo()));
        // The text of the printed PDF must name the invoice by its number.
        assertTrue(LegacyReportsTest.pdf(() -> click(form, "printButton")).contains("Sales Invoice " + w.getWithdrawalNo()));
        click(form, "deleteButton");
        // Deleting an invoice keeps the row and marks it 'C'.
        assertEquals("C", scalar("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = ?", w.getWithdrawalNo()), Ui.messages.toString());
    }

    @Test
    void deliveryReceiptIsAddedApprovedAndDeleted() throws Exception {
        DeliveryReceipt form = open(new DeliveryReceipt(), "DR");
        Withdrawalsummary w = addWithdrawal(form, "D200");
        assertTrue(w.getWithdrawalNo().startsWith("DR-01"), w.getWithdrawalNo());
        // Unlike the invoice, a delivery receipt reaches 'A' only through the approve click.
        click(form, "approveButton");
        assertEquals("A", scalar("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = ?", w.getWithdrawalNo()), Ui.messages.toString());
        click(form, "deleteButton");
        // Deleting a delivery receipt removes its summary row, so the lookup returns null.
        assertEquals(null, scalar("SELECT WithdrawalNo FROM withdrawalsummary WHERE WithdrawalNo = ?", w.getWithdrawalNo()), Ui.messages.toString());
    }

    /** A second item, Gadget in size Eight, and 100 of each item on an approved receiving. */
    private static void stock() throws Exception {
        TestDb.execute("INSERT INTO item (ItemCode, ItemDesc, type, Conversion, Cost, SellingPrice, Status, BrandCode, BuyUnit, UseUnit, ItemGroupCode, CreatedID, CreatedDate) VALUES ('I2', 'Gadget', 'F', 1, 5, 20, 'A', 'B', 'PC', 'PC', 'G', 'admin', NOW())");
        TestDb.execute("INSERT INTO sizeprice (SizePriceID, Price, ItemCode, SizeID, CreatedID, CreatedDate) VALUES (2, 20, 'I2', 1, 'admin', NOW())");
        // RR-1 is approved and shows nothing issued yet on either item, so all 100 of each can be
        // drawn.
        TestDb.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, DeliveryDate, Status, SiteCode, TypeCode, PreparedBy) VALUES ('RR-1', NOW(), NOW(), NOW(), 'A', '01', 'RR', 'admin')");
        TestDb.execute("INSERT INTO receiving (ReceivingNo, ItemCode, ItemGroupCode, Itemcolor, ReceivingSeq, ReceivedQuantity, IssuedQuantity, ReturnQuantity, Price, Amount, PaidAmount,"
                + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('RR-1', 'I1', 'G', '', 1, 100, 0, 0, 5, 500, 0, 0, 0, 0, 0, 0, 'admin', NOW()),"
                + " ('RR-1', 'I2', 'G', '', 2, 100, 0, 0, 5, 500, 0, 0, 0, 0, 0, 0, 'admin', NOW())");
    }

    @Test
    void deliveryReceiptFromAnOrderAndAnItemDrawsOnStock() throws Exception {
        stock();
        // An approved order OR-9 for Customer One, whose one Widget line of 4 at 10 follows below.
        TestDb.execute("INSERT INTO salesordersummary (SalesOrderNo, OrderDate, Status, TypeCode, CustomerCode, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES ('OR-9', NOW(), 'A', 'OR', 'C1', '01', 'admin', 'admin', NOW())");
        TestDb.execute("INSERT INTO salesorder (SalesOrderNo, ItemCode, SizePriceID, OrderQuantity, ReceivedQuantity, Price, Amount, Free, Seq, CreatedID, CreatedDate) VALUES ('OR-9', 'I1', 1, 4, 0, 10, 0, 0, 1, 'admin', NOW())");
        DeliveryReceipt form = open(new DeliveryReceipt(), "DR");
        click(form, "addButton");
        select(form, "customerCodeField", "Customer One");
        ((Withdrawalsummary) form.fetchEntityFromList()).setDocumentNo("D300");
        pick("OR-9", "Widget");
        click(form, "addOrderButton");
        // The order's line of 4 at 10 gives the 40.00 total.
        assertEquals("40.00", ((JTextField) field(form, "amountField")).getText(), "Total Amount after Add Order");
        // a second line of Widget draws on the same receiving as the order's line
        pick("Gadget", "Eight", "Widget", "Eight");
        // The picks are taken in order by the two Add Item clicks: Gadget for the first, Widget
        // for the second.
        click(form, "addItemButton");
        click(form, "addItemButton");
        List<Withdrawal> lines = field(form, "withdrawalList");
        // The order's line plus the two added lines.
        assertEquals(3, lines.size(), Ui.messages.toString());
        lines.get(1).setReleasedQuantity(3.0);
        lines.get(2).setReleasedQuantity(2.0);
        click(form, "saveButton");
        String no = ((Withdrawalsummary) form.fetchEntityFromList()).getWithdrawalNo();
        assertTrue(no != null && no.startsWith("DR-01"), no + Ui.messages);
        // Widget's 4 from the order and 2 from the third line are issued together on RR-1's Widget
        // row, giving 6, and Gadget's 3 on its own row.
        assertEquals("I1:6,I2:3", scalar("SELECT GROUP_CONCAT(ItemCode, ':', IssuedQuantity ORDER BY ItemCode) FROM receiving"));
        // Saving the receipt writes its number back onto the order's line.
        assertEquals(no, scalar("SELECT WithdrawalNo FROM salesorder WHERE SalesOrderNo = 'OR-9'"));
    }

    @Test
    void salesInvoiceLinesOfTwoItemsDrawOnStock() throws Exception {
        stock();
        // a later receiving of Widget gives what the first, emptied by the first line, cannot
        TestDb.execute("INSERT INTO receiving (ReceivingNo, ItemCode, ItemGroupCode, Itemcolor, ReceivingSeq, ReceivedQuantity, IssuedQuantity, ReturnQuantity, Price, Amount, PaidAmount,"
                + " Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('RR-1', 'I1', 'G', '', 3, 10, 0, 0, 5, 50, 0, 0, 0, 0, 0, 0, 'admin', NOW())");
        // Customer One's Gadget price of today replaces last month's
        TestDb.execute("INSERT INTO itemcustomer (ItemCode, CustomerCode, Price, PriceDate, Net, Discount, Direct1, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Percentage6, Percentage7,"
                + " Remarks, Seq, CreatedID, CreatedDate) VALUES ('I2', 'C1', 15, NOW() - INTERVAL 1 MONTH, 15, '', 0, 0, 0, 0, 0, 0, 0, 0, '', 1, 'admin', NOW()),"
                + " ('I2', 'C1', 18, NOW(), 18, '', 0, 0, 0, 0, 0, 0, 0, 0, '', 2, 'admin', NOW())");
        SalesEntry form = open(new SalesEntry(), "Sales Invoice");
        click(form, "addButton");
        select(form, "customerCodeField", "Customer One");
        ((Withdrawalsummary) form.fetchEntityFromList()).setDocumentNo("S300");
        // The first and third lines are Widget and the second is Gadget, matching the quantities
        // set below.
        pick("Widget", "Eight", "Gadget", "Eight", "Widget", "Eight");
        click(form, "addItemButton");
        click(form, "addItemButton");
        click(form, "addItemButton");
        List<Withdrawal> lines = field(form, "withdrawalList");
        // 100 Widgets empty RR-1's first Widget row exactly, so the third line's 4 must come from
        // the later receiving.
        lines.get(0).setReleasedQuantity(100.0);
        lines.get(1).setReleasedQuantity(2.0);
        lines.get(2).setReleasedQuantity(4.0);
        click(form, "saveButton");
        // In receiving order the issues read 100 on the first Widget row, 2 on Gadget's and 4 on
        // the later Widget row.
        assertEquals("I1:100,I2:2,I1:4", scalar("SELECT GROUP_CONCAT(ItemCode, ':', IssuedQuantity ORDER BY ReceivingID) FROM receiving"), Ui.messages.toString());
        // Each of the three lines is saved as its own withdrawal row, even though two are for the
        // same item.
        assertEquals(3L, scalar("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = ?", ((Withdrawalsummary) form.fetchEntityFromList()).getWithdrawalNo()));
        // The Gadget line takes the customer's price of today, 18, rather than the older 15 or the
        // size price of 20.
        assertEquals(18.0, scalar("SELECT Price FROM withdrawal WHERE ItemCode = 'I2'"));
    }

    @Test
    void orderThenPackingOfItsLines() throws Exception {
        QuotationEntry order = open(new QuotationEntry(QuotationEntry.FormFunction.ORDERING), "Order");
        click(order, "addButton");
        select(order, "customerCodeField", "Customer One");
        pick("Widget", "Eight");
        click(order, "addItemButton");
        List<Salesorder> lines = field(order, "salesorderList");
        // The quantity is set on the line object itself, which the save then writes.
        lines.get(0).setOrderQuantity(4.0);
        click(order, "saveButton");
        String orderNo = ((Salesordersummary) order.fetchEntityFromList()).getSalesOrderNo();
        assertEquals(4.0, scalar("SELECT OrderQuantity FROM salesorder WHERE SalesOrderNo = ?", orderNo), Ui.messages.toString());
        click(order, "printButton");
        // ordered quantity x price, and the total
        String slip = shownReport();
        // The slip line shows 4 at 10 as 40.00, and the total is 40.00 as well.
        assertTrue(slip.contains("Widget") && slip.contains("40.00|Total|40.00"), slip);
        // The order is approved in the database directly, before the packing form picks it.
        TestDb.execute("UPDATE salesordersummary SET Status = 'A' WHERE SalesOrderNo = ?", orderNo);

        QuotationEntry packing = open(new QuotationEntry(QuotationEntry.FormFunction.PACKING), "Packing");
        click(packing, "addButton");
        select(packing, "customerCodeField", "Customer One");
        // The order number is the row chosen for Add Detail.
        pick(orderNo);
        click(packing, "addDetailButton");
        click(packing, "saveButton");
        String packingNo = ((Salesordersummary) packing.fetchEntityFromList()).getSalesOrderNo();
        // The packing's line records the full ordered 4 as received.
        assertEquals(4.0, scalar("SELECT ReceivedQuantity FROM salesorder WHERE SalesOrderNo = ?", packingNo), Ui.messages.toString());
        click(packing, "approveButton");
        assertEquals("A", scalar("SELECT Status FROM salesordersummary WHERE SalesOrderNo = ?", packingNo), Ui.messages.toString());
        click(packing, "printButton");
        assertTrue(shownReport().contains("Packing List " + packingNo));
    }

    @Test
    void payableSettlesTheVoucherBalance() throws Exception {
        // Two approved vouchers for supplier S1, of 80 and 30, both with nothing paid.
        TestDb.execute("INSERT INTO counter (CounterNo, CounterDate, SupplierCode, SiteCode, PreparedBy, Type, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('VR-1', CURDATE(), 'S1', '01', 'admin', 'VR', 80, 0, 'A', 'admin', NOW()),"
                + " ('VR-2', CURDATE(), 'S1', '01', 'admin', 'VR', 30, 0, 'A', 'admin', NOW())");
        PaymentEntry form = open(new PaymentEntry(PaymentEntry.FormFunction.PAYABLE), "Payable");
        click(form, "addButton");
        select(form, "supplierCustomerCodeField", "Supplier One");
        pick("VR-1", "VR-2");
        click(form, "addDrButton");
        // a voucher added by mistake is taken off again
        click(form, "addDrButton");
        // The VR-2 line is the one taken off: after the save VR-1 carries the payment and VR-2
        // stays at 0.
        click(form, "deleteDetailButton");
        assertEquals(1, ((List<?>) field(form, "paymentList")).size(), Ui.messages.toString());
        // the voucher's balance is proposed; pay part of it
        entity.Payment payment = ((List<entity.Payment>) field(form, "paymentList")).get(0);
        // 80 is VR-1's amount less its paid 0.
        assertEquals(80.0, payment.getPaidAmount(), Ui.messages.toString());
        payment.setPaidAmount(60.0);
        Paymentdetails check = ((List<Paymentdetails>) field(form, "paymentdetailsList")).get(0);
        // 'C' is the check code; the check draws on bank BK with the given number.
        check.setPaymentType('C');
        check.setBankCode(form.getBaseEntityManager().find(entity.Bank.class, "BK"));
        check.setCheckNo("CHK-9");
        check.setAmount(60.0);
        click(form, "saveButton");
        String no = ((Paymentsummary) form.fetchEntityFromList()).getPaymentNo();
        // Payables are numbered from CV-01.
        assertTrue(no != null && no.startsWith("CV-01"), no + Ui.messages);
        assertEquals(60.0, scalar("SELECT PaidAmount FROM payment WHERE PaymentNo = ?", no));
        // Only the part paid, 60, is posted to VR-1, leaving a balance of 20.
        assertEquals(60.0, scalar("SELECT PaidAmount FROM counter WHERE CounterNo = 'VR-1'"));
        assertEquals(0.0, scalar("SELECT PaidAmount FROM counter WHERE CounterNo = 'VR-2'"));
        click(form, "approveButton");
        assertEquals("A", scalar("SELECT Status FROM paymentsummary WHERE PaymentNo = ?", no), Ui.messages.toString());
        // The first check print must show the supplier's name.
        click(form, "printCheckButton1");
        assertTrue(shownReport().contains("Supplier One"));
    }

    /** A new Receivable for Customer One, with the row picked through the given Add button. */
    private static PaymentEntry receivableWith(String row, String addButton) throws Exception {
        PaymentEntry form = open(new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE), "Receivable");
        click(form, "addButton");
        select(form, "supplierCustomerCodeField", "Customer One");
        pick(row);
        // Returns with the row added but nothing saved, so each caller sets the amounts and saves.
        click(form, addButton);
        return form;
    }

    @Test
    void receivablePaysADeliveryReceipt() throws Exception {
        PaymentEntry form = receivableWith("DR-1", "addDrButton");
        // the DR's total (2 x 10) is proposed; pay part of it
        entity.Payment payment = ((List<entity.Payment>) field(form, "paymentList")).get(0);
        assertEquals(20.0, payment.getPaidAmount(), Ui.messages.toString());
        payment.setPaidAmount(15.0);
        Paymentdetails cash = ((List<Paymentdetails>) field(form, "paymentdetailsList")).get(0);
        // 'M' is the cash code, and its amount matches the part paid so the details cover the
        // payment.
        cash.setPaymentType('M');
        cash.setAmount(15.0);
        click(form, "saveButton");
        String no = ((Paymentsummary) form.fetchEntityFromList()).getPaymentNo();
        // Receivables are numbered from AR-01.
        assertTrue(no != null && no.startsWith("AR-01"), no + Ui.messages);
        assertEquals(15.0, scalar("SELECT PaidAmount FROM payment WHERE PaymentNo = ?", no));
        assertEquals(15.0, scalar("SELECT PaidAmount FROM counter WHERE CounterNo = 'DR-1'"));
        // The DR is tied to the counter of the same number, the one whose paid amount took the 15.
        assertEquals("DR-1", scalar("SELECT CounterNo FROM withdrawalsummary WHERE WithdrawalNo = 'DR-1'"));
        click(form, "approveButton");
        assertEquals("A", scalar("SELECT Status FROM paymentsummary WHERE PaymentNo = ?", no), Ui.messages.toString());
    }

    @Test
    void receivableCollectsTheCustomersCounter() throws Exception {
        // A counter is added through its own button rather than Add DR.
        PaymentEntry form = receivableWith("CT-1", "addCounterButton");
        List<entity.Payment> payments = field(form, "paymentList");
        assertEquals(1, payments.size(), Ui.messages.toString());
        // The whole counter amount of 50 is proposed; paying all of it in cash brings the
        // counter's paid amount to 50.
        assertEquals(50.0, payments.get(0).getPaidAmount());
        Paymentdetails cash = ((List<Paymentdetails>) field(form, "paymentdetailsList")).get(0);
        cash.setPaymentType('M');
        cash.setAmount(50.0);
        click(form, "saveButton");
        assertEquals(50.0, scalar("SELECT PaidAmount FROM counter WHERE CounterNo = 'CT-1'"), Ui.messages.toString());
    }

    @Test
    void sheetingReceivesSheetsAndPrints() throws Exception {
        // Type 'T' is the sheeting type, and its colour Red is the row the Sheeting form picks
        // below.
        TestDb.execute("INSERT INTO item (ItemCode, ItemDesc, type, Conversion, Cost, SellingPrice, Status, BrandCode, BuyUnit, UseUnit, ItemGroupCode, CreatedID, CreatedDate) VALUES ('I2', 'Sheet', 'T', 1, 1, 1, 'A', 'B', 'PC', 'PC', 'G', 'admin', NOW())");
        TestDb.execute("INSERT INTO itemcolor (ColorName, PairsPerSheet, QtyPerBatch, Quantity, Status, ItemCode, CreatedID, CreatedDate) VALUES ('Red', 1, 1, 0, 'A', 'I2', 'admin', NOW())");
        AssemblyEntryNew form = open(new AssemblyEntryNew(AssemblyEntryNew.FormFunction.Sheeting), "Sheeting");
        click(form, "addButton");
        ((entity.Receivingsummary) form.fetchEntityFromList()).setActualReceivedDate(new java.util.Date());
        pick("Red");
        // The first result Add button turns the picked colour into one receiving line.
        click(form, "addResultButton1");
        List<Receiving> lines = field(form, "receivingList");
        assertEquals(1, lines.size(), Ui.messages.toString());
        lines.get(0).setReceivedQuantity(5.0);
        click(form, "saveButton");
        // A null summary yields a null number, so the assertion below fails with the messages
        // instead of a NullPointerException.
        String no = form.fetchEntityFromList() == null ? null : ((entity.Receivingsummary) form.fetchEntityFromList()).getReceivingNo();
        assertTrue(no != null && no.startsWith("AS-01"), no + Ui.messages);
        assertEquals(5.0, scalar("SELECT ReceivedQuantity FROM receiving WHERE ReceivingNo = ?", no));
        click(form, "approveButton");
        assertEquals("A", scalar("SELECT Status FROM receivingsummary WHERE ReceivingNo = ?", no), Ui.messages.toString());
        // The PDF text must contain the item description.
        assertTrue(LegacyReportsTest.pdf(() -> click(form, "printButton")).contains("Sheet"));
    }

    @Test
    void reportFormsLoadAndPrint() throws Exception {
        Voucher voucher = open(new Voucher(), "Payable");
        click(voucher, "loadButton");
        click(voucher, "printButton");
        // The voucher report only has to be shown; its text is not checked.
        shownReport();
        Swap swap = open(new Swap(), "Strap Payment");
        click(swap, "loadButton");
        click(swap, "printSummaryQuantityButton");
        String strap = shownReport();
        // The strap summary must contain transfer TR-1 and the figure 22.
        assertTrue(strap.contains("TR-1") && strap.contains("22"), strap);
        FreeItemDeliveries free = open(new FreeItemDeliveries(), "Free Item Deliveries");
        // The flag is set after the form opens but before Load, so the loaded rows include DR-1's
        // flagged lines.
        TestDb.execute("UPDATE withdrawal SET Free = 1 WHERE WithdrawalNo = 'DR-1'");
        // a To date of today takes today's deliveries
        com.toedter.calendar.JDateChooser to = field(free, "toDateField");
        Ui.onEdt(() -> to.setDate(new java.util.Date()));
        click(free, "loadButton");
        click(free, "printButton1");
        assertTrue(shownReport().contains("DR-1"));
        Checks checks = open(new Checks(), "Clearing Report");
        click(checks, "loadButton");
        // supplier checks only: PY-1's, not the customer's PR-1
        assertEquals(1, ((List) field(checks, "paymentdetailsList")).size());
        File xlsx = new File(System.getProperty("java.io.tmpdir"), "Checks.xlsx");
        // Checks.xlsx in the temp directory is deleted first, so its existence afterwards shows
        // this print wrote it.
        xlsx.delete();
        click(checks, "printButton");
        assertTrue(xlsx.exists());
    }
}
