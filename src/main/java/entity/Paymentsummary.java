/*
 * Maps one row of the paymentsummary table to a payment header whose type decides whether a
 * customer or a supplier must be set. The constructor fills the preparer and site from LoginInfo
 * and today's dates, and each scalar setter reports its old and new value through the inherited
 * changeSupport. Two child lists hold the payment lines and the payment details, and each child
 * links back to the header through its own paymentNo field. getTotalAmount and getActualPaid sum
 * those lists on each call, recomputeTotals publishes both sums, and getSaveError checks header
 * fields first and then each list in turn.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Payment header, type 'R' (receivable, from a customer) or 'P' (payable, to a supplier). Its
 * payment lines say what is paid, its payment details how it was paid.
 */
@Entity
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The payment number is the key and is assigned by the caller; nothing here generates it, so
    // it stays null after construction until setPaymentNo runs.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 45)
    private String paymentNo;
    // A primitive char that the constructor never sets, so a new header holds the char zero value
    // until setType is called; with that value getSaveError asks for neither customer nor
    // supplier.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // Customer and supplier are both optional columns; getSaveError demands one of them according
    // to type, and the other is neither cleared nor checked.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date paymentDate;
    // Prepared date keeps a time of day, while payment and released dates are stored as dates
    // only.
    @Column(name = "PreparedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @Column(name = "ReleasedDate")
    @Temporal(TemporalType.DATE)
    private Date releasedDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "Remarks")
    private String remarks;
    // Boxed, unlike status, so the column may hold null; the constructor still starts it at 'N'.
    @Column(name = "CheckStatus")
    private Character checkStatus;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // mappedBy makes the child's paymentNo field the owning side, so a line added only to this
    // list has no link in the database until its own paymentNo is set; CascadeType.ALL carries
    // persist, merge and remove from the header down to the lines.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Payment> paymentList;
    // Same ownership and cascade rules as the payment lines, applied to the detail rows that
    // getActualPaid sums.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;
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

    // A new header starts with status 'N' (new) and check status 'N' (pending). It is prepared by
    // the logged-in user at their site, today.
    public Paymentsummary() {
        create();
        status = 'N';
        checkStatus = 'N';
        // User and site are read from the static LoginInfo at construction time, so a header keeps
        // whichever user and site were current when it was built.
        preparedBy = LoginInfo.getUser();
        siteCode = LoginInfo.getSite();
        preparedDate = new Date();
        paymentDate = new Date();
        // Released date starts as today as well, so it is not null on a new header.
        releasedDate = new Date();
        // Both lists start empty rather than null, so the totals and the save checks work on a
        // header that has no rows yet.
        paymentList = new ArrayList<>();
        paymentdetailsList = new ArrayList<>();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        // The old value is read before assignment so listeners receive both sides of the change.
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
    }

    public Date getReleasedDate() {
        return releasedDate;
    }

    public void setReleasedDate(Date releasedDate) {
        Date oldReleasedDate = this.releasedDate;
        this.releasedDate = releasedDate;
        changeSupport.firePropertyChange("releasedDate", oldReleasedDate, releasedDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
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

    public Character getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Character checkStatus) {
        Character oldCheckStatus = this.checkStatus;
        this.checkStatus = checkStatus;
        changeSupport.firePropertyChange("checkStatus", oldCheckStatus, checkStatus);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        // Replacing the list fires no event, so bound totals are not updated until recomputeTotals
        // is called.
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    // Total of the payment lines: each paid amount plus its adjustment, rounded to two places.
    public Double getTotalAmount() {
        // Summed as a primitive double and rounded only once at the end; a null list gives the
        // rounded value of zero. Example: lines of 100.00 with adjustment -5.00 and 50.00 with
        // adjustment 0 give 145.00.
        double total = 0;
        if (paymentList != null) {
            for (Payment payment : paymentList) {
                total += payment.getPaidAmount() + payment.getAdjustment();
            }
        }
        return round2(total);
    }

    // Total of the payment details actually received or released: amount plus adjustment.
    public Double getActualPaid() {
        // Same summing and rounding as getTotalAmount but over the details; example: details of
        // 80.00 and 65.00 with no adjustment give 145.00.
        double total = 0;
        if (paymentdetailsList != null) {
            for (Paymentdetails paymentdetails : paymentdetailsList) {
                total += paymentdetails.getAmount() + paymentdetails.getAdjustment();
            }
        }
        return round2(total);
    }

    // Tells the bound fields that the totals may have changed.
    public void recomputeTotals() {
        // Both values are recomputed from the lists at the moment of the call, and null is passed
        // as the old value because no previous total is stored.
        changeSupport.firePropertyChange("totalAmount", null, getTotalAmount());
        changeSupport.firePropertyChange("actualPaid", null, getActualPaid());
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
        // Hash uses only the payment number, matching equals; a header with no number hashes to 0.
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        // Equal when both numbers are null or both are equal strings; every other field is
        // ignored.
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays as the payment number, which is null before one is assigned.
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        // The key returned is the same payment number that equals compares.
        return paymentNo;
    }

    // A receivable needs a customer and a payable a supplier. Both lists need at least one valid
    // row.
    @Override
    public String getSaveError() {
        // Checks stop at the first failure, so their order decides which message is shown: for
        // type 'R' with no customer and no site, only the Customer message appears. A type other
        // than 'R' or 'P' skips both party checks.
        if (type == 'R' && customerCode == null) {
            return msgValueRequired("Customer");
        } else if (type == 'P' && supplierCode == null) {
            return msgValueRequired("Supplier");
        } else if (paymentDate == null) {
            return msgValueRequired("Payment Date");
        } else if (siteCode == null) {
            return msgValueRequired("Site");
        }
        // Lines are checked before details, so a bad line hides any error in the details; the
        // result is compared with equals against msgNoError(), so the list check must return a
        // non-null string.
        String error = getSaveError(paymentList);
        if (!error.equals(msgNoError())) {
            return error;
        }
        return getSaveError(paymentdetailsList);
    }

}
