/*
 * Maps one row of the itemcustomer table as a JPA entity: a dated price for an Item, optionally
 * tied to one Customer, with up to seven percentage steps, one direct amount, a net figure,
 * remarks and audit fields. The steps and direct amount are edited as one line of text.
 * setDiscount parses the text into the numeric fields and keeps the raw text, and getDiscount
 * rebuilds a normalized line from the numbers, so the two strings can differ. Every setter stores
 * its value and then fires a change event through the inherited changeSupport. compareTo lets
 * lists of these prices be sorted by customer name.
 */
package entity;

import java.io.Serializable;
import java.text.DecimalFormat;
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
@Table(name = "itemcustomer")
@NamedQueries({
    // Returns all price rows for every item and customer, with no ordering.
    @NamedQuery(name = "Itemcustomer.findAll", query = "SELECT i FROM Itemcustomer i")})
public class Itemcustomer extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemCustomerID", nullable = false)
    private Integer itemCustomerID;
    // Required column; within this class only its own getter and setter read or change it.
    @Basic(optional = false)
    @Column(name = "Seq", nullable = false)
    private short seq;
    @Basic(optional = false)
    @Column(name = "PriceDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date priceDate;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    // The seven steps are stored as fractions, not percents. setDiscount divides each parsed
    // number by 100 and getDiscount multiplies by 100, so 0.1 here shows as +10.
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
    @Column(name = "Percentage6", nullable = false)
    private float percentage6;
    @Basic(optional = false)
    @Column(name = "Percentage7", nullable = false)
    private float percentage7;
    // Direct amount, written in discount text as a number marked with P. A negative value shows as
    // -P and a positive one as +P.
    @Basic(optional = false)
    @Column(name = "Direct1", nullable = false)
    private double direct1;
    // Raw text from the last setDiscount call, returned unchanged by getDiscountOriginal;
    // getDiscount never reads it.
    @Column(name = "Discount", nullable = false)
    private String discount;
    // Only setNet changes this; nothing here derives it from price or from the discount steps.
    @Column(name = "Net", nullable = false)
    private double net;
    @Column(name = "Remarks", nullable = false)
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
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Optional link, so customerCode may be null; compareTo sorts such rows ahead of those that
    // have a customer.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;

    // Calls the inherited create() and then assigns defaults directly, so none of these
    // assignments fires a change event. The steps are already 0 by default, priceDate starts at
    // the moment of construction, and the raw discount text starts empty.
    public Itemcustomer() {
        create();
        priceDate = new Date();
        percentage1 = 0;
        percentage2 = 0;
        percentage3 = 0;
        percentage4 = 0;
        percentage5 = 0;
        percentage6 = 0;
        percentage7 = 0;
        discount = "";
    }

    public Integer getItemCustomerID() {
        return itemCustomerID;
    }

    public void setItemCustomerID(Integer itemCustomerID) {
        Integer oldItemCustomerID = this.itemCustomerID;
        this.itemCustomerID = itemCustomerID;
        changeSupport.firePropertyChange("itemCustomerID", oldItemCustomerID, itemCustomerID);
    }

    public short getSeq() {
        return seq;
    }

    public void setSeq(short seq) {
        short oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Date getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(Date priceDate) {
        Date oldPriceDate = this.priceDate;
        this.priceDate = priceDate;
        changeSupport.firePropertyChange("priceDate", oldPriceDate, priceDate);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(float percentage1) {
        float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        float oldPercentage4 = this.percentage4;
        this.percentage4 = percentage4;
        changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        float oldPercentage5 = this.percentage5;
        this.percentage5 = percentage5;
        changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
    }

    public float getPercentage6() {
        return percentage6;
    }

    public void setPercentage6(float percentage6) {
        float oldPercentage6 = this.percentage6;
        this.percentage6 = percentage6;
        changeSupport.firePropertyChange("percentage6", oldPercentage6, percentage6);
    }

    public float getPercentage7() {
        return percentage7;
    }

    public void setPercentage7(float percentage7) {
        float oldPercentage7 = this.percentage7;
        this.percentage7 = percentage7;
        changeSupport.firePropertyChange("percentage7", oldPercentage7, percentage7);
    }

    public double getDirect1() {
        return direct1;
    }

    public void setDirect1(double direct1) {
        double oldDirect1 = this.direct1;
        this.direct1 = direct1;
        changeSupport.firePropertyChange("direct1", oldDirect1, direct1);
    }

    // Returns exactly what was passed to setDiscount, including text that failed to parse, whereas
    // getDiscount rebuilds its text from the numbers.
    public String getDiscountOriginal() {
        return discount;
    }

    // Each nonzero step is multiplied by 100 and formatted with at most two decimals and no
    // trailing zeros. Positive values get an explicit plus, and negative ones carry the
    // formatter's minus. Zero steps are skipped rather than kept as placeholders, so steps 0 and
    // 0.05 read "+5", and parsing that back sets percentage1. For example, steps 0.1 and -0.05
    // with direct1 -20 give "+10 -5 -P20".
    public String getDiscount() {
        String temp = "";
        DecimalFormat format = new DecimalFormat("0.##");
        if (percentage1 != 0) {
            if (percentage1 > 0) {
                temp += "+";
            }
            temp += format.format(percentage1 * 100);
            temp += " ";
        }

        if (percentage2 != 0) {
            if (percentage2 > 0) {
                temp += "+";
            }
            temp += format.format(percentage2 * 100);
            temp += " ";
        }

        if (percentage3 != 0) {
            if (percentage3 > 0) {
                temp += "+";
            }
            temp += format.format(percentage3 * 100);
            temp += " ";
        }

        if (percentage4 != 0) {
            if (percentage4 > 0) {
                temp += "+";
            }
            temp += format.format(percentage4 * 100);
            temp += " ";
        }

        if (percentage5 != 0) {
            if (percentage5 > 0) {
                temp += "+";
            }
            temp += format.format(percentage5 * 100);
            temp += " ";
        }

        if (percentage6 != 0) {
            if (percentage6 > 0) {
                temp += "+";
            }
            temp += format.format(percentage6 * 100);
            temp += " ";
        }

        if (percentage7 != 0) {
            if (percentage7 > 0) {
                temp += "+";
            }
            temp += format.format(percentage7 * 100);
            temp += " ";
        }

        // The sign goes before P and the value is made positive with * -1, so -20 reads -P20
        // rather than -P-20.
        if (direct1 != 0) {
            if (direct1 > 0) {
                temp += "+P";
                temp += format.format(direct1);
            } else {
                temp += "-P";
                temp += format.format(direct1 * -1);
            }
        }
        // Removes the space left after the last percentage step when direct1 is 0; when every
        // field is 0 the result is empty.
        return temp.trim();
    }

    // Tokens are split on runs of whitespace, ignoring leading and trailing space. A token
    // containing P sets direct1, and if several do, the
    // last one wins. Any other token sets the percentage step matching its position in the text,
    // not its count among percentage tokens. For example, "P10 5" gives direct1 = 10 and
    // percentage2 = 0.05, and tokens past the seventh are ignored. Extra spaces between tokens are
    // ignored.
    public void setDiscount(String discount) {
        try {
        // Null or blank text clears every step and direct1, stores the blank raw text (empty for
        // null) and fires no "discount" event.
        if (discount == null || discount.trim().isEmpty()) {
            this.discount = discount == null ? "" : discount;
            setPercentage1(0);
            setPercentage2(0);
            setPercentage3(0);
            setPercentage4(0);
            setPercentage5(0);
            setPercentage6(0);
            setPercentage7(0);
            setDirect1(0);
            return;
        }
        // Takes the formatted text of the current numbers, not the old raw text, before any step
        // is reset, so the final event compares normalized before and after values.
        String oldDiscount = getDiscount();
        // Stored before parsing, so the raw text is kept even when a later token fails to parse.
        this.discount = discount;
        // Upper-casing lets a lowercase p mark the direct amount too.
        discount = discount.toUpperCase();

        // Every step is reset first so steps absent from the new text end at 0; each reset and
        // each later set fires its own property event.
        setPercentage1(0);
        setPercentage2(0);
        setPercentage3(0);
        setPercentage4(0);
        setPercentage5(0);
        setPercentage6(0);
        setPercentage7(0);
        setDirect1(0);
        String[] split = discount.trim().split("\\s+");
        for (int i = 0; i < split.length; i++) {
            if (split[i].contains("P")) {
                // Every P and every plus sign is stripped before parsing while a minus stays, so
                // "-P20" gives -20 and "+P20" or "p20" gives 20.
                double peso = Double.parseDouble(split[i].replace("P", "").replace("+", ""));
                setDirect1(peso);
            } else {
                // Only plus signs are removed, so a token such as "10%" throws
                // NumberFormatException. "+12.5" becomes 12.5 and is stored below as 0.125.
                float percent = Float.parseFloat(split[i].replace("+", ""));
                if (i == 0) {
                    setPercentage1(percent / 100);
                }
                if (i == 1) {
                    setPercentage2(percent / 100);
                }
                if (i == 2) {
                    setPercentage3(percent / 100);
                }
                if (i == 3) {
                    setPercentage4(percent / 100);
                }
                if (i == 4) {
                    setPercentage5(percent / 100);
                }
                if (i == 5) {
                    setPercentage6(percent / 100);
                }
                if (i == 6) {
                    setPercentage7(percent / 100);
                }
            }
        }

        // Fires with the formatted text before and after, so for input "10 5" listeners see "+10
        // +5" rather than the raw string.
        changeSupport.firePropertyChange("discount", oldDiscount, getDiscount());
        } catch (NumberFormatException e) {
            // A token that is not a number ends parsing here. Steps parsed before it keep their
            // values and later ones stay 0. The raw text is already stored and no "discount" event
            // fires. The item code is printed only when itemCode is set.
            java.lang.System.out.println(itemCode != null ? itemCode.getItemCode() : null);
            java.lang.System.out.println(this.discount);
        }
    }

    public double getNet() {
        return net;
    }

    public void setNet(double net) {
        double oldNet = this.net;
        this.net = net;
        changeSupport.firePropertyChange("net", oldNet, net);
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

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    // Every instance whose id is null hashes to 0, and the hash changes once the database assigns
    // the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCustomerID != null ? itemCustomerID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemcustomer)) {
            return false;
        }
        Itemcustomer other = (Itemcustomer) object;
        // Without an id an instance equals only itself; with one it equals any Itemcustomer
        // holding an equal id, so two loaded copies of row 12 are equal.
        if ((this.itemCustomerID == null && this != other) || (this.itemCustomerID != null && !this.itemCustomerID.equals(other.itemCustomerID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return null;
    }

    @Override
    public Object getPrimarykey() {
        return itemCustomerID;
    }

    @Override
    public String getSaveError() {
        // Reports no save error in every case; nothing here checks a field before saving.
        return msgNoError();
    }

    // Orders by customer name, with entries that have no customer first. When both have no
    // customer, or the names match, it
    // returns 0, so those entries keep the order a stable sort finds them in. The argument must be
    // an Itemcustomer.
    @Override
    public int compareTo(Object t) {
        if (customerCode != null && ((Itemcustomer) t).getCustomerCode() != null) {
            // Names compare with String.compareTo, which is case-sensitive, so "beta" sorts after
            // "Zeta".
            return customerCode.getCustomerName().compareTo(((Itemcustomer) t).getCustomerCode().getCustomerName());
        }
        // Worked cases: this without a customer and t with one gives 0 - 1 = -1, so this sorts
        // first; the reverse gives 1 - 0 = 1, and both null give 0.
        return (customerCode == null ? 0 : 1) - (((Itemcustomer) t).getCustomerCode() == null ? 0 : 1);
    }
}
