/*
 * Builds a lookup of active purchase orders for one supplier, with one row per order and its
 * purchasing line amounts summed. The constructor fills the inherited query and entity class.
 * format then styles the table by column position, and those positions follow the SELECT order.
 */
package lookup;

import entity.Purchasingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class PurchasingsummaryDialogforVoucher extends LookupDialog {

    public PurchasingsummaryDialogforVoucher(java.awt.Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Transaction List");
        
        query.append("SELECT purchasingsummary.PurchasingNo 'PO #'");
        query.append(",purchasingsummary.DocumentNo 'Document No.' ");
        query.append(",purchasingsummary.PurchasingDate 'Date' ");
        query.append(",SUM(purchasing.Amount) 'Amount' ");
        query.append("FROM purchasingsummary ");
        query.append("JOIN purchasing ");
        query.append("ON purchasing.PurchasingNo = purchasingsummary.PurchasingNo ");
        query.append("    WHERE purchasingsummary.SupplierCode = '")
                .append(customerCode.replaceAll("'", "''")).append("' ");
        query.append("AND purchasingsummary.Status = 'A' ");
        // filter must not be null. A non-empty value is appended verbatim after NOT IN, so it must
        // be a parenthesized list of order numbers, and an empty string skips the exclusion.
        if (!filter.isEmpty()) {
            query.append("      AND purchasingsummary.PurchasingNo NOT IN ")
                    .append(filter);
        }
        query.append(" GROUP BY purchasingsummary.PurchasingNo ");
        
        entityClass = Purchasingsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
