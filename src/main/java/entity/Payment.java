/*
 * Maps one payment line, which links its header, the paid amount and an adjustment to either a
 * counter or a receiving summary. Changing the paid amount or the adjustment pushes the change
 * outward at once: recomputePaid asks the linked counter to recompute its payments, the linked
 * receiving to reassign its payments, and the header to recompute its totals, in that order. Null
 * amounts are stored as 0, so anything that reads them gets a number. getSaveError requires a
 * header and at least one of counter or receiving. Lines with no ID yet hash to 0 and are equal
 * only to themselves.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One payment line of a payment header: the amount paid against a counter (receivable or voucher)
 * or against a receiving summary (payable return).
 */
@Entity
@Table(name = "payment")
@NamedQueries({
    // No ORDER BY, so the lines come back in no set order.
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    // The owning header, required by JPA and by getSaveError.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    // Optional on its own; getSaveError only demands that this or receivingNo is set.
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo")
    @ManyToOne
    private Counter counterNo;
    // Optional like counterNo; it serves lines that pay against a receiving rather than a counter.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    // Holds the paid amount; the constructor and setter keep it non-null.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    // The adjustment is kept apart from paidAmount but triggers the same recompute.
    @Basic(optional = false)
    @Column(name = "Adjustment", nullable = false)
    private Double adjustment;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Amounts start at 0 so the totals of the counter, the receiving and the header can add them.
    public Payment() {
        // create() runs before the amounts are set to 0.
        create();
        paidAmount = 0D;
        adjustment = 0D;
    }

    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        Counter oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    // A new paid amount is carried at once to what it pays: the counter's paid amount, the
    // receiving lines' paid amounts and the header's total.
    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        // Null is stored as 0, and the event carries the stored value, so listeners see 0 rather
        // than null.
        this.paidAmount = paidAmount == null ? 0D : paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, this.paidAmount);
        // This runs after the event fires, so listeners of this line update before the linked
        // totals change.
        recomputePaid();
    }

    public Double getAdjustment() {
        return adjustment;
    }

    // Follows the same null-to-0 rule and recompute as setPaidAmount.
    public void setAdjustment(Double adjustment) {
        Double oldAdjustment = this.adjustment;
        this.adjustment = adjustment == null ? 0D : adjustment;
        changeSupport.firePropertyChange("adjustment", oldAdjustment, this.adjustment);
        recomputePaid();
    }

    private void recomputePaid() {
        // The counter is touched only when it is linked and its payment list is loaded. An unset
        // link or an unloaded list is skipped, so recomputePaid can run before the line is fully
        // wired.
        if (counterNo != null && counterNo.getPaymentList() != null) {
            counterNo.recomputePayments();
        }
        // The receiving needs both its payment list and its receiving list before reassignPayments
        // runs; if either is null, this step is skipped.
        if (receivingNo != null && receivingNo.getPaymentList() != null && receivingNo.getReceivingList() != null) {
            receivingNo.reassignPayments();
        }
        // The header is recomputed last, after the counter and the receiving have been handled.
        if (paymentNo != null) {
            paymentNo.recomputeTotals();
        }
    }

    // Name of the counter's customer, shown when a payment pays another customer's counter.
    public String getCustomer() {
        // Returns null when there is no counter (for example, a line against a receiving) or when
        // the counter has no customer.
        if (counterNo != null && counterNo.getCustomerCode() != null) {
            return counterNo.getCustomerCode().getCustomerName();
        }
        return null;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 until the ID is assigned, then it follows the ID.
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    // Unsaved lines have no ID yet, so they are told apart by identity.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        // If either side lacks an ID, only the same object matches. Once both have IDs, the IDs
        // decide; for example, two loaded copies of ID 7 are equal.
        if (this.paymentID == null || other.paymentID == null) {
            return this == other;
        }
        return this.paymentID.equals(other.paymentID);
    }

    @Override
    public String toString() {
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentID;
    }

    @Override
    public String getSaveError() {
        // The header is checked first. A line with a header and only receivingNo passes; a line
        // with neither link gets the Counter-required message.
        if (paymentNo == null) {
            return msgValueRequired("Payment No.");
        } else if (counterNo == null && receivingNo == null) {
            return msgValueRequired("Counter");
        }
        return msgNoError();
    }
}
