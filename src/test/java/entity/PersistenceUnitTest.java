/*
 * Builds one object graph that reaches every entity of the persistence unit, commits it, then
 * clears all caches and checks that each mapped entity type returns at least one row and that key
 * relations and totals survive the round trip. Masters go in first, then items and their dependent
 * rows, then the paired summary and line documents, all inside one transaction on the entity
 * manager from TestDb.reset. Some rows are never persisted directly and reach the database only
 * through a parent's list, so the test also depends on those cascades.
 */
package entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import common.LoginInfo;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.metamodel.EntityType;

import org.junit.jupiter.api.Test;

import support.TestDb;

/** Every entity of the unit "PU" persists with its relations and reads back from the schema. */
class PersistenceUnitTest {
    /**
     * Set at the start of the test from TestDb.reset; keep and item use it, so neither may run
     * before that call.
     */
    private EntityManager em;

    /**
     * Persists and hands back the same instance, so a row can be persisted inline while it is set
     * on another entity, as in site.setAreaCode(keep(area)).
     */
    private <T> T keep(T entity) {
        em.persist(entity);
        return entity;
    }

    /**
     * Creates and persists an item described as "Item " plus the code, with the given relations, a
     * conversion of 12 and the colours C1 to C15.
     */
    private Item item(String code, Itemgroup group, Brand brand, Unitofmeasure unit, Supplier supplier, Customer customer) throws Exception {
        Item item = new Item();
        item.setItemCode(code); item.setItemDesc("Item " + code); item.setItemGroupCode(group);
        item.setBrandCode(brand); item.setBuyUnit(unit); item.setSupplierCode(supplier); item.setCustomerCode(customer);
        item.setConversion(12f);
        // The fifteen colour setters are found by name through reflection; if any
        // setColorN(String) is absent, getMethod throws NoSuchMethodException and the test fails
        // here.
        for (int i = 1; i <= 15; i++) {
            Item.class.getMethod("setColor" + i, String.class).invoke(item, "C" + i);
        }
        return keep(item);
    }

    @Test
    void everyEntityPersistsAndReadsBack() throws Exception {
        em = TestDb.reset();
        Date now = new Date();
        // Every persist below runs inside this one transaction, and nothing is read back until it
        // commits.
        em.getTransaction().begin();

        Area area = new Area();
        area.setAreaCode("T1"); area.setAreaName("Area");
        Site site = new Site();
        site.setSiteCode("T1"); site.setSiteName("Site"); site.setCompanyName("Company"); site.setAddress1("A1");
        // keep(area) runs as the argument, so the area is persisted before the site that points at
        // it.
        site.setAddress2("A2"); site.setTelephoneNo("1"); site.setAreaCode(keep(area));
        keep(site);
        Accessright right = new Accessright();
        right.setAccessCode("Test - View");
        Usergroup group = new Usergroup();
        group.setGroupCode("T1"); group.setGroupDesc("Group");
        Usergroupaccess access = new Usergroupaccess();
        access.setGroupCode(keep(group)); access.setAccessCode(keep(right));
        keep(access);
        User user = new User();
        user.setUserCode("tester"); user.setUserName("Tester"); user.setPassword("secret"); user.setGroupCode(group);
        user.setAreaCode(area);
        keep(user);
        Series series = new Series();
        series.setSeriesCode("T1"); series.setSeriesDesc("Series");
        Transactiontype type = new Transactiontype();
        // The transaction type holds the series by its code value rather than by the Series
        // entity, so the series is persisted inline and only its code is copied across.
        type.setTypeCode("T1"); type.setTypeDesc("Type"); type.setSeriesCode(keep(series).getSeriesCode());
        keep(type);
        Settings settings = new Settings();
        settings.setPrimarykey(2); settings.setCompanyName("Company");
        keep(settings);
        // Inside package entity this System is the entity class, not java.lang.System, because a
        // type of the same package shadows the implicit java.lang import.
        System system = new System();
        system.setSystemID(2); system.setVersion("1");
        keep(system);

        Terms terms = new Terms();
        terms.setTermCode("T30"); terms.setTermDesc("30 days"); terms.setDays(30);
        Salesman salesman = new Salesman();
        salesman.setSalesmanCode("S1"); salesman.setSalesmanName("Salesman");
        Customer customer = new Customer();
        customer.setCustomerCode("C1"); customer.setCustomerName("Customer"); customer.setTermCode(keep(terms));
        customer.setSalesmanCode(keep(salesman)); customer.setDiscount(0.1f);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode("P1"); supplier.setSupplierName("Supplier"); supplier.setTermCode(terms);
        Bank bank = new Bank();
        bank.setBankCode("B1"); bank.setBankName("Bank");
        Brand brand = new Brand();
        brand.setBrandCode("B1"); brand.setBrandName("Brand");
        Unitofmeasure unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode("PC"); unit.setUnitOfMeasureDesc("PIECE");
        Size size = new Size();
        size.setSizeCode(7); size.setSizeName("7");
        Itemgroup itemgroup = new Itemgroup();
        itemgroup.setItemGroupCode("G1"); itemgroup.setItemGroupDesc("Group"); itemgroup.setSeriesCode(series);
        Discount discount = new Discount();
        discount.setDiscountCode("D1"); discount.setDiscountName("Discount");
        Shipper shipper = new Shipper();
        shipper.setShipperCode("S1"); shipper.setShipperName("Shipper");
        // Customer already holds a persisted terms and salesman; supplier shares that same terms
        // instance, and itemgroup points at the series kept earlier.
        for (Object master : new Object[] {customer, supplier, bank, brand, unit, size, itemgroup, discount, shipper}) {
            keep(master);
        }

        // Both items share every relation; stock serves as the second item of the material link
        // and as the second item code of the request.
        Item item = item("I1", itemgroup, brand, unit, supplier, customer), stock = item("I2", itemgroup, brand, unit, supplier, customer);
        item.setSizeFrom(size); item.setSizeTo(size);
        Itemprice price = new Itemprice();
        price.setItemCode(item); price.setPrice(90.0); price.setEffectivityDate(now);
        // The price is also added to the item's own list so the in-memory item matches the
        // database; the read-back at the end walks this list.
        item.getItempriceList().add(keep(price));
        Itemsupplier itemsupplier = new Itemsupplier();
        itemsupplier.setItemCode(item); itemsupplier.setSupplierCode(supplier);
        Itemcustomer itemcustomer = new Itemcustomer();
        itemcustomer.setItemCode(item); itemcustomer.setCustomerCode(customer); itemcustomer.setRemarks("");
        Itemcolor color = new Itemcolor();
        color.setItemCode(item); color.setColorName("RED"); color.setQuantity(1.0); color.setQtyPerBatch(100.0);
        color.setPairsPerSheet(2.0);
        Itemitem material = new Itemitem();
        material.setItem1(item); material.setItem2(stock);
        Sizeprice sizeprice = new Sizeprice();
        sizeprice.setItemCode(item); sizeprice.setSizeID(size);
        Customeritem customeritem = new Customeritem();
        customeritem.setItemCode(item); customeritem.setCustomerCode(customer);
        Employee employee = new Employee();
        employee.setCode("E1"); employee.setEmployeeName("Employee"); employee.setDateFrom(now);
        employee.setDateTo(now); employee.setDateReturn(now); employee.setInputDate(now);
        Hold hold = new Hold();
        hold.setCustomerCode(customer);
        Loan loan = new Loan();
        loan.setAmount(10.0);
        // Payrollhours goes in with no field set, so the test needs it to persist from defaults
        // alone.
        for (Object row : new Object[] {itemsupplier, itemcustomer, color, material, sizeprice, customeritem, employee, hold, loan, new Payrollhours()}) {
            keep(row);
        }

        Requestsummary requests = new Requestsummary();
        requests.setRequestNo("RQ1"); requests.setRequestDate(now); requests.setCustomerCode(customer);
        Request request = new Request();
        request.setRequestNo(keep(requests)); request.setItemDesc("Sheet"); request.setItemCode(item);
        request.setItemCode2(stock); request.setItemColor(color); request.setNoOfPairs(1.0);
        request.setSheetsQuantity(1.0); request.setAvailableQty(0.0);
        keep(request);
        Purchasingsummary po = new Purchasingsummary();
        po.setPurchasingNo("PO1"); po.setDocumentNo("D1"); po.setSupplierCode(supplier);
        Purchasing ordered = new Purchasing();
        ordered.setPurchasingNo(keep(po)); ordered.setItemCode(item); ordered.setRequestID(request);
        ordered.setOrderQuantity(2.0);
        keep(ordered);
        Receivingsummary rr = new Receivingsummary();
        rr.setReceivingNo("RR1"); rr.setTermCode(terms); rr.setSupplierCode(supplier); rr.setTypeCode(type);
        rr.setShipperCode(shipper); rr.setActualReceivedDate(now);
        Receiving received = new Receiving();
        received.setReceivingNo(keep(rr)); received.setItemCode(item); received.setItemgroupCode(itemgroup);
        received.setCustomerCode(customer); received.setPurchasingID(ordered); received.setRequestID(request);
        received.setSizePriceID(sizeprice); received.setReceivingSeq(1); received.setItemColor("RED");
        received.setIssuedQuantity(0.0); received.setReceivedQuantity(2.0); received.setPrice(10.0);
        keep(received);
        Receivingreturn rz = new Receivingreturn();
        rz.setReturnNo("RZ1"); rz.setSupplierCode(supplier); rz.setTypeCode(type);
        Receivingreturndetail returned = new Receivingreturndetail();
        returned.setReturnNo(keep(rz)); returned.setQuantity(1); returned.setReceivingID(received);
        returned.setItemCode(item);
        keep(returned);

        Counter counter = new Counter();
        counter.setCounterNo("CT1"); counter.setCustomerCode(customer); counter.setAmount(100);
        Withdrawalsummary dr = new Withdrawalsummary();
        dr.setWithdrawalNo("DR1"); dr.setDocumentNo("D1"); dr.setCustomerCode(customer); dr.setTypeCode(type);
        dr.setCounterNo(keep(counter));
        Withdrawal released = new Withdrawal();
        released.setWithdrawalNo(dr); released.setItemCode(item); released.setReceivingID(received);
        released.setSizePriceID(sizeprice); released.setColorID(color); released.setReleasedQuantity(2.0);
        released.setPrice(50.0);
        // This line is never passed to keep; it reaches the database only through dr's withdrawal
        // list, so the non-empty check for Withdrawal depends on persist cascading from
        // Withdrawalsummary.
        dr.getWithdrawalList().add(released);
        keep(dr);
        Paymentsummary payment = new Paymentsummary();
        payment.setPaymentNo("OR1"); payment.setType('R'); payment.setCustomerCode(customer); payment.setBankCode(bank);
        Payment paid = new Payment();
        paid.setPaymentNo(payment); paid.setCounterNo(counter);
        // The payment line is linked from both the counter and the payment summary, and like the
        // cash detail it is persisted only through keep(payment).
        counter.getPaymentList().add(paid);
        payment.getPaymentList().add(paid);
        paid.setPaidAmount(100.0);
        Paymentdetails cash = new Paymentdetails();
        cash.setPaymentNo(payment); cash.setAmount(100.0);
        payment.getPaymentdetailsList().add(cash);
        keep(payment);

        Salesordersummary so = new Salesordersummary();
        so.setSalesOrderNo("SO1"); so.setCustomerCode(customer);
        Salesorder ordered2 = new Salesorder();
        ordered2.setSalesOrderNo(keep(so)); ordered2.setItemCode(item); ordered2.setWithdrawalNo(dr);
        ordered2.setSackFrom(1.0); ordered2.setSackTo(2.0); ordered2.setOrderQuantity(3.0);
        keep(ordered2);
        Transfersummary transfer = new Transfersummary();
        // The source site is the logged-in site from LoginInfo, the destination the site created
        // above.
        transfer.setTransferNo("TR1"); transfer.setSiteCode1(LoginInfo.getSite()); transfer.setSiteCode2(site);
        transfer.setDocumentDate(now); transfer.setStrapRate1(1.0); transfer.setStrapRate2(2.0);
        Transfer moved = new Transfer();
        moved.setTransferNo(keep(transfer)); moved.setItemCode(item); moved.setRequestID(request); moved.setOut1(1);
        keep(moved);
        em.getTransaction().commit();

        // Clearing the persistence context and evicting the shared cache makes every read below
        // load from the database instead of returning the instances built above.
        em.clear();
        em.getEntityManagerFactory().getCache().evictAll();
        // One JPQL query per mapped entity name; the assertion message is that name, so a failure
        // points at the type that came back empty.
        for (EntityType<?> entity : em.getMetamodel().getEntities()) {
            assertFalse(em.createQuery("SELECT e FROM " + entity.getName() + " e").getResultList().isEmpty(), entity.getName());
        }
        assertEquals(51, em.getMetamodel().getEntities().size()); // every class persistence.xml lists

        Withdrawalsummary drRead = em.find(Withdrawalsummary.class, "DR1");
        // 90 is the line's 2 released at 50, that is 100, less the customer's 0.1 discount.
        assertEquals(90.0, drRead.getTotalAmount()); // the customer's discount came back with it
        // Walks line, receiving, item and price list to check that the 90.0 set on item I1 is
        // reachable four relations away after the reload.
        assertEquals(90.0, drRead.getWithdrawalList().get(0).getReceivingID().getItemCode().getItempriceList().get(0).getPrice());
        assertEquals(100.0, drRead.getCounterNo().getPaidAmount()); // as the payment set it
        // The 12 is the conversion that item() gives every item.
        assertEquals(240.0, em.find(Receivingsummary.class, "RR1").getTotalAmount()); // 2 boxes of 12 at 10
        // Follows the inverse lists from the order through its line, the receiving made against
        // that line and the return of that receiving, ending at the returned quantity of 1.
        assertEquals(1.0, em.find(Purchasingsummary.class, "PO1").getPurchasingList().get(0).getReceivingList().get(0).getReceivingreturndetailList().get(0).getQuantity());
        // Reads the access right back through user, group and the group's access list.
        assertEquals("Test - View", em.find(User.class, "tester").getGroupCode().getUsergroupaccessList().get(0).getAccessCode().getAccessCode());
    }
}
