/*
 * Loads compiled JasperReports templates from the classpath folder "report/", fills them with a
 * parameter map and either a JDBC connection taken from a JPA EntityManager or a Swing TableModel,
 * and then shows, exports or prints the result. The public show and print methods each build the
 * map for one named report and hand it to one of the core routines. Those routines begin a
 * transaction when none is active, fill the report, and can refill a "Full" variant when the first
 * fill has too many pages. They then output the result and roll back only a transaction they began
 * themselves. PDF, Excel and text output goes through files in the system temp directory, which
 * are then opened on the desktop or sent to a printer.
 */
package common;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Stateless helper: every member is static and there are no fields, so calls share nothing except
 * the files written to the temp directory.
 */
public class ReportLoader {

    /**
     * Table-model convenience overload that fills with no report parameters by passing a fresh
     * empty map to the three-argument form.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {

        loadReport(reportName, model, new HashMap());
    }

    /**
     * Reads report/<reportName>.jasper through the system class loader, feeds the model's rows
     * through JRTableModelDataSource, and opens JasperViewer. Passing false means closing the
     * viewer window does not exit the JVM.
     */
    public static void loadReport(String reportName, TableModel model,
            HashMap map) throws JRException {

        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                .getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,
                map, new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * Public entry for viewing a database-backed report. It writes SUBREPORT_DIR into the caller's
     * own map, so that map is changed for later use as well. Passing 0 as the page limit turns off
     * the "Full" switch, because the private overload only checks when the limit is above zero.
     */
    public static void loadReport(String reportName, HashMap map, EntityManager entityManager) throws JRException {
        map.put("SUBREPORT_DIR", "report/");
        loadReport(reportName, map, entityManager, 0);
    }
    
    /**
     * Fills once against the unwrapped connection and keeps that print unless a positive limit is
     * exceeded. For example, showReturnForm passes 2. A first fill of 3 pages reloads
     * ReturnFormFull.jasper and refills it with the same map, while 1 or 2 pages keeps the first
     * print. This overload does not add SUBREPORT_DIR itself.
     */
    private static void loadReport(String reportName, HashMap map,
            EntityManager entityManager, int pages) throws JRException {
        // Records whether this call began the transaction. Despite its name, the flag only decides
        // whether a rollback happens at the end; it does not close the EntityManager.
        boolean closeEntityManager = false;
        // Begins a transaction only when none is active, so a caller's transaction is reused
        // rather than nested.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                .getSystemResourceAsStream("report/" + reportName + ".jasper"));
        // With a Connection, the fill runs the query defined inside the report template.
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,
                map, entityManager.unwrap(Connection.class));
        // The limit is compared with the page count of the first fill; the "Full" template is
        // loaded only after that fill shows it is needed.
        if (pages > 0 && jasperPrint.getPages().size() > pages) {
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                    .getSystemResourceAsStream("report/" + reportName
                            + "Full" + ".jasper"));
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    map, entityManager.unwrap(Connection.class));
        }
        // The viewer is opened before the rollback, so the report's content is already fixed in
        // jasperPrint by this point.
        JasperViewer.viewReport(jasperPrint, false);
        // Rolls back only the transaction begun above. A transaction that was already active when
        // the method was called stays open for the caller.
        if (closeEntityManager) {
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Same flow as the public table-model overload, but with the map before the model in the
     * parameter list. Used by showHold, and it adds no SUBREPORT_DIR.
     */
    private static void loadReport(String reportName, HashMap map,
            TableModel model) throws JRException {
       
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                .getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,
                map, new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * PDF from a table model: the null EntityManager makes the core routine take the model branch,
     * and -1 keeps the "Full" check off.
     */
    public static void loadReportAsPDF(String reportName,
            TableModel model) throws JRException {

        loadReportAsPDF(reportName, null, null, model, -1);
    }

    /**
     * PDF from the database, with no model and a limit of -1. Unlike loadReport, this path does
     * not put SUBREPORT_DIR into the map.
     */
    public static void loadReportAsPDF(String reportName, HashMap map,
            EntityManager entityManager) throws JRException {
        loadReportAsPDF(reportName, map, entityManager, null, -1);
    }
    
    /**
     * Core PDF routine. It picks the data source, fills, may switch to the "Full" template, writes
     * the PDF to the temp directory and asks the desktop to open it. Either entityManager or model
     * must be non-null for the fill to have a source.
     */
    private static void loadReportAsPDF(String reportName, HashMap map,
            EntityManager entityManager, TableModel model, int pages)
            throws JRException {
        
        
        // The PDF path is built as tmpdir + "/temp.pdf", so every call writes the same file name
        // and replaces the previous PDF.
        String temp = System.getProperty("java.io.tmpdir");
        boolean closeEntityManager = false;
        // The transaction handling is skipped entirely for table-model reports, where
        // entityManager is null.
        if (entityManager != null && !entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        // Normalises a limit of 0 to 1, so a 2-page result would switch to "Full". Negative limits
        // such as the -1 from the public overloads stay negative and never switch.
        if (pages == 0) {
            pages++;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                .getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint;
        // A non-null entityManager always wins; the model is used only when entityManager is null,
        // even if both are given.
        if (entityManager != null) {
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    map, entityManager.unwrap(Connection.class));
        }
        else {
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    map, new JRTableModelDataSource(model));
        }
        // Same threshold rule as the first fill: only a positive limit that is exceeded reloads
        // <reportName>Full.jasper with the same source.
        if (pages > 0 && jasperPrint.getPages().size() > pages) {
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                    .getSystemResourceAsStream("report/" + reportName
                            + "Full" + ".jasper"));
            if (entityManager != null) {
                jasperPrint = JasperFillManager.fillReport(jasperReport,
                        map, entityManager.unwrap(Connection.class));
            }
            else {
                jasperPrint = JasperFillManager.fillReport(jasperReport,
                        map, new JRTableModelDataSource(model));
            }
        }
        // Export finishes before the desktop call below, so the viewer opens a complete file.
        JasperExportManager.exportReportToPdfFile(jasperPrint, temp + "/temp.pdf");
        try {
            // Opens the PDF with the platform's default handler. An IOException is caught here, so
            // the rollback below still runs.
            java.awt.Desktop.getDesktop().open(new File(temp + "/temp.pdf"));
        } catch (IOException ex) {
            ex.getMessage();
        }
        // Rolls back only when this call began the transaction; callers with their own active
        // transaction keep it.
        if (entityManager != null && closeEntityManager) {
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Prints a database-backed report via a temporary PDF, with no page limit.
     */
    public static void printReportAsPDF(String reportName, HashMap map,
            EntityManager entityManager) throws JRException {
        printReportAsPDF(reportName, map, entityManager, null, -1);
    }
    
    /**
     * Same fill and "Full" logic as loadReportAsPDF, but the temp.pdf it writes goes to a printer
     * instead of a viewer. It shares that file name with the PDF viewing path.
     */
    private static void printReportAsPDF(String reportName, HashMap map,
            EntityManager entityManager, TableModel model, int pages)
            throws JRException {
        
        
        String temp = System.getProperty("java.io.tmpdir");
        boolean closeEntityManager = false;
        if (entityManager != null && !entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        if (pages == 0) {
            pages++;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                .getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint;
        if (entityManager != null) {
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    map, entityManager.unwrap(Connection.class));
        }
        else {
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    map, new JRTableModelDataSource(model));
        }
        if (pages > 0 && jasperPrint.getPages().size() > pages) {
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                    .getSystemResourceAsStream("report/" + reportName
                            + "Full" + ".jasper"));
            if (entityManager != null) {
                jasperPrint = JasperFillManager.fillReport(jasperReport,
                        map, entityManager.unwrap(Connection.class));
            }
            else {
                jasperPrint = JasperFillManager.fillReport(jasperReport,
                        map, new JRTableModelDataSource(model));
            }
        }
        JasperExportManager.exportReportToPdfFile(jasperPrint, temp + "/temp.pdf");
        try {
            // Chooses the print route by os.name. On Windows, getPrinter sends the file to Java's
            // default print service; on any other system it runs the lp command on the file.
            if (System.getProperty("os.name").contains("Windows")) {
                getPrinter(new File(temp + "/temp.pdf"));
            }
            else {
                // Runtime.exec starts lp and returns without waiting for it, so the rollback below
                // can run while the print command is still reading the file.
                Runtime.getRuntime().exec("lp " + temp + "/temp.pdf");
            }
        }
        catch (IOException ex) {
            ex.getMessage();
        } catch (PrintException ex) {
            // A PrintException from getPrinter is logged at SEVERE; an IOException from either
            // route is caught above. Neither stops the rollback that follows.
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        if (entityManager != null && closeEntityManager) {
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Exports a database-backed report to Excel with no page limit.
     */
    public static void loadReportAsExcel(String reportName, HashMap map,
            EntityManager entityManager) throws JRException {
        loadReportAsExcel(reportName, map, entityManager, -1);
    }

    /**
     * Adds SUBREPORT_DIR like loadReport does, then fills and writes an .xlsx file. entityManager
     * is dereferenced without a null check, so it must be non-null.
     */
    private static void loadReportAsExcel(String reportName, HashMap map,
            EntityManager entityManager, int pages) throws JRException {
         map.put("SUBREPORT_DIR", "report/");
            String temp = System.getProperty("java.io.tmpdir");
            boolean closeEntityManager = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        // Same normalisation as the PDF routines: 0 becomes 1, and negative values disable the
        // "Full" switch.
        if (pages == 0) {
            pages++;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                .getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,
                map, entityManager.unwrap(Connection.class));
        if (pages > 0 && jasperPrint.getPages().size() > pages) {
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                    .getSystemResourceAsStream("report/" + reportName
                            + "Full" + ".jasper"));
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    map, entityManager.unwrap(Connection.class));
        }
        // The workbook is written to tmpdir/<reportName>.xlsx. Different reports get different
        // files, but running the same report again replaces the earlier file.
        JRXlsxExporter xlsxExporter = new JRXlsxExporter();
        xlsxExporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        xlsxExporter.setExporterOutput(
                new SimpleOutputStreamExporterOutput(temp + "/" + reportName + ".xlsx"));
        SimpleXlsxReportConfiguration xlsReportConfiguration = new SimpleXlsxReportConfiguration();
        // With onePagePerSheet false, all report pages go onto a single sheet instead of one sheet
        // per page.
        xlsReportConfiguration.setOnePagePerSheet(false);
        // Keeps the empty rows between bands so the sheet's spacing follows the printed layout.
        xlsReportConfiguration.setRemoveEmptySpaceBetweenRows(false);
        // detectCellType makes numeric and date values typed Excel cells instead of text.
        xlsReportConfiguration.setDetectCellType(true);
        // No forced white fill is applied, so cells keep the spreadsheet's default background.
        xlsReportConfiguration.setWhitePageBackground(false);
        xlsxExporter.setConfiguration(xlsReportConfiguration);
        xlsxExporter.exportReport();
        
        try {
            // Opens the workbook through the Windows cmd shell's start command. Where cmd cannot
            // be started, the IOException is caught and the method goes on to the rollback.
            new ProcessBuilder("cmd", "/c start " + temp + "/" + reportName + ".xlsx").start();
        } // show the file
        catch (IOException ex) {
            ex.getMessage();
        }
        if (closeEntityManager) {
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Fills a database-backed report and prints it straight through JasperPrintManager; false
     * means no print dialog is shown. The fill dereferences entityManager, so it must be non-null.
     */
    private static void printReport(String reportName, HashMap map,
            EntityManager entityManager) throws JRException {
        boolean closeEntityManager = false;
        if (entityManager != null && !entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }

        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader
                .getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,
                map, entityManager.unwrap(Connection.class));
        JasperPrintManager.printReport(jasperPrint, false);

        if (entityManager != null && closeEntityManager) {
            entityManager.getTransaction().rollback();
        }
    }

    /**
     * Fills the report, exports it as plain text and sends the text file to the default print
     * service. The character cell is 5 by 17 pixels, so a page 595 pixels wide gives 595 / 5 = 119
     * text columns. All steps, including the rollback, are inside one try, so any exception ends
     * the method without being thrown to the caller.
     */
    private static void printReportLX300(String reportName, HashMap map,
            EntityManager entityManager) {
        boolean closeEntityManager = false;

        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeEntityManager = true;
            }

            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            // createTempFile gives each call its own file name, unlike the fixed temp.pdf name
            // used by the PDF routines.
            File file = File.createTempFile("temp", ".txt");
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5F);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 17F);
            exporter.exportReport();
            getPrinter(file);
            if (closeEntityManager) {
                entityManager.getTransaction().rollback();
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Streams the file to the default print service with DocFlavor AUTOSENSE, so the service
     * detects the format from the bytes. The file is deleted once print returns; for the Windows
     * PDF path this removes temp.pdf.
     */
    private static void getPrinter(File file)
            throws PrintException,
                   FileNotFoundException,
                   MalformedURLException {

        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();

        DocPrintJob pj = printService.createPrintJob();
        FileInputStream fis = new FileInputStream(file);
        Doc doc = new SimpleDoc(fis, flavor, null);

        pj.print(doc, null);
        file.delete();
    }

    /**
     * Shows the purchase order for one number, with a PNG from report/ decoded by ImageIO and
     * passed as the "Logo" image parameter. Any exception, including one from reading the image,
     * is caught here.
     */
    public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader
                    .getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            // Goes through the public loadReport, so SUBREPORT_DIR is added and no page limit
            // applies.
            loadReport("PurchaseOrder", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Fills the BackOfCheck2 template with the counter number under the key "counterNo".
     */
    public static void showNewCheck(String counterNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("BackOfCheck2", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the BackOfCheck template, the other variant from showNewCheck, with the same
     * "counterNo" parameter.
     */
    public static void showNewCheck2(String counterNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("BackOfCheck", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the invoice as a temp PDF rather than in JasperViewer; the PDF path does not add
     * SUBREPORT_DIR.
     */
    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReportAsPDF("SalesInvoiceNew", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Delivery receipt for one withdrawal number, opened as a PDF.
     */
    public static void showPullOut(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReportAsPDF("DeliveryReceipt", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showDeliveryReceiptNoDiscount(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReportAsPDF("DeliveryReceiptNoDiscount", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showDRWithoutPrice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReportAsPDF("DRWithoutPrice", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Calls the private overload with a limit of 2, so a result longer than two pages is refilled
     * from ReturnFormFull.jasper. SUBREPORT_DIR is not added on this path.
     */
    public static void showReturnForm(String returnNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            loadReport("ReturnForm", map, entityManager, 2);
        } catch (Exception ex) {
        }
    }

    /**
     * Declares its exceptions instead of catching them. If logo.png is absent,
     * getSystemResourceAsStream returns null and ImageIO.read throws IllegalArgumentException,
     * which reaches the caller.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager)
            throws JRException,
                   IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);
        map.put("Logo", javax.imageio.ImageIO.read(ClassLoader
                .getSystemResourceAsStream("report/" + "logo" + ".png")));
        loadReport("OfficialReceipt", map, entityManager);
    }

    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader
                    .getSystemResourceAsStream("report/" + "logo" + ".png")));
            loadReport("AcknowledgementReceipt", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Inventory report with an empty map apart from the SUBREPORT_DIR that loadReport adds.
     */
    public static void showInventoryReport(EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            loadReport("Inventory", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Passes the whole list as the single "withdrawalNo" parameter value, so the template receives
     * a List rather than a String.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("DeliverySlip", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Same template and parameter as showDeliverySlip, but printed as plain text through
     * printReportLX300 instead of being shown in the viewer.
     */
    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportLX300("DeliverySlip", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Adds the date range and "preparedBy", taken from toString of LoginInfo.getUser(). Any
     * exception, including one from that call, is caught here.
     */
    public static void showStatementOfAccount(String customerCode, Date fromDate, Date toDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("fromDate", fromDate);
            map.put("toDate", toDate);
            map.put("preparedBy", LoginInfo.getUser().toString());

            loadReport("StatementOfAccount", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Checklist for a receiving number; JRException and IOException are passed to the caller.
     */
    public static void showChecklist(String receivingNo, EntityManager entityManager)
            throws IOException,
                   JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map, entityManager);
    }

    /**
     * Receiving report with the "Logo" image parameter. Failures, including a missing image, are
     * caught here.
     */
    public static void showReceivingReport(String receivingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receivingNo", receivingNo);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader
                    .getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("ReceivingReport", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Transfer template, filled by transfer number; exceptions go to the caller.
     */
    public static void showTransfers(String transferNo, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);
        loadReport("Transfer", map, entityManager);
    }

    /**
     * Same parameter as showTransfers, but uses the Transfer2 template.
     */
    public static void showTransfer2(String transferNo, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);
        loadReport("Transfer2", map, entityManager);
    }

    /**
     * Overloads the dated showStatementOfAccount by signature. It uses the same StatementOfAccount
     * template but supplies only "statementNo" and lets JRException reach the caller.
     */
    public static void showStatementOfAccount(String statementNo, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("statementNo", statementNo);
        loadReport("StatementOfAccount", map, entityManager);
    }

    /**
     * Aging report for one site code, opened as a PDF.
     */
    public static void showAging(String siteCode, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReportAsPDF("Aging", map, entityManager);
    }

    /**
     * The list goes into the map under the key "receivingID", and the result is opened as a PDF.
     */
    public static void showLabel(List list, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("receivingID", list);
        loadReportAsPDF("Label", map, entityManager);
    }

    /**
     * Request template, filled by request number; JRException propagates.
     */
    public static void showRequest(String requestNo, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);
        loadReport("Request", map, entityManager);
    }

    /**
     * StrapRequest template, filled by request number; JRException propagates.
     */
    public static void showStrapRequest(String requestNo, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);
        loadReport("StrapRequest", map, entityManager);
    }

    /**
     * Catches only JRException; runtime exceptions still reach the caller.
     */
    public static void showMemo(String memoNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, entityManager);
        } catch (JRException ex) {
        }
    }

    /**
     * Payment report; as in showMemo, only JRException is caught.
     */
    public static void showPayment(String paymentNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            loadReport("Payment", map, entityManager);
        } catch (JRException ex) {
        }
    }

    /**
     * Customer name, address and date are passed in from the caller under capitalised keys, and
     * the result is opened as a PDF.
     */
    public static void showCounter(String counterNo, String customerName, String address, Date counterDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            map.put("CustomerName", customerName);
            map.put("Address", address);
            map.put("CounterDate", counterDate);
            loadReportAsPDF("Counter", map, entityManager);
        } catch (JRException ex) {
        }
    }

    /**
     * Same parameters as showCounter, but fills the CounterNew template.
     */
    public static void showNewCounter(String counterNo, String customerName, String address, Date counterDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            map.put("CustomerName", customerName);
            map.put("Address", address);
            map.put("CounterDate", counterDate);
            loadReportAsPDF("CounterNew", map, entityManager);
        } catch (JRException ex) {
        }
    }

    /**
     * Same map and template as showCounter, but the output goes to the printer through
     * printReportAsPDF.
     */
    public static void printCounter(String counterNo, String customerName, String address, Date counterDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            map.put("CustomerName", customerName);
            map.put("Address", address);
            map.put("CounterDate", counterDate);
            printReportAsPDF("Counter", map, entityManager);
        } catch (JRException ex) {
        }
    }

    /**
     * Payslip with the "Logo" image; any exception is caught here.
     */
    public static void showPayslip(String payrollNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader
                    .getSystemResourceAsStream("report/" + "logo" + ".png")));
            loadReport("Payslip", map, entityManager);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills the Hold template from the table model with an empty parameter map.
     */
    public static void showHold(TableModel model)
            throws JRException {
        loadReport("Hold", new HashMap(), model);
    }

    /**
     * Builds check parameters: "amountInWords" comes from NumberToWordsConverter.convert on the
     * same Double amount. The result fills the template named PBB.
     */
    public static void showCheck(String supplierName, Date date,
            Double amount, EntityManager entityManager)
            throws IOException,
                   JRException {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords",
                NumberToWordsConverter.convert(amount));
        loadReport("PBB", map, entityManager);
    }

    /**
     * Check voucher for a payment number, opened as a PDF.
     */
    public static void showCheckVoucher(String paymentNo, EntityManager entityManager)
            throws IOException,
                   JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReportAsPDF("CheckVoucher", map, entityManager);
    }

    /**
     * Invoice keyed by payment number, opened as a PDF.
     */
    public static void showInvoice(String paymentNo, EntityManager entityManager)
            throws IOException,
                   JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReportAsPDF("Invoice", map, entityManager);
    }

    /**
     * start and end are autoboxed to Integer values in the map.
     */
    public static void showWinners(String raffleNo, int start,
            int end, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        map.put("start", start);
        map.put("end", end);
        loadReport("Winners", map, entityManager);
    }

    /**
     * Daily summary for one date as a PDF; only JRException is caught.
     */
    public static void showDailySummary(Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("date", date);
            loadReportAsPDF("DailySummary", map, entityManager);
        } catch (JRException ex) {
        }
    }

    /**
     * The int year is stored as an Integer under "year".
     */
    public static void showYearlySummary(int year, EntityManager entityManager)
            throws IOException,
                   JRException {
        HashMap map = new HashMap();
        map.put("year", year);
        loadReport("YearlySummary", map, entityManager);
    }

    /**
     * The receivingNo argument is stored under the key "adjustmentNo", which is the key the
     * Adjustment template receives.
     */
    public static void showAdjustment(String receivingNo, EntityManager entityManager)
            throws JRException {
        HashMap map = new HashMap();
        map.put("adjustmentNo", receivingNo);
        loadReportAsPDF("Adjustment", map, entityManager);
    }

    /**
     * A fresh empty map is passed, and the PDF path adds no SUBREPORT_DIR, so the template gets no
     * parameters.
     */
    public static void showCollectionDetails(EntityManager entityManager)
            throws JRException {
        loadReportAsPDF("CollectionDetails", new HashMap(), entityManager);
    }

    /**
     * Limit of 2: more than two pages switches to ReturnToSupplierFull.jasper.
     */
    public static void showReturnToSupplier(String returnNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);

            loadReport("ReturnToSupplier", map, entityManager, 2);
        } catch (Exception ex) {
        }
    }

    /**
     * Voucher with the "Logo" image; image and report failures reach the caller.
     */
    public static void showVoucher(String counterNo, EntityManager entityManager)
            throws IOException,
                   JRException {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);
        map.put("Logo", javax.imageio.ImageIO.read(ClassLoader
                .getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
        loadReport("Voucher", map, entityManager);
    }

    /**
     * Order slip by sales order number; any exception is caught here.
     */
    public static void showOrderSlip(String salesorderNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("salesorderNo", salesorderNo);

            loadReport("OrderSlip", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Packing list for the same sales order key as showOrderSlip.
     */
    public static void showPackingList(String salesorderNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("salesorderNo", salesorderNo);

            loadReport("PackingList", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the ReturnToSupplier template like showReturnToSupplier, but through the public
     * loadReport. That route adds SUBREPORT_DIR and the "Logo" image and has no page limit, so it
     * never switches to the "Full" variant.
     */
    public static void showReceivingReturn(String purchasingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", purchasingNo);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader
                    .getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("ReturnToSupplier", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Gatepass for one withdrawal number.
     */
    public static void showGatepass(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("Gatepass", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Date range under "StartDate" and "EndDate". A JRException's message is written to standard
     * output.
     */
    public static void showTransferReport(Date startDate, Date endDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("TransferNew", map, entityManager);
        } catch (JRException ex) {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * The year is passed as a String under "Year".
     */
    public static void showStrapPaymentSummary(String year, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Year", year);
            loadReport("StrapPaymentSummary", map, entityManager);
        } catch (JRException ex) {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * DRAmountOnly template for one withdrawal, opened as a PDF.
     */
    public static void showDRAmountOnly(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReportAsPDF("DRAmountOnly", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Lets a caller fill any template by name. The caller's map gains SUBREPORT_DIR through
     * loadReport.
     */
    public static void showGeneric(String reportName, HashMap map, EntityManager entityManager) {
        try {
            loadReport(reportName, map, entityManager);
        } catch (JRException ex) {
            ex.getMessage();
        }

    }
    
    /**
     * Incident report by code with the "Logo" image. The numbered variants below differ only in
     * the template name they fill.
     */
    public static void showIncidentReport(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport1 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport1(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport1", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport2 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport2(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport2", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport3 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport3(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport3", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport4 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport4(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport4", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport5 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport5(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport5", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport6 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport6(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport6", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport7 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport7(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport7", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Fills IncidentReport8 with the same "Code" and "Logo" parameters.
     */
    public static void showIncidentReport8(String code, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Code", code);
            map.put("Logo", javax.imageio.ImageIO.read(ClassLoader.getSystemResourceAsStream("report/" + "HYPERTEKLOGOFINAL" + ".png")));
            loadReport("IncidentReport8", map, entityManager);
        }
        catch (Exception ex) {
        }    
    }
    
    /**
     * Sales report for a year string under "Year". A JRException's message is written to standard
     * output.
     */
    public static void showSalesReport(String year, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Year", year);
            loadReport("SalesReport", map, entityManager);
        } catch (JRException ex) {
            System.out.print(ex.getMessage());
        }
    }
}
