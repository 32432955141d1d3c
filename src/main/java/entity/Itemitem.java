/*
 * Maps the itemitem table: a bill-of-materials line that links two items with a per-unit quantity,
 * a date and a status, keyed by an integer the database generates. A new line calls create() and
 * gets the current date, quantity 1 and status 'A'. Setters store the value and pass the old and
 * new values to the inherited changeSupport. compareTo sorts lines by the second item's
 * description. getSaveError checks the two items, then the quantity, in order, and an unsaved line
 * is equal only to itself.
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
 * Bill of materials line: item1 is made with quantity units of the stock item item2 per unit.
 */
@Entity
@Table(name = "itemitem")
@NamedQueries({
    @NamedQuery(name = "Itemitem.findAll", query = "SELECT i FROM Itemitem i")})
public class Itemitem extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database identity column, so it is null until the row has been inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemItemID", nullable = false)
    private Integer itemItemID;
    // Required link that getSaveError checks first and reports as "Item".
    @JoinColumn(name = "Item1", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item item1;
    // Required link to the stock item. getSaveError reports it as "Stock Name", and compareTo and
    // toString both read it.
    @JoinColumn(name = "Item2", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item item2;
    // A boxed Double, so it can be null. getSaveError tests for null before comparing with 0,
    // because that comparison would unbox the value and throw NullPointerException.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    // Optional column; the constructor fills it with the current date and time.
    @Column(name = "Date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
    // Stored as a primitive char, although the accessors use Character.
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

    // A new line is dated now and uses one unit of item2 per unit of item1.
    public Itemitem() {
        create();
        date = new Date();
        quantity = 1d;
        // Set after create(), so a new line starts as 'A'.
        status = 'A';
    }

    public Integer getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(Integer itemItemID) {
        Integer oldItemItemID = this.itemItemID;
        this.itemItemID = itemItemID;
        changeSupport.firePropertyChange("itemItemID", oldItemItemID, itemItemID);
    }

    public Item getItem1() {
        return item1;
    }

    public void setItem1(Item item1) {
        Item oldItem1 = this.item1;
        this.item1 = item1;
        changeSupport.firePropertyChange("item1", oldItem1, item1);
    }

    public Item getItem2() {
        return item2;
    }

    public void setItem2(Item item2) {
        Item oldItem2 = this.item2;
        this.item2 = item2;
        changeSupport.firePropertyChange("item2", oldItem2, item2);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        Date oldDate = this.date;
        this.date = date;
        changeSupport.firePropertyChange("date", oldDate, date);
    }

    // Boxes the char, so the result is never null.
    public Character getStatus() {
        return status;
    }

    // The argument must not be null: assigning it to the char field unboxes it, which throws
    // NullPointerException before any event fires.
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

    // Orders by the stock item's description. Lines without a stock item tie with any other.
    @Override
    public int compareTo(Object t) {
        // Casts the argument, so comparing with anything other than an Itemitem throws
        // ClassCastException.
        Item other = ((Itemitem) t).getItem2();
        if (item2 != null && item2.getItemDesc() != null && other != null && other.getItemDesc() != null) {
            // String.compareTo is case-sensitive and compares character codes. "Bolt" against
            // "Nut" gives a negative number, but "bolt" sorts after "Nut".
            return item2.getItemDesc().compareTo(other.getItemDesc());
        }
        return 0;
    }

    // 0 while the ID is null, else the ID's hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemItemID != null ? itemItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemitem)) {
            return false;
        }
        Itemitem other = (Itemitem) object;
        // An unsaved line (null ID) equals only the same object, so two new lines stay distinct in
        // sets and lists. A saved line equals another with the same ID and never one with a null
        // ID.
        if ((this.itemItemID == null && this != other) || (this.itemItemID != null && !this.itemItemID.equals(other.itemItemID))) {
            return false;
        }
        return true;
    }

    // Shows the stock item's text, or null when none is set.
    @Override
    public String toString() {
        return item2 == null ? null : item2.toString();
    }

    @Override
    public Object getPrimarykey() {
        return itemItemID;
    }

    // Each check runs only if the ones above it passed. Quantity 0 gets the cannot-be-zero
    // message, -2.5 gets the negative message, and 0.25 passes.
    @Override
    public String getSaveError() {
        if (item1 == null) {
            return msgValueRequired("Item");
        } else if (item2 == null) {
            return msgValueRequired("Stock Name");
        } else if (quantity == null) {
            return msgValueRequired("Quantity");
        } else if (quantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (quantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        }
        return msgNoError();
    }
}
