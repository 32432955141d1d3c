/*
 * Exercises the entity rules without a user interface. It covers save-error messages and the order
 * they are checked in, derived line and header amounts, payment allocation, price effectivity and
 * rounding. Each test builds a small graph of new entities and sets both sides of every
 * parent-child link by hand before reading computed values. Expected messages are compared whole,
 * so changing any message text in the entities breaks these tests. Dates come from day(), relative
 * to the current date, so no fixed calendar day is assumed.
 */
package entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestDb;

/** The rules the entities carry: save errors, computed amounts and balances, price effectivity. */
class EntityRulesTest {

    @BeforeAll
    static void login() throws Exception {
        TestDb.reset(); // the constructors take the logged-in user and site, as in the program
    }

    /**
     * Gives midnight at the start of the day fromToday days away, in the system time zone, so
     * day(0) is earlier than now on the same date.
     */
    private static Date day(int fromToday) {
        return Date.from(LocalDate.now().plusDays(fromToday).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * A Customer with only its discount set, e.g. 0.1f for ten percent off a header total.
     */
    private static Customer customer(float discount) {
        Customer customer = new Customer();
        customer.setDiscount(discount);
        return customer;
    }

    /**
     * An Item with only its conversion set; 12f makes one box equal twelve pieces in the purchase
     * test.
     */
    private static Item item(float conversion) {
        Item item = new Item();
        item.setConversion(conversion);
        return item;
    }

    @Test
    void detailRowsAreCheckedInOrderAfterTheHeader() {
        // Header fields are checked before details: with no document number, the detail list is
        // never reached.
        Withdrawalsummary dr = new Withdrawalsummary();
        assertEquals("Value required for Document No.", dr.getSaveError());
        dr.setDocumentNo("D1");
        assertEquals("Record must have at least one detail.", dr.getSaveError());
        Withdrawal first = new Withdrawal(), second = new Withdrawal();
        for (Withdrawal line : List.of(first, second)) {
            line.setWithdrawalNo(dr);
            line.setItemCode(item(1f));
            line.setReleasedQuantity(1.0);
            dr.getWithdrawalList().add(line);
        }
        // Row numbers in the message are one-based, so the second line is reported as row # 2.
        second.setPrice(-1.0);
        assertEquals("Detail row # 2: Value for Price cannot be negative", dr.getSaveError());
        second.setPrice(1.0);
        assertEquals("OK", dr.getSaveError());

        // A payment checks the party of its type, then its lines, then how it was paid.
        Paymentsummary payment = new Paymentsummary();
        // The required party follows the type: R asks for a Customer, P for a Supplier.
        payment.setType('R');
        assertEquals("Value required for Customer", payment.getSaveError());
        payment.setType('P');
        assertEquals("Value required for Supplier", payment.getSaveError());
        payment.setSupplierCode(new Supplier());
        Payment line = new Payment();
        line.setPaymentNo(payment);
        payment.getPaymentList().add(line);
        // Lines are checked before the payment details. This line has neither a counter nor a
        // receiving, and setting the receiving alone clears the error.
        assertEquals("Detail row # 1: Value required for Counter", payment.getSaveError());
        line.setReceivingNo(new Receivingsummary());
        // With valid lines, the empty payment-details list is the next failure.
        assertEquals("Record must have at least one detail.", payment.getSaveError());
        Paymentdetails check = new Paymentdetails();
        // Type C on a detail makes Check No and then Bank required, in that order.
        check.setPaymentType('C');
        payment.getPaymentdetailsList().add(check);
        assertEquals("Detail row # 1: Value required for Check No", payment.getSaveError());
        check.setCheckNo("123");
        assertEquals("Detail row # 1: Value required for Bank", payment.getSaveError());
        check.setBankCode(new Bank());
        assertEquals("OK", payment.getSaveError());
    }

    @Test
    void saveErrorsOfHeadersAndMasters() {
        // A new receiving with no type fails on the supplier first.
        Receivingsummary receiving = new Receivingsummary();
        assertEquals("Value required for Supplier", receiving.getSaveError());
        Transactiontype assembly = new Transactiontype();
        // Typing the receiving as AS moves past the supplier check to the date checks.
        assembly.setTypeCode("AS");
        receiving.setTypeCode(assembly); // an assembly has no supplier
        receiving.setDocumentDate(day(1));
        // Tomorrow's date fails, and the current time passes, which leaves Received Date as the
        // next missing value.
        assertEquals("Document Date cannot be later than Today", receiving.getSaveError());
        receiving.setDocumentDate(new Date());
        assertEquals("Value required for Received Date", receiving.getSaveError());

        assertEquals("Value required for Customer", new Salesordersummary().getSaveError());

        User user = new User();
        user.setUserCode("u"); user.setUserName("User"); user.setPassword("12345");
        // Five characters fail the length rule; six pass it, and the check moves on to the access
        // group.
        assertEquals("Password must be at least 6 characters long", user.getSaveError());
        user.setPassword("123456");
        assertEquals("Value required for Access Group", user.getSaveError());

        Site site = new Site();
        site.setSiteCode("1");
        assertEquals("Code must be exactly two characters long", site.getSaveError());
    }

    @Test
    void itemTakesItsPriceWhenItComesDue() {
        Item item = new Item();
        // Three prices: one already applied (status A, ten days back, 80), one due today at 90 and
        // one due tomorrow at 95.
        Itemprice applied = new Itemprice(), dueToday = new Itemprice(), future = new Itemprice();
        applied.setStatus('A'); applied.setEffectivityDate(day(-10)); applied.setPrice(80.0);
        dueToday.setEffectivityDate(day(0)); dueToday.setPrice(90.0);
        future.setEffectivityDate(day(1)); future.setPrice(95.0);
        item.getItempriceList().addAll(List.of(applied, dueToday, future));

        assertEquals("Value required for Item Group", item.getSaveError());
        assertEquals(0.0, item.getCost()); // no price is applied before the required fields pass
        item.setItemGroupCode(new Itemgroup());
        assertEquals("Value required for Item Description", item.getSaveError());
        item.setItemDesc("Sheet");
        item.setBuyUnit(new Unitofmeasure()); // also the use unit
        assertEquals("OK", item.getSaveError());
        // Passing the save check applies the latest due price: 90 replaces 80, the due-today row
        // becomes A and tomorrow's row is marked N.
        assertEquals(90.0, item.getCost());
        assertEquals('A', dueToday.getStatus());
        assertEquals('N', future.getStatus());

        item.setCost(1.0);
        item.checkEffectivity(); // as at start-up: an applied price is not applied again
        assertEquals(1.0, item.getCost());
    }

    @Test
    void deliveryLinesTakeOffTheirDiscountsAndTheHeaderTheCustomers() {
        Withdrawalsummary dr = new Withdrawalsummary();
        Withdrawal first = new Withdrawal(), second = new Withdrawal();
        first.setWithdrawalNo(dr); first.setReleasedQuantity(3.0); first.setPrice(100.0); first.setPercentage1(0.1f);
        first.setPercentage2(0.1f); // each off the reduced price: 100 -> 90 -> 81
        second.setWithdrawalNo(dr); second.setReleasedQuantity(2.0); second.setPrice(50.555);
        dr.getWithdrawalList().addAll(List.of(first, second));

        // The first line is 3 × 81 = 243 and the second 2 × 50.555 = 101.11; their sum, 344.11, is
        // the original amount.
        assertEquals(243.0, first.getAmount());
        assertEquals(101.11, second.getAmount());
        assertEquals(344.11, dr.getOriginalAmount());
        assertEquals(344.11, dr.getTotalAmount());
        dr.setCustomerCode(customer(0.1f));
        // A 10% customer discount takes 344.11 to 309.699, reported as 309.7.
        assertEquals(309.7, dr.getTotalAmount());

        Salesordersummary order = new Salesordersummary();
        Salesorder line = new Salesorder();
        line.setSalesOrderNo(order); line.setOrderQuantity(10.0); line.setPrice(5.0);
        order.setSalesorderList(List.of(line)); order.setCustomerCode(customer(0.1f));
        // Net is 10 × 5 = 50 before the header's customer discount. The 45.0 is compared within
        // 1e-4 because 0.1f is not exactly a tenth.
        assertEquals(50.0, line.getNet());
        assertEquals(45.0, order.getTotalAmount(), 1e-4);

        Itemcustomer price = new Itemcustomer();
        // Plain tokens become fractions (5 → 0.05, -2 → -0.02), while one prefixed P keeps its
        // value as a direct amount. getDiscount writes them back with explicit signs and an
        // upper-case P.
        price.setDiscount("5 -2 p10.5");
        assertEquals(0.05f, price.getPercentage1());
        assertEquals(-0.02f, price.getPercentage2());
        assertEquals(10.5, price.getDirect1());
        assertEquals("+5 -2 +P10.5", price.getDiscount());
    }

    @Test
    void paymentsFollowIntoCountersReceivingsAndTheirHeader() {
        Paymentsummary receivable = new Paymentsummary();
        Counter counter = new Counter();
        for (double[] paid : new double[][] {{100, -5}, {50, 0}}) {
            Payment payment = new Payment();
            payment.setPaymentNo(receivable);
            payment.setCounterNo(counter);
            receivable.getPaymentList().add(payment);
            counter.getPaymentList().add(payment);
            payment.setPaidAmount(paid[0]);
            payment.setAdjustment(paid[1]);
        }
        // Adjustments add into the paid total: (100 - 5) + 50 = 145, seen both by the counter and
        // by the receivable.
        assertEquals(145.0, counter.getPaidAmount());
        assertEquals(145.0, receivable.getTotalAmount());
        for (double amount : new double[] {100, 45.25}) {
            Paymentdetails detail = new Paymentdetails();
            detail.setPaymentNo(receivable);
            receivable.getPaymentdetailsList().add(detail);
            detail.setAmount(amount);
        }
        // Actual paid is the sum of the payment details, 100 + 45.25, kept apart from the 145
        // total.
        assertEquals(145.25, receivable.getActualPaid());

        // A payable pays the receiving lines in order, and the surplus goes to the last line.
        Receivingsummary rr = new Receivingsummary();
        Receiving first = new Receiving(), second = new Receiving();
        first.setAmount(100.0);
        second.setAmount(80.0);
        rr.setReceivingList(List.of(first, second));
        Payment payment = new Payment();
        payment.setReceivingNo(rr);
        rr.setPaymentList(List.of(payment));
        // 150 fills the first line's 100 and leaves 50 on the second, so the balance is 180 - 150
        // = 30.
        payment.setPaidAmount(150.0);
        assertEquals(100.0, first.getPaidAmount());
        assertEquals(50.0, second.getPaidAmount());
        assertEquals(30.0, rr.getBalance());
        // 250 still caps the first line at 100 but puts 150 on the last, and the balance goes
        // negative: 180 - 250 = -70.
        payment.setPaidAmount(250.0);
        assertEquals(100.0, first.getPaidAmount());
        assertEquals(150.0, second.getPaidAmount());
        assertEquals(-70.0, rr.getBalance());
    }

    @Test
    void purchaseAndReceivingAmountsAndThePurchaseBalance() {
        Item box = item(12f);
        Purchasingsummary po = new Purchasingsummary();
        Purchasing ordered = new Purchasing();
        ordered.setPurchasingNo(po); ordered.setItemCode(box);
        po.setPurchasingList(List.of(ordered));
        ordered.setOrderQuantity(2.0); ordered.setPrice(100.0); ordered.setPercentage1(0.1f);
        ordered.setPercentage2(0.05f); // each on the raised price: 100 -> 110 -> 115.5, times 12 a box
        // 2 × 115.5 × 12 = 2772, checked within 1e-3 because the percentages are floats.
        assertEquals(2772.0, ordered.getAmount(), 1e-3);
        assertEquals(2772.0, po.getTotalAmount(), 1e-3);

        Receiving received = new Receiving();
        received.setReceivingNo(new Receivingsummary()); received.setItemCode(box); received.setPurchasingID(ordered);
        ordered.setReceivingList(List.of(received));
        received.setIssuedQuantity(0.0);
        received.setReceivedQuantity(24.0); // in pieces: 2 boxes
        received.setPrice(10.0); received.setPercentage1(0.1f);
        // 10 raised 10% gives 11, and the expected amount multiplies the 24 received by 11 and
        // again by the conversion of 12.
        assertEquals(24 * 11 * 12, received.getAmount(), 1e-3);
        assertEquals("OK", received.getSaveError());
        // The PO line counts its receipts in boxes: 24 pieces / 12 = 2.
        assertEquals(2.0, ordered.getReceivedQuantity());
        received.setReceivedQuantity(25.0);
        // 25 pieces exceed the 24 the PO still allows, and the same excess makes the PO line's
        // order quantity of 2 fall below what was received.
        assertEquals("Cannot order more than PO available balance.", received.getSaveError());
        assertEquals("Order quantity cannot be less than Received Quantity.", ordered.getSaveError());
        received.setReceivedQuantity(0.0);
        assertEquals("Value for Quantity cannot be zero", received.getSaveError());

        received.setReceivedQuantity(5.0);
        received.setIssuedQuantity(3.0); // once issued, the amount is the issued quantity's
        // With 3 issued, the amount is 3 × 11 = 33, and available is 5 received - 3 issued = 2.
        assertEquals(33.0, received.getAmount(), 1e-3);
        assertEquals(2.0, received.getAvailable());

        Receiving other = new Receiving(), blank = new Receiving();
        other.setAmount(4.2504);
        received.setAmount(10.5);
        blank.setAmount(null);
        Receivingsummary rr = new Receivingsummary();
        rr.setReceivingList(List.of(received, blank, other));
        // A null line amount counts as zero: 10.5 + 4.2504 = 14.7504, rounded to two decimals as
        // 14.75.
        assertEquals(14.75, rr.getTotalAmount());
    }

    @Test
    void returnsAndTransfersCountTheirQuantities() {
        Receivingreturn rz = new Receivingreturn();
        for (double[] line : new double[][] {{5, 120}, {2, 10}}) {
            Receiving received = new Receiving();
            received.setPrice(line[1]);
            received.setReceivingreturndetailList(new ArrayList<>());
            Receivingreturndetail detail = new Receivingreturndetail();
            detail.setReturnNo(rz);
            detail.setReceivingID(received);
            rz.getReceivingreturndetailList().add(detail);
            received.getReceivingreturndetailList().add(detail);
            detail.setQuantity(line[0]);
            // Each receiving's return quantity equals the quantity of its one return detail.
            assertEquals(line[0], received.getReturnQuantity());
        }
        // 5 × 120 + 2 × 10 = 620: each returned quantity times its receiving's price, summed.
        assertEquals(620.0, rz.getAmount());

        Transfersummary transfer = new Transfersummary();
        Transfer line = new Transfer();
        transfer.setTransferList(List.of(line));
        line.setOut1(1); line.setOut2(2);
        transfer.setType("OUT");
        assertEquals(740.0, transfer.getTotalQuantity()); // slot 1 weighs 260, the others 240
        line.setIn2(3);
        transfer.setType("IN");
        // For IN, the total is ins minus outs: 3 × 240 = 720, less the 740 already out, gives -20.
        assertEquals(720.0 - 740.0, transfer.getTotalQuantity());
    }

    @Test
    void roundingOfAmountsAndBatches() {
        assertEquals(0.13, BaseEntity.round2(0.125)); // amounts round half up
        assertNull(BaseEntity.round2(null));
        assertEquals(0.3, BaseEntity.round4((double) 0.3f)); // a float conversion loses its noise

        Itemcolor color = new Itemcolor();
        color.setQtyPerBatch(100.0);
        Request request = new Request();
        request.setItemColor(color); request.setSheetsQuantity(300.0); request.setAvailableQty(50.0);
        assertEquals(3.0, request.getBatch()); // 2.5 batches still needed make 3
        request.setAvailableQty(320.0);
        // With 320 on hand, the need is negative and the batch count stops at zero.
        assertEquals(0.0, request.getBatch());
    }
}
