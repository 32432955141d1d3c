/*
 * Checks the shared behaviour of forms, panels, converters and ResultSetTable by driving real
 * Swing components. Private fields are reached by reflection through field, buttons are clicked on
 * the event thread through click, and enabled checks a space-separated group of components at
 * once. All tests share one entity manager and the brand B1 seeded once before them, so changes
 * one test commits, such as the renamed brand, are seen by tests that run after it.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import common.LoginInfo;

import control.ResultSetTable;

import converter.BaseConverter;
import converter.CheckStatusConverter;
import converter.CustomerTypeConverter;
import converter.DoubleConverter;
import converter.FloatConverter;
import converter.ItemTypeConverter;
import converter.MasterStatusConverter;
import converter.PaymentStatusConverter;
import converter.PaymentTypeConverter;
import converter.SiteType;
import converter.TransactionStatusConverter;

import entity.Brand;
import entity.User;

import form.master.BrandMaster;
import form.master.ItemMaster;

import java.awt.Component;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import panel.BasePanel;
import support.TestDb;
import support.Ui;

/** The rules of the base form, panel, converters and ResultSetTable that every job rests on. */
class FrameworkTest {
    private static EntityManager em;

    @BeforeAll
    static void seed() throws Exception {
        em = TestDb.reset();
        // One brand with type 'F' and status 'A'; the converter test expects its type to show as
        // "Finished Product".
        TestDb.execute("INSERT INTO brand (BrandCode, BrandName, Type, Status, CreatedID, CreatedDate) VALUES ('B1', 'Havana', 'F', 'A', 'admin', NOW())");
        Ui.autoClose();
    }

    @Test
    void statesEnableButtonsAndFieldsAndAnInvalidEditIsRefusedThenCancelled() throws Exception {
        BrandMaster form = new BrandMaster();
        Ui.onEdt(() -> form.setBaseTitle("Brand"));
        // The components live while browsing; editing lists those live only during add or edit.
        String normalOn = "addButton editButton deleteButton filterButton filterField brandTable";
        String editing = "saveButton cancelButton brandPanel.brandNameField brandPanel.typeField brandPanel.statusField";
        enabled(form, normalOn, true);
        // The code field stays off while browsing and, below, while editing; only Add switches it
        // on.
        enabled(form, editing + " brandPanel.brandCodeField", false);

        click(form, "addButton");
        enabled(form, normalOn, false);
        enabled(form, editing + " brandPanel.brandCodeField", true);
        click(form, "cancelButton");
        // Cancelling the add discards the new row, leaving just the seeded brand in the list.
        assertEquals(1, ((java.util.List<?>) field(form, "brandList")).size());
        enabled(form, normalOn, true);

        Ui.onEdt(() -> form.selectRow(form.getBaseTable(), 0));
        click(form, "editButton");
        enabled(form, normalOn, false);
        enabled(form, editing, true);
        enabled(form, "brandPanel.brandCodeField", false);
        Ui.onEdt(() -> ((JTextField) field(form, "brandPanel.brandNameField")).setText(""));
        // Saving with a blank name is refused: the error is kept on the entity, is also the last
        // message shown, and the form stays in the editing state.
        click(form, "saveButton");
        Brand brand = (Brand) ((BasePanel) field(form, "brandPanel")).getEntity();
        assertEquals("Value required for Brand Name", brand.getSaveError());
        assertEquals(brand.getSaveError(), Ui.last());
        enabled(form, editing, true);
        // Cancel restores the stored name in the field, and the database never received the blank.
        click(form, "cancelButton");
        enabled(form, normalOn, true);
        assertEquals("Havana", ((JTextField) field(form, "brandPanel.brandNameField")).getText());
        assertEquals("Havana", TestDb.scalar("SELECT BrandName FROM brand WHERE BrandCode = 'B1'"));
        // after a cancel the next edit of the row is saved
        click(form, "editButton");
        Ui.onEdt(() -> ((JTextField) field(form, "brandPanel.brandNameField")).setText("Havana Co"));
        click(form, "saveButton");
        assertEquals("Havana Co", TestDb.scalar("SELECT BrandName FROM brand WHERE BrandCode = 'B1'"));
        form.dispose();
    }

    @Test
    void rightsMissingFromTheGroupSwitchButtonsOff() throws Exception {
        TestDb.execute("INSERT INTO usergroup (GroupCode, GroupDesc, Status, CreatedID, CreatedDate) VALUES ('CLERK', 'Clerks', 'A', 'admin', NOW())");
        TestDb.execute("INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate) VALUES ('CLERK', 'Finished Product - View', 'A', 'admin', NOW()), "
                + "('CLERK', 'Finished Product - Edit', 'A', 'admin', NOW()), ('CLERK', 'Finished Product - Delete', 'I', 'admin', NOW())");
        TestDb.execute("INSERT INTO user (UserCode, UserName, Password, GroupCode, Status, CreatedID, CreatedDate) VALUES ('clerk', 'Clerk', 'clerk123', 'CLERK', 'A', 'admin', NOW())");
        // LoginInfo holds the current user for the whole run, so the finally block logs admin back
        // in for the other tests.
        LoginInfo.setUser(em.find(User.class, "clerk"), em);
        try {
            ItemMaster form = new ItemMaster(ItemMaster.FormFunction.SalesProduct);
            // The title matches the prefix of the clerk's access codes inserted above.
            Ui.onEdt(() -> form.setBaseTitle("Finished Product"));
            enabled(form, "editButton filterButton", true);
            // Add has no access row and Delete's row has status 'I', so both stay off; save and
            // the price update are off as well.
            enabled(form, "addButton deleteButton updateTransactionPrice saveButton", false);
            form.dispose();
        } finally {
            LoginInfo.setUser(em.find(User.class, "admin"), em);
        }
    }

    @Test
    void convertersTurnCodesIntoTextsAndBack() throws Exception {
        // Each case is a converter, a stored code and its display text.
        Object[][] cases = {{new MasterStatusConverter(), 'I', "Inactive"}, {new TransactionStatusConverter(), 'A', "Approved"},
            {new PaymentTypeConverter(), 'C', "Check"}, {new PaymentStatusConverter(), 'D', "Deposited"}, {new CheckStatusConverter(), 'C', "Cancelled"},
            {new ItemTypeConverter(), 'T', "Sheeting"}, {new CustomerTypeConverter(), '3', "DR/SI"}, {new SiteType(), 'W', "Warehouse"}};
        for (Object[] c : cases) {
            BaseConverter converter = (BaseConverter) c[0];
            // Forward maps code to text, reverse maps text back to code, and a combo built on the
            // converter's model must accept the text as its selection.
            assertEquals(c[2], converter.convertForward(c[1]), converter.getClass().getSimpleName());
            assertEquals(c[1], converter.convertReverse(c[2]), converter.getClass().getSimpleName());
            JComboBox<Object> combo = new JComboBox<>(converter.getModel());
            combo.setSelectedItem(c[2]);
            assertEquals(c[2], combo.getSelectedItem(), "combo of " + converter.getClass().getSimpleName());
        }
        assertNull(new TransactionStatusConverter().convertForward(null));
        // formatted fields hand back a Long for whole numbers
        assertEquals(12.0, new DoubleConverter().convertReverse(12L));
        assertEquals(2.5f, new FloatConverter().convertReverse(2.5d));

        // through a panel: the combos write the code into the entity
        Brand brand = em.find(Brand.class, "B1");
        BasePanel panel = new panel.BrandPanel();
        Ui.onEdt(() -> panel.setEntity(brand));
        assertEquals("Finished Product", ((JComboBox<?>) field(panel, "typeField")).getSelectedItem());
        Ui.onEdt(() -> {
            ((JComboBox<?>) field(panel, "typeField")).setSelectedItem("Strap");
            ((JComboBox<?>) field(panel, "statusField")).setSelectedItem("Inactive");
        });
        // Picking texts in the combos writes the codes 'S' and 'I' into the entity at once,
        // without a save.
        assertEquals('S', brand.getType());
        assertEquals('I', brand.getStatus());
        // Reloads B1 from the database, dropping the unsaved changes from the shared entity
        // manager.
        em.refresh(brand);
    }

    @Test
    void resultSetTableLoadsRowsUnderTheQueryLabels() throws Exception {
        ResultSetTable table = new ResultSetTable();
        try (Connection c = DriverManager.getConnection(TestDb.URL, "suite", "suite")) {
            // The quoted aliases become column names, ORDER BY 1 sorts by code, and the union adds
            // a row whose 4 must come back as a double beside the decimal 2.5.
            String sql = "SELECT SiteCode 'Code', SiteName 'Name', CAST(2.5 AS DECIMAL(10,2)) 'Amount' FROM site UNION ALL SELECT '02', 'Second', 4 ORDER BY 1";
            table.loadResultSet(c.createStatement().executeQuery(sql));
            TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
            sorter.setRowFilter(RowFilter.regexFilter("Second", 1));
            table.setRowSorter(sorter);
            // Loading again after the sorter is set must leave the filter applied.
            table.loadResultSet(c.createStatement().executeQuery(sql)); // a reload keeps the sorter working
        }
        TableModel model = table.getModel();
        assertEquals("Code Name Amount", model.getColumnName(0) + " " + model.getColumnName(1) + " " + model.getColumnName(2));
        // The model keeps both rows while the table shows only the one matching the filter.
        assertEquals(2, model.getRowCount());
        assertEquals("Main Site", model.getValueAt(0, 1));
        assertEquals(2.5, model.getValueAt(0, 2));
        assertEquals(Double.class, model.getColumnClass(2));
        assertEquals(1, table.getRowCount());
        TableModel shown = table.getFilteredModel();
        assertEquals(1, shown.getRowCount());
        assertEquals("02", shown.getValueAt(0, 0));
        assertEquals(4.0, shown.getValueAt(0, 2));
    }

    /**
     * Each name is looked up with field and used as the assertion message, so a failure names the
     * component.
     */
    private static void enabled(Object form, String names, boolean enabled) throws Exception {
        for (String name : names.split(" ")) {
            assertEquals(enabled, ((Component) field(form, name)).isEnabled(), name);
        }
    }

    private static void click(Object form, String button) throws Exception {
        AbstractButton b = (AbstractButton) field(form, button);
        Ui.onEdt(b::doClick);
    }

    /** A private field, or a field of a field with "outer.inner". */
    private static Object field(Object owner, String name) {
        // The part before the first dot is resolved on owner and the rest on that result, so
        // further dots nest deeper.
        if (name.contains(".")) {
            return field(field(owner, name.substring(0, name.indexOf('.'))), name.substring(name.indexOf('.') + 1));
        }
        // getDeclaredField sees only fields declared in that exact class, so the loop climbs
        // superclasses until the name is found or the chain ends.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }
}
