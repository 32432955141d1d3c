/*
 * Maps one row of the receivingreturn table: a return header linked to a supplier, a site, an
 * optional transaction type and a list of detail rows that point back at received lines. The
 * constructor fills the preparer and site from LoginInfo, the current time and a zero amount. The
 * stored amount is not derived on read; recomputeAmount must be called after details or prices
 * change to rebuild it from quantity times received price and publish it through setAmount.
 * getSaveError checks the supplier and date on the header and then delegates to the list check.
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
 * Header of a return to supplier. Its details return quantities of received lines.
 */
@Entity
@Table(name = "receivingreturn")
@NamedQueries({
    @NamedQuery(name = "Receivingreturn.findAll", query = "SELECT r FROM Receivingreturn r")})
public class Receivingreturn extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Return number is the key and is not generated here; it stays null until setReturnNo.
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 45)
    private String returnNo;
    // Kept as a full timestamp, so the later-than-today check in getSaveError compares against the
    // current instant, not the calendar date.
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date returnDate;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    // The column allows null, yet getSaveError refuses a return without a supplier.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    // Site is a required join filled by the constructor, while the transaction type next to it may
    // stay null.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    @Column(name = "Remarks")
    private String remarks;
    // Stored in the Amount column, so the value saved is whatever recomputeAmount or setAmount
    // last put here.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // Details own the link through their returnNo field, so adding one only to this list does not
    // tie it to the header in the database; CascadeType.ALL pushes persist, merge and remove down
    // to the details.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "returnNo")
    private List<Receivingreturndetail> receivingreturndetailList;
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

    // A new return starts with status 'N', no amount and no details. It is prepared by the
    // logged-in user at their site, today.
    public Receivingreturn() {
        create();
        status = 'N';
        // Amount starts at 0 and the list empty, so recomputeAmount on a fresh return sets 0.00.
        amount = 0D;
        // Return date starts as the current time, which passes the not-later-than-today check.
        returnDate = new Date();
        preparedBy = LoginInfo.getUser();
        // Site and preparer come from LoginInfo at construction time; supplier and transaction
        // type are left null for the caller to choose.
        siteCode = LoginInfo.getSite();
        receivingreturndetailList = new ArrayList<>();
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date oldReturnDate = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", oldReturnDate, returnDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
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

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        // Fires an amount event, which is how recomputeAmount reaches bound fields.
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    // The amount is the returned quantity times the received price, over all details. Example:
    // 5 at 120.00 and 2 at 10.00 give 620.00. A line without a price counts as 0.
    public void recomputeAmount() {
        // Rebuilt from zero on each call rather than adjusted, so calling it twice gives the same
        // result.
        double total = 0;
        if (receivingreturndetailList != null) {
            for (Receivingreturndetail detail : receivingreturndetailList) {
                // Details with no received line, or whose received line has no price, are skipped
                // rather than stopping the sum.
                if (detail.getReceivingID() != null && detail.getReceivingID().getPrice() != null) {
                    total += detail.getQuantity() * detail.getReceivingID().getPrice();
                }
            }
        }
        // Rounding happens once on the whole total rather than on each detail line.
        setAmount(round2(total));
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        // Replacing the list fires no event and does not update amount; recomputeAmount has to run
        // afterwards.
        this.receivingreturndetailList = receivingreturndetailList;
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
        // Hash and equality rest only on the return number; two unnumbered returns compare equal.
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingreturn)) {
            return false;
        }
        Receivingreturn other = (Receivingreturn) object;
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shown as its return number, null until one is set.
        return returnNo;
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in the order supplier, date, then details, returning the first message found.
        // Example: a return dated tomorrow with no supplier reports only the missing supplier.
        if (supplierCode == null) {
            return msgValueRequired("Supplier");
        } else if (returnDate == null) {
            return msgValueRequired("Return Date");
        } else if (returnDate.after(new Date())) {
            return msgValueCannotBeLater("Return Date", "Today");
        }
        // The list check's result is returned directly, so once the header passes, the detail list
        // alone decides the outcome.
        return getSaveError(receivingreturndetailList);
    }
}
