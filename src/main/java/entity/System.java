/*
 * Maps the system table's single row, which holds a version string, to a bean whose setters report
 * each change. The no-argument constructor leaves every field empty. System(true) calls the
 * inherited create() and assigns key 1. getSaveError insists only on a version, and equality and
 * hashing rest on the Integer key.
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
 * The single row that records the database version. The main window compares it with the
 * program's version at start, before anyone logs in, so the audit columns may stay empty. Inside
 * this package the name hides java.lang.System, which must be written out in full here.
 */
@Entity
@Table(name = "system")
@NamedQueries({
    @NamedQuery(name = "System.findAll", query = "SELECT s FROM System s")})
public class System extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Integer key. System(true) sets it to 1, while System(false) and the no-argument constructor
    // leave it null.
    @Id
    @Basic(optional = false)
    @Column(name = "SystemID", nullable = false)
    private Integer systemID;
    // Version text, required and up to 10 characters. toString returns it, so a System instance
    // prints as its version.
    @Basic(optional = false)
    @Column(name = "Version", nullable = false, length = 10)
    private String version;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Used by the persistence provider when loading the row.
    public System() {
    }

    // A new record is the first and only row, so it takes ID 1.
    public System(boolean newRecord) {
        // With false nothing runs, so the result is the same as the no-argument constructor: no
        // create() call and a null key.
        if (newRecord) {
            create();
            systemID = 1;
        }
    }

    public Integer getSystemID() {
        return systemID;
    }

    // Stores the value, then passes the property name with the old and new value to the inherited
    // changeSupport. The setters below repeat this.
    public void setSystemID(Integer systemID) {
        Integer oldSystemID = this.systemID;
        this.systemID = systemID;
        changeSupport.firePropertyChange("systemID", oldSystemID, systemID);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String oldVersion = this.version;
        this.version = version;
        changeSupport.firePropertyChange("version", oldVersion, version);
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

    // Hashes the Integer key, or gives 0 for null, matching equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (systemID != null ? systemID.hashCode() : 0);
        return hash;
    }

    // The instanceof test here is against this entity class. Keys are then compared with equals,
    // and two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        if ((this.systemID == null && other.systemID != null) || (this.systemID != null && !this.systemID.equals(other.systemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return version;
    }

    @Override
    public Object getPrimarykey() {
        return systemID;
    }

    // Only the version is checked. A null systemID is not reported by this method.
    @Override
    public String getSaveError() {
        if (version == null || version.isEmpty()) {
            return msgValueRequired("Version");
        }
        return msgNoError();
    }
}
