/*
 * Maps rows of the unitofmeasure table, keyed by a code of up to three characters, to a persistent
 * object with a unique description and two inverse lists of Item rows, one for each unit role an
 * item can point to. Setters keep the old value, assign the new one and fire a property change
 * through the inherited changeSupport, except the two list setters, which fire nothing. The code
 * setter upper-cases its input, toString returns the description, and getSaveError only insists on
 * a non-empty description.
 */
package entity;

import java.io.Serializable;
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

@Entity
@Table(name = "unitofmeasure")
@NamedQueries({
    @NamedQuery(name = "Unitofmeasure.findAll", query = "SELECT u FROM Unitofmeasure u")})
public class Unitofmeasure extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    private static final long serialVersionUID = 1L;
    // Primary key of up to three characters; it is stored upper-case when set through
    // setUnitOfMeasureCode, but the constructors store it exactly as given.
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false, length = 3)
    private String unitOfMeasureCode;
    // Required and unique across rows, and also the text that toString returns.
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureDesc", nullable = false, unique = true, length = 15)
    private String unitOfMeasureDesc;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Items whose useUnit points to this unit; only REFRESH cascades, so persisting or removing a
    // unit does not carry over to its items.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "useUnit")
    private List<Item> itemList;
    // Items whose buyUnit points to this unit, with the same REFRESH-only cascade.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "buyUnit")
    private List<Item> itemList1;

    // Only this constructor runs create() and sets status to 'A'.
    public Unitofmeasure() {
        create();
        status = 'A';
    }

    // Sets only the key: create() is not called and status keeps the zero char default.
    public Unitofmeasure(String unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    // Fills the required columns by direct assignment, bypassing create() and the setters, so no
    // property change events fire.
    public Unitofmeasure(String unitOfMeasureCode, String unitOfMeasureDesc, char status, String createdID, Date createdDate) {
        this.unitOfMeasureCode = unitOfMeasureCode;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        // Upper-cases before the old value is captured, so "kg" is both stored and announced as
        // "KG"; a null argument throws NullPointerException at this call.
        unitOfMeasureCode = unitOfMeasureCode.toUpperCase();
        String oldUnitOfMeasureCode = this.unitOfMeasureCode;
        this.unitOfMeasureCode = unitOfMeasureCode;
        changeSupport.firePropertyChange("unitOfMeasureCode", oldUnitOfMeasureCode, unitOfMeasureCode);
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        String oldUnitOfMeasureDesc = this.unitOfMeasureDesc;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        changeSupport.firePropertyChange("unitOfMeasureDesc", oldUnitOfMeasureDesc, unitOfMeasureDesc);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public List<Item> getItemList1() {
        return itemList1;
    }

    public void setItemList1(List<Item> itemList1) {
        this.itemList1 = itemList1;
    }

    // Uses the code alone, matching equals, and gives 0 while the code is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0);
        return hash;
    }

    // Units are equal when their codes match, two units with null codes also count as equal, and
    // any argument that is not a Unitofmeasure, null included, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        if ((this.unitOfMeasureCode == null && other.unitOfMeasureCode != null) || (this.unitOfMeasureCode != null && !this.unitOfMeasureCode.equals(other.unitOfMeasureCode))) {
            return false;
        }
        return true;
    }

    // Returns the description rather than the key, so any text rendering of a unit shows its
    // description, or null before one is set.
    @Override
    public String toString() {
        return unitOfMeasureDesc;
    }

    @Override
    public Object getPrimarykey() {
        return unitOfMeasureCode;
    }

    // Only null and the empty string are rejected, so a description made only of spaces passes
    // this check.
    @Override
    public String getSaveError() {
        if (unitOfMeasureDesc == null || unitOfMeasureDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

}
