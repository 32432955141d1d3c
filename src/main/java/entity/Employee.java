/*
 * Maps one row of the employee table: a code-keyed record with a name, a status, audit stamps, a
 * from, to and return date, free-text reason and remarks, and an approving user. Every setter, the
 * audit ones included, keeps the old value and fires a property change through the inherited
 * changeSupport, so bound views can follow each edit. A new instance calls create() and starts
 * with status 'N'. getSaveError checks only that the name is present, and equals and hashCode rest
 * on code alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "employee")
@NamedQueries({
    // Employee.findAll loads every employee row with no filter or ordering.
    @NamedQuery(name = "Employee.findAll", query = "SELECT e FROM Employee e")})
public class Employee extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // code is assigned rather than generated, so it must be set before persisting. equals,
    // hashCode and getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "Code", nullable = false, length = 15)
    private String code;
    @Basic(optional = false)
    @Column(name = "EmployeeName", nullable = false, length = 45)
    private String employeeName;
    // A char column, set to 'N' by the constructor and changed only through setStatus.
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
    // branchCode, checkBy and consentedBy are plain string columns, not joins, so no referenced
    // row is loaded or checked for them.
    @Column(name = "BranchCode")

    private String branchCode;
    @Column(name = "CheckBy")
    private String checkBy;
    @Column(name = "Reason")
    private String reason;
    // dateFrom, dateTo, dateReturn and inputDate are non-nullable DATE columns, so only the day is
    // stored. getSaveError does not check any of them.
    @Basic(optional = false)
    @Column(name = "DateFrom", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date dateFrom;
    @Basic(optional = false)
    @Column(name = "DateTo", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date dateTo;
    @Column(name = "ConsentedBy")
    private String consentedBy;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "Remarks1")
    private String remarks1;
    @Basic(optional = false)
    @Column(name = "DateReturn", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date dateReturn;
    // A TIMESTAMP, so unlike the range dates it keeps the time of approval.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // Stores the approving user's UserCode in the ApprovedBy column and loads the User entity on
    // read.
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Basic(optional = false)
    @Column(name = "InputDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date inputDate;

    // The constructor leaves all the dates null, so they must be filled in before the non-nullable
    // columns are written.
    public Employee() {
        this.create();
        this.status = 'N';
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        String oldCode = this.code;
        this.code = code;
        changeSupport.firePropertyChange("code", oldCode, code);
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        String oldEmployeeName = this.employeeName;
        this.employeeName = employeeName;
        changeSupport.firePropertyChange("employeeName", oldEmployeeName, employeeName);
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
        // The audit setters here fire change events too, so a view bound to createdID or
        // updatedDate sees the values that create() or later updates assign.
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

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        String oldBranchCode = this.branchCode;
        this.branchCode = branchCode;
        changeSupport.firePropertyChange("branchCode", oldBranchCode, branchCode);
    }

    public String getCheckBy() {
        return checkBy;
    }

    public void setCheckBy(String checkBy) {
        String oldCheckBy = this.checkBy;
        this.checkBy = checkBy;
        changeSupport.firePropertyChange("checkBy", oldCheckBy, checkBy);
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        String oldReason = this.reason;
        this.reason = reason;
        changeSupport.firePropertyChange("reason", oldReason, reason);
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        Date oldDateFrom = this.dateFrom;
        this.dateFrom = dateFrom;
        changeSupport.firePropertyChange("dateFrom", oldDateFrom, dateFrom);
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        Date oldDateTo = this.dateTo;
        this.dateTo = dateTo;
        changeSupport.firePropertyChange("dateTo", oldDateTo, dateTo);
    }

    public String getConsentedBy() {
        return consentedBy;
    }

    public void setConsentedBy(String consentedBy) {
        String oldConsentedBy = this.consentedBy;
        this.consentedBy = consentedBy;
        changeSupport.firePropertyChange("consentedBy", oldConsentedBy, consentedBy);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getRemarks1() {
        return remarks1;
    }

    public void setRemarks1(String remarks1) {
        String oldRemarks1 = this.remarks1;
        this.remarks1 = remarks1;
        changeSupport.firePropertyChange("remarks1", oldRemarks1, remarks1);
    }

    public Date getDateReturn() {
        return dateReturn;
    }

    public void setDateReturn(Date dateReturn) {
        Date oldDateReturn = this.dateReturn;
        this.dateReturn = dateReturn;
        changeSupport.firePropertyChange("dateReturn", oldDateReturn, dateReturn);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only code, matching equals. A null code hashes to 0.
        hash += (code != null ? code.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Employee)) {
            return false;
        }
        Employee other = (Employee) object;
        // Two employees whose codes are both null compare equal, because neither branch returns
        // false.
        if ((this.code == null && other.code != null) || (this.code != null && !this.code.equals(other.code))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name rather than the key, so two employees with the same name print alike
        // although equals tells them apart by code.
        return employeeName;
    }

    @Override
    public Object getPrimarykey() {
        return code;
    }

    @Override
    public String getSaveError() {
        // Rejects only a null or empty name. A name of spaces such as "  " passes, because isEmpty
        // does not trim.
        if (employeeName == null || employeeName.isEmpty()) {
            return msgValueRequired("Employee Name");
        }

        // Reached whenever the name has at least one character, whatever the dates and other
        // fields hold.
        return msgNoError();
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Date getInputDate() {
        return inputDate;
    }

    public void setInputDate(Date inputDate) {
        Date oldInputDate = this.inputDate;
        this.inputDate = inputDate;
        changeSupport.firePropertyChange("inputDate", oldInputDate, inputDate);
    }
}
