/*
 * Maps one row of the user table through JPA, keyed by the user code, with a required access
 * group, an optional area and fields recording who created and last updated the row. Each setter
 * stores its value and then reports the old and new value through changeSupport, so bound forms
 * see every edit. Identity rests on the user code alone in equals, hashCode and getPrimarykey, and
 * getSaveError checks the fields in a fixed order and returns the first problem it finds.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Login account. The user code is the login name, and the access group decides which rights the
 * user holds (see LoginInfo.setUser).
 */
@Entity
@Table(name = "user")
@NamedQueries({
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    @Basic(optional = false)
    @Column(name = "UserName", nullable = false, length = 45)
    private String userName;
    @Basic(optional = false)
    @Column(name = "Password", nullable = false, length = 45)
    private String password;
    // Required both in the mapping (optional = false, non-null join column) and in getSaveError,
    // which reports a missing group before any save is tried.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    // The only optional link: no nullable flag is set and getSaveError never checks it, so a user
    // can be saved with no area.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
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

    // A new user starts active ('A'). Only an active user may log in.
    public User() {
        create();
        status = 'A';
    }

    // Builds a key-only instance that holds just the user code; unlike the no-argument constructor
    // it neither calls create() nor sets the status, so status keeps the char default of zero
    // until setStatus is called.
    public User(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        // The old value is captured before the field changes so the event carries both the
        // previous and the new code; every setter below follows the same order.
        String oldUserCode = this.userCode;
        this.userCode = userCode;
        changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        String oldUserName = this.userName;
        this.userName = userName;
        changeSupport.firePropertyChange("userName", oldUserName, userName);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        String oldPassword = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", oldPassword, password);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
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
        // Equal users always have equal codes, so hashing the code alone keeps hashCode consistent
        // with equals; a null code hashes to 0.
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails here as well, since instanceof is false for null.
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        // Two users whose codes are both null pass both tests and count as equal, matching
        // hashCode, which gives 0 for each.
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    // Shows the name: the main window prints "<code> - <name>", and reports print the preparer.
    @Override
    public String toString() {
        // Returns null until a name is set.
        return userName;
    }

    @Override
    public Object getPrimarykey() {
        // The same code that equals and hashCode use, so the stored key and the object identity
        // never differ.
        return userCode;
    }

    // The password must be at least 6 characters, the same rule as Change Password.
    @Override
    public String getSaveError() {
        if (userCode == null || userCode.isEmpty()) {
            return msgValueRequired("User Code");
        } else if (userName == null || userName.isEmpty()) {
            return msgValueRequired("User Name");
        } else if (password == null || password.isEmpty()) {
            return msgValueRequired("Password");
        } else if (password.length() < 6) {
            return msgStringMustBeAtLeast("Password", "6");
        } else if (groupCode == null) {
            return msgValueRequired("Access Group");
        }
        return msgNoError();
    }
}
