/*
 * Holds one counter record mapped to the counter table. It ties a customer or supplier, a site, a
 * preparer and an approver to an amount, a paid amount and a status, and most setters notify
 * listeners through the inherited changeSupport. A new instance takes its preparer and site from
 * LoginInfo and starts with the current date, an empty payment list and status 'N'.
 * recomputeAmount totals the linked withdrawal summaries into amount, and recomputePayments totals
 * the payments into paidAmount, each going through its setter. getSaveError validates only
 * counters of type "CR", which need a customer and pass their withdrawal summaries to the
 * inherited list check.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "counter")

public class Counter extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * counterNo is the key and has no generated value, so it must be assigned before persisting.
     * hashCode, equals, toString and getPrimarykey all read it.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CounterNo", nullable = false, length = 20)

    private String counterNo;
    @Column(name = "DocumentNo")
    private String documentNo;
    /**
     * Mapped as a DATE, so the time of day that the constructor's new Date() carries is not kept
     * in the column.
     */
    @Basic(optional = false)
    @Column(name = "CounterDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date counterDate;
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
    /**
     * Each many-to-one join writes the referenced row's code column into this row, but the field
     * holds the whole entity.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    /**
     * amount, paidAmount and discount are primitive doubles, so a new counter starts them at 0
     * until a setter or a recompute method changes them.
     */
    @Column(name = "Amount")
    private double amount;
    @Column(name = "PaidAmount")
    private double paidAmount;
    /**
     * mappedBy makes Payment's counterNo field the owning side, so adding a payment to this list
     * alone does not write the link; the Payment's own counterNo must point here.
     */
    @OneToMany(mappedBy = "counterNo")
    private List<Payment> paymentList;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "Remarks")

    private String remarks;
    @Column(name = "Discount")
    private double discount;

    /**
     * The constructor does not initialise this list, so it stays null until it is set or loaded.
     * recomputeAmount iterates it directly and needs it non-null.
     */
    @OneToMany(mappedBy = "counterNo")
    private List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * Transient, so this list lives only in memory and is never read from or written to the table.
     */
    @javax.persistence.Transient
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Compared with "CR" in getSaveError. Any other value, including null, gets no validation.
     */
    @Column(name ="Type",length = 4)
    private String type;

    /**
     * create() runs before the fields are set. The user and site come from LoginInfo at
     * construction time, so a counter records whoever is logged in when it is created, not when it
     * is saved.
     */
    public Counter() {
        this.create();
        this.preparedBy = LoginInfo.getUser();
        this.counterDate = new Date();
        this.siteCode = LoginInfo.getSite();
        this.paymentList = new ArrayList<>();
        this.status = 'N';
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getCounterDate() {
        return counterDate;
    }

    public void setCounterDate(Date counterDate) {
        Date oldCounterDate = this.counterDate;
        this.counterDate = counterDate;
        changeSupport.firePropertyChange("counterDate", oldCounterDate, counterDate);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    /**
     * The audit setters assign the field directly and fire no change event, unlike most other
     * setters in this class.
     */
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    /**
     * Assigns without firing a property change, so a bound view is not told of a new preparer.
     */
    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    /**
     * Replaces the list reference itself, and recomputePayments iterates whatever list is set
     * here.
     */
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    public void setWithdrawalsummaryList(List<Withdrawalsummary> withdrawalsummaryList) {
        this.withdrawalsummaryList = withdrawalsummaryList;
    }

    public List<Receivingsummary> getReceivingsummaryList() {
        return receivingsummaryList;
    }

    public void setReceivingsummaryList(List<Receivingsummary> receivingsummaryList) {
        this.receivingsummaryList = receivingsummaryList;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType,type);
    }

    @Override
    public int hashCode() {
        // Uses only counterNo, matching equals; a null number hashes to 0. Changing counterNo
        // while the counter sits in a hash-based set leaves it under its old hash.
        int hash = 0;
        hash += (counterNo != null ? counterNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Counter)) {
            return false;
        }
        Counter other = (Counter) object;
        // When both counterNo values are null neither branch returns false, so two unnumbered
        // counters compare equal.
        if ((this.counterNo == null && other.counterNo != null) || (this.counterNo != null && !this.counterNo.equals(other.counterNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
       return counterNo;
    }

    @Override
    public Object getPrimarykey() {
       return counterNo;
    }

    @Override
    public String getSaveError() {
       // Using "CR".equals(type) lets a null type skip both checks. The customer check comes
       // first, so a missing customer is reported before any problem with the summaries.
       if(customerCode == null && "CR".equals(type))return msgValueRequired("Customer");
       // A customer's counter receipt (CounterEntry) needs at least one valid DR.
       if("CR".equals(type))return getSaveError(withdrawalsummaryList == null ? new ArrayList<>() : withdrawalsummaryList);
       // Reached for every type other than "CR", so those counters save with no checks.
       return msgNoError();
    }

    /**
     * Adds each payment's paid amount plus its adjustment. For example, payments of 500 with
     * adjustment 0 and 300 with adjustment -20 give 780, and an empty list gives 0. The total goes
     * through setPaidAmount so listeners see it.
     */
    public void recomputePayments() {
        double temp = 0;
        for(Payment payment : this.paymentList){
            temp += payment.getPaidAmount() + payment.getAdjustment();
        }
        this.setPaidAmount(temp);
    }

    /**
     * Sets amount to the sum of the total amounts (after the customer's discount) of the counter's
     * DRs, as PaymentEntry does for a counter of one DR. For example DRs of 900 and 450 give 1,350.
     */
    public void recomputeAmount() {
        // Only the final total goes through round2, not each summary's amount. A counter with no
        // summaries sets amount to round2(0).
        double temp = 0;
        for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
            temp += withdrawalsummary.getTotalAmount();
        }
        this.setAmount(round2(temp));
    }

}
