package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestDb;
import support.Ui;

/** The transaction and report forms of the first commit: opened as MainMDI opens them, listing and printing. */
class LegacyFormsTest {

    @BeforeAll
    static void seed() throws Exception {
        LegacyJobsTest.em = TestDb.reset();
        LegacyJobsTest.seedDocuments();
        Ui.autoClose();
    }

    @Test
    void transactionFormsOpenAndList() throws Exception {
        BaseForm[] forms = {new PaymentEntry(PaymentEntry.FormFunction.PAYABLE), new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE),
            new QuotationEntry(QuotationEntry.FormFunction.ORDERING), new QuotationEntry(QuotationEntry.FormFunction.PACKING),
            new DeliveryReceipt(), new SalesEntry(), new AssemblyEntryNew(AssemblyEntryNew.FormFunction.Sheeting)};
        String[] titles = {"Payable", "Receivable", "Order", "Packing", "DR", "Sales Invoice", "Sheeting"};
        for (int i = 0; i < forms.length; i++) {
            LegacyJobsTest.open(forms[i], titles[i]);
            assertEquals(titles[i], forms[i].getTitle());
            forms[i].dispose();
        }
    }

    @Test
    void salesInvoiceDeleteCancelsTheInvoice() throws Exception {
        SalesEntry form = LegacyJobsTest.open(new SalesEntry(), "Sales Invoice");
        Ui.onEdt(() -> form.selectRow(form.getBaseTable(), 0));
        LegacyJobsTest.click(form, "deleteButton");
        assertEquals("C", TestDb.scalar("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = 'SI-1'"), Ui.messages.toString());
        form.dispose();
    }

    @Test
    void reportFormsLoadAndPrint() throws Exception {
        Voucher voucher = LegacyJobsTest.open(new Voucher(), "Payable");
        LegacyJobsTest.click(voucher, "loadButton");
        LegacyJobsTest.click(voucher, "printButton");
        LegacyJobsTest.shownReport();
        Swap swap = LegacyJobsTest.open(new Swap(), "Strap Payment");
        LegacyJobsTest.click(swap, "loadButton");
        LegacyJobsTest.click(swap, "printSummaryQuantityButton");
        String strap = LegacyJobsTest.shownReport();
        assertTrue(strap.contains("TR-1") && strap.contains("22"), strap);
        FreeItemDeliveries free = LegacyJobsTest.open(new FreeItemDeliveries(), "Free Item Deliveries");
        TestDb.execute("UPDATE withdrawal SET Free = 1 WHERE WithdrawalNo = 'DR-1'");
        LegacyJobsTest.click(free, "loadButton");
        LegacyJobsTest.click(free, "printButton1");
        assertTrue(LegacyJobsTest.shownReport().contains("DR-1"));
        Checks checks = LegacyJobsTest.open(new Checks(), "Clearing Report");
        LegacyJobsTest.click(checks, "loadButton");
        assertEquals(2, ((java.util.List) LegacyJobsTest.field(checks, "paymentdetailsList")).size());
        File xlsx = new File(System.getProperty("java.io.tmpdir"), "Checks.xlsx");
        xlsx.delete();
        LegacyJobsTest.click(checks, "printButton");
        assertTrue(xlsx.exists());
    }
}
