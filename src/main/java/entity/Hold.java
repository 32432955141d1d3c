/*
 * Maps the hold table: a hold against one customer, keyed by an integer the database generates,
 * with the hold's date and time, remarks and a status. A new hold calls create(), takes the
 * current time as its hold date and starts with status 'A'. Setters store the value and pass the
 * old and new values to the inherited changeSupport. getSaveError requires a customer and a date,
 * and equality and hashing use the generated ID alone.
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
 * A customer put on hold, for example for going over the credit limit. Status 'A' while the hold
 * stands, 'I' once released.
 */
@Entity
@Table(name = "hold")
@NamedQueries({
    @NamedQuery(name = "Hold.findAll", query = "SELECT h FROM Hold h")})
public class Hold extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database identity column, so it is null until the row has been inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HoldID", nullable = false)
    private Integer holdID;
    // Required customer link on CustomerCode. A hold can't be written without it, so getSaveError
    // checks it first.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    // TIMESTAMP keeps the time of day as well as the date. The constructor fills it with the
    // moment the object is built, not the moment it is saved.
    @Basic(optional = false)
    @Column(name = "HoldDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date holdDate;
    // Optional free text; the schema sizes the column to 255 characters.
    @Column(name = "Remarks", length = 255)
    private String remarks;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    public Hold() {
        create();
        // Defaults the hold to now. A caller who wants another date must call setHoldDate, which
        // also notifies changeSupport; this direct assignment does not.
        holdDate = new Date();
        status = 'A';
    }

    public Integer getHoldID() {
        return holdID;
    }

    public void setHoldID(Integer holdID) {
        Integer oldHoldID = this.holdID;
        this.holdID = holdID;
        changeSupport.firePropertyChange("holdID", oldHoldID, holdID);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Date getHoldDate() {
        return holdDate;
    }

    // Accepts null, but getSaveError then refuses the hold with the date-required message.
    public void setHoldDate(Date holdDate) {
        Date oldHoldDate = this.holdDate;
        this.holdDate = holdDate;
        changeSupport.firePropertyChange("holdDate", oldHoldDate, holdDate);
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

    // 0 while the ID is null, so every unsaved hold hashes alike until the database assigns an ID.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (holdID != null ? holdID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Hold)) {
            return false;
        }
        Hold other = (Hold) object;
        // IDs decide equality: two unsaved holds (both null) are equal, ID 12 equals ID 12, and a
        // saved hold never equals an unsaved one in either direction.
        if ((this.holdID == null && other.holdID != null) || (this.holdID != null && !this.holdID.equals(other.holdID))) {
            return false;
        }
        return true;
    }

    // Shows the customer's text, so two holds on one customer display alike; null when no customer
    // is set.
    @Override
    public String toString() {
        return customerCode == null ? null : customerCode.toString();
    }

    @Override
    public Object getPrimarykey() {
        return holdID;
    }

    // Checks the customer, then the date. A hold that has a customer but whose date was cleared
    // with setHoldDate(null) gets the date-required message. Remarks and status are not checked.
    @Override
    public String getSaveError() {
        if (customerCode == null) {
            return msgValueRequired("Customer");
        } else if (holdDate == null) {
            return msgValueRequired("Date");
        }
        return msgNoError();
    }
}
