/*
 * Maps one row of paymentdetails: a single tender (cash, check or other) recorded on a payment
 * header, with check fields, an adjustment and a paid flag. The constructor and the two amount
 * setters keep amount and adjustment non-null, and each change to either amount asks the header to
 * recompute its totals. The other setters only assign the field and fire a property change through
 * changeSupport. getSaveError requires a type, requires a check number and bank when the type is
 * 'C', and rejects a negative amount. Equality follows the same rule as Payment: identity until
 * both sides have an ID, the ID after that.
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
 * One amount actually paid on a payment header: cash ('M'), check ('C') or other ('O').
 */
@Entity
@Table(name = "paymentdetails")
@NamedQueries({
    // No ORDER BY is given, so the order of the details is unspecified.
    @NamedQuery(name = "Paymentdetails.findAll", query = "SELECT p FROM Paymentdetails p")})
public class Paymentdetails extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentDetailsID", nullable = false)
    private Long paymentDetailsID;
    // The owning header, required by JPA; the amount setters call back into it.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    // A nullable column; getSaveError rejects null before any check that depends on the type.
    @Column(name = "PaymentType")
    private Character paymentType;
    // Required only when paymentType is 'C'. An empty string counts as missing, but a blank of
    // spaces does not, because isEmpty only checks length.
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    // Required only for checks, like checkNo.
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;
    // Starts as 'A' in the constructor; no rule in this class reads it.
    @Column(name = "CheckStatus")
    private Character checkStatus;
    // DATE stores the day only, so the time from new Date() is dropped on save.
    @Column(name = "DepositDate")
    @Temporal(TemporalType.DATE)
    private Date depositDate;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "Adjustment", nullable = false)
    private Double adjustment;
    // Optional text of at most 45 characters; no rule checks it.
    @Column(name = "DRNo", length = 45)
    private String DRNo;
    // A primitive boolean, so it is false until set; setPaid does not trigger a header recompute.
    @Basic(optional = false)
    @Column(name = "Paid", nullable = false)
    private boolean paid;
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

    // A new detail is a cash payment of 0, dated today, whose check status is approved.
    public Paymentdetails() {
        // create() runs before the defaults. Because adjustment also starts at 0 and the setters
        // map null to 0, amount and adjustment are never null on objects built here.
        create();
        paymentType = 'M';
        checkStatus = 'A';
        depositDate = new Date();
        amount = 0D;
        adjustment = 0D;
    }

    public Long getPaymentDetailsID() {
        return paymentDetailsID;
    }

    public void setPaymentDetailsID(Long paymentDetailsID) {
        Long oldPaymentDetailsID = this.paymentDetailsID;
        this.paymentDetailsID = paymentDetailsID;
        changeSupport.firePropertyChange("paymentDetailsID", oldPaymentDetailsID, paymentDetailsID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Character getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Character paymentType) {
        Character oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public Character getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Character checkStatus) {
        Character oldCheckStatus = this.checkStatus;
        this.checkStatus = checkStatus;
        changeSupport.firePropertyChange("checkStatus", oldCheckStatus, checkStatus);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public Double getAmount() {
        return amount;
    }

    // The header's actual paid total follows every change of amount or adjustment.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        // Null becomes 0, and the event reports the stored value.
        this.amount = amount == null ? 0D : amount;
        changeSupport.firePropertyChange("amount", oldAmount, this.amount);
        // Skipped when no header is linked yet, so a detail can be filled in before it is
        // attached. A later setPaymentNo does not recompute by itself.
        if (paymentNo != null) {
            paymentNo.recomputeTotals();
        }
    }

    public Double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(Double adjustment) {
        Double oldAdjustment = this.adjustment;
        // Uses the same null-to-0 rule and header recompute as setAmount.
        this.adjustment = adjustment == null ? 0D : adjustment;
        changeSupport.firePropertyChange("adjustment", oldAdjustment, this.adjustment);
        if (paymentNo != null) {
            paymentNo.recomputeTotals();
        }
    }

    public String getDRNo() {
        return DRNo;
    }

    public void setDRNo(String DRNo) {
        String oldDRNo = this.DRNo;
        this.DRNo = DRNo;
        changeSupport.firePropertyChange("DRNo", oldDRNo, DRNo);
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        boolean oldPaid = this.paid;
        // Only fires the change; the header totals are not recomputed here.
        this.paid = paid;
        changeSupport.firePropertyChange("paid", oldPaid, paid);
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
        // The hash is 0 until an ID is assigned, then it follows the ID.
        hash += (paymentDetailsID != null ? paymentDetailsID.hashCode() : 0);
        return hash;
    }

    // Unsaved details have no ID yet, so they are told apart by identity.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentdetails)) {
            return false;
        }
        Paymentdetails other = (Paymentdetails) object;
        // Details without an ID match only themselves. Once both have IDs, a loaded copy with the
        // same ID is equal.
        if (this.paymentDetailsID == null || other.paymentDetailsID == null) {
            return this == other;
        }
        return this.paymentDetailsID.equals(other.paymentDetailsID);
    }

    @Override
    public String toString() {
        return "entity.Paymentdetails[ paymentDetailsID=" + paymentDetailsID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentDetailsID;
    }

    // A check needs its number and bank.
    @Override
    public String getSaveError() {
        // Type is checked first, so the 'C' comparisons below unbox a non-null Character.
        if (paymentType == null) {
            return msgValueRequired("Payment Type");
        } else if (paymentType == 'C' && (checkNo == null || checkNo.isEmpty())) {
            return msgValueRequired("Check No");
        } else if (paymentType == 'C' && bankCode == null) {
            return msgValueRequired("Bank");
        } else if (amount < 0) {
            return msgValueCannotBeNegative("Amount");
        }
        return msgNoError();
    }
}
