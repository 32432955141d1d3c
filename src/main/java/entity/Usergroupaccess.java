/*
 * Maps one row of the usergroupaccess table through JPA: the pairing of an access group with one
 * access right, plus a status and audit fields. The key is a number generated by the database, so
 * a new row has no ID until it is inserted; until then equals falls back on the access right to
 * tell rows apart, while hashCode still uses only the ID. Every setter reports its old and new
 * value through changeSupport, and getSaveError requires both the group and the right.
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
 * One right of an access group. Only rows with status 'A' count (LoginInfo.setUser).
 */
@Entity
@Table(name = "usergroupaccess")
@NamedQueries({
    @NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u")})
public class Usergroupaccess extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns the ID on insert, so the field is null on
    // every row built in memory until it is saved and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UsergroupAccessID", nullable = false)
    private Long usergroupAccessID;
    // This field, not Usergroup's access list, writes the GroupCode column, so it must point to
    // the group for the link to be stored.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Accessright accessCode;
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

    public Usergroupaccess() {
        create();
        // Every instance passes through create() and starts with status 'A', since this is the
        // class's only constructor.
        status = 'A';
    }

    public Long getUsergroupAccessID() {
        return usergroupAccessID;
    }

    public void setUsergroupAccessID(Long usergroupAccessID) {
        Long oldUsergroupAccessID = this.usergroupAccessID;
        this.usergroupAccessID = usergroupAccessID;
        changeSupport.firePropertyChange("usergroupAccessID", oldUsergroupAccessID, usergroupAccessID);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Accessright getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(Accessright accessCode) {
        Accessright oldAccessCode = this.accessCode;
        this.accessCode = accessCode;
        changeSupport.firePropertyChange("accessCode", oldAccessCode, accessCode);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved rows all hash to 0, which keeps hashCode consistent with equals: rows that are
        // equal always share an ID, null or not.
        hash += (usergroupAccessID != null ? usergroupAccessID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        // A saved row never equals an unsaved one, since exactly one of the two IDs is null; two
        // saved rows with different IDs differ at once.
        if ((this.usergroupAccessID == null && other.usergroupAccessID != null) || (this.usergroupAccessID != null && !this.usergroupAccessID.equals(other.usergroupAccessID))) {
            return false;
        }
        // Unsaved rows are told apart by the right they grant.
        if ((this.accessCode == null && other.accessCode != null) || (this.accessCode != null && !this.accessCode.equals(other.accessCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the right's own text, or null while no right is set.
        return accessCode == null ? null : accessCode.toString();
    }

    @Override
    public Object getPrimarykey() {
        return usergroupAccessID;
    }

    @Override
    public String getSaveError() {
        // The group is checked before the right, so a blank row reports the missing group; status
        // is not validated.
        if (groupCode == null) {
            return msgValueRequired("Access Group");
        } else if (accessCode == null) {
            return msgValueRequired("Access");
        }
        return msgNoError();
    }
}
