/*
 * Renders the legacy report templates through ReportLoader against one seeded database and checks
 * the text they produce. The database is reset and seeded once for the whole class, so every test
 * sees the same documents plus any rows an earlier test added. A report is checked in one of three
 * ways: PDF jobs go through pdf, which reads temp.pdf from the temp directory; Excel jobs go
 * through xlsx, which reads the workbook's shared strings; viewer jobs go through
 * LegacyJobsTest.shownReport, which also closes the viewer.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.ReportLoader;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.ZipFile;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestDb;

/** Every template of the legacy forms' print jobs and of MainMDI's report items, through ReportLoader. */
class LegacyReportsTest {

    private static EntityManager em;
    /**
     * The directory where the PDF and Excel jobs are expected to write their files.
     */
    private static final String TEMP = System.getProperty("java.io.tmpdir");

    @BeforeAll
    static void seed() throws Exception {
        em = TestDb.reset();
        // seedDocuments seeds the masters as well, so this one call fills everything the reports
        // read.
        LegacyJobsTest.seedDocuments();
    }

    /** A PDF report: the file is written before the desktop is asked to open it (absent under Xvfb). */
    static String pdf(ThrowingRunnable report) throws Exception {
        // Deleted first, so the exists check proves this run wrote the file.
        new File(TEMP, "temp.pdf").delete();
        try {
            report.run();
        } catch (UnsupportedOperationException e) {
            // no desktop handler for PDF here
        }
        File file = new File(TEMP, "temp.pdf");
        assertTrue(file.exists(), "temp.pdf written");
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }

    private static String xlsx(String name) throws Exception {
        try (ZipFile zip = new ZipFile(new File(TEMP, name + ".xlsx"))) {
            // Cell strings of an xlsx workbook are kept in the xl/sharedStrings.xml entry of the
            // zip; if that entry is absent, getEntry returns null and getInputStream throws.
            return new String(zip.getInputStream(zip.getEntry("xl/sharedStrings.xml")).readAllBytes(), "UTF-8");
        }
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    void deliveryDocumentsShowTheirLines() throws Exception {
        // Four delivery receipt variants; each must show the "Delivery Receipt DR-1" heading and
        // the item name.
        for (ThrowingRunnable r : new ThrowingRunnable[]{() -> ReportLoader.showPullOut("DR-1", em),
            () -> ReportLoader.showDeliveryReceiptNoDiscount("DR-1", em), () -> ReportLoader.showDRWithoutPrice("DR-1", em),
            () -> ReportLoader.showDRAmountOnly("DR-1", em)}) {
            String text = pdf(r);
            assertTrue(text.contains("Delivery Receipt DR-1") && text.contains("Widget"), text.length() + "");
        }
        ReportLoader.showGatepass("DR-1", em);
        assertTrue(LegacyJobsTest.shownReport().contains("Widget"));
    }

    @Test
    void paymentDocuments() throws Exception {
        assertTrue(pdf(() -> ReportLoader.showCheckVoucher("PY-1", em)).contains("Check Voucher PY-1"));
        assertTrue(pdf(() -> ReportLoader.showInvoice("PR-1", em)).contains("Payment PR-1"));
        ReportLoader.showNewCheck2("PR-1", em);
        assertTrue(LegacyJobsTest.shownReport().contains("CHK-2"));
        // Null start and end dates; the statement for C1 must list both of its seeded documents.
        ReportLoader.showStatementOfAccount("C1", null, null, em);
        String soa = LegacyJobsTest.shownReport();
        assertTrue(soa.contains("DR-1") && soa.contains("SI-1"), soa);
    }

    @Test
    void checkShowsTheWholeAmountInWords() throws Exception {
        ReportLoader.showCheck("Supplier One", new Date(), 4321.5, em);
        String check = LegacyJobsTest.shownReport();
        // 4321.5 must be written out in full, with the 50 cents given as 50/100.
        assertTrue(check.contains("Four Thousand Three Hundred Twenty One and 50/100"), check);
    }

    @Test
    void agingBucketsWhatTheApprovedDocumentsStillOwe() throws Exception {
        TestDb.execute("INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, Status, CreatedID, CreatedDate) VALUES ('C2', 'Customer Two', '3', 0.1, 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO counter (CounterNo, CounterDate, CustomerCode, SiteCode, PreparedBy, Type, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('CR-2', CURDATE(), 'C2', '01', 'admin', 'CR', 90, 30, 'A', 'admin', NOW())");
        String w = "INSERT INTO withdrawalsummary (WithdrawalNo, DeliveryDate, DocumentDate, Status, TypeCode, CustomerCode, CounterNo, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES (?, CURDATE() - INTERVAL ? DAY, NOW(), ?, 'DR', 'C2', ?, '01', 'admin', 'admin', NOW())";
        String l = "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, PaidAmount, Free, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Seq, CreatedID, CreatedDate) VALUES (?, 'I1', 10, 10, 100, 0, 0, 0, 0, 0, 0, 0, 1, 'admin', NOW())";
        // 100 less 10%, 30 of it collected on its counter; 45 days old. An unapproved DR does not count.
        TestDb.execute(w, "DR-2", 45, "A", "CR-2");
        // DR-2 is 10 × 10 = 100, less C2's 10% discount = 90, less the 30 paid on CR-2 = 60 still
        // owed.
        TestDb.execute(l, "DR-2");
        TestDb.execute(w, "DR-3", 0, "N", null);
        TestDb.execute(l, "DR-3");
        String aging = pdf(() -> ReportLoader.showAging("01", em));
        // The 60.00 appears in the second amount column and again in the last, with 0.00 in the
        // others; DR-3, with status N, adds nothing.
        assertTrue(aging.contains("Customer Two0.0060.000.000.0060.00"), aging);
    }

    @Test
    void menuReports() throws Exception {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        ReportLoader.showSalesReport(year, em);
        assertTrue(LegacyJobsTest.shownReport().contains("Sales Report " + year));
        assertTrue(pdf(() -> ReportLoader.showAging("01", em)).contains("Customer One"));
        HashMap map = new HashMap();
        map.put("startDate", null);
        map.put("endDate", new Date());
        map.put("customerCode", "C1");
        map.put("itemCode", null);
        map.put("brandCode", 'F');
        assertTrue(pdf(() -> ReportLoader.loadReportAsPDF("SalesPerItem", map, em)).contains("Widget"));
        for (String name : new String[]{"QuantitySold", "CounterSales"}) {
            // Deleted first, so a file left by an earlier run cannot pass the check.
            new File(TEMP, name + ".xlsx").delete();
            HashMap m = new HashMap();
            m.put("StartDate", null);
            m.put("EndDate", null);
            m.put("CustomerCode", "C1");
            ReportLoader.loadReportAsExcel(name, m, em);
            assertTrue(xlsx(name).contains("Customer One"), name);
        }
        ReportLoader.showTransferReport(null, new Date(), em);
        assertTrue(LegacyJobsTest.shownReport().contains("TR-1"));
        ReportLoader.showStrapPaymentSummary(year, em);
        assertTrue(LegacyJobsTest.shownReport().contains("Strap Payment Summary " + year));
        // a year without rows still shows its title
        ReportLoader.showStrapPaymentSummary("1999", em);
        // 1999 has no transfer rows, so TR-1 must not appear.
        assertFalse(LegacyJobsTest.shownReport().contains("TR-1"));
    }
}
