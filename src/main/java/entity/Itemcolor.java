/*
 * Maps one row of the itemcolor table as a JPA entity: a named color of an Item, with a quantity,
 * a quantity per batch, pairs per sheet, a date, a status flag, and the created and updated audit
 * fields that override BaseEntity accessors. The database assigns colorID on insert, and equality,
 * hashing, toString and getPrimarykey all derive from it. Each setter stores the new value first
 * and then reports the old and new values through the inherited changeSupport, so a listener
 * reading the bean already sees the change. Only the no-argument constructor calls create() and
 * sets status.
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

@Entity
@Table(name = "itemcolor")
@NamedQueries({
    // Returns every color row of every item with no ORDER BY, so the row order is whatever the
    // database yields.
    @NamedQuery(name = "itemcolor.findAll", query = "SELECT c FROM Itemcolor c ")
})
public class Itemcolor extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database's identity column fills this on insert, so it is null on an instance built with
    // the no-argument constructor until then; the id-taking constructors set it directly instead.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ColorID", nullable = false)
    private Integer colorID;
    // Required link to the owning Item, joined on the ItemCode column of both tables; the field
    // holds the Item entity, not the code string.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "ColorName", nullable = false)
    private String colorName;
    @Column(name = "Date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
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
    // Kept as a primitive char while its accessors use Character, so setStatus(null) throws
    // NullPointerException on unboxing before any event fires. The id-taking constructors leave it
    // at the char zero value.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    @Basic(optional = false)
    @Column(name = "QtyPerBatch", nullable = false)
    private Double qtyPerBatch;
    // The accessors are named PairsPerSheet, but change events for this field fire under the name
    // pairPerSheet, which is the name a listener must register for.
    @Column(name = "PairsPerSheet", nullable = false)
    private Double pairPerSheet;

    // Calls the inherited create() first, then sets status to 'A' by direct assignment, so no
    // status event fires; the other constructors do neither step.
    public Itemcolor() {
        create();
         status = 'A';
    }

    public Itemcolor(Integer colorID) {
        this.colorID = colorID;
    }

    // Sets only the id and the creation audit values; itemCode, colorName, quantity and the other
    // required columns stay null until their setters run.
    public Itemcolor(Integer colorID, String createdID, Date createdDate) {
        this.colorID = colorID;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getColorID() {
        return colorID;
    }

    public void setColorID(Integer colorID) {
        Integer oldColorID = this.colorID;
        this.colorID = colorID;
        changeSupport.firePropertyChange("colorID", oldColorID, colorID);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        String oldColorName = this.colorName;
        this.colorName = colorName;
        changeSupport.firePropertyChange("colorName", oldColorName, colorName);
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        Date oldDate = this.date;
        this.date = date;
        changeSupport.firePropertyChange("date", oldDate, date);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public Double getQtyPerBatch() {
        return qtyPerBatch;
    }

    public void setQtyPerBatch(Double qtyPerBatch) {
        Double oldQtyPerBatch = this.qtyPerBatch;
        this.qtyPerBatch = qtyPerBatch;
        changeSupport.firePropertyChange("qtyPerBatch", oldQtyPerBatch, qtyPerBatch);
    }

    public Double getPairsPerSheet() {
        return pairPerSheet;
    }

    public void setPairsPerSheet(Double pairPerSheet) {
        Double oldPairsPerSheet = this.pairPerSheet;
        this.pairPerSheet = pairPerSheet;
        changeSupport.firePropertyChange("pairPerSheet", oldPairsPerSheet, pairPerSheet);
    }

    @Override
    public int hashCode() {
        // Every instance whose colorID is null hashes to 0. The hash changes once an id is
        // assigned, so an instance added to a HashSet before insert is not found there afterwards.
        int hash = 0;
        hash += (colorID != null ? colorID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemcolor)) {
            return false;
        }
        Itemcolor other = (Itemcolor) object;
        // Without an id an instance equals only itself; with one it equals any Itemcolor holding
        // an equal id. For example, two new instances are unequal, while two loaded copies of
        // color 7 are equal.
        if ((this.colorID == null && this != other) || (this.colorID != null && !this.colorID.equals(other.colorID))) {
            return false;
        }
        return true;
    }

    // On an instance that has not been inserted yet, colorID is null and this returns "null".
    @Override
    public String toString() {
        return String.valueOf(colorID);
    }

    @Override
    public Object getPrimarykey() {
        return colorID;
    }

    // Reports no save error in every case, since nothing here checks a field before saving.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
