/*
 * JPA entity for a receiving document header, keyed by receivingNo, that owns a list of Receiving
 * lines and a list of Payments. The constructor fills in defaults from LoginInfo. Setters store
 * the new value and then report it through the inherited changeSupport. Item count, total amount,
 * RS number, assembled item and balance are not stored; each is recomputed from receivingList on
 * every call. reassignPayments spreads the summed payments over the lines in list order and
 * announces the new balance. getSaveError checks the supplier and dates in a fixed order before a
 * save.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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

@Entity
@Table(name = "receivingsummary")
@NamedQueries({
    @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {

    // Mandatory in the database; getSaveError also rejects any value later than the current
    // moment.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    // Nullable in the mapping, but getSaveError refuses to save while it is null.
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "ContainerNo")
    private String containerNo;    
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Assigned by the caller rather than generated; it is also what toString prints, and equality
    // and hashing rest on it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // Receivings without a supplier (assembly "AS", adjustment "ADJ", trimmer in) have no terms.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    // Stored as a single character; the constructor starts it at 'N'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User receivedBy;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    // Persist, merge and refresh cascade to the receiving lines, but removal does not, so deleting
    // a summary leaves its lines to be handled separately.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    // Every operation cascades to payments, removal included.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Payment> paymentList;
    @Column(name = "SerialStart")
    private Integer serialStart;
    @Column(name = "SerialEnd")
    private Integer serialEnd;
    @Column(name = "CounterNo")
    private String counterNo;
    @Column(name = "BrockerageFee")
    private String brockerageFee;
    // Transient, so it is never written to the table.
    @Transient
    Item assembledItem;
    @Column(name = "Type")
    private String type;
    @Column(name = "ShiftSchedule")
    private String shiftSchedule;

    // A new summary starts with status 'N' and no lines. It is prepared by the logged-in user at
    // their site, and its document and delivery dates are set to now.
    public Receivingsummary() {
        create();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        documentDate = new Date();
        deliveryDate = new Date();
        siteCode = LoginInfo.getSite();
        // Starting with an empty list lets getBalance and reassignPayments, which do not check for
        // null, run on a new summary.
        receivingList = new java.util.ArrayList<>();
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        // The old value is captured before the assignment so the event can carry both values; the
        // other firing setters in this class follow the same pattern.
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {

        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Integer getSerialStart() {
        return serialStart;
    }

    public void setSerialStart(Integer serialStart) {
        Integer oldSerialStart = this.serialStart;
        this.serialStart = serialStart;
        changeSupport.firePropertyChange("serialStart", oldSerialStart, serialStart);
    }

    public Integer getSerialEnd() {
        return serialEnd;
    }

    public void setSerialEnd(Integer serialEnd) {
        Integer oldSerialEnd = this.serialEnd;
        this.serialEnd = serialEnd;
        changeSupport.firePropertyChange("serialEnd", oldSerialEnd, serialEnd);
    }

    public String getRSNo() {
        // The batch number of the first receiving line is used; with no lines the result is null.
        if (receivingList != null && !receivingList.isEmpty()) {
            return receivingList.get(0).getBatchNo();
        } else {
            return null;
        }
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public int getNumberOfItems() {
        if (receivingList != null) {
            // A null list counts as zero items rather than failing.
            return receivingList.size();
        } else {
            return 0;
        }
    }

    public Double getTotalAmount() {
        Double totalAmount = 0.0;

        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                // Lines without an amount are skipped instead of counted as zero, so a partly
                // priced document still totals. For example, amounts 10.5, null and 4.25 sum to
                // 14.75.
                if (receivingList.get(i).getAmount() != null) {
                    totalAmount = totalAmount + receivingList.get(i).getAmount();
                }
            }
        }
        // The sum goes through round3 from BaseEntity before it is returned.
        return round3(totalAmount);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only receivingNo is hashed, matching equals; all summaries without a number share hash
        // 0.
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // Two summaries with null numbers are equal here.
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    @Override
    public String getSaveError() {
        // A supplier is required unless the type code is "ADJ" or "AS"; a missing type code also
        // requires one. For example, an "ADJ" receiving with no supplier passes this check and
        // moves on to the date checks.
        if ((typeCode == null || (!typeCode.getTypeCode().equals("ADJ") && !typeCode.getTypeCode().equals("AS"))) && supplierCode == null) {
            return msgValueRequired("Supplier");
        } else if (documentDate == null) {
            return msgValueRequired("Document Date");
        } else if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("Document Date", "Today");
        } else if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        } else if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        } else if (approvedDate != null && approvedDate.after(new Date())) {
            return msgValueCannotBeLater("Approved Date", "Today");
        } else if (typeCode != null && !typeCode.getTypeCode().equals("ADJ")) {
        }

        return msgNoError();
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        // No change event fires here, so bound listeners are not told when the delivery date
        // changes.
        this.deliveryDate = deliveryDate;
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        String oldContainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo", oldContainerNo, containerNo);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        // No change event fires for remarks either.
        this.remarks = remarks;
    }

    public Item getAssembledItem() {
        // The item of the first receiving line is taken as the assembled item; with no lines the
        // result is null.
        if (receivingList != null && !receivingList.isEmpty()) {
            return receivingList.get(0).getItemCode();
        } else {
            return null;
        }
    }

    @Override
    public void addUpdateListener() {
        // The summary registers its own listener first, then passes the same registration to each
        // receiving line so edits to lines are tracked as well.
        super.addUpdateListener();

        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }

    public void reassignPayments() {
        // The balance before reallocation is kept as the old value for the event fired at the end.
        double oldBalance = getBalance();
        double balance = 0;
        double amount = 0;

        // All payments are pooled into one amount to distribute; paymentList must not be null.
        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
        }

        for (int i = 0; i < receivingList.size(); i++) {
            // Each line is reset to zero first, so amounts from an earlier allocation never carry
            // over.
            receivingList.get(i).setPaidAmount(0.0);

            double lineAmount = receivingList.get(i).getAmount() != null ? receivingList.get(i).getAmount() : 0.0;
            // A line is paid in full while the pool covers it; the first line that the pool cannot
            // cover gets what is left, and every later line gets zero. For example, payments of
            // 150 over lines of 100 and 80 give 100 and then 50. A line with a null amount is
            // treated as 0.
            if (amount >= lineAmount && amount > 0) {
                receivingList.get(i).setPaidAmount(lineAmount);
                amount -= lineAmount;
            } else {
                receivingList.get(i).setPaidAmount(amount);
                amount = 0;
            }

            // The running balance sums each line's balance right after its paid amount is set.
            balance += receivingList.get(i).getBalance();
        }

        // Any overpayment goes to the last receiving
        if (amount > 0 && !receivingList.isEmpty()) {
            // Whatever is left after every line is fully paid goes onto the last line. For
            // example, 200 over lines of 100 and 80 pays 100 and 80, then adds the remaining 20 to
            // the second line.
            Receiving receiving = receivingList.get(receivingList.size() - 1);
            receiving.setPaidAmount(receiving.getPaidAmount() + amount);
            // The running balance was summed before this extra was added, so the extra is
            // subtracted from it as well.
            balance -= amount;
        }

        // Only the "balance" property is announced; the lines' own setters handle their events.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    public double getBalance() {
        double amount = 0;

        // The balance is the sum of the lines' balances and is recomputed on each call;
        // receivingList must not be null.
        for (int i = 0; i < receivingList.size(); i++) {
            amount += receivingList.get(i).getBalance();
        }

        return amount;
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public String getBrockerageFee() {
        return brockerageFee;
    }

    public void setBrockerageFee(String brockerageFee) {
        String oldBrockerageFee = this.brockerageFee;
        this.brockerageFee = brockerageFee;
        changeSupport.firePropertyChange("brockerageFee", oldBrockerageFee, brockerageFee);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getShiftSchedule() {
        return shiftSchedule;
    }

    public void setShiftSchedule(String shiftSchedule) {
        String oldShiftSchedule = this.shiftSchedule;
        this.shiftSchedule = shiftSchedule;
        changeSupport.firePropertyChange("shiftSchedule", oldShiftSchedule, shiftSchedule);
    }
}
