/*
 * Drives the System master forms and the Incident Report form as the menu would. Each form is
 * built and titled on the event thread, and its controls are found by component name. Its buttons
 * are clicked only when enabled, and results are read back from the database with TestDb.scalar
 * and from Ui.last, the latest dialog message. The access-group test switches LoginInfo between a
 * new group's user and admin to check that saved rights are what hasRights reads, and it restores
 * admin at the end. The incident test reads which Jasper template a print used through reflection
 * on the report viewer.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.LoginInfo;

import entity.User;
import entity.Usergroup;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import lookup.BaseLookup;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.TestDb;
import support.Ui;

/** The System masters and the Incident Report, used through their forms as from the menu. */
class MastersSystemTest {

    /**
     * The manager returned by the reset, used to load users for LoginInfo.setUser.
     */
    private static EntityManager em;

    @BeforeAll
    static void start() throws Exception {
        em = TestDb.reset();
        Ui.autoClose();
    }

    private static <T extends BaseForm> T open(Supplier<T> constructor, String title) throws Exception {
        // A one-slot array carries the form out of the lambda, which cannot assign a local
        // variable; the cast back to T is unchecked.
        Object[] form = new Object[1];
        Ui.onEdt(() -> {
            form[0] = constructor.get();
            ((BaseForm) form[0]).setBaseTitle(title);
        });
        return (T) form[0];
    }

    /**
     * Searches depth-first by component name and returns null when nothing matches, which the
     * callers then hit as a NullPointerException.
     */
    private static Component find(Container container, String name) {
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

    private static void click(BaseForm form, String button) throws Exception {
        AbstractButton b = (AbstractButton) find(form, button);
        // Checked first because doClick on a disabled button does nothing, which would otherwise
        // let a button that cannot act pass unnoticed.
        assertTrue(b.isEnabled(), button);
        Ui.onEdt(b::doClick);
    }

    private static void type(BaseForm form, String field, String text) throws Exception {
        // The text is set on the event thread, like every other change this test makes to a form.
        Ui.onEdt(() -> ((JTextComponent) find(form, field)).setText(text));
    }

    /** Save with the first required field empty is refused with the entity's message, then the filled record is saved. */
    private static void addAndSave(BaseForm form, String required, String message, String... fieldsAndTexts) throws Exception {
        // Save right after Add leaves every field empty, so the refusal must name the first
        // required field. The required argument only labels the assertion that Save stays enabled,
        // which shows the form is still adding.
        click(form, "addButton");
        click(form, "saveButton");
        assertEquals(message, Ui.last());
        assertTrue(find(form, "saveButton").isEnabled(), required);
        // The arguments come in pairs of field name and text; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            type(form, fieldsAndTexts[i], fieldsAndTexts[i + 1]);
        }
        click(form, "saveButton");
        // A disabled Save after the second click shows the record was saved; if it stays enabled,
        // the last message explains why.
        assertFalse(find(form, "saveButton").isEnabled(), String.valueOf(Ui.last()));
    }

    @Test
    void userAccount() throws Exception {
        UserMaster form = open(UserMaster::new, "User Account");
        click(form, "addButton");
        click(form, "saveButton");
        assertEquals("Value required for User Code", Ui.last());
        type(form, "userCodeField", "u1");
        type(form, "userNameField", "User One");
        type(form, "passwordField", "secret1");
        // The group is loaded through the form's own entity manager, so the saved user refers to
        // an entity of the manager that saves it.
        Usergroup admin = form.getBaseEntityManager().find(Usergroup.class, "ADMIN");
        Ui.onEdt(() -> ((BaseLookup) find(form, "groupCodeField")).setEntity(admin));
        click(form, "saveButton");
        // Both code and name are in the WHERE clause, so the row must carry what was typed as well
        // as the group.
        assertEquals("ADMIN", TestDb.scalar("SELECT GroupCode FROM user WHERE UserCode = ? AND UserName = ?", "u1", "User One"));
    }

    @Test
    void seriesTransactionTypeTermsAndSite() throws Exception {
        addAndSave(open(SeriesMaster::new, "Series"), "seriesCodeField", "Value required for Code",
                "seriesCodeField", "XS", "seriesDescField", "Extra series");
        // Digits was never typed, so the test expects 5 to be filled in on its own.
        assertEquals(5L, ((Number) TestDb.scalar("SELECT Digits FROM series WHERE SeriesCode = 'XS'")).longValue());

        addAndSave(open(TransactionTypeMaster::new, "Transaction Type"), "typeCodeField", "Value required for Type Code",
                "typeCodeField", "XT", "typeDescField", "Extra type", "seriesCodeField", "XS");
        assertEquals("XS", TestDb.scalar("SELECT SeriesCode FROM transactiontype WHERE TypeCode = 'XT'"));

        addAndSave(open(SiteMaster::new, "Site"), "siteCodeField", "Value required for Site Code",
                "siteCodeField", "02", "siteNameField", "Second Site");
        assertEquals("Second Site", TestDb.scalar("SELECT SiteName FROM site WHERE SiteCode = '02'"));

        // Terms: the whole round of add two, edit one, delete one, filter.
        TermsMaster terms = open(TermsMaster::new, "Terms");
        addAndSave(terms, "termCodeField", "Value required for Term Code",
                "termCodeField", "30D", "termDescField", "Thirty days", "daysField", "30");
        addAndSave(terms, "termCodeField", "Value required for Term Code",
                "termCodeField", "60D", "termDescField", "Sixty days", "daysField", "60");
        // Edit and Delete act on the record the form shows, which after the second save is 60D.
        click(terms, "editButton");
        type(terms, "termDescField", "Sixty days net");
        click(terms, "saveButton");
        assertEquals("Sixty days net", TestDb.scalar("SELECT TermDesc FROM terms WHERE TermCode = '60D'"));
        click(terms, "deleteButton");
        // The row is gone, so the scalar finds nothing and returns null.
        assertNull(TestDb.scalar("SELECT TermCode FROM terms WHERE TermCode = '60D'"));
        type(terms, "filterField", "Thirty");
        // Filtering on part of the description leaves 30D as the only row; 60D is already deleted.
        click(terms, "filterButton");
        assertEquals(1, ((JTable) find(terms, "termsTable")).getRowCount());
    }

    @Test
    void accessGroupRightsAreWhatALoginReads() throws Exception {
        UsergroupMaster form = open(UsergroupMaster::new, "Access Group");
        click(form, "addButton");
        // The right is granted in the access table after Add and before the code is typed.
        grant(form, "Brand - Add", true);
        type(form, "groupCodeField", "CLERK2");
        type(form, "groupDescField", "Clerks");
        click(form, "saveButton");
        // Inserted straight into the database so that a login can belong to the new group; the
        // rows the form saved decide its rights.
        TestDb.execute("INSERT INTO user (UserCode, UserName, Password, GroupCode, Status, CreatedID, CreatedDate) VALUES ('clerk2', 'Clerk', 'clerk123', 'CLERK2', 'A', 'admin', NOW())");
        try {
            click(form, "editButton");
            grant(form, "Brand - View", true);
            click(form, "saveButton");
            // Setting the user reads the rights from the group: View and Add were granted and
            // Delete never was.
            LoginInfo.setUser(em.find(User.class, "clerk2"), em);
            assertTrue(LoginInfo.hasRights("Brand - View"));
            assertTrue(LoginInfo.hasRights("Brand - Add"));
            assertFalse(LoginInfo.hasRights("Brand - Delete"));

            // Admin again while editing, so the form is used under admin rights.
            LoginInfo.setUser(em.find(User.class, "admin"), em);
            click(form, "editButton");
            grant(form, "Brand - View", false);
            click(form, "saveButton");
            // Revoking keeps the access row but marks it 'I'. A login then lacks that right while
            // Add is untouched.
            assertEquals("I", TestDb.scalar("SELECT Status FROM usergroupaccess WHERE GroupCode = 'CLERK2' AND AccessCode = 'Brand - View'"));
            LoginInfo.setUser(em.find(User.class, "clerk2"), em);
            assertFalse(LoginInfo.hasRights("Brand - View"));
            assertTrue(LoginInfo.hasRights("Brand - Add"));
        } finally {
            // In finally, so later tests run as admin even when an assertion above fails.
            LoginInfo.setUser(em.find(User.class, "admin"), em);
        }
    }

    private static void grant(BaseForm form, String right, boolean granted) throws Exception {
        // Column 0 holds the right's name and column 1 its granted flag; a right that is not
        // listed fails with its name as the message.
        JTable table = (JTable) find(form, "accessTable");
        for (int row = 0; row < table.getRowCount(); row++) {
            if (right.equals(String.valueOf(table.getValueAt(row, 0)))) {
                int r = row;
                Ui.onEdt(() -> table.setValueAt(granted, r, 1));
                assertEquals(granted, table.getValueAt(row, 1));
                return;
            }
        }
        throw new AssertionError(right);
    }

    @Test
    void incidentReportIsSavedAndPrinted() throws Exception {
        EmployeeMaster form = open(EmployeeMaster::new, "Incident Report");
        click(form, "addButton");
        click(form, "saveButton");
        assertEquals("Value required for Employee Name", Ui.last());
        type(form, "employeeNameField", "Juan Cruz");
        Ui.onEdt(() -> ((JComboBox) find(form, "reasonField")).setSelectedItem("Late"));
        click(form, "saveButton");
        String code = (String) TestDb.scalar("SELECT Code FROM employee WHERE EmployeeName = 'Juan Cruz' AND Reason = 'Late'");
        // The first incident report is numbered IR followed by five digits, starting at 1.
        assertEquals("IR00001", code);

        click(form, "printButton");
        // A late arrival prints on the IncidentReport template.
        assertEquals("IncidentReport", shownTemplate());

        // An excused absence prints on the absence template, as AWOL and unexcused ones do.
        click(form, "addButton");
        type(form, "employeeNameField", "Ana Reyes");
        Ui.onEdt(() -> ((JComboBox) find(form, "reasonField")).setSelectedItem("Excused"));
        click(form, "saveButton");
        click(form, "printButton");
        // The excused absence uses IncidentReport1.
        assertEquals("IncidentReport1", shownTemplate());
    }

    /** The template of the report window that is showing, which is then closed. */
    private static String shownTemplate() throws Exception {
        // Disposed viewers are no longer showing, so only the viewer from the latest print is
        // taken.
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                // The print's name is held in private fields of JasperViewer and JRViewer and read
                // here by reflection. The window is disposed before returning, so after the next
                // print it is the only viewer showing.
                java.lang.reflect.Field viewer = JasperViewer.class.getDeclaredField("viewer");
                viewer.setAccessible(true);
                java.lang.reflect.Field context = net.sf.jasperreports.swing.JRViewer.class.getDeclaredField("viewerContext");
                context.setAccessible(true);
                String name = ((net.sf.jasperreports.swing.JRViewerController) context.get(viewer.get(window))).getJasperPrint().getName();
                Ui.onEdt(window::dispose);
                return name;
            }
        }
        // Returns null when no viewer is showing, which makes the caller's assertEquals fail
        // against the expected template.
        return null;
    }
}
