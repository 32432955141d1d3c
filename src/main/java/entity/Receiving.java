/*
 * JPA entity for one line of a receiving report, mapped to table "receiving" and tied to its
 * report summary, item, item group and customer, and optionally to a purchase order, a request and
 * a size price. Most setters fire change events through the inherited changeSupport so bound views
 * refresh. Changes to quantities, price and percentages call recomputeAmount, which keeps amount
 * derived from them. recomputeIssuedQuantity and recomputeReturnQuantity sum the child rows and
 * write the totals back through the setters, so they also refresh amount. getSaveError runs the
 * pre-save checks and, for a line on a purchase order, refreshes that order's received total
 * before testing it.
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
import javax.persistence.Transient;

/**
 * The named query Receiving.findAll returns every row with no ordering.
 */
@Entity
@Table(name = "receiving")
@NamedQueries({
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable, Comparable {

    // Read by getAvailable and by the second branch of recomputeAmount; getSaveError rejects null
    // (except for Voucher reports), zero and negative values.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // recomputeIssuedQuantity overwrites this with the sum of the withdrawals' released
    // quantities.
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    // Starts at 0 from the constructor and is overwritten by recomputeReturnQuantity with the sum
    // of the return details.
    @Basic(optional = false)
    @Column(name = "ReturnQuantity", nullable = false)
    private Double returnQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Primitive floats default to 0, so any percentage left unset does not change the price in
    // recomputeAmount.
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
    // Derived by recomputeAmount, so a value given directly to setAmount lasts only until the next
    // quantity, price or percentage change.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // Primitive, so it is 0 until set; getBalance subtracts it from amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Column(name = "BatchNo")
    private String batchNo;
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    @Column(name = "CurrentMileage")
    private Double currentMileage;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Inverse side of the Withdrawal link; cascade covers merge and refresh only, so withdrawals
    // are not persisted or removed through this list.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    private static final long serialVersionUID = 1L;
    // Filled by the database identity column, so it stays null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @Column(name = "Remarks")
    private String remarks;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Joined on the ReceivingNo column of the summary rather than on its id.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemgroupCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    // Sort key used by compareTo.
    @Basic(optional = false)
    @Column(name = "ReceivingSeq", nullable = false)
    private Integer receivingSeq;
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Receivingreturndetail> receivingreturndetailList;
    // The value 1 makes getUnit report the item's use unit; any other value reports its buy unit.
    @Column(name = "Conversion")
    private Float conversion;
    // Not persisted; it holds whatever the caller stores and is separate from the computed
    // getAvailable.
    @Transient
    private Double availableQty;
    @JoinColumn(name = "SizePriceID", referencedColumnName = "SizePriceID")
    @ManyToOne
    private Sizeprice sizePriceID;
    @Basic(optional = false)
    @Column(name = "Itemcolor", nullable = false)
    private String itemColor;
    
    @JoinColumn(name = "RequestID")
    @ManyToOne
    private Request requestID;

    // create() comes from BaseEntity; conversion starts at 1 so getUnit has a non-null value to
    // compare before anything sets it.
    public Receiving() {
        create();
        this.returnQuantity = 0D;
        this.conversion = 1F;
    }

    public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Itemgroup getItemgroupCode() {
        return itemgroupCode;
    }

    public void setItemgroupCode(Itemgroup itemgroupCode) {
        Itemgroup oldItemGroupCode = this.itemgroupCode;
        this.itemgroupCode = itemgroupCode;
        changeSupport.firePropertyChange("itemgroupCode", oldItemGroupCode, itemgroupCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // The old available value is read before the assignment so the "available" event carries
    // before and after values, e.g. received 10 and issued 4 give 6, and setting received to 12
    // fires 6 to 8.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        recomputeAmount();
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    // Same pattern as setReceivedQuantity: fire the quantity event, then the "available" event,
    // then refresh amount.
    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        recomputeAmount();
    }

    // Returns null unless both quantities are set; otherwise received minus issued passed through
    // round2.
    public Double getAvailable() {
        if (receivedQuantity != null && issuedQuantity != null) {
            return round2(receivedQuantity - issuedQuantity);
        }
        return null;
    }

    public Double getAvailableQty() {
        return round2(this.availableQty);
    }

    // Fires under the name "available", the same property the quantity setters report for the
    // computed getAvailable, so listeners on "available" see both.
    public void setAvailableQty(Double availableQty) {
        Double oldPrice = this.availableQty;
        this.availableQty = availableQty;
        changeSupport.firePropertyChange("available", oldPrice, availableQty);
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

    // Percentage setters fire no change event of their own; recomputeAmount fires the resulting
    // "amount" change.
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

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", Double.valueOf(oldPaidAmount), Double.valueOf(paidAmount));
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    // With both serial ends on the summary, start 100 and end 150 give "100 - 150"; otherwise the
    // batch number is returned, which may be null.
    public String getSerialOrRS() {
        if (receivingNo != null && receivingNo.getSerialStart() != null && receivingNo.getSerialEnd() != null) {
            return receivingNo.getSerialStart() + " - " + receivingNo.getSerialEnd();
        }
        return batchNo;
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
    }

    public Double getPreviousMileage() {
        return previousMileage;
    }

    public void setPreviousMileage(Double previousMileage) {
        Double oldPreviousMileage = this.previousMileage;
        this.previousMileage = previousMileage;
        changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    /**
     * @return the receivingSeq
     */
    public Integer getReceivingSeq() {
        return receivingSeq;
    }

    /**
     *
     * @param receivingSeq the receivingSeq to set
     */
    public void setReceivingSeq(Integer receivingSeq) {
        Integer oldReceivingSeq = this.receivingSeq;
        this.receivingSeq = receivingSeq;
        changeSupport.firePropertyChange("receivingSeq", oldReceivingSeq, receivingSeq);
    }

    // A null price counts as 0, so the amount then comes out as 0 in every branch. Each percentage
    // is a fraction, so 0.1 adds a tenth.
    public void recomputeAmount() {
        Double tempPrice = this.price;
        if (tempPrice == null) {
            tempPrice = 0D;
        }
        // the five percentages are applied one after another, each on the already raised price
        tempPrice += tempPrice * this.percentage1;
        tempPrice += tempPrice * this.percentage2;
        tempPrice += tempPrice * this.percentage3;
        tempPrice += tempPrice * this.percentage4;
        tempPrice += tempPrice * this.percentage5;
        // Branch one: issued is non-zero and received is set, so amount = issued × raised price.
        // With price 100, percentage1 0.1 and percentage2 0.05 the price becomes 110 and then
        // 115.5, and issued 4 gives 462.
        if (issuedQuantity != null && this.issuedQuantity != 0 && this.receivedQuantity != null) {
            setAmount(issuedQuantity * tempPrice);
        } else if (receivedQuantity != null && issuedQuantity != null && issuedQuantity == 0) {
            setAmount(receivedQuantity * (tempPrice * round2(itemCode.getConversion().doubleValue())));
        } else {
            setAmount(0D);
        }
    }

    // withdrawalList must be non-null; an empty list sets issued to 0. Null released quantities
    // are skipped, so 3, 2.5 and null total 5.5. The setter then fires its events and refreshes
    // amount.
    public void recomputeIssuedQuantity() {
        Double total = 0D;
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getReleasedQuantity() != null) {
                total += withdrawalList.get(i).getReleasedQuantity();
            }
        }

        setIssuedQuantity(total);
    }

    // Hashes on the id alone, so every unsaved row hashes to 0. This stays consistent with equals,
    // which also requires equal ids.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also turns a null argument into false.
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        // Beyond the id, purchase, item, item group and created date must all match. A null on
        // both sides counts as a match.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        if ((this.itemgroupCode == null && other.itemgroupCode != null) || (this.itemgroupCode != null && !this.itemgroupCode.equals(other.itemgroupCode))) {
            return false;
        }
        if ((this.createdDate == null && other.createdDate != null) || (this.createdDate != null && !this.createdDate.equals(other.createdDate))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Needs itemCode and receivingNo to be set; the batch prefix is dropped when batchNo is
        // null.
        return (getBatchNo() == null ? "" : getBatchNo() + " | ") + getItemCode().toString() + " | " + getReceivingNo().getReceivingNo();
    }

    @Override
    public Object getPrimarykey() {
        return receivingID;
    }

    // The checks run in order and the first failure returns its message, so a missing report
    // number hides every later problem. The quantity and price branches read receivingNo's type
    // code, which must be set.
    @Override
    public String getSaveError() {
        if (receivingNo == null) {
            return msgValueRequired("Receiving Report No.");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (receivedQuantity == null && !receivingNo.getTypeCode().getTypeCode().equals("Voucher")) {
            return msgValueRequired("Quantity");
        } else if (receivedQuantity != null && receivedQuantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (receivedQuantity != null && receivedQuantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        } else if (price == null && !receivingNo.getTypeCode().getTypeCode().equals("AS")) {
            return msgValueRequired("Price");
        } else if (price != null && price < 0) {
            return msgValueCannotBeNegative("Price");
        } else if (purchasingID != null) {
            // This has a side effect: the purchase order's received total is recomputed before it
            // is checked. Ordered 50 with 60 received gives -10 and fails.
            purchasingID.recomputeReceivedQuantity();
            if (round2(purchasingID.getOrderQuantity() - purchasingID.getReceivedQuantity()) < 0) {
                return "Cannot order more than PO available balance.";
            }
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

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        recomputeAmount();
    }

    /**
     * @return the receivingreturndetailList
     */
    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    /**
     * @param receivingreturndetailList the receivingreturndetailList to set
     */
    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        this.receivingreturndetailList = receivingreturndetailList;
    }

    // Amount less paid amount, e.g. 462 - 200 = 262; null while amount is null.
    public Double getBalance() {
        if (amount != null) {
            return amount - paidAmount;
        }
        return null;
    }

    // Orders by receivingSeq. When either sequence is null the rows compare as equal, so a stable
    // sort such as Collections.sort keeps their input order. An argument that is not a Receiving
    // throws ClassCastException at the cast.
    @Override
    public int compareTo(Object t) {
        if (this.receivingSeq != null && ((Receiving) t).getReceivingSeq() != null) {
            return this.receivingSeq.compareTo(((Receiving) t).getReceivingSeq());
        } else {
            return 0;
        }
    }

    // receivingreturndetailList must be non-null; an empty list gives 0. Each detail's quantity is
    // added, then setReturnQuantity fires its event and refreshes amount.
    public void recomputeReturnQuantity() {
        Double total = 0D;
        for (int i = 0; i < receivingreturndetailList.size(); i++) {
            total += receivingreturndetailList.get(i).getQuantity();
        }

        setReturnQuantity(total);
    }

    public Float getConversion() {
        return conversion;
    }

    // The old unit is captured before the assignment because getUnit depends on conversion. Both
    // calls dereference itemCode, so the item must be set.
    public void setConversion(Float conversion) {
        String oldUnit = getUnit();
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        changeSupport.firePropertyChange("unit", oldUnit, getUnit());
    }

    // conversion must be non-null because it is unboxed here. Exactly 1 picks the item's use unit
    // and any other value picks its buy unit, e.g. 12 gives the buy unit.
    public String getUnit() {
        if (this.conversion == 1) {
            return itemCode.getUseUnit().getUnitOfMeasureDesc();
        } else {
            return itemCode.getBuyUnit().getUnitOfMeasureDesc();
        }
    }

    public Sizeprice getSizePriceID() {
        return sizePriceID;
    }

    public void setSizePriceID(Sizeprice sizePriceID) {
        Sizeprice oldSizePriceID = this.sizePriceID;
        this.sizePriceID = sizePriceID;
        changeSupport.firePropertyChange("sizePriceID", oldSizePriceID, sizePriceID);
    }

    public String getItemColor() {
        return itemColor;
    }

    public void setItemColor(String itemColor) {
        String oldItemColor = this.itemColor;
        this.itemColor = itemColor;
        changeSupport.firePropertyChange("itemColor", oldItemColor, itemColor);
    }

    public Request getRequestID() {
        return requestID;
    }

    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }
    
}
