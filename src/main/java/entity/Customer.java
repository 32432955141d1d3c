/*
 * Maps one row of the customer table, keyed by its customer code, with many-to-one links to its
 * payment terms and its salesman. Each setter keeps the old value, stores the new one and fires a
 * property change through the inherited changeSupport, so bound forms follow the edit. Equality
 * and hashing use the code only and toString gives the name. getSaveError checks the name, then
 * the discount, then the credit limit, and returns the first failure.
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
@Table(name = "customer")
@NamedQueries({
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key, used alone by equals, hashCode and getPrimarykey; getSaveError does not check it.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;
    // These four optional fields are not checked by getSaveError.
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "ContactPerson", length = 45)
    private String contactPerson;
    @Column(name = "PhoneNo", length = 45)
    private String phoneNo;
    @Column(name = "Tin", length = 45)
    private String tin;
    // '1' DR, '2' SI, '3' DR/SI (see CustomerTypeConverter). The forms filter on the first
    // character with "customer.Type NOT LIKE '2%'".
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // A fraction, not a percent: 0.1 takes 10% off a sales order line.
    @Basic(optional = false)
    @Column(name = "Discount", nullable = false)
    private float discount;
    // Boxed and nullable, so it can be absent; getSaveError only tests it when it is non-null.
    @Column(name = "CreditLimit")
    private Double creditLimit;
    // Joined on TermCode; it may be null because no nullable=false is given, and getSaveError does
    // not require it.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    // Joined on SalesmanCode and, like the terms link, optional and unchecked before a save.
    @JoinColumn(name = "SalesmanCode", referencedColumnName = "SalesmanCode")
    @ManyToOne
    private Salesman salesmanCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Required columns that getSaveError does not check, so they must be filled before the row is
    // written.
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

    // A new customer is active, takes both DR and SI, and has no discount or credit limit.
    public Customer() {
        // create() runs before the defaults, so these four assignments decide the starting values.
        create();
        status = 'A';
        type = '3';
        discount = 0;
        creditLimit = 0d;
    }

    // Takes only the key: type and status stay the char zero value, discount stays 0 and
    // creditLimit stays null, so the defaults of the other constructor are not applied.
    public Customer(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public char getType() {
        return type;
    }

    // Any char is stored; no check here limits it to '1', '2' or '3'.
    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public float getDiscount() {
        return discount;
    }

    // Stored as given; getSaveError only rejects values below 0, so 0.1 passes the check and -0.05
    // fails it.
    public void setDiscount(float discount) {
        float oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    // Listeners see null when the limit is cleared.
    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Salesman getSalesmanCode() {
        return salesmanCode;
    }

    public void setSalesmanCode(Salesman salesmanCode) {
        Salesman oldSalesmanCode = this.salesmanCode;
        this.salesmanCode = salesmanCode;
        changeSupport.firePropertyChange("salesmanCode", oldSalesmanCode, salesmanCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        // The char is boxed to Character for the event, as with type.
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
        int hash = 0;
        // Only the code counts, keeping hashCode consistent with equals; a null code gives 0.
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Null or a different type is unequal; two customers with null codes compare equal.
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, so default Swing renderers list a customer by name; the result is null
        // before a name is set.
        return customerName;
    }

    @Override
    public Object getPrimarykey() {
        return customerCode;
    }

    // Stops at the first failing rule: a customer with name "X", discount -0.05 and credit limit
    // -100 gets only the discount message.
    @Override
    public String getSaveError() {
        if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Customer Name");
        } else if (discount < 0) {
            return msgValueCannotBeNegative("Discount");
        } else if (creditLimit != null && creditLimit < 0) {
            // Reached only for a non-null negative limit; the null test before it keeps an unset
            // limit from being unboxed.
            return msgValueCannotBeNegative("Credit Limit");
        }
        return msgNoError();
    }
}
