/*
 * Persists one row of the size table, keyed by a database-generated integer and carrying a numeric
 * size code, an upper-cased name, an optional status and audit columns. Setters report old and new
 * values through the inherited changeSupport, and getSaveError requires nothing but a name.
 * Equality and hashing use the generated sizeID alone, so every instance whose sizeID is still
 * null equals every other such instance.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "size")
@NamedQueries({
    @NamedQuery(name = "Size.findAll", query = "SELECT s FROM Size s")})
public class Size extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // Filled by the database identity column on insert, so it is null until the entity has been
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SizeID", nullable = false)
    private Integer sizeID;
    // Held as a primitive double, so it defaults to 0.0 when never set and can carry fractional
    // codes such as 7.5.
    @Basic(optional = false)
    @Column(name = "SizeCode", nullable = false)
    private double sizeCode;
    @Basic(optional = false)
    @Column(name = "SizeName", nullable = false)
    private String sizeName;
    // Nullable wrapper: the no-argument constructor sets 'A', and the other constructors leave it
    // null.
    @Column(name = "Status")
    private Character status;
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

    // Assigns the status default after create(), so 'A' takes effect over anything create() may
    // set on that field.
    public Size() {
        super();
        create();
        this.status = 'A';
    }

    // Skips create() and sets only the code; sizeID and status stay null.
    public Size(double sizeCode) {
        this.sizeCode = sizeCode;
    }

    public Size(double sizeCode, String sizeName, String createdID, Date createdDate) {
        this.sizeCode = sizeCode;
        this.sizeName = sizeName;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    /**
     * @return the sizeID
     */
    public Integer getSizeID() {
        return sizeID;
    }

    /**
     * @param sizeID the sizeID to set
     */
    public void setSizeID(Integer sizeID) {
        Integer oldSizeID = this.sizeID;
        this.sizeID = sizeID;
        changeSupport.firePropertyChange("sizeID", oldSizeID, sizeID);
    }

    public double getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(double sizeCode) {
        double oldSizeCode = this.sizeCode;
        this.sizeCode = sizeCode;
        changeSupport.firePropertyChange("sizeCode", oldSizeCode, sizeCode);
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        // The argument is upper-cased before the old value is read and the field is set, so both
        // the field and the change event carry the converted text, e.g. small becomes SMALL; a
        // null argument throws NullPointerException at this line.
        sizeName = sizeName.toUpperCase();
        String oldSizeName = this.sizeName;
        this.sizeName = sizeName;
        changeSupport.firePropertyChange("sizeName", oldSizeName, sizeName);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the generated key feeds the hash, so an unsaved Size hashes to 0 and its hash
        // changes once sizeID is assigned.
        hash += (sizeID != null ? sizeID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Size)) {
            return false;
        }
        Size other = (Size) object;
        // Same null-aware comparison as the hash: two Sizes with null sizeID compare equal, and
        // sizeName and sizeCode never take part.
        if ((this.sizeID == null && other.sizeID != null) || (this.sizeID != null && !this.sizeID.equals(other.sizeID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name itself, which is null for a Size built without one.
        return this.sizeName;
    }

    @Override
    public Object getPrimarykey() {
        return sizeID;
    }

    @Override
    public String getSaveError() {
        // Only the name is validated; sizeCode and status are not checked, so a code of 0.0
        // passes.
        if (sizeName == null || sizeName.isEmpty()) {
            return msgValueRequired("Size Name");
        }
        return msgNoError();
    }
}
