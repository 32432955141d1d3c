/*
 * Maps one row of the salesman table: a code used as key, a display name and a status character.
 * The constructor marks a new salesman 'A', setters report old and new values through
 * changeSupport, and getSaveError requires a non-empty code and name, code first.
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
 * Entity class which will be used by Salesman entity
 */
@Entity
@Table(name = "salesman")
@NamedQueries({
    @NamedQuery(name = "Salesman.findAll", query = "SELECT s FROM Salesman s")})
public class Salesman extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The code is both the primary key and the only field used by equals and hashCode, while
    // toString shows the name instead.
    @Id
    @Basic(optional = false)
    @Column(name = "SalesmanCode", nullable = false, length = 15)
    private String salesmanCode;
    @Basic(optional = false)
    @Column(name = "SalesmanName", nullable = false, length = 45)
    private String salesmanName;
    // Primitive char with no validation; any character can be set, and only the constructor's 'A'
    // has a stated meaning.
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

    // A new salesman is active.
    public Salesman() {
        create();
        status = 'A';
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    // Changing the code changes the identity used by equals and hashCode, so a salesman held in a
    // hash-based collection can no longer be found there after re-keying.
    public void setSalesmanCode(String salesmanCode) {
        String oldSalesmanCode = this.salesmanCode;
        this.salesmanCode = salesmanCode;
        changeSupport.firePropertyChange("salesmanCode", oldSalesmanCode, salesmanCode);
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        String oldSalesmanName = this.salesmanName;
        this.salesmanName = salesmanName;
        changeSupport.firePropertyChange("salesmanName", oldSalesmanName, salesmanName);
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
        // An unset code hashes to 0, the same as any other salesman without a code.
        hash += (salesmanCode != null ? salesmanCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Salesman)) {
            return false;
        }
        Salesman other = (Salesman) object;
        // Only codes are compared: two salesmen with the same name but codes 'S1' and 'S2' differ,
        // and two with code 'S1' are equal whatever their names.
        if ((this.salesmanCode == null && other.salesmanCode != null) || (this.salesmanCode != null && !this.salesmanCode.equals(other.salesmanCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays the name, which is null on a new salesman until setSalesmanName is called.
        return salesmanName;
    }

    @Override
    public Object getPrimarykey() {
        // The key reported here is the code, not the name shown by toString.
        return salesmanCode;
    }

    @Override
    public String getSaveError() {
        // isEmpty rejects null and "" but not spaces: a code of " " passes this check, while ""
        // returns the Code message.
        if (salesmanCode == null || salesmanCode.isEmpty()) {
            return msgValueRequired("Code");
        } else if (salesmanName == null || salesmanName.isEmpty()) {
            // The name is checked only after the code passes, so a salesman missing both reports
            // Code first.
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
