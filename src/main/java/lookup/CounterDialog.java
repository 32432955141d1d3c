/*
 * Lookup of counter records that still carry a balance, built one of two ways: one constructor
 * lists VR-type counters joined to suppliers, the other lists counters joined to customers. Each
 * narrows to one party when given one and otherwise adds that party's name column. Each then
 * appends the caller's filter, orders by date and sets Counter as the class the selection is
 * loaded as.
 */
package lookup;

import entity.Counter;
import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class CounterDialog extends LookupDialog {
    
     public CounterDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager) {

        super(parent, entityManager);

        setTitle("Counter List");
        
        query.append("  SELECT counter.CounterNo 'System #' ");
        query.append("        ,DocumentNo 'Document No.' ");
        query.append("        ,CounterDate 'Date' ");
        // Shows the open balance, with a null Discount counted as 0; for example, Amount 500,
        // PaidAmount 200 and Discount null give 300.
        query.append("        ,Amount - PaidAmount - IFNULL(Discount,0) 'Amount' ");
        
        if(supplierCode == null){
            query.append("    ,supplier.SupplierName 'Supplier' ");
        }
        
        query.append("    FROM counter ");
        query.append("    JOIN supplier ");
        query.append("      ON supplier.SupplierCode = counter.SupplierCode ");
        // Keeps rows whose balance is at least 0.01 in either direction, so overpaid counters also
        // appear while a leftover such as 0.004 does not.
        query.append("   WHERE ABS(Amount - PaidAmount - IFNULL(Discount,0)) >= 0.01 ");
        query.append("   AND counter.Type = 'VR' ");
        query.append("   AND counter.Status != 'C' ");
        
        if(supplierCode != null){
            // Single quotes in the code are doubled before it goes inside the SQL literal, so A'B
            // becomes A''B.
            query.append("     AND counter.supplierCode = '").append(supplierCode.replaceAll("'", "''")).append("' ");
        }
        
        if(filter != null){
            query.append(filter);
        }
        
        query.append("ORDER BY CounterDate ");

        entityClass = Counter.class;
    }

    /**
     * Receivable: the customer's counters with a balance (counter receipts, and DRs already
     * collected in part), or those of every customer when it is null.
     */
    public CounterDialog(Frame parent, Customer customer, String filter, EntityManager entityManager) {

        super(parent, entityManager);

        setTitle("Counter List");

        query.append("  SELECT counter.CounterNo 'System #' ");
        query.append("        ,counter.DocumentNo 'Document No.' ");
        query.append("        ,CounterDate 'Date' ");
        query.append("        ,counter.Amount - counter.PaidAmount - IFNULL(counter.Discount,0) 'Amount' ");

        if (customer == null) {
            query.append("    ,customer.CustomerName 'Customer' ");
        }

        query.append("    FROM counter ");
        query.append("    JOIN customer ");
        query.append("      ON customer.CustomerCode = counter.CustomerCode ");
        query.append("   WHERE ABS(counter.Amount - counter.PaidAmount - IFNULL(counter.Discount,0)) >= 0.01 ");
        query.append("   AND counter.Status != 'C' ");

        if (customer != null) {
            // The customer code is bound as a parameter, so entries in parameters must stay in the
            // same order as the ? marks in query.
            query.append("     AND counter.CustomerCode = ? ");
            parameters.add(customer.getCustomerCode());
        }

        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY CounterDate ");

        entityClass = Counter.class;
    }
 
        /**
         * Column 2 is the date and column 3 the balance in both constructors, because the optional
         * name column comes after them as column 4.
         */
        @Override
    protected void format(){
        
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
