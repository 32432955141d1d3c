/*
 * Maps one withdrawal header row and its lines for JPA and for the Swing forms bound to it. Each
 * setter stores the value and then announces the change through the inherited changeSupport, so
 * bound fields follow the entity. The line count, original amount and discounted total are not
 * stored: they are computed from withdrawalList on each call, and a "numberOfItems" event passed
 * to firePropertyChange makes the two amounts be announced again. BaseForm drives the life cycle:
 * it builds new instances with the no-argument constructor, checks getSaveError before persist or
 * merge, and finds stored copies by getPrimarykey.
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
 * Header of a release out of stock: a DR ("DR"), a sales invoice ("SI") or the raw materials
 * side of an assembly ("AS", same number as its receiving summary).
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the form on the first save (generateTransactionSeries), not generated.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false, length = 45)
    private String withdrawalNo;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Basic(optional = false)
    @Column(name = "DeliveryDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date deliveryDate;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    @Column(name = "Type", length = 45)
    private String type;
    @Column(name = "SalesOrderNo", length = 45)
    private String salesOrderNo;
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo")
    @ManyToOne
    private Counter counterNo;
    @Column(name = "Remarks")
    private String remarks;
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
    // The lines own the relation through their withdrawalNo field. Cascade ALL makes BaseForm's
    // persist, merge and remove of the summary reach every line in this list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;

    // A new summary starts with status 'N' and no lines. It is prepared by the logged-in user at
    // their site, and its document and delivery dates are set to now.
    public Withdrawalsummary() {
        // BaseForm.performAdd creates summaries by reflection through this constructor, so these
        // defaults apply to every record added from a form. BaseForm.performSave calls create()
        // again on the ADD path before persist.
        create();
        status = 'N';
        // LoginInfo.getUser() can be null, as BaseForm.hasRights allows. In that case preparedBy
        // stays null and getSaveError does not report it, while a null site is reported there.
        preparedBy = LoginInfo.getUser();
        siteCode = LoginInfo.getSite();
        documentDate = new Date();
        // A separate Date from documentDate, since Date is mutable and a shared instance would
        // change both fields at once.
        deliveryDate = new Date();
        withdrawalList = new ArrayList<>();
    }

    // Sets only the key: no create(), status stays '\0', and site, preparer, dates and list stay
    // null. getNumberOfItems and getOriginalAmount then give 0, and getSaveError stops at "Site".
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        // The event names only customerCode. totalAmount also depends on the customer's discount,
        // but this class announces it only in firePropertyChange, on a "numberOfItems" event.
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

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(String salesOrderNo) {
        String oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        Counter oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        // Unlike the other setters, replacing the list fires no event. Views of the count or
        // amounts learn of it only through a later "numberOfItems" event.
        this.withdrawalList = withdrawalList;
    }

    // A null list counts as zero items.
    public int getNumberOfItems() {
        if (withdrawalList != null) {
            return withdrawalList.size();
        }
        return 0;
    }

    // Sum of the line amounts, before the customer's discount. Null amounts are skipped.
    public double getOriginalAmount() {
        // The sum is kept as a double and round2 is applied once to the total, not to each line.
        double originalAmount = 0;
        if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                // A line whose amount is still null adds nothing. For example, lines of 100, null
                // and 50 give 150.
                if (withdrawal.getAmount() != null) {
                    originalAmount += withdrawal.getAmount();
                }
            }
        }
        return round2(originalAmount);
    }

    // The forms report a line added to or taken from the list as "numberOfItems"; the total
    // changes with it, for the line's amount was reported before the line was in the list.
    @Override
    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        // The "numberOfItems" event itself goes out first, so its listeners run before the amount
        // events. The previous amounts are not kept, which is why null is passed as the old value.
        super.firePropertyChange(name, oldValue, newValue);
        if ("numberOfItems".equals(name)) {
            super.firePropertyChange("originalAmount", null, getOriginalAmount());
            super.firePropertyChange("totalAmount", null, getTotalAmount());
        }
    }

    // The original amount less the customer's discount (a fraction, as in Salesordersummary). For
    // example 1000 at a discount of 0.05 gives 950. Without a customer no discount is taken.
    public Double getTotalAmount() {
        double discount = customerCode != null ? customerCode.getDiscount() : 0;
        // getOriginalAmount is already rounded, and the discounted product is rounded again. With
        // no customer the discount is 0, so the total equals the original amount.
        return round2(getOriginalAmount() * (1.0 - discount));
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
        // Uses only withdrawalNo, in step with equals. The hash of a new summary therefore changes
        // when its number is assigned at the first save.
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Two summaries whose withdrawalNo are both null count as equal. List lookups by equality,
        // such as BaseForm's indexOf and remove, then match the first such entry.
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives null until the number is assigned.
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        // BaseForm.fetchEntityFromDB and performCancel look up the stored copy with this key.
        // Before the first save it is null, so fetchEntityFromDB returns null.
        return withdrawalNo;
    }

    // The customer is not checked here: the assembly forms set it only while saving. Line errors
    // come from the inherited list check, which also rejects a summary without lines.
    @Override
    public String getSaveError() {
        // Only the first failing check is returned. A summary lacking both site and document
        // number reports just "Site", and the next save reports the document number.
        if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (documentNo == null || documentNo.isEmpty()) {
            return msgValueRequired("Document No.");
        } else if (deliveryDate == null) {
            // The constructor sets both dates, so these two checks fail only after a setter has
            // cleared them.
            return msgValueRequired("Delivery Date");
        } else if (documentDate == null) {
            return msgValueRequired("Document Date");
        }
        // Reached only when every header field passes. BaseForm.performSave treats any result
        // other than msgNoError() as a message to show, and it does not save.
        return getSaveError(withdrawalList);
    }

    // The summary's own listener is registered first, then each line's.
    @Override
    public void addUpdateListener() {
        // A null list is skipped. Lines added to the list after this call are not registered by
        // it.
        super.addUpdateListener();
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).addUpdateListener();
            }
        }
    }
}
