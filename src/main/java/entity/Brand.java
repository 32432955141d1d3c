/*
 * JPA entity for the brand table, keyed by brand code, carrying a name, a status, a type and the
 * four audit columns. Setters report each change through the inherited changeSupport so update
 * listeners can stamp the editor. Equality, hashing and getPrimarykey all use brandCode alone.
 * getSaveError passes only when a brand name is present.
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
 * Entity class which will be used by Brand entity
 */
@Entity
@Table(name = "brand")
@NamedQueries({
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")})
public class Brand extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false, length = 25)
    private String brandCode;
    // LoginInfo sorts the brand list it loads by this name.
    @Basic(optional = false)
    @Column(name = "BrandName", nullable = false, length = 45)
    private String brandName;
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
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Being a char, this can never be null in Java. The no-argument constructor sets it to 'F',
    // while the other constructors leave the char default of zero.
    @Basic(optional = false)
    @Column(name = "Type")
    private char type;

    // Stamps the creator and the time when a user is logged in, then starts the brand active ('A')
    // with type 'F'. These two fields are assigned directly, so no event fires for them.
    public Brand() {
        create();
        status = 'A';
        type = 'F';
    }

    // Sets only the key. The name, status, type and audit fields keep their Java defaults.
    public Brand(String brandCode) {
        this.brandCode = brandCode;
    }

    // Fills the key, the name and the creator stamp, but leaves status and type at the char
    // default of zero.
    public Brand(String brandCode, String brandName, String createdID, Date createdDate) {
        this.brandCode = brandCode;
        this.brandName = brandName;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        String oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same code again notifies no one.
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        String oldBrandName = this.brandName;
        this.brandName = brandName;
        changeSupport.firePropertyChange("brandName", oldBrandName, brandName);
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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        // The type is boxed to Character for the event, so setting the same type again fires
        // nothing.
        changeSupport.firePropertyChange("type", oldType, type);
    }
    @Override
    public int hashCode() {
        int hash = 0;
        // A brand with no code hashes to 0. Because hash and equals both rest on brandCode, two
        // unsaved brands with null codes are equal and collide in sets.
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the brand name, or null if it is unset, rather than the code.
        return brandName;
    }

    @Override
    public Object getPrimarykey() {
        return brandCode;
    }

    @Override
    public String getSaveError() {
        
        // A null or empty name fails with "Value required for Brand Name". A name made of spaces
        // still passes, and every other case gives "OK".
        if (brandName == null || brandName.isEmpty()) {
            return msgValueRequired("Brand Name");
        }
        
        return msgNoError();
    }
}
