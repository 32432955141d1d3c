/*
 * Maps a sales order header (order number, customer, site, terms, approval and status) to the
 * salesordersummary table and owns the list of Salesorder lines through the lines' salesOrderNo
 * field. A new header takes its preparer and site from LoginInfo, today's date and status 'N'.
 * Most setters fire property changes through the inherited changeSupport, and
 * Salesorder.recomputeAmount reads getTotalAmount here and then fires a totalAmount change on this
 * object. getSaveError checks the customer and then passes the line list to the inherited
 * validation, and addUpdateListener spreads listener registration from the header to each line.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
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

@Entity
@Table(name = "salesordersummary")
@NamedQueries({
    @NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s")})
public class Salesordersummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Natural string key with no generator, so it must be assigned before persisting; equals,
    // hashCode and toString all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "SalesOrderNo", nullable = false, length = 45)
    private String salesOrderNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @Basic(optional = false)
    @Column(name = "OrderDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderDate;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "Remarks")
    private String remarks;
    // Required user reference, filled from LoginInfo by the constructor.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // Primitive char, so it always holds a value; the constructor starts it at 'N'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Inverse side of Salesorder.salesOrderNo; persisting, merging or refreshing the header
    // cascades to the lines, while removal does not cascade.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "salesOrderNo")
    private List<Salesorder> salesorderList;    
    @Column(name = "TypeCode", length = 4)
    private String typeCode;
    @Column(name = "PLNo")
    private String plNo;
    @Column(name = "Packaging")
    private String packaging;
    
    // Fills the required preparedBy, orderDate, status and siteCode up front so a new header
    // satisfies its non-null columns without further input.
    public Salesordersummary() {
        super.create();
        preparedBy = LoginInfo.getUser();
        orderDate = new Date();
        status = 'N';
        siteCode = LoginInfo.getSite();
    }
    
    public String getSalesOrderNo() {
        return salesOrderNo;
    }
    
    public void setSalesOrderNo(String salesOrderNo) {
        String oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }
    
    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Terms getTermCode() {
        return termCode;
    }
    
    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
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
    public String getUpdatedID() {
        return updatedID;
    }
    
    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public List<Salesorder> getSalesorderList() {
        return salesorderList;
    }
    
    // Replaces the list without firing a property change, so bound views are not told about the
    // new list.
    public void setSalesorderList(List<Salesorder> salesorderList) {
        this.salesorderList = salesorderList;
    }
    
    public Customer getCustomerCode() {
        return customerCode;
    }
    
    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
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

    public Date getOrderDate() {
        return orderDate;
    }
    
    public void setOrderDate(Date orderDate) {
        Date oldOrderDate = this.orderDate;
        this.orderDate = orderDate;
        changeSupport.firePropertyChange("orderDate", oldOrderDate, orderDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }
    
    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }
    
    // Unlike the ID setters, both date setters assign directly and fire no property change.
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }
    
    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getTypeCode() {
        return typeCode;
    }
    
    public void setTypeCode(String typeCode) {
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);        
    }

    public String getPLNo() {
        return plNo;
    }
    
    public void setPLNo(String plNo) {
        String oldplNo = this.plNo;
        this.plNo = plNo;
        changeSupport.firePropertyChange("plNo", oldplNo, plNo);
    }

    public String getPackaging() {
        return packaging;
    }
    
    public void setPackaging(String packaging) {
        String oldPackaging = this.packaging;
        this.packaging = packaging;
        changeSupport.firePropertyChange("packaging", oldPackaging, packaging);
    }
    
    // Hashes only the order number; unnumbered headers all hash to 0, consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
        return hash;
    }
    
    // Headers are equal exactly when their order numbers match, two null numbers counting as
    // equal.
    @Override
    public boolean equals(Object object) {
                if (!(object instanceof Salesordersummary)) {
            return false;
        }
        Salesordersummary other = (Salesordersummary) object;
        if ((this.salesOrderNo == null && other.salesOrderNo != null) || (this.salesOrderNo != null && !this.salesOrderNo.equals(other.salesOrderNo))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        // Returns null until an order number has been assigned.
        return salesOrderNo;
    }
    
    @Override
    public Object getPrimarykey() {
        return salesOrderNo;
    }
    
    // Reports a missing customer first; only when one is set are the lines handed to the inherited
    // list validation.
    @Override
    public String getSaveError() {
        if(customerCode == null) {
            return msgValueRequired("Customer");
        }
        return getSaveError(salesorderList);
    }
    
    // Returns 0 when the list has not been set, so callers need no null check.
    public int getNumberOfItems() {
        if(salesorderList != null) {
            return salesorderList.size();
        }
        return 0;
    }

    // Sums each line's order quantity times price reduced by the customer's discount, skipping
    // lines with a null quantity or price; for example quantity 5, price 10 and discount 0.1 add
    // 45. The line's stored amount is not used, and customerCode must be set when any line is
    // summed.
    public Double getTotalAmount() {
        Double totalAmount = 0d;
        if(salesorderList != null) {
            for (Salesorder salesorder : salesorderList) {
                if(salesorder.getOrderQuantity() != null && salesorder.getPrice() != null) {
                    totalAmount += (salesorder.getOrderQuantity() * salesorder.getPrice() * (1.0F - customerCode.getDiscount()));
                }
            }
        }
        return totalAmount;
    }
    
    // Registers the header first and then each line, skipping the loop when the list has not been
    // set.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if(salesorderList != null)
            for(int i = 0; i < salesorderList.size(); i++) {
                salesorderList.get(i).addUpdateListener();
            }
    }
}
