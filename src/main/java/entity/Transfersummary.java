/*
 * Maps one row of the transfersummary table, keyed by transferNo, to a persistent object that
 * links a source Site, a destination Site, the preparing User and a list of Transfer lines. A new
 * instance runs the inherited create() step and then fills in the current date as the transfer
 * date, the logged-in user when LoginInfo has one, and status 'A'. Every setter except
 * setTransferList keeps the old value, assigns the new one and fires a property change through the
 * inherited changeSupport, so bound listeners see each edit. getSaveError checks the two sites
 * before a save, and getTotalQuantity derives a weighted total from the Transfer lines according
 * to the type field.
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

/**
 * Identity for equals and hashCode is the transferNo key alone; the named query
 * Transfersummary.findAll selects every row with no ORDER BY, so results come back in no
 * guaranteed order.
 */
@Entity
@Table(name = "transfersummary")
@NamedQueries({
    @NamedQuery(name = "Transfersummary.findAll", query = "SELECT t FROM Transfersummary t")})
public class Transfersummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key of at most 20 characters, also returned by getPrimarykey; no generator is
    // declared and the constructor does not set it, so it has to be assigned before the entity is
    // persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "TransferNo", nullable = false, length = 20)
    private String transferNo;
    // Stored as a date without a time of day, so the time part of the construction-time default is
    // dropped when the row is written.
    @Basic(optional = false)
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date transferDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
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
    // Source site, joined on Site.SiteCode and required; getSaveError reports it as Branch when it
    // is missing.
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;    
    // Destination site with the same join; getSaveError reports it as Destination, but only once
    // siteCode1 is present.
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;    
    // Defaults to the logged-in user at construction and stays null when LoginInfo has none; the
    // join column is non-nullable, so in that case it must be set before the row is stored.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;     
    // Inverse side of Transfer.transferNo, so the Transfer rows own the foreign key; persist,
    // merge and refresh cascade to the listed transfers, while remove does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "transferNo")
    private List<Transfer> transferList;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Up to four characters; getTotalQuantity handles "IN" and "OUT" separately and treats any
    // other value, null included, as both directions.
    @Column(name = "Type", length=4)
    private String type;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date documentDate;    
    // These amounts are boxed Double columns that allow null, so unset values read back as null
    // rather than 0.0.
    @Column(name = "ReceivedAmount")
    private Double receivedAmount;
    @Column(name = "CashOut")
    private Double cashOut;    
    @Column(name = "ChangeAmount")
    private Double changeAmount;    
    @Column(name = "ShortAmount")
    private Double shortAmount;    
    @Column(name = "ScissorsAmount")
    private Double scissorsAmount;       
    // Both strap rates map to non-nullable columns and the constructor does not fill them, so
    // callers supply them before the row is stored.
    @Basic(optional = false)
    @Column(name = "StrapRate1", nullable = false)
    private Double strapRate1;    
    @Basic(optional = false)
    @Column(name = "StrapRate2", nullable = false)
    private Double strapRate2;     

    // create() runs before the defaults below, so these assignments take effect over anything it
    // may set on the same properties.
    public Transfersummary() {
        create();
        
        transferDate = new java.util.Date();
        
        // Only overwrites preparedBy when a user is logged in; otherwise the field keeps its null
        // default.
        if(LoginInfo.getUser() != null) {
            preparedBy = LoginInfo.getUser();
        }
        
        status = 'A';              
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        // The previous value is captured before assignment so the event carries both old and new
        // values; each setter that fires an event follows this same order.
        String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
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

    
    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }    

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }  

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }    
    
    
    
    public List<Transfer> getTransferList() {
        return transferList;
    }

    // Replaces the list reference directly and, unlike the other setters, fires no property
    // change, so listeners bound to transferList are not notified.
    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }    
    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }    
    
    // Depends only on transferNo, so the hash is 0 while the key is null and changes once the key
    // is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transferNo != null ? transferNo.hashCode() : 0);
        return hash;
    }

    // Two summaries are equal when their transferNo values match, two instances with null keys
    // also count as equal, and any argument that is not a Transfersummary, null included, gives
    // false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Transfersummary)) {
            return false;
        }
        Transfersummary other = (Transfersummary) object;
        if ((this.transferNo == null && other.transferNo != null) || (this.transferNo != null && !this.transferNo.equals(other.transferNo))) {
            return false;
        }
        return true;
    }

    // Shows only the key, so an instance without a key prints entity.Transfersummary[
    // transferNo=null ].
    @Override
    public String toString() {
        return "entity.Transfersummary[ transferNo=" + transferNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return transferNo;
    }

    // Checks siteCode1 before siteCode2 and returns the message for the first one missing, so a
    // summary missing both reports only Branch; other required fields such as preparedBy are not
    // checked here.
    @Override
    public String getSaveError() {
        if(siteCode1 == null) {
            return msgValueRequired("Branch");
        }
        
        else if(siteCode2 == null) {
            return msgValueRequired("Destination");
        }
        
        return msgNoError();
        
    }

    // Weights count column 1 by 260 and columns 2 to 7 by 240 on every Transfer line. Type OUT
    // runs only the out branch, type IN only the in branch, and any other type runs both. A line
    // enters a branch only when at least one of its seven counts for that direction is non-zero.
    // Example with type IN, in1 = 1 and out2 = 1: 260 - 240 = 20. Returns 0.0 when transferList is
    // null or empty.
    public Double getTotalQuantity() {
        Double totalQuantity = 0.0;                
        if(transferList != null) {
            for(Transfer transfer : transferList) {
                // Skipped for type IN; for OUT or any other type, the line's weighted out counts
                // are added.
                if(!"IN".equals(type)) {
                    if(transfer.getOut1() != 0 || transfer.getOut2() != 0 || transfer.getOut3() != 0 || transfer.getOut4() != 0 || transfer.getOut5() != 0 || transfer.getOut6() != 0 || transfer.getOut7() != 0) {
                        totalQuantity += transfer.getOut1() * 260;
                        totalQuantity += transfer.getOut2() * 240;
                        totalQuantity += transfer.getOut3() * 240;
                        totalQuantity += transfer.getOut4() * 240;
                        totalQuantity += transfer.getOut5() * 240;
                        totalQuantity += transfer.getOut6() * 240;
                        totalQuantity += transfer.getOut7() * 240;
                    }
                }
                
                
                // Skipped for type OUT. For a type other than IN or OUT, a line with both
                // directions nets to its in total: out1 = 1 and in2 = 1 give +260 in the out
                // branch, then +240 - 260 here, ending at 240.
                if(!"OUT".equals(type)) {
                    // With type IN, a line whose in counts are all zero adds nothing, even if it
                    // has out counts, because the subtraction below only runs inside this check.
                    if(transfer.getIn1() != 0 || transfer.getIn2() != 0 || transfer.getIn3() != 0 || transfer.getIn4() != 0 || transfer.getIn5() != 0 || transfer.getIn6() != 0 || transfer.getIn7() != 0) {                    
                        totalQuantity += transfer.getIn1() * 260;
                        totalQuantity += transfer.getIn2() * 240;
                        totalQuantity += transfer.getIn3() * 240;
                        totalQuantity += transfer.getIn4() * 240;
                        totalQuantity += transfer.getIn5() * 240;
                        totalQuantity += transfer.getIn6() * 240;
                        totalQuantity += transfer.getIn7() * 240;

                        // The same line's out counts are subtracted, so the in branch yields in
                        // minus out for each line it accepts.
                        totalQuantity -= transfer.getOut1() * 260;
                        totalQuantity -= transfer.getOut2() * 240;
                        totalQuantity -= transfer.getOut3() * 240;
                        totalQuantity -= transfer.getOut4() * 240;
                        totalQuantity -= transfer.getOut5() * 240;
                        totalQuantity -= transfer.getOut6() * 240;
                        totalQuantity -= transfer.getOut7() * 240;
                    
                    }
                }
            }
        }
        
        return totalQuantity;
    }

    public Double getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(Double receivedAmount) {
        Double oldReceivedAmount = this.receivedAmount;
        this.receivedAmount = receivedAmount;
        changeSupport.firePropertyChange("receivedAmount", oldReceivedAmount, receivedAmount);        
    }

    public Double getCashOut() {
        return cashOut;
    }

    public void setCashOut(Double cashOut) {
        Double oldCashOut = this.cashOut;
        this.cashOut = cashOut;
        changeSupport.firePropertyChange("cashOut", oldCashOut, cashOut);
    }

    public Double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(Double changeAmount) {
        Double oldChangeAmount = this.changeAmount;
        this.changeAmount = changeAmount;
        changeSupport.firePropertyChange("changeAmount", oldChangeAmount, changeAmount);
    }

    public Double getShortAmount() {
        return shortAmount;
    }

    public void setShortAmount(Double shortAmount) {
        Double oldShortAmount = this.shortAmount;
        this.shortAmount = shortAmount;
        changeSupport.firePropertyChange("shortAmount", oldShortAmount, shortAmount);
    }

    public Double getScissorsAmount() {
        return scissorsAmount;
    }

    public void setScissorsAmount(Double scissorsAmount) {
        Double oldScissorsAmount = this.scissorsAmount;
        this.scissorsAmount = scissorsAmount;
        changeSupport.firePropertyChange("scissorsAmount", oldScissorsAmount, scissorsAmount);
    }

    public Double getStrapRate1() {
        return strapRate1;
    }

    public void setStrapRate1(Double strapRate1) {
        Double oldStrapRate1 = this.strapRate1;
        this.strapRate1 = strapRate1;
        changeSupport.firePropertyChange("strapRate1", oldStrapRate1, strapRate1);
    }

    public Double getStrapRate2() {
        return strapRate2;
    }

    public void setStrapRate2(Double strapRate2) {
        Double oldStrapRate2 = this.strapRate2;
        this.strapRate2 = strapRate2;
        changeSupport.firePropertyChange("strapRate2", oldStrapRate2, strapRate2);
    }

    
}
