/*
 * JPA entity for one line of a receiving return: how much of one item is sent back, linked to a
 * Receiving line and a Receivingreturn header. Setters store the new value and then report it
 * through the changeSupport inherited from BaseEntity. Changing the quantity makes the linked
 * receiving recompute its returned quantity and the return header recompute its amount. The unit
 * shown for the line depends on the conversion factor. getSaveError adds the line to its
 * receiving's return list before that receiving recomputes.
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
@Table(name = "receivingreturndetail")
@NamedQueries({
    @NamedQuery(name = "Receivingreturndetail.findAll", query = "SELECT r FROM Receivingreturndetail r")})
public class Receivingreturndetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingReturnDetailID", nullable = false)
    private Long receivingReturnDetailID;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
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
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne
    private Receivingreturn returnNo;
    // Nullable in the mapping, but the constructor sets it to 1.0, which getUnit treats as the use
    // unit.
    @Column(name = "Conversion")
    private Float conversion;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;

    public Receivingreturndetail() {
        // create() from BaseEntity runs first, then conversion gets its default, so a new line
        // starts in use units.
        create();
        conversion = 1.0f;
    }

    public Long getReceivingReturnDetailID() {
        return receivingReturnDetailID;
    }

    public void setReceivingReturnDetailID(Long receivingReturnDetailID) {
        this.receivingReturnDetailID = receivingReturnDetailID;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        // The event fires before the recomputations, so listeners see the new quantity even if a
        // recompute later throws.
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        
        // The receiving link is optional at this point and the recompute is skipped without it.
        if (receivingID != null) {
            receivingID.recomputeReturnQuantity();            
        }
        // Unlike receivingID, returnNo is dereferenced with no check, so a return header must be
        // set before any quantity is assigned.
        returnNo.recomputeAmount();
    }
    
    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        this.receivingID = receivingID;
    }

    public Receivingreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Receivingreturn returnNo) {
        this.returnNo = returnNo;
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        // The unit text is read before the factor changes, so the "unit" event can carry both the
        // old and new text. For example, a change from 1.0 to 12.0 reports the use-unit
        // description as old and the buy-unit description as new.
        String oldUnit = getUnit();
        
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        changeSupport.firePropertyChange("unit", oldUnit, getUnit());
    }

    public String getUnit() {
        // Only a factor of exactly 1.0 selects the use unit; any other value selects the buy unit.
        // A null conversion fails on unboxing here, and receivingID must be set, because the item
        // is read from the receiving rather than from this line's itemCode.
        if (conversion == 1.0) {
            return receivingID.getItemCode().getUseUnit().getUnitOfMeasureDesc();
        } else {
            return receivingID.getItemCode().getBuyUnit().getUnitOfMeasureDesc();
        }
    }    

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {                  
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the id is hashed, so every unsaved line hashes to 0.
        hash += (receivingReturnDetailID != null ? receivingReturnDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingreturndetail)) {
            return false;
        }
        Receivingreturndetail other = (Receivingreturndetail) object;
        // With no id, or with ids that differ, the result falls back to identity. Two unsaved
        // lines are therefore equal only when they are the same object, which is what the contains
        // check in getSaveError depends on.
        if (this.receivingReturnDetailID == null || !this.receivingReturnDetailID.equals(other.receivingReturnDetailID)) {
            return this == other;
        }
        // With equal ids, the two lines must also point to equal receivings.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receivingreturndetail[ receivingReturnDetailID=" + receivingReturnDetailID + " ]";
    }   

    @Override
    public Object getPrimarykey() {
        return receivingReturnDetailID;
    }
    
    @Override
    public String getSaveError() {
        // Adding the line only when it is missing keeps a repeated save from counting it twice in
        // the receiving's list. This requires receivingID to be non-null.
        if (!receivingID.getReceivingreturndetailList().contains(this)) {
            receivingID.getReceivingreturndetailList().add(this);
        }
                
        receivingID.recomputeReturnQuantity();
        
        // This check never reports an error; it exists to register the line and refresh the
        // receiving's returned quantity before saving.
        return msgNoError();
    }
}
