/*
 * Maps the discount table: a discount keyed by a code the caller supplies, since the @Id has no
 * generated value, with a name, a rate, a status and audit fields. Setters store the value and
 * pass the old and new values to the inherited changeSupport. A new discount calls create() and
 * starts with status 'A'. getSaveError checks the name and then the rate, and equality and hashing
 * use the code alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Discount that can be picked by code from the Discount lookup.
 */
@Entity
@Table(name = "discount")
@NamedQueries({
    @NamedQuery(name = "Discount.findAll", query = "SELECT d FROM Discount d")})
public class Discount extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key set by the caller before the row is persisted; nothing in this class assigns it.
    @Id
    @Basic(optional = false)
    @Column(name = "DiscountCode", nullable = false, length = 15)
    private String discountCode;
    @Basic(optional = false)
    @Column(name = "DiscountName", nullable = false, length = 45)
    private String discountName;
    // A fraction, not a percent: 0.05 is a 5% discount.
    @Basic(optional = false)
    @Column(name = "Percentage", nullable = false)
    private float percentage;
    // Primitive char, so it can't be null; only the no-argument constructor gives it a value
    // ('A').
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

    // The status is set after create(), so every discount built this way starts as 'A'.
    public Discount() {
        create();
        status = 'A';
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        String oldDiscountCode = this.discountCode;
        this.discountCode = discountCode;
        changeSupport.firePropertyChange("discountCode", oldDiscountCode, discountCode);
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        String oldDiscountName = this.discountName;
        this.discountName = discountName;
        changeSupport.firePropertyChange("discountName", oldDiscountName, discountName);
    }

    public float getPercentage() {
        return percentage;
    }

    // Stores the fraction unchanged, so 0.1 means 10%. The only bound on it is the non-negative
    // check in getSaveError.
    public void setPercentage(float percentage) {
        float oldPercentage = this.percentage;
        this.percentage = percentage;
        changeSupport.firePropertyChange("percentage", oldPercentage, percentage);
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

    // Uses the code's String hash, or 0 when the code is null, so it agrees with equals, which
    // also compares only the code.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (discountCode != null ? discountCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Discount)) {
            return false;
        }
        Discount other = (Discount) object;
        // Codes are compared with String.equals, so case matters: "SR" and "sr" are different
        // discounts. Two discounts with null codes are equal.
        if ((this.discountCode == null && other.discountCode != null) || (this.discountCode != null && !this.discountCode.equals(other.discountCode))) {
            return false;
        }
        return true;
    }

    // The display text is the name, which is null for a discount not yet named.
    @Override
    public String toString() {
        return discountName;
    }

    @Override
    public Object getPrimarykey() {
        return discountCode;
    }

    // Reports the first problem found: a null or empty name, then a negative rate. A discount
    // named "Senior" with rate -0.05 gets the negative-percentage message; with rate 0 it passes.
    @Override
    public String getSaveError() {
        if (discountName == null || discountName.isEmpty()) {
            return msgValueRequired("Discount Name");
        } else if (percentage < 0) {
            return msgValueCannotBeNegative("Percentage");
        }
        return msgNoError();
    }
}
