/*
 * Maps the settings table's company details, rates and logo to a bean whose setters report each
 * change, keyed by an Integer that the caller assigns through setPrimarykey. Unlike the record
 * entities beside it, the constructor does nothing, so a new instance has every field null. Every
 * column except the key is nullable. getSaveError asks only for a company name, and getImageIcon
 * turns the stored logo bytes into a Swing icon. Equality and hashing rest on the key alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

/**
 * The company settings. The program uses the single row whose primarykey is 1.
 */
@Entity
@Table(name = "settings")
@NamedQueries({
    @NamedQuery(name = "Settings.findAll", query = "SELECT s FROM Settings s")})
public class Settings extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Integer key, not generated by this class. The class comment names 1 as the row in use, so a
    // new row must be given that key through setPrimarykey before it is saved.
    @Id
    @Basic(optional = false)
    @Column(name = "PrimaryKey", nullable = false)
    private Integer primarykey;
    @Column(name = "CompanyName", length = 100)
    private String companyName;
    @Column(name = "CompanyAddress", length = 255)
    private String companyAddress;
    @Column(name = "Telephone", length = 45)
    private String telephone;
    @Column(name = "Email", length = 45)
    private String email;
    // The rate and the two strap rates are boxed Doubles, so each stays null until set. Code that
    // unboxes them into double arithmetic must check for null first, or it throws
    // NullPointerException.
    @Column(name = "Rate")
    private Double rate;
    @Column(name = "StrapRate1")
    private Double strapRate1;
    @Column(name = "StrapRate2")
    private Double strapRate2;
    // Logo image bytes in a large-object column. setLogo keeps the array it is given and getLogo
    // returns that same array, so changes a caller makes to it reach the entity.
    @Lob
    @Column(name = "Logo")
    private byte[] logo;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Settings() {
    }

    @Override
    public Object getPrimarykey() {
        return primarykey;
    }

    // Unlike every other setter in this class, this one fires no property change, so bound
    // listeners do not hear of a key change.
    public void setPrimarykey(Integer primarykey) {
        this.primarykey = primarykey;
    }

    public String getCompanyName() {
        return companyName;
    }

    // Stores the value, then hands the property name with the old and new value to the inherited
    // changeSupport. The setters below follow the same steps.
    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        String oldCompanyAddress = this.companyAddress;
        this.companyAddress = companyAddress;
        changeSupport.firePropertyChange("companyAddress", oldCompanyAddress, companyAddress);
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        String oldTelephone = this.telephone;
        this.telephone = telephone;
        changeSupport.firePropertyChange("telephone", oldTelephone, telephone);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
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

    public byte[] getLogo() {
        return logo;
    }

    public void setLogo(byte[] logo) {
        byte[] oldLogo = this.logo;
        this.logo = logo;
        changeSupport.firePropertyChange("logo", oldLogo, logo);
    }

    // The stored logo as an icon, or null when there is none.
    public ImageIcon getImageIcon() {
        // Builds a new ImageIcon from the current bytes on every call, so after setLogo the next
        // call reflects the new image.
        return logo == null ? null : new ImageIcon(logo);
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

    // Hashes the Integer key, or gives 0 when it is null, in line with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (primarykey != null ? primarykey.hashCode() : 0);
        return hash;
    }

    // Compares the Integer keys with equals. Two Settings objects with key 1 match even when every
    // other field differs, and two with null keys match as well.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Settings)) {
            return false;
        }
        Settings other = (Settings) object;
        if ((this.primarykey == null && other.primarykey != null) || (this.primarykey != null && !this.primarykey.equals(other.primarykey))) {
            return false;
        }
        return true;
    }

    // Shows the company name, which may be null because the column is optional and the constructor
    // sets nothing.
    @Override
    public String toString() {
        return companyName;
    }

    // Requires only a non-empty company name. The address, telephone, email, rates and logo may
    // all stay empty when saving.
    @Override
    public String getSaveError() {
        if (companyName == null || companyName.isEmpty()) {
            return msgValueRequired("Company Name");
        }
        return msgNoError();
    }
}
