/*
 * Maps one line of a sales order (an item, its ordered and received quantities, price and derived
 * amount and net) to the salesorder table through JPA, and publishes every bean-property change
 * through the inherited changeSupport so bound views refresh. Setting order quantity or price
 * triggers recomputeAmount and recomputeNet, whose setters fire their own events. recomputeAmount
 * also makes the parent Salesordersummary fire a totalAmount change, so any view bound to the
 * summary total is told about the new value. The line joins its summary through salesOrderNo,
 * which is the owning side of the summary's salesorderList.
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
@Table(name = "salesorder")
@NamedQueries({
    @NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s")})
public class Salesorder extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Database identity column, so the ID stays null until the row is inserted; hashCode and
    // equals both depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesOrderID", nullable = false)
    private Long salesOrderID;
    // Owning side of Salesordersummary.salesorderList (mappedBy "salesOrderNo"), so this field
    // decides which SalesOrderNo is written to the row; it joins on the summary's string key, not
    // on a generated ID.
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
    @ManyToOne(optional = false)
    private Salesordersummary salesOrderNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Non-null column; the constructor seeds 0 so arithmetic in the recompute methods has a value
    // before the user enters one.
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Kept as free text of up to 45 characters and read through getDiscountOriginal; none of the
    // amount or net calculations in this class use it.
    @Column(name = "Discount", length = 45)
    private String discount;
    @Column(name = "Seq")
    private Integer seq;
    // Derived value written by recomputeNet as price times order quantity.
    @Column(name = "Net")
    private Double net;
    // Derived value written by recomputeAmount as received quantity times price, or 0 when
    // quantity or price is null.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @JoinColumn(name = "SizePriceID", referencedColumnName = "SizePriceID")
    @ManyToOne
    private Sizeprice sizePriceID;
    @Basic(optional = false)
    @Column(name = "SackFrom", nullable = false)
    private Double sackFrom;
    @Basic(optional = false)
    @Column(name = "SackTo", nullable = false)
    private Double sackTo;
    // Its setter assigns directly and fires no property change, unlike the other setters.
    @Column(name = "TempID")
    private Long tempID;
    // Primitive boolean, so it defaults to false and can never be null when persisted.
    @Column(name = "Free")
    private boolean free;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    private Withdrawalsummary withdrawalNo;
    
    // Seeds the non-null numeric columns with 0, discount with an empty string and free with
    // false, so a new line can be shown and computed on before any input.
    public Salesorder() {
        super.create();
        receivedQuantity = 0d;
        orderQuantity = 0d;
        price = 0d;
        discount = "";
        amount = 0d;
        free = false;
    }
    
    public Long getSalesOrderID() {
        return salesOrderID;
    }
        
    // Each setter stores the new value and then fires a change with old and new values;
    // PropertyChangeSupport suppresses the event when both are equal and non-null.
    public void setSalesOrderID(Long salesorderID) {
        Long oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesorderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesorderID);
    }

    public Salesordersummary getSalesOrderNo() {
        return salesOrderNo;
    }
    
    public void setSalesOrderNo(Salesordersummary salesorderNo) {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesorderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesorderNo);
    }

    public Item getItemCode() {
        return itemCode;
    }
    
    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }
    
    // Fires the quantity change first, then refreshes amount (which also notifies the summary
    // total), and only recomputes net when both quantity and price are set, because recomputeNet
    // unboxes them.
    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        recomputeAmount();
        if (orderQuantity != null && price != null) {
            recomputeNet();
        }
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }
    
    // Fires only its own event; amount, which recomputeAmount derives from this value, is
    // refreshed only when recomputeAmount runs, as it does from setOrderQuantity and setPrice.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }
    
    // Recomputes amount and then net after storing the price; recomputeNet unboxes both price and
    // order quantity, so neither may be null when this runs.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
        recomputeNet();
    }

    public String getDiscountOriginal() {
        return discount;
    }
    
    public Integer getSeq() {
        return seq;
    }
    
    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getNet() {
        return net;
    }
    
    // Takes a primitive double, so net is autoboxed on assignment and a null can never be passed
    // in.
    public void setNet(double net) {
        Double oldNet = this.net;
        this.net = net;
        changeSupport.firePropertyChange("net", oldNet, net);
    }

    public Double getAmount() {
        return amount;
    }
    
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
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

    public Sizeprice getSizePriceID() {
        return sizePriceID;
    }
    
    public void setSizePriceID(Sizeprice sizePriceID) {
        Sizeprice oldSizePriceID = this.sizePriceID;
        this.sizePriceID = sizePriceID;
        changeSupport.firePropertyChange("sizePriceID", oldSizePriceID, sizePriceID);
    }

    public Double getSackFrom() {
        return sackFrom;
    }
    
    public void setSackFrom(Double sackFrom) {
        Double oldSackFrom = this.sackFrom;
        this.sackFrom = sackFrom;
        changeSupport.firePropertyChange("sackFrom", oldSackFrom, sackFrom);        
    }

    public Double getSackTo() {
        return sackTo;
    }
    
    public void setSackTo(Double sackTo) {
        Double oldSackTo = this.sackTo;
        this.sackTo = sackTo;
        changeSupport.firePropertyChange("sackTo", oldSackTo, sackTo);        
    }
    
    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }
    
    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldSackTo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldSackTo, withdrawalNo);        
    }
    
    // Hashes only the generated ID, which stays consistent with equals because equal lines always
    // share that ID; unsaved lines all hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
        return hash;
    }
    
    // Two lines are equal when their IDs and items both match (nulls counting as equal), so two
    // unsaved lines with the same item compare equal.
    @Override
    public boolean equals(Object object) {
                if (!(object instanceof Salesorder)) {
            return false;
        }
        Salesorder other = (Salesorder) object;
        if ((this.salesOrderID == null && other.salesOrderID != null) || (this.salesOrderID != null && !this.salesOrderID.equals(other.salesOrderID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }
    
    // Uses the parent summary's text, which is its order number; salesOrderNo must be set or this
    // throws.
    @Override
    public String toString() {
        return salesOrderNo.toString();
    }
    
    @Override
    public Object getPrimarykey() {
        return salesOrderID;
    }
    
    @Override
    public String getSaveError() {
        return msgNoError();
    }

    public void recomputeReceivedQuantity() {}

    // Net is price times order quantity, ignoring received quantity; for example price 10 and
    // order quantity 5 give net 50.
    public void recomputeNet() {
        setNet(price * orderQuantity);
    }
    
    public String getRemarks() {
        return remarks;
    }
    
    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);        
    }

    // Reads the summary's total before and after updating this line's amount so the summary can
    // fire a totalAmount change carrying both values. With received quantity 3 and price 10,
    // amount becomes 30; with a null order quantity or price it becomes 0.
    public void recomputeAmount() {
        Double oldTotalAmount = null;
        Double oldOriginalAmount = null;
        if(salesOrderNo != null) {
            oldTotalAmount = salesOrderNo.getTotalAmount();
        }
        if (orderQuantity != null && price != null) {
            setAmount(receivedQuantity * price);
        }
        else {
            setAmount(0d);
        }
        if(salesOrderNo != null) {
            salesOrderNo.firePropertyChange("totalAmount", oldTotalAmount, salesOrderNo.getTotalAmount());
        }
    }

    // Remaining quantity still to receive; for example order 5 and received 3 give 2. Both values
    // must be non-null.
    public Double getBalanced() {
        return orderQuantity - receivedQuantity;
    }

    public Long getTempID() {
        return tempID;
    }

    public void setTempID(Long tempID) {
        this.tempID = tempID;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        boolean oldFree = this.free;
        this.free = free;
        changeSupport.firePropertyChange("free", oldFree, free);
    }
}
