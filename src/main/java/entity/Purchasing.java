/*
 * Maps one row of the purchasing table: a single item line on a purchase order, linked to its
 * header (purchasingNo), its item, a customer, an optional request and the receivings recorded
 * against it. Most setters store the value and then report the old and new values through the
 * inherited changeSupport. Changing the price, the order quantity or any of the five percentages
 * calls recomputeAmount. That method rebuilds amount from the price and the item's conversion,
 * then fires the header's totalAmount event. recomputeReceivedQuantity rebuilds receivedQuantity
 * from the receiving list, and getSaveError checks the line before it is saved. Because
 * recomputation reads the header and the item, both links should be set before any price-related
 * setter runs.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The named query Purchasing.findAll returns every line of every order, with no filter or
 * ordering.
 */
@Entity
@Table(name = "purchasing")
@NamedQueries({
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable {
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The five percentages are primitive floats, so an unset one is 0 and leaves the price
    // unchanged in recomputeAmount. Each one is a fraction: 0.1 adds a tenth.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    // Derived by recomputeAmount. It stays null after construction until a price-related setter
    // runs, and the header's getTotalAmount skips null amounts.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "DeliveryDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Basic(optional = false)    
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date updatedDate;

    private static final long serialVersionUID = 1L;
    // Generated by the database identity column, so it is null until the row is inserted, which
    // matters for equals and hashCode.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // This side owns the link to the header. The join column here is what ties a line to its
    // order, and membership in the header's list alone does not.
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Only REFRESH cascades, so saving or deleting a line does not save or delete its receivings.
    // recomputeReceivedQuantity iterates this list and needs it non-null.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "purchasingID")
    private List<Receiving> receivingList;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID")
    @ManyToOne
    private Request requestID;
    // The line's own unit switch: exactly 1 selects the buy unit in getUnit, and any other value
    // selects the use unit. recomputeAmount uses the item's conversion, not this field.
    @Column(name = "Conversion")
    private Float conversion;

    // Fields are assigned directly rather than through the setters, so no events fire and
    // recomputeAmount does not run. Amount stays null until a setter changes the price, the
    // quantity or a percentage.
    public Purchasing() {
        create();
        receivedQuantity = 0.0;
        orderQuantity = 0.0;
        price = 0.0;
        conversion = 1.0F;
    }

    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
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

    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        recomputeAmount();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // Stores the value without recomputing anything; recomputeReceivedQuantity calls this with its
    // freshly summed total.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    // The percentage setters fire no event of their own. Listeners learn of the change only
    // through the amount event that recomputeAmount raises.
    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // A direct call is overwritten the next time recomputeAmount runs, and it does not raise the
    // header's totalAmount event.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Request getRequestID() {
        return requestID;
    }

    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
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

    // Uses only the ID, which stays consistent with equals because equal lines share an ID. Every
    // unsaved line hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    // Both the ID and the item must match. Two unsaved lines with null IDs are therefore equal
    // when they reference equal items, for example two new lines for the same item.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        } else if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    // Delegates to the header, so every line of one order prints as that order's number.
    // purchasingNo must be set.
    @Override
    public String toString() {
        return purchasingNo.toString();
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }

    // The checks run in order, and the first failing one returns its message. Null checks come
    // before the comparisons because unboxing a null Double throws. A zero price passes, but a
    // zero order quantity does not.
    @Override
    public String getSaveError() {
        if (purchasingNo == null) {
            return msgValueRequired("PO No.");
        } else if (orderQuantity == null) {
            return msgValueRequired("Order Quantity");
        } else if (orderQuantity == 0) {
            return msgValueCannotBeZero("Order Quantity");
        } else if (orderQuantity < 0) {
            return msgValueCannotBeNegative("Order Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0) {
            return msgValueCannotBeNegative("Price");
        } else if (round2(getOrderQuantity() - getReceivedQuantity()) < 0) {
            return "Order quantity cannot be less than Received Quantity.";
        } else {
            return msgNoError();
        }
    }

    // Recomputes amount from price, percentages, order quantity and the item's conversion, then
    // announces the header's new total. When price is non-null, both purchasingNo and itemCode are
    // dereferenced.
    public void recomputeAmount() {
        // With no price the amount becomes 0.0, and unlike the other branch no totalAmount event
        // is fired on the header.
        if (price == null) {
            setAmount(0.0);
        } else {
            // The header total is read before the amount changes, so the event carries both the
            // before and the after value.
            Double oldTotalAmount = this.purchasingNo.getTotalAmount();

            // Each percentage compounds on the running price rather than the base: price 100 with
            // percentage1 0.1 and percentage2 0.05 gives 110, then 115.5.
            Double tempPrice = price;
            tempPrice = tempPrice + (tempPrice * percentage1);
            tempPrice = tempPrice + (tempPrice * percentage2);
            tempPrice = tempPrice + (tempPrice * percentage3);
            tempPrice = tempPrice + (tempPrice * percentage4);
            tempPrice = tempPrice + (tempPrice * percentage5);

            if (orderQuantity != null && price != null) {
                // Multiplies quantity, the adjusted price and the item's conversion after round4:
                // quantity 2, adjusted price 110 and item conversion 12 give 2640.
                setAmount(orderQuantity * (tempPrice * round4(this.itemCode.getConversion().doubleValue())));
            } else {
                setAmount(0.0);

            }
            // The header sums its lines' amounts on every call, so the new total includes this
            // amount only if this line is in the header's purchasingList.
            purchasingNo.firePropertyChange("totalAmount", oldTotalAmount, this.purchasingNo.getTotalAmount());
        }

    }

    // Rebuilds the total from scratch on each call, so repeated calls do not double count. An
    // empty list gives 0.0.
    public void recomputeReceivedQuantity() {
        Double totalReceived = 0.0;
        for (int i = 0; i < receivingList.size(); i++) {
            // A receiving whose conversion is exactly 1 has its quantity divided by the item's
            // conversion, and any other is added unchanged. With item conversion 12, a receiving
            // of 24 at conversion 1 and one of 3 at conversion 12 give 2 + 3 = 5.
            if (receivingList.get(i).getConversion() == 1.0F) {
                totalReceived += receivingList.get(i).getReceivedQuantity() / this.itemCode.getConversion();
            } else {
                totalReceived += receivingList.get(i).getReceivedQuantity();
            }
        }

        setReceivedQuantity(totalReceived);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Replaces the list without firing an event or recomputing receivedQuantity.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;

    }

    public Float getConversion() {
        return conversion;
    }

    // The unit is read before the assignment because getUnit depends on conversion, so the derived
    // unit event carries the old and new descriptions. Changing conversion does not recompute the
    // amount.
    public void setConversion(Float conversion) {
        String oldUnit = getUnit();
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        changeSupport.firePropertyChange("unit", oldUnit, getUnit());
    }

    // Uses an exact float comparison, so only 1.0 selects the buy unit; 12, for example, selects
    // the use unit. conversion is unboxed here and must not be null, and itemCode must be set.
    public String getUnit() {

        if (conversion == 1.0F) {
            return itemCode.getBuyUnit().getUnitOfMeasureDesc();
        } else {
            return itemCode.getUseUnit().getUnitOfMeasureDesc();
        }
    }
}
