/*
 * Maps one line of the withdrawal table through JPA: an item leaving stock under a withdrawal
 * summary, optionally tied to the receiving it draws from, a size price and a color. The amount is
 * derived rather than entered: changes to the quantity, price or any of the five percentages call
 * recomputeAmount, which also fires the summary's originalAmount event. A return line points
 * through returnID at a delivery line, and editing its received quantity makes the delivery line
 * re-sum its returnList into returnQuantity. getSaveError validates a line before saving, and
 * compareTo orders lines by seq.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * A line released out of stock (DR, sales invoice, assembly). The receiving it draws from counts
 * its released quantity as issued (Receiving.recomputeIssuedQuantity).
 */
@Entity
@Table(name = "withdrawal")
@NamedQueries({
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    // Required link to the summary; while it is null, recomputeAmount still sets the amount but
    // fires no summary event.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne
    private Receiving receivingID;
    @JoinColumn(name = "SizePriceID", referencedColumnName = "SizePriceID")
    @ManyToOne
    private Sizeprice sizePriceID;
    @JoinColumn(name = "ColorID", referencedColumnName = "ColorID")
    @ManyToOne
    private Itemcolor colorID;
    @Column(name = "MemoNo", length = 45)
    private String memoNo;
    @Column(name = "Seq")
    private Integer seq;
    // Nullable in both the column and the type; a new line has no released quantity, so its amount
    // stays 0 until one is set.
    @Column(name = "ReleasedQuantity")
    private Double releasedQuantity;
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    // Stored in a non-null column but typed Double, so setPrice(null) is possible; recomputeAmount
    // then gives 0 and getSaveError reports the price as required.
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The percentages are floats, so 0.1 is held as about 0.10000000149 and widens to that double
    // in recomputeAmount; the raw product carries this small error before round2.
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
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // Set only through its setter; nothing in this class derives it from the amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    // The amount calculation does not read this flag.
    @Basic(optional = false)
    @Column(name = "Free", nullable = false)
    private boolean free;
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
    // On a customer's return line (ReturnEntry): the delivery line whose goods come back. The
    // returned quantity is then receivedQuantity, and releasedQuantity stays 0.
    @JoinColumn(name = "ReturnID", referencedColumnName = "WithdrawalID")
    @ManyToOne
    private Withdrawal returnID;
    // Inverse side of returnID (mappedBy), so the database link is written from each return line's
    // returnID; adding a line to this list alone changes nothing stored, but this is the list that
    // recomputeReturnQuantity sums.
    @OneToMany(mappedBy = "returnID")
    private List<Withdrawal> returnList;
    // On a delivery line: what customers returned of it, the sum of its return lines' quantities.
    @Column(name = "ReturnQuantity")
    private Double returnQuantity;
    // Stock still available for the item when the line was added (assembly forms).
    @Transient
    private Double available;

    // Price and amount start at 0 so the non-null columns are filled before any value is entered.
    public Withdrawal() {
        create();
        price = 0D;
        amount = 0D;
        // Zero rather than null, so getSaveError on a return line can unbox this delivery line's
        // total even when it has no returns yet.
        returnQuantity = 0D;
        // An empty list lets recomputeReturnQuantity run on a new line and give 0.
        returnList = new ArrayList<>();
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Sizeprice getSizePriceID() {
        return sizePriceID;
    }

    public void setSizePriceID(Sizeprice sizePriceID) {
        Sizeprice oldSizePriceID = this.sizePriceID;
        this.sizePriceID = sizePriceID;
        changeSupport.firePropertyChange("sizePriceID", oldSizePriceID, sizePriceID);
    }

    public Itemcolor getColorID() {
        return colorID;
    }

    public void setColorID(Itemcolor colorID) {
        Itemcolor oldColorID = this.colorID;
        this.colorID = colorID;
        changeSupport.firePropertyChange("colorID", oldColorID, colorID);
    }

    public String getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(String memoNo) {
        String oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        // Recomputes even on a return line, where the amount reads receivedQuantity, so the amount
        // there does not change.
        recomputeAmount();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // Only on a return line does the received quantity feed the amount and the delivery line's
        // total; on other lines the value is just stored.
        if (returnID != null) {
            recomputeAmount();
            // The delivery line sums only the lines in its returnList, so this line must already
            // be in that list for the new quantity to count; setReturnID does not add it.
            returnID.recomputeReturnQuantity();
        }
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

    // The percentage setters report through the "amount" event of recomputeAmount, as in Receiving.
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
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        boolean oldFree = this.free;
        this.free = free;
        changeSupport.firePropertyChange("free", oldFree, free);
    }

    public Withdrawal getReturnID() {
        return returnID;
    }

    public void setReturnID(Withdrawal returnID) {
        Withdrawal oldReturnID = this.returnID;
        this.returnID = returnID;
        // The amount is not recomputed here; the switch from released to received quantity takes
        // effect on the next recomputeAmount call.
        changeSupport.firePropertyChange("returnID", oldReturnID, returnID);
    }

    public List<Withdrawal> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Withdrawal> returnList) {
        // Stores the list without an event; recomputeReturnQuantity needs it to be non-null for
        // its loop.
        this.returnList = returnList;
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
    }

    // Sums the received quantities of the return lines; for example 10 delivered, returns of 2 and
    // 3 give 5.
    public void recomputeReturnQuantity() {
        double total = 0;
        for (Withdrawal line : returnList) {
            // Return lines with no quantity entered yet add nothing instead of failing to unbox.
            if (line.getReceivedQuantity() != null) {
                total += line.getReceivedQuantity();
            }
        }
        setReturnQuantity(round2(total));
    }

    // Filled by the forms that add the line, never by this class; being transient, it is not
    // stored and is lost when the line is reloaded.
    public Double getAvailable() {
        return available;
    }

    public void setAvailable(Double available) {
        Double oldAvailable = this.available;
        this.available = available;
        changeSupport.firePropertyChange("available", oldAvailable, available);
    }

    // Amount is the released quantity (on a return line the received one) at the price less the
    // five percentages, each taken off the already reduced price (fractions: 0.1 is 10%). For
    // example 3 at 100 less 0.1 gives 270. The summary's originalAmount event is fired so bound
    // totals follow.
    public void recomputeAmount() {
        // Read before the amount changes so the summary event pairs the value from before this
        // edit with the one after it.
        Double oldOriginalAmount = withdrawalNo != null ? withdrawalNo.getOriginalAmount() : null;
        Double quantity = returnID != null ? receivedQuantity : releasedQuantity;
        if (quantity != null && price != null) {
            // Each percentage comes off the price left by the one before, so they compound: 50
            // less 0.1 and then 0.2 gives 45 and then 36, not 35, and 2 of them give 72 before
            // round2.
            double net = price;
            net -= net * percentage1;
            net -= net * percentage2;
            net -= net * percentage3;
            net -= net * percentage4;
            net -= net * percentage5;
            // The product is passed through round2 before it is stored; for example 3 at 99.99
            // less 0.1 is about 269.973 before rounding.
            setAmount(round2(quantity * net));
        } else {
            // A missing quantity or price gives 0 rather than leaving the previous amount in
            // place.
            setAmount(0D);
        }
        if (withdrawalNo != null) {
            withdrawalNo.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalNo.getOriginalAmount());
        }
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

    // Only the ID is hashed, so every unsaved line hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    // Unsaved lines (no ID) are equal only when they are the same object, so several new lines
    // can sit in one list and be removed one by one.
    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test and returns false.
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        if (this.withdrawalID == null || other.withdrawalID == null) {
            return this == other;
        }
        // Saved lines compare by ID only, so a reloaded copy equals the instance already held in a
        // list.
        return this.withdrawalID.equals(other.withdrawalID);
    }

    @Override
    public String toString() {
        // Gives "item | number", with empty text for any missing part, so a blank line shows just
        // " | ".
        return (itemCode == null ? "" : itemCode.toString()) + " | " + (withdrawalNo == null ? "" : withdrawalNo.getWithdrawalNo());
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        // The item comes first, so a blank line reports only the item.
        if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (returnID != null && receivedQuantity == null) {
            return msgValueRequired("Quantity");
        } else if (returnID != null && receivedQuantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        } else if (returnID != null && returnID.getReturnQuantity() > returnID.getReleasedQuantity()) {
            return msgValueCannotBeMoreThan("Returned quantity", "delivered quantity");
        } else if (releasedQuantity == null) {
            return msgValueRequired("Quantity");
        } else if (releasedQuantity < 0) {
            // Zero passes, so a line may release nothing.
            return msgValueCannotBeNegative("Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        return msgNoError();
    }

    // Orders by seq. If either sequence is null the two are treated as tied.
    @Override
    public int compareTo(Object t) {
        // The argument is cast without a check, so comparing with a non-Withdrawal throws
        // ClassCastException; a seq of 2 against 5 gives a negative result and puts this line
        // first.
        if (this.seq != null && ((Withdrawal) t).getSeq() != null) {
            return this.seq.compareTo(((Withdrawal) t).getSeq());
        }
        return 0;
    }
}
