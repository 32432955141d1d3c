/*
 * Runs the simple master forms through their Add, Save, Cancel and Delete buttons, found by label.
 * Instead of typing into fields, it fills the entity that the form's BasePanel holds. Each test
 * opens a fresh form and does all form work inside one Ui.onEdt call. The formEm field hands the
 * form's entity manager to the fill lambdas, so the rows they link to come from that same manager.
 * A save is judged by the Add button being enabled again afterwards, and the stored row is then
 * checked with TestDb.scalar.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Bank;
import entity.BaseEntity;
import entity.Brand;
import entity.Customer;
import entity.Itemgroup;
import entity.Salesman;
import entity.Series;
import entity.Size;
import entity.Supplier;
import entity.Terms;
import entity.Unitofmeasure;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import panel.BasePanel;
import support.TestDb;
import support.Ui;

/** The simple master forms: a row added and saved through the form's buttons reaches the database; a save without the required field is refused; delete removes the row. */
class MastersTest {
    /** The entity manager of the form being filled, for the rows its lookups would pick. */
    private static EntityManager formEm;

    @BeforeAll
    static void login() throws Exception {
        // The 30D term is seeded for the supplier test to link to.
        TestDb.reset();
        TestDb.execute("INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('30D', '30 Days', 30, 'A', 'admin', NOW())");
        Ui.autoClose();
    }

    @Test
    void unitOfMeasure() throws Exception {
        addAndSave(new UnitofmeasureMaster(), "Unit of Measure", (Unitofmeasure u) -> {
            u.setUnitOfMeasureCode("pcs");
            u.setUnitOfMeasureDesc("Pieces");
        });
        assertEquals("Pieces", TestDb.scalar("SELECT UnitOfMeasureDesc FROM unitofmeasure WHERE UnitOfMeasureCode = 'PCS'"));
    }

    @Test
    void supplierIsNumberedOnSave() throws Exception {
        addAndSave(new SupplierMaster(), "Supplier", (Supplier s) -> { // the entity upper-cases the name
            s.setSupplierName("Acme Resins");
            s.setTermCode(formEm.find(Terms.class, "30D"));
        });
        // No supplier code was set, so the S-0001 in the query shows that save numbers the first
        // supplier.
        assertEquals("ACME RESINS", TestDb.scalar("SELECT SupplierName FROM supplier WHERE SupplierCode = 'S-0001' AND TermCode = '30D'"));
    }

    @Test
    void customer() throws Exception {
        addAndSave(new CustomerMaster(), "Customer", (Customer c) -> {
            c.setCustomerCode("C001");
            c.setCustomerName("Juan Store");
            // CreditLimit takes a Double, hence 5000d; the column reads back as 5000.0.
            c.setCreditLimit(5000d);
        });
        assertEquals(5000.0, TestDb.scalar("SELECT CreditLimit FROM customer WHERE CustomerCode = 'C001' AND CustomerName = 'Juan Store'"));
    }

    @Test
    void salesman() throws Exception {
        addAndSave(new SalesmanMaster(), "Salesman", (Salesman s) -> {
            s.setSalesmanCode("SM1");
            s.setSalesmanName("Pedro");
        });
        assertEquals("Pedro", TestDb.scalar("SELECT SalesmanName FROM salesman WHERE SalesmanCode = 'SM1'"));
    }

    @Test
    void brand() throws Exception {
        addAndSave(new BrandMaster(), "Brand", (Brand b) -> {
            b.setBrandCode("BR1");
            b.setBrandName("Sunrise");
        });
        assertEquals("Sunrise", TestDb.scalar("SELECT BrandName FROM brand WHERE BrandCode = 'BR1'"));
    }

    @Test
    void itemGroup() throws Exception {
        addAndSave(new ItemgroupMaster(), "Item Group", (Itemgroup g) -> {
            g.setItemGroupCode("SL");
            g.setItemGroupDesc("Slippers");
            // FN is not inserted here, so this series must come from the data that TestDb.reset
            // loads.
            g.setSeriesCode(formEm.find(Series.class, "FN"));
        });
        assertEquals("FN", TestDb.scalar("SELECT SeriesCode FROM itemgroup WHERE ItemGroupCode = 'SL' AND ItemGroupDesc = 'Slippers'"));
    }

    @Test
    void size() throws Exception {
        addAndSave(new SizeMaster(), "Size", (Size s) -> {
            // The size code is the number 7.5, while its name is the text 7 1/2.
            s.setSizeCode(7.5);
            s.setSizeName("7 1/2");
        });
        assertEquals(7.5, TestDb.scalar("SELECT SizeCode FROM size WHERE SizeName = '7 1/2'"));
    }

    @Test
    void bank() throws Exception {
        addAndSave(new BankMaster(), "Bank", (Bank b) -> {
            b.setBankCode("BPI");
            b.setBankName("Bank of the Islands");
            b.setBranch("Main");
        });
        assertEquals("Main", TestDb.scalar("SELECT Branch FROM bank WHERE BankCode = 'BPI' AND BankName = 'Bank of the Islands'"));
    }

    @Test
    void saveWithoutTheRequiredFieldIsRefusedAndDeleteRemovesTheRow() throws Exception {
        // LinkedHashMap keeps insertion order, so the forms are tried and reported in this order.
        Map<BaseForm, String> forms = new LinkedHashMap<>();
        forms.put(new UnitofmeasureMaster(), "Unit of Measure");
        forms.put(new SupplierMaster(), "Supplier");
        forms.put(new CustomerMaster(), "Customer");
        forms.put(new SalesmanMaster(), "Salesman");
        forms.put(new BrandMaster(), "Brand");
        forms.put(new ItemgroupMaster(), "Item Group");
        forms.put(new SizeMaster(), "Size");
        forms.put(new BankMaster(), "Bank");
        for (Map.Entry<BaseForm, String> form : forms.entrySet()) {
            BaseForm f = form.getKey();
            // Add and then Save with nothing filled in, so each form must refuse its empty entity.
            Ui.onEdt(() -> {
                f.setBaseTitle(form.getValue());
                click(f, "Add");
                click(f, "Save");
            });
            // The expected text comes from the empty entity's own getSaveError, so the test needs
            // no per-form message. It must differ from "OK", the value taken here as passing
            // validation.
            String message = ((BaseEntity) find(f, BasePanel.class).getEntity()).getSaveError();
            assertNotEquals("OK", message);
            assertEquals(message, Ui.last(), form.getValue());
            assertTrue(find(f, JButton.class, "Save").isEnabled(), form.getValue()); // still adding
            // Cancel leaves add mode before the next form is tried.
            Ui.onEdt(() -> click(f, "Cancel"));
        }

        // A separate bank row is saved only so that it can be deleted.
        BaseForm bank = addAndSave(new BankMaster(), "Bank", (Bank b) -> {
            b.setBankCode("GONE");
            b.setBankName("Closed Bank");
        });
        assertEquals(1L, TestDb.scalar("SELECT COUNT(*) FROM bank WHERE BankCode = 'GONE'"));
        Ui.onEdt(() -> click(bank, "Delete"));
        assertEquals(0L, TestDb.scalar("SELECT COUNT(*) FROM bank WHERE BankCode = 'GONE'"));
        // After Delete the panel holds no entity.
        assertNull(find(bank, BasePanel.class).getEntity());
    }

    /** Opens the form as MainMDI does, clicks Add, fills the panel's new entity and clicks Save. */
    @SuppressWarnings("unchecked")
    private static <T> BaseForm addAndSave(BaseForm form, String title, Consumer<T> fill) throws Exception {
        // One event-thread task runs title, Add, fill and Save back to back, with formEm set
        // before fill runs.
        Ui.onEdt(() -> {
            form.setBaseTitle(title);
            formEm = form.getBaseEntityManager();
            click(form, "Add");
            fill.accept((T) find(form, BasePanel.class).getEntity());
            click(form, "Save");
        });
        // An enabled Add means the form left add mode, which a refused save does not do; the last
        // message says why not.
        assertTrue(find(form, JButton.class, "Add").isEnabled(), title + " not saved: " + Ui.last());
        return form;
    }

    private static void click(Container form, String text) {
        // A missing button gives a NullPointerException here.
        find(form, JButton.class, text).doClick();
    }

    private static <T extends Component> T find(Container container, Class<T> type) {
        return find(container, type, null);
    }

    /**
     * Searches depth-first. A null text matches any component of the type, while a non-null text
     * is read as a JButton label and so is used with type JButton.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
