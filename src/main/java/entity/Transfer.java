/*
 * Maps one line of a transfer to a JPA entity. Each line ties an item and a request to a parent
 * Transfersummary and carries a quantity, price, amount and seven in and seven out quantity
 * columns. Every setter except setTempID keeps the old value and fires a property change through
 * the inherited changeSupport. Setting the quantity or price also recomputes the amount as their
 * product. Setting any out column asks the parent summary to fire a totalQuantity change, so a
 * bound summary view stays current. Identity rests on the database-generated transferID.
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
@Table(name = "transfer")
@NamedQueries({
    @NamedQuery(name = "Transfer.findAll", query = "SELECT r FROM Transfer r")})
public class Transfer extends BaseEntity implements Serializable {
    
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert (IDENTITY), so it is null for a new line until its row
    // is inserted. equals, hashCode and getPrimarykey all depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TransferID", nullable = false)
    private Long transferID;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    // Derived value that setQuantity and setPrice keep equal to quantity times price. setAmount
    // can still overwrite it until either of those setters runs again.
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
            
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
               
    // Parent summary. The out setters call back into it, so it must be set before the out
    // quantities are edited if the summary is to receive totalQuantity events.
    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo", nullable = false)
    @ManyToOne(optional = false)
    private Transfersummary transferNo;
         
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID", nullable = false)
    @ManyToOne(optional = false)
    private Request requestID;          
    @Column(name = "Seq")
    private Integer seq;
    // In1 to In7 are declared non-optional and are primitive doubles, so they start at 0. Unlike
    // the out columns, their setters do not notify the parent summary.
    @Basic(optional = false)
    @Column(name = "In1")
    private double in1;
    @Basic(optional = false)
    @Column(name = "In2")
    private double in2;
    @Basic(optional = false)
    @Column(name = "In3")
    private double in3;
    @Basic(optional = false)
    @Column(name = "In4")
    private double in4;
    @Basic(optional = false)
    @Column(name = "In5")
    private double in5;
    @Basic(optional = false)
    @Column(name = "In6")
    private double in6;
    @Basic(optional = false)
    @Column(name = "In7")
    private double in7;
    // Out1 to Out7: each setter, besides its own event, triggers a totalQuantity event on the
    // parent summary when one is set.
    @Basic(optional = false)
    @Column(name = "Out1")
    private double out1;
    @Basic(optional = false)
    @Column(name = "Out2")
    private double out2;
    @Basic(optional = false)
    @Column(name = "Out3")
    private double out3;
    @Basic(optional = false)
    @Column(name = "Out4")
    private double out4;
    @Basic(optional = false)
    @Column(name = "Out5")
    private double out5;
    @Basic(optional = false)
    @Column(name = "Out6")
    private double out6;
    @Basic(optional = false)
    @Column(name = "Out7")
    private double out7;
    // Plain column whose setter fires no property change.
    @Column(name = "TempID")
    private Long tempID;
    
    // Runs the inherited create(). All numeric columns start at 0, and transferID and the links
    // stay null.
    public Transfer() {
        create();
    }
    
    public Long getTransferID() {
        return transferID;
    }

    public void setTransferID(Long transferID) {
        Long oldTransferID = this.transferID;
        this.transferID = transferID;
        changeSupport.firePropertyChange("transferID", oldTransferID, transferID);
    }

    public double getQuantity() {
        return quantity;
    }

    // Fires the quantity event first, then recomputes the amount from the new quantity and the
    // current price. For example, with price 2.5 a quantity of 4 stores amount 10.0 and fires a
    // second event for the amount.
    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        setAmount(quantity * price);
    }

    public double getPrice() {
        return price;
    }

    // Works like setQuantity in reverse: with quantity 4 already set, a price of 1.25 stores
    // amount 5.0. The price event fires before the amount is recomputed, so at that moment the
    // amount still holds the old product.
    public void setPrice(double price) {
        double oldPrice = this.price;
        this.price = price;        
        changeSupport.firePropertyChange("price", oldPrice, price);  
        setAmount(quantity * price);
    }

    public double getAmount() {
        return amount;
    }

    // Fires the amount event whether the value was recomputed or set directly. Nothing here checks
    // that it equals quantity times price.
    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Transfersummary getTransferNo() {
        return transferNo;
    }

    // Changing the parent does not notify the old or the new summary about totals; only the out
    // setters do that.
    public void setTransferNo(Transfersummary transferNo) {
        Transfersummary oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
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
    
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public double getIn1() {
        return in1;
    }

    public void setIn1(double in1) {
        double oldIn1 = this.in1;
        this.in1 = in1;
        changeSupport.firePropertyChange("in1", oldIn1, in1);
    }

    public double getIn2() {
        return in2;
    }

    public void setIn2(double in2) {
        double oldIn2 = this.in2;
        this.in2 = in2;
        changeSupport.firePropertyChange("in2", oldIn2, in2);
    }

    public double getIn3() {
        return in3;
    }

    public void setIn3(double in3) {
        double oldIn3 = this.in3;
        this.in3 = in3;
        changeSupport.firePropertyChange("in3", oldIn3, in3);
    }

    public double getIn4() {
        return in4;
    }

    public void setIn4(double in4) {
        double oldIn4 = this.in4;
        this.in4 = in4;
        changeSupport.firePropertyChange("in4", oldIn4, in4);
    }

    public double getIn5() {
        return in5;
    }

    public void setIn5(double in5) {
        double oldIn5 = this.in5;
        this.in5 = in5;
        changeSupport.firePropertyChange("in5", oldIn5, in5);
    }

    public double getIn6() {
        return in6;
    }

    public void setIn6(double in6) {
        double oldIn6 = this.in6;
        this.in6 = in6;
        changeSupport.firePropertyChange("in6", oldIn6, in6);
    }

    public double getIn7() {
        return in7;
    }

    public void setIn7(double in7) {
        double oldIn7 = this.in7;
        this.in7 = in7;
        changeSupport.firePropertyChange("in7", oldIn7, in7);
    }

    public double getOut1() {
        return out1;
    }

    // After storing the value, asks the parent, if one is set, to fire totalQuantity with a null
    // old value and the figure from getTotalQuantity. With no parent, only this line's own out1
    // event fires.
    public void setOut1(double out1) {
        double oldOut1 = this.out1;
        this.out1 = out1;
        changeSupport.firePropertyChange("out1", oldOut1, out1);
        if (transferNo!=null) {
            transferNo.firePropertyChange("totalQuantity", null, transferNo.getTotalQuantity());
        }
    }

    public double getOut2() {
        return out2;
    }

    // Same parent totalQuantity notification as setOut1, guarded by the same null check.
    public void setOut2(double out2) {
        double oldOut2 = this.out2;
        this.out2 = out2;
        changeSupport.firePropertyChange("out2", oldOut2, out2);
        if (transferNo!=null) {
            transferNo.firePropertyChange("totalQuantity", null, transferNo.getTotalQuantity());
        }
    }

    public double getOut3() {
        return out3;
    }

    // Same parent notification as the other out setters.
    public void setOut3(double out3) {
        double oldOut3 = this.out3;
        this.out3 = out3;
        changeSupport.firePropertyChange("out3", oldOut3, out3);
        if (transferNo!=null) {
            transferNo.firePropertyChange("totalQuantity", null, transferNo.getTotalQuantity());
        }
    }

    public double getOut4() {
        return out4;
    }

    // Same parent notification as the other out setters.
    public void setOut4(double out4) {
        double oldOut4 = this.out4;
        this.out4 = out4;
        changeSupport.firePropertyChange("out4", oldOut4, out4);
        if (transferNo!=null) {
            transferNo.firePropertyChange("totalQuantity", null, transferNo.getTotalQuantity());
        }
    }

    public double getOut5() {
        return out5;
    }

    // Same parent notification as the other out setters.
    public void setOut5(double out5) {
        double oldOut5 = this.out5;
        this.out5 = out5;
        changeSupport.firePropertyChange("out5", oldOut5, out5);
        if (transferNo!=null) {
            transferNo.firePropertyChange("totalQuantity", null, transferNo.getTotalQuantity());
        }
    }

    public double getOut6() {
        return out6;
    }

    // Same parent notification as the other out setters.
    public void setOut6(double out6) {
        double oldOut6 = this.out6;
        this.out6 = out6;
        changeSupport.firePropertyChange("out6", oldOut6, out6);
        if (transferNo!=null) {
            transferNo.firePropertyChange("totalQuantity", null, transferNo.getTotalQuantity());
        }
    }

    public double getOut7() {
        return out7;
    }

    // Same parent notification as the other out setters.
    public void setOut7(double out7) {
        double oldOut7 = this.out7;
        this.out7 = out7;
        changeSupport.firePropertyChange("out7", oldOut7, out7);
        if (transferNo!=null) {
            transferNo.firePropertyChange("totalQuantity", null, transferNo.getTotalQuantity());
        }
    }
      public Long getTempID() {
        return tempID;
    }

    public void setTempID(Long tempID) {
        this.tempID = tempID;
    }
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transferID != null ? transferID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {        
        if (!(object instanceof Transfer)) {
            return false;
        }
        Transfer other = (Transfer) object;
        if ((this.transferID == null && other.transferID != null) || (this.transferID != null && !this.transferID.equals(other.transferID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Transfer[ transferID=" + transferID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return transferID;      
    }

    @Override
    public String getSaveError() {
       if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }       
}
