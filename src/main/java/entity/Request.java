/*
 * Persists one line of a request document and keeps its derived figures in step with its inputs.
 * Every setter stores the value and fires a property change through the inherited changeSupport.
 * Setting quantity or price also recomputes amount as their product. Stock figures are computed on
 * each read rather than stored. getAvailable totals the converted receipts of the line's color for
 * its item and subtracts withdrawals summed by a native query. getBalance subtracts availableQty
 * from sheetsQuantity, getBatch turns that balance into batches, and getSaveError checks the
 * description and quantity before a save.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Each row belongs to one Requestsummary through the RequestNo join column, and the summary's
 * requestList is mapped back onto this entity.
 */
@Entity
@Table(name = "request")
@NamedQueries({
    @NamedQuery(name = "Request.findAll", query = "SELECT r FROM Request r")})
public class Request extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Identity column: the database assigns the key on insert, so it stays null until the entity
    // is persisted, which matters for equals and hashCode.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Long requestID;
    // Must be non-null for getSaveError to pass.
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false)
    private String itemDesc;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
    @Basic(optional = false)
    @Column(name = "Delivered", nullable = false)
    private double delivered;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    // Kept equal to quantity * price by setQuantity and setPrice. Calling setAmount directly can
    // store a different value, which lasts until either input is set again.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Owning side of the link to the header; Requestsummary.requestList is mapped by this field,
    // so the foreign key is written from here.
    @JoinColumn(name = "RequestNo", referencedColumnName = "RequestNo", nullable = false)
    @ManyToOne(optional = false)
    private Requestsummary requestNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "SizePriceID", referencedColumnName = "SizePriceID")
    @ManyToOne
    private Sizeprice sizePriceID;
    @JoinColumn(name = "ItemCode2", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode2;
    @Basic(optional = false)
    @Column(name = "NoOfPairs", nullable = false)
    private Double noOfPairs;
    // Boxed although the column is non-null; getBalance treats a null here as a zero balance.
    @Basic(optional = false)
    @Column(name = "SheetsQuantity", nullable = false)
    private Double sheetsQuantity;
    @JoinColumn(name = "ItemColor", referencedColumnName = "ColorID", nullable = false)
    @ManyToOne(optional = false)
    private Itemcolor itemColor;
    // Stored figure subtracted from sheetsQuantity in getBalance; it is separate from the value
    // computed by getAvailable.
    @Column(name = "AvailableQty", nullable = false)
    private Double availableQty;

    // Runs the inherited create() before any caller sets a field.
    public Request() {
        create();
    }

    public Long getRequestID() {
        return requestID;
    }

    public void setRequestID(Long requestID) {
        Long oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        // Recompute amount after the quantity change is announced. For example, quantity 4 with
        // price 2.5 gives an amount of 10.0 and fires a second change event for amount.
        setAmount(quantity * price);
    }

    public double getDelivered() {
        return delivered;
    }

    public void setDelivered(double delivered) {
        double oldDelivered = this.delivered;
        this.delivered = delivered;
        changeSupport.firePropertyChange("delivered", oldDelivered, delivered);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // Same recomputation as setQuantity, using the current quantity; with quantity 0 the
        // amount becomes 0 whatever the price.
        setAmount(quantity * price);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Requestsummary getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Requestsummary requestNo) {
        Requestsummary oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Item getItemCode2() {
        return itemCode2;
    }

    public void setItemCode2(Item itemCode2) {
        Item oldItemCode2 = this.itemCode2;
        this.itemCode2 = itemCode2;
        changeSupport.firePropertyChange("itemCode2", oldItemCode2, itemCode2);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the key. equals also compares itemColor, but objects that are equal share
        // requestID, so their hashes still match. Before persisting, every instance hashes to 0.
        hash += (requestID != null ? requestID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Request)) {
            return false;
        }
        Request other = (Request) object;
        // Two unsaved lines, both with a null requestID, pass this check and are then told apart
        // only by itemColor.
        if ((this.requestID == null && other.requestID != null) || (this.requestID != null && !this.requestID.equals(other.requestID))) {
            return false;
        }
        // With equal ids the colors must also match; both null counts as a match.
        if ((this.itemColor == null && other.itemColor != null) || (this.itemColor != null && !this.itemColor.equals(other.itemColor))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Request[ requestID=" + requestID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return requestID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first failure is returned, so a missing description is
        // reported ahead of a zero quantity. Negative quantities pass.
        if (itemDesc == null) {
            return msgValueRequired("Item");
        } else if (quantity == 0) {
            return msgValueCannotBeZero("Quantity");
        }

        return msgNoError();
    }

    public Sizeprice getSizePriceID() {
        return sizePriceID;
    }

    public void setSizePriceID(Sizeprice sizePriceID) {
        Sizeprice oldSizePriceID = this.sizePriceID;
        this.sizePriceID = sizePriceID;
        changeSupport.firePropertyChange("sizePriceID", oldSizePriceID, sizePriceID);
    }

    public Double getNoOfPairs() {
        return noOfPairs;
    }

    public void setNoOfPairs(Double noOfPairs) {
        Double oldNoOfPairs = this.noOfPairs;
        this.noOfPairs = noOfPairs;
        changeSupport.firePropertyChange("noOfPairs", oldNoOfPairs, noOfPairs);
    }

    public Double getSheetsQuantity() {
        return sheetsQuantity;
    }

    public void setSheetsQuantity(Double sheetsQuantity) {
        Double oldSheetsQuantity = this.sheetsQuantity;
        this.sheetsQuantity = sheetsQuantity;
        changeSupport.firePropertyChange("sheetsQuantity", oldSheetsQuantity, sheetsQuantity);
    }

    public Itemcolor getItemColor() {
        return itemColor;
    }

    public void setItemColor(Itemcolor itemColor) {
        Itemcolor oldItemColor = this.itemColor;
        this.itemColor = itemColor;
        changeSupport.firePropertyChange("itemColor", oldItemColor, itemColor);
    }
    
    public void tempWD(Double temp){
    }
    
    // Received quantity of this color (converted) minus everything already withdrawn for it
    public Double getAvailable() {
        
        // Stays 0.0 when the item has no receiving list or no color is set; the query and loop
        // below run only when both are present.
        Double temp = 0.0;
        
        if(itemCode.getReceivingList() != null && itemColor != null) {
            // Native SQL sums the released quantity over every withdrawal row with this color id,
            // whatever its item or request. SUM over no matching rows yields NULL.
            Query querySum = LoginInfo.getEntityManager().createNativeQuery("SELECT SUM(withdrawal.ReleasedQuantity) FROM withdrawal where withdrawal.ColorID = ?1");
            querySum.setParameter(1, itemColor.getColorID());
        
        List<Double> valueList = querySum.getResultList();
        // The aggregate returns a single row, so the first element is the total, or null when
        // nothing has been withdrawn.
        Double temp2 = valueList.get(0);
        
        // Only receipts whose getItemColor() equals this color's name count, and each adds
        // received quantity times its conversion. For example, receipts of 10 and 5 with
        // conversion 12 give 180.
        for (Receiving r : itemCode.getReceivingList() ) {
            if(itemColor != null){
  if(itemColor.getColorName().equals(r.getItemColor())){temp=  temp + (r.getReceivedQuantity()*r.getConversion().floatValue());}
            }
 
        }
     
        // Withdrawals are subtracted only when some exist: with 50 withdrawn, the example above
        // yields 130. The result goes negative when withdrawals exceed receipts.
        if(temp2!= null){ temp = temp - temp2 ;}
        
        }
        
        return temp;
    }

    public Double getBatch() {
        
        Double temp = 0.0;

        // Batches are the balance divided by the color's quantity per batch, so a balance of 180
        // at 60 per batch gives 3.0. A zero quantity per batch makes the division Infinity, or NaN
        // when the balance is also 0.
        if(itemColor != null)
            temp = getBalance() / itemColor.getQtyPerBatch();
        
        // Passed through the inherited round helper; with no color set this is round(0.0).
        temp = round(temp);
        
        return temp;
        
    }
    
    public Double getBalance() {
        Double temp = 0.0;
        
        // If either figure is null, the balance stays at 0.0.
        if(getSheetsQuantity() != null && availableQty != null)
            temp = getSheetsQuantity() - availableQty;
        
        // Clamped at zero: 500 sheets with 320 available gives 180, but 300 with 320 available
        // gives 0.0 instead of -20.
        if(temp < 0)
            return 0.0;
        else
            return temp;
    }

    public Double getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(Double availableQty) {
        Double oldAvailableQty = this.availableQty;
        this.availableQty = availableQty;
        changeSupport.firePropertyChange("availableQty", oldAvailableQty, availableQty);
    }

}
