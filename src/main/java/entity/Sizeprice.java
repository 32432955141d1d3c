/*
 * Persists one price for an item in a particular size, as a row of the sizeprice table that
 * references both an Item and a Size by their keys. The row key is generated by the database,
 * setters report old and new values through the inherited changeSupport, and getSaveError accepts
 * every instance. Equality requires both the linked Size and the generated sizePriceID to match,
 * while hashing uses only sizePriceID.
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
@Table(name = "sizeprice")
@NamedQueries({
    // The query name starts with a lower-case s, unlike Site.findAll and Size.findAll, so lookups
    // must use this exact spelling.
    @NamedQuery(name = "sizeprice.findAll", query = "SELECT sp FROM Sizeprice sp ")})
public class Sizeprice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until the database assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SizePriceID", nullable = false)
    private Integer sizePriceID;

    // Required link to an Item through the ItemCode column; toString dereferences it.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;

    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;

    // Required link to a Size; the field and column are named for its SizeID key, but the field
    // holds the whole Size entity.
    @JoinColumn(name = "SizeID", referencedColumnName = "SizeID", nullable = false)
    @ManyToOne(optional = false)
    private Size sizeID;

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

    // Only this constructor calls create(); the two below set their fields directly and leave the
    // links and price unset.
    public Sizeprice() {
        super();
        create();
    }

    public Sizeprice(Integer sizePriceID) {
        this.sizePriceID = sizePriceID;
    }

    public Sizeprice(Integer sizePriceID, String createdID, Date createdDate) {
        this.sizePriceID = sizePriceID;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    /**
     * @return the sizePriceID
     */
    public Integer getSizePriceID() {
        return sizePriceID;
    }

    /**
     * @param sizePriceID the sizePriceID to set
     */
    public void setSizePriceID(Integer sizePriceID) {
        Integer oldSizePriceID = this.sizePriceID;
        this.sizePriceID = sizePriceID;
        changeSupport.firePropertyChange("sizePriceID", oldSizePriceID, sizePriceID);
    }

    public Size getSizeID() {
        return sizeID;
    }

    public void setSizeID(Size sizeID) {
        Size oldSizeID = this.sizeID;
        this.sizeID = sizeID;
        changeSupport.firePropertyChange("sizeID", oldSizeID, sizeID);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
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
        // Uses only the generated key, which stays consistent with equals because objects that
        // compare equal must share sizePriceID; unsaved rows hash to 0.
        hash += (sizePriceID != null ? sizePriceID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
         // Prints to standard output on every comparison, including those made by collections that
         // call equals.
         java.lang.System.out.println("Equals");
        if (!(object instanceof Sizeprice)) {
            return false;
        }
        Sizeprice other = (Sizeprice) object;
        // Compares the linked sizes through Size.equals, which looks only at their sizeID, so two
        // sizes that are both unsaved count as equal here.
        if ((this.sizeID == null && other.sizeID != null) || (this.sizeID != null && !this.sizeID.equals(other.sizeID))) {
            return false;
        }
         // The generated keys must match as well; two unsaved price rows with equal sizes
         // therefore compare equal.
         if ((this.sizePriceID == null && other.sizePriceID != null) || (this.sizePriceID != null && !this.sizePriceID.equals(other.sizePriceID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the item's own text; throws NullPointerException when no item has been set, as
        // after the two constructors that take an ID.
        return this.itemCode.toString();
    }

    @Override
    public Object getPrimarykey() {
        return this.sizePriceID;
    }

    @Override
    public String getSaveError() {
        // No field is checked here, so a missing item, size or price is not reported by this
        // method.
        return msgNoError();
    }
}
