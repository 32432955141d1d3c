/*
 * Maps one row of the series table to a bean keyed by the series code, with setters that report
 * each change. The no-argument constructor calls the inherited create() and then sets the status
 * and padding width. getSaveError checks the code, then the description, then the padding, before
 * a save. Equality and hashing depend only on the code. Nothing in this class advances lastNo: the
 * counter changes only through setLastNo, so whatever hands out codes must set it and save the
 * row.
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
 * Entity class which will be used by Series entity. A code taken from a series is the series
 * code followed by lastNo + 1, zero-padded to digits places; lastNo then keeps that number.
 */
@Entity
@Table(name = "series")
@NamedQueries({
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key, up to 15 characters. toString and getPrimarykey both return it, so a series
    // prints as its code.
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 15)
    private String seriesCode;
    @Basic(optional = false)
    @Column(name = "SeriesDesc", nullable = false, length = 45)
    private String seriesDesc;
    // Last number handed out. No initializer touches it, so it is 0 on a new series and the first
    // code uses 1.
    @Basic(optional = false)
    @Column(name = "LastNo", nullable = false)
    private int lastNo;
    // Pad width for the number part. For example, with digits 5 and lastNo 41 the next number is
    // 42, written as 00042 after the series code. The constructor starts it at 5.
    @Basic(optional = false)
    @Column(name = "Digits", nullable = false)
    private int digits;
    // Status flag. The constructor sets 'A', and setStatus accepts any char without checking it.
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

    // A new series is active, has used no number yet and pads to 5 digits.
    public Series() {
        create();
        status = 'A';
        digits = 5;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    // Each setter stores the new value first, then passes the property name with the old and new
    // value to the inherited changeSupport, so listeners bound to the entity see the edit. Every
    // setter below follows the same steps.
    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        String oldSeriesDesc = this.seriesDesc;
        this.seriesDesc = seriesDesc;
        changeSupport.firePropertyChange("seriesDesc", oldSeriesDesc, seriesDesc);
    }

    public int getLastNo() {
        return lastNo;
    }

    public void setLastNo(int lastNo) {
        int oldLastNo = this.lastNo;
        this.lastNo = lastNo;
        changeSupport.firePropertyChange("lastNo", oldLastNo, lastNo);
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        int oldDigits = this.digits;
        this.digits = digits;
        changeSupport.firePropertyChange("digits", oldDigits, digits);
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

    // Hashes only the code, or gives 0 when it is null, matching equals so that records equal by
    // code give the same hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (seriesCode != null ? seriesCode.hashCode() : 0);
        return hash;
    }

    // Compares codes alone; the other fields play no part. Two records whose codes are both null
    // count as equal. Any object that is not a Series, null included, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return seriesCode;
    }

    @Override
    public Object getPrimarykey() {
        return seriesCode;
    }

    // Returns the message for the first failed rule, in the order code, description, digits, and
    // msgNoError() if none fails. An empty code is reported before a missing description is looked
    // at. Digits of 0 and of -3 both get the cannot-be-zero message, because the test is <= 0.
    @Override
    public String getSaveError() {
        if (seriesCode == null || seriesCode.isEmpty()) {
            return msgValueRequired("Code");
        } else if (seriesDesc == null || seriesDesc.isEmpty()) {
            return msgValueRequired("Description");
        } else if (digits <= 0) {
            return msgValueCannotBeZero("Digits");
        }
        return msgNoError();
    }
}
