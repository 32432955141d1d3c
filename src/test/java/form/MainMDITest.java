/*
 * Runs the main window against a freshly reset database. Setup seeds a clerk group with one active
 * and one inactive right, an active and an inactive clerk, and an item with one price due today
 * and one due tomorrow. It then queues four login answers before building the single MainMDI that
 * all tests share. Logging in again goes through the Logout menu item, which prompts with the next
 * queued answer, so each helper fills Ui first and clicks second. Menu items are found by walking
 * the menu bar and are named by their action command after its first four characters. Tests that
 * switch to the clerk switch back to admin, so admin rights hold whatever order the tests run in.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JRadioButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import common.LoginInfo;
import support.TestDb;
import support.Ui;

/** The start: login, logout, change password, rights enabling the menus, every menu item's form. */
class MainMDITest {
    // Items that prompt for report parameters or act on the window instead of opening a form.
    private static final List<String> NO_FORM = List.of("Logout", "Change Password", "Exit", "About", "Website",
            "Sales Report", "Aging", "Sales Per Item", " Quantity Sold", " Sales Counter", "Transfersummary",
            "Strap Payment Summary");

    /**
     * The one window that every test drives; the user logged in last carries over from one test to
     * the next.
     */
    private static MainMDI main;

    @BeforeAll
    static void start() throws Exception {
        TestDb.reset();
        // CLERK gets Brand - View as active and DR - View as inactive ('I'), so a clerk login must
        // enable Brand and leave DR disabled.
        TestDb.execute("INSERT INTO usergroup (GroupCode, GroupDesc, Status, CreatedID, CreatedDate) VALUES ('CLERK', 'Clerks', 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate) VALUES ('CLERK', 'Brand - View', 'A', 'admin', NOW()), ('CLERK', 'DR - View', 'I', 'admin', NOW())");
        // User gone is inactive, which draws the "Unauthorized User." refusal at start.
        TestDb.execute("INSERT INTO user (UserCode, UserName, Password, GroupCode, Status, CreatedID, CreatedDate) VALUES "
                + "('clerk', 'Clerk', 'clerk123', 'CLERK', 'A', 'admin', NOW()), ('gone', 'Gone', 'gone123', 'CLERK', 'I', 'admin', NOW())");
        // Builds ", Color1" through ", Color15" for the fifteen colour columns, matched in the
        // insert by fifteen empty strings.
        StringBuilder colors = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            colors.append(", Color").append(i);
        }
        // Foreign key checks are off, so the item can name brand B, unit PC and group G without
        // rows for them being inserted here.
        TestDb.execute("SET FOREIGN_KEY_CHECKS = 0; INSERT INTO item (ItemCode, ItemDesc, Conversion, Cost, Status, BrandCode, BuyUnit, UseUnit, ItemGroupCode, CreatedID, CreatedDate"
                + colors + ") VALUES ('P1', 'Priced', 1, 10, 'A', 'B', 'PC', 'PC', 'G', 'admin', NOW()" + ", ''".repeat(15) + ")");
        // Both prices are pending ('N'). Start must apply the one due today, 12, and leave
        // tomorrow's 15 pending.
        TestDb.execute("INSERT INTO itemprice (ItemCode, Price, EffectivityDate, Status, CreatedID, CreatedDate) VALUES "
                + "('P1', 12, CURRENT_DATE, 'N', 'admin', NOW()), ('P1', 15, CURRENT_DATE + INTERVAL 1 DAY, 'N', 'admin', NOW())");
        Ui.autoClose();
        Ui.fill("nobody", "x");
        Ui.fill("admin", "wrong");
        // The answers are used in order: the unknown user, the wrong password and the inactive
        // user are each refused with one message, and only the fourth answer logs in admin.
        Ui.fill("gone", "gone123");
        Ui.fill("admin", "admin123");
        // Built after the answers are queued, since building it shows the login prompt that uses
        // them.
        main = new MainMDI();
        main.setVisible(true);
    }

    @Test
    void loginRefusesUnknownWrongAndInactiveUsersThenAcceptsAdmin() throws Exception {
        // containsAll ignores the order of the messages and any others collected so far.
        assertTrue(Ui.messages.containsAll(List.of("Invalid User.", "Invalid Password.", "Unauthorized User.")), Ui.messages.toString());
        assertEquals("admin", LoginInfo.getUser().getUserCode());
        assertEquals("1.01", TestDb.scalar("SELECT Version FROM system"));
        // The price that fell due today is applied at start; tomorrow's stays pending.
        assertEquals(12.0, TestDb.scalar("SELECT Cost FROM item WHERE ItemCode = 'P1'"));
        // Ordered by price, 12 comes before 15, so the applied price reads A and the pending one
        // N, giving "AN".
        assertEquals("AN", TestDb.scalar("SELECT GROUP_CONCAT(Status ORDER BY Price SEPARATOR '') FROM itemprice"));
    }

    @Test
    void everyMenuItemOpensItsFormWithItsTitle() {
        // Admin logs in again so that every item is enabled, whichever test ran before.
        login("admin", "admin123");
        for (JMenuItem item : leaves()) {
            String title = item.getActionCommand().substring(4);
            // Radio and check items are the skins and Always on Top, which
            // skinsApplyTheirLookAndAlwaysOnTopFollowsItsItem covers.
            if (NO_FORM.contains(title) || item instanceof JRadioButtonMenuItem || item instanceof JCheckBoxMenuItem) {
                continue;
            }
            assertTrue(item.isEnabled(), title);
            item.doClick();
            JDesktopPane desktop = find(main.getContentPane(), JDesktopPane.class).get(0);
            // Exactly one frame is expected, because each round closes and disposes the frame it
            // opened.
            assertEquals(1, desktop.getAllFrames().length, "form of " + title);
            JInternalFrame frame = desktop.getAllFrames()[0];
            assertEquals(title, frame.getTitle(), "form of " + title);
            List<JRadioButton> radios = find(main.getContentPane(), JRadioButton.class);
            assertEquals(title + "   ", radios.get(radios.size() - 1).getText());
            // The default close action runs first and dispose second, so the frame leaves the
            // desktop even if the close action only hides it.
            frame.doDefaultCloseAction();
            frame.dispose();
        }
    }

    @Test
    void logoutAppliesTheOtherUsersRights() {
        // The clerk has Brand - View active, DR - View inactive and no Customer right, so of these
        // three only Brand stays enabled.
        login("clerk", "clerk123");
        for (JMenuItem item : leaves()) {
            String title = item.getActionCommand().substring(4);
            if (title.equals("Brand")) {
                assertTrue(item.isEnabled());
            } else if (title.equals("DR") || title.equals("Customer")) {
                assertFalse(item.isEnabled(), title);
            }
        }
        // Back to admin for the tests that follow.
        login("admin", "admin123");
    }

    @Test
    void changePasswordChecksOldLengthAndMatchThenTheNewOneLogsIn() throws Exception {
        login("clerk", "clerk123");
        // The first three calls are refused in turn: a wrong old password, a five-character new
        // one below the six minimum, and two new passwords that differ. The fourth call succeeds.
        changePassword("bad", "newpass1", "newpass1");
        changePassword("clerk123", "short", "short");
        changePassword("clerk123", "newpass1", "newpass2");
        changePassword("clerk123", "newpass1", "newpass1");
        assertTrue(Ui.messages.containsAll(List.of("Invalid Password.", "New Password must be at least 6 characters long",
                "Passwords did not match.", "Password successfully changed.")), Ui.messages.toString());
        // Cleared so that the next assertion sees only the messages of the login below.
        Ui.messages.clear();
        // The Logout prompt takes this queued answer first, the old password, and refuses it. It
        // then takes the one that login queues, newpass1, and accepts it, so exactly one message
        // is left.
        Ui.fill("clerk", "clerk123");
        login("clerk", "newpass1");
        assertEquals(List.of("Invalid Password."), Ui.messages);
        assertEquals("clerk", LoginInfo.getUser().getUserCode());
        login("admin", "admin123");
    }

    @Test
    void skinsApplyTheirLookAndAlwaysOnTopFollowsItsItem() {
        // No login happens here: skins and Always on Top are checked under whichever user is
        // logged in, using the item's label after its first four characters.
        for (JMenuItem item : leaves()) {
            String look = item.getText().substring(4);
            if (item instanceof JRadioButtonMenuItem && !look.startsWith("Windows")) { // Windows looks exist on Windows only
                item.doClick();
                assertEquals(look, UIManager.getLookAndFeel().getName());
            }
        }
        // The item toggles, so two clicks leave the window as it started.
        item("Always on Top").doClick();
        assertTrue(main.isAlwaysOnTop());
        item("Always on Top").doClick();
        assertFalse(main.isAlwaysOnTop());
    }

    /**
     * Fill comes before the click, because the Logout item prompts at once and reads the queued
     * answer.
     */
    private static void login(String user, String password) {
        Ui.fill(user, password);
        item("Logout").doClick();
    }

    private static void changePassword(String old, String new1, String new2) {
        Ui.fill(old, new1, new2);
        item("Change Password").doClick();
    }

    private static JMenuItem item(String title) {
        // get throws NoSuchElementException when no item has the title.
        return leaves().stream().filter(i -> i.getActionCommand().substring(4).equals(title)).findFirst().get();
    }

    /**
     * Searches depth-first in component order. A match is not searched further, so components
     * nested inside a match are never returned.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private static List<JMenuItem> leaves() {
        List<JMenuItem> items = new ArrayList<>();
        // Every top-level component of the menu bar is cast to JMenu.
        for (Component c : main.getJMenuBar().getComponents()) {
            collect((JMenu) c, items);
        }
        return items;
    }

    private static void collect(JMenu menu, List<JMenuItem> items) {
        // getMenuComponents includes separators, which are skipped. Submenus are walked but never
        // added themselves, so the list holds leaf items only.
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                collect((JMenu) c, items);
            } else if (c instanceof JMenuItem) {
                items.add((JMenuItem) c);
            }
        }
    }
}
