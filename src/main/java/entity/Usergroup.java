/*
 * Maps one row of the usergroup table through JPA, keyed by the group code, and holds the group's
 * list of access rows. Setters on the scalar fields report old and new values through
 * changeSupport; the list setter does not. Saving or removing a group cascades to its access rows,
 * and addUpdateListener walks the same list so each row is registered along with the group.
 * Identity rests on the group code in equals, hashCode and getPrimarykey.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Access group. Its active access rows are the rights of every user in the group.
 */
@Entity
@Table(name = "usergroup")
@NamedQueries({
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "GroupCode", nullable = false, length = 15)
    private String groupCode;
    @Basic(optional = false)
    @Column(name = "GroupDesc", nullable = false, length = 45)
    private String groupDesc;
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
    // The access rows own the foreign key (mappedBy groupCode), so a row added to this list is
    // linked in the database only when its own groupCode also points to this group; cascade ALL
    // carries persist, merge and remove from the group to each row in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "groupCode")
    private List<Usergroupaccess> usergroupaccessList;

    public Usergroup() {
        create();
        status = 'A';
        // Starts with an empty list so a new group can take rows, and be walked by
        // addUpdateListener, straight away.
        usergroupaccessList = new ArrayList<>();
    }

    // Key-only instance: create() is not called, status keeps the char default of zero and the
    // access list stays null, which is the case the null check in addUpdateListener covers.
    public Usergroup(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        String oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        String oldGroupDesc = this.groupDesc;
        this.groupDesc = groupDesc;
        changeSupport.firePropertyChange("groupDesc", oldGroupDesc, groupDesc);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Usergroupaccess> getUsergroupaccessList() {
        return usergroupaccessList;
    }

    public void setUsergroupaccessList(List<Usergroupaccess> usergroupaccessList) {
        // Stores the list as given, with no change event, so bound views are not told of the swap.
        this.usergroupaccessList = usergroupaccessList;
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
        // Equal groups always share a code, so hashing the code alone stays consistent with
        // equals; a null code hashes to 0.
        hash += (groupCode != null ? groupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        // Two groups with null codes pass both tests and are equal, and hashCode gives 0 for both,
        // keeping the two methods consistent.
        if ((this.groupCode == null && other.groupCode != null) || (this.groupCode != null && !this.groupCode.equals(other.groupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the description, which is null until one is set.
        return groupDesc;
    }

    @Override
    public Object getPrimarykey() {
        return groupCode;
    }

    @Override
    public String getSaveError() {
        // The first failure wins: with both the code and the description empty, only the code is
        // reported; status is not validated.
        if (groupCode == null || groupCode.isEmpty()) {
            return msgValueRequired("Group Code");
        } else if (groupDesc == null || groupDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }

    // The group's own listener is registered first, then each access row's.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        // A null list, from the key-only constructor or from setUsergroupaccessList(null), leaves
        // only the group's own listener registered.
        if (usergroupaccessList != null) {
            for (int i = 0; i < usergroupaccessList.size(); i++) {
                usergroupaccessList.get(i).addUpdateListener();
            }
        }
    }
}
