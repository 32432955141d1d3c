/*
 * Maps one row of the loan table: a dated loan amount with free-text remarks and audit fields. The
 * constructor fills the loan date but leaves the amount null, so a new loan fails validation until
 * an amount is entered. Each setter assigns its field and then fires a property change under the
 * field's name through changeSupport. getSaveError checks the date, then the presence of the
 * amount, then its sign, and returns the first message. The database-assigned loanID backs
 * getPrimarykey, hashCode and toString.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A loan to an employee, paid back out of payroll.
 */
@Entity
@Table(name = "loan")
@NamedQueries({
    // No ORDER BY is given, so the loans come back in no set order.
    @NamedQuery(name = "Loan.findAll", query = "SELECT l FROM Loan l")})
public class Loan extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "LoanID", nullable = false)
    private Long loanID;
    // TemporalType.DATE stores the day only; the time of day that new Date() carries is dropped
    // when the row is written.
    @Basic(optional = false)
    @Column(name = "LoanDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date loanDate;
    // Has no default, unlike loanDate; getSaveError reports it as required until a value is set.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // The only optional user field; no rule checks it.
    @Column(name = "Remarks")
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

    // create() runs first, then the loan date is set to today; the amount is left null.
    public Loan() {
        create();
        loanDate = new Date();
    }

    public Long getLoanID() {
        return loanID;
    }

    public void setLoanID(Long loanID) {
        Long oldLoanID = this.loanID;
        this.loanID = loanID;
        // Listeners get the old and new ID, so a form can show the generated ID once it is known.
        changeSupport.firePropertyChange("loanID", oldLoanID, loanID);
    }

    public Date getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(Date loanDate) {
        Date oldLoanDate = this.loanDate;
        this.loanDate = loanDate;
        changeSupport.firePropertyChange("loanDate", oldLoanDate, loanDate);
    }

    public Double getAmount() {
        return amount;
    }

    // Null is kept as is rather than mapped to 0, so validation can tell "not entered" apart from
    // zero.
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

    @Override
    public int hashCode() {
        // The hash is 0 while loanID is null and takes the ID's hash after insert.
        int hash = 0;
        hash += (loanID != null ? loanID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Loan)) {
            return false;
        }
        Loan other = (Loan) object;
        if ((this.loanID == null && other.loanID != null) || (this.loanID != null && !this.loanID.equals(other.loanID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the ID, so an unsaved loan prints loanID=null.
        return "entity.Loan[ loanID=" + loanID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return loanID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order, and the first failure is returned. Any amount that is not above
        // zero is rejected: 0 and -50 both give the zero message for Amount, while 0.01 passes.
        if (loanDate == null) {
            return msgValueRequired("Loan Date");
        } else if (amount == null) {
            return msgValueRequired("Amount");
        } else if (amount <= 0) {
            return msgValueCannotBeZero("Amount");
        }
        return msgNoError();
    }
}
