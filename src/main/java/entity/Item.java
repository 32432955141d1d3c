/*
 * A JPA entity mapped to the item table and keyed by a string item code. It holds descriptive
 * fields, buy and use units, group, brand, size range, supplier, customer, cost and selling price,
 * fifteen color columns, and several child collections. Most scalar and reference setters fire
 * property-change events through the inherited changeSupport, so bound listeners see each edit;
 * the collection and date setters fire none. getSaveError checks required fields in a fixed order
 * and, along the way, calls checkEffectivity, which copies due pending prices into cost. Equality,
 * hashing and the primary key all rest on the item code alone.
 */
package entity;

import converter.ItemTypeConverter;

import java.io.Serializable;
import java.util.ArrayList;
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

/**
 * The named query Item.findAll selects every row of the item table in no stated order.
 */
@Entity
@Table(name = "item")
@NamedQueries(
        @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")
)
public class Item extends BaseEntity implements Serializable{

    /**
     * Creation timestamp, exposed through overridden BaseEntity accessors; unlike most fields
     * here, setting it fires no property-change event.
     */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    /**
     * Stored as a non-null float and set to 1 by the constructor; this class only stores and
     * returns it and does no arithmetic with it.
     */
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private Float conversion;

    @Column(name = "SellingPrice")
    private Double sellingPrice;
    /**
     * These three reverse collections cascade only REFRESH, so persisting, merging or removing an
     * item never does the same to purchasing, request or receiving rows; through mappedBy the
     * child side owns the itemCode foreign key.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Request> requestList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Receiving> receivingList;
    private static final long serialVersionUID = 1L;
    /**
     * Primary key with no generator annotation, so it must be assigned before persisting; equals,
     * hashCode and getPrimarykey all read this field alone.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    @Basic
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    /**
     * The type code is held as a single char with no range check in its setter.
     */
    @Basic(optional = false)
    @Column(name = "type")
    private char type;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    /**
     * Both unit references join on the unit-of-measure description column rather than a separate
     * code, so those description values serve as the keys; setBuyUnit also overwrites this field.
     */
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureDesc", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "BrandCode", referencedColumnName = "BrandCode", nullable = false)
    @ManyToOne(optional = false)
    private Brand brandCode;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureDesc", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;
    /**
     * Transient, so the persistence provider neither reads nor writes it; each instance creates
     * its own converter when it is constructed.
     */
    @Transient
    private ItemTypeConverter converter = new ItemTypeConverter();

    /**
     * The child lists from here down cascade ALL, so persist, merge, remove and refresh on an item
     * also reach the linked item-items, prices, size prices, suppliers, colors and customers in
     * them; this one maps back through the item1 property of Itemitem.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "item1")
    private List<Itemitem> itemitemList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemprice> itempriceList;

    @Column(name = "Cost")
    private Double cost;
    /**
     * The size range is two references to size rows joined by SizeID, one for each end.
     */
    @JoinColumn(name = "SizeFrom", referencedColumnName = "SizeID")
    @ManyToOne(optional = false)
    private Size sizeFrom;
    @JoinColumn(name = "SizeTo", referencedColumnName = "SizeID")
    @ManyToOne(optional = false)
    private Size sizeTo;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Sizeprice> sizePriceList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemsupplier> itemsupplierList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemcolor> itemcolorList;

    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne(optional = false)
    private Supplier supplierCode;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemcustomer> itemcustomerList;

    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;

    /**
     * Fifteen fixed color columns, each mapped non-null and up to 45 characters, kept apart from
     * the itemcolorList collection.
     */
    @Basic(optional = false)
    @Column(name = "Color1", nullable = false, length = 45)
    private String color1;
    @Basic(optional = false)
    @Column(name = "Color2", nullable = false, length = 45)
    private String color2;
    @Basic(optional = false)
    @Column(name = "Color3", nullable = false, length = 45)
    private String color3;
    @Basic(optional = false)
    @Column(name = "Color4", nullable = false, length = 45)
    private String color4;
    @Basic(optional = false)
    @Column(name = "Color5", nullable = false, length = 45)
    private String color5;
    @Basic(optional = false)
    @Column(name = "Color6", nullable = false, length = 45)
    private String color6;
    @Basic(optional = false)
    @Column(name = "Color7", nullable = false, length = 45)
    private String color7;
    @Basic(optional = false)
    @Column(name = "Color8", nullable = false, length = 45)
    private String color8;
    @Basic(optional = false)
    @Column(name = "Color9", nullable = false, length = 45)
    private String color9;
    @Basic(optional = false)
    @Column(name = "Color10", nullable = false, length = 45)
    private String color10;
    @Basic(optional = false)
    @Column(name = "Color11", nullable = false, length = 45)
    private String color11;
    @Basic(optional = false)
    @Column(name = "Color12", nullable = false, length = 45)
    private String color12;
    @Basic(optional = false)
    @Column(name = "Color13", nullable = false, length = 45)
    private String color13;
    @Basic(optional = false)
    @Column(name = "Color14", nullable = false, length = 45)
    private String color14;
    @Basic(optional = false)
    @Column(name = "Color15", nullable = false, length = 45)
    private String color15;

    /**
     * Remarks and TypeCode are marked non-optional at the Basic level but their columns carry no
     * nullable=false.
     */
    @Basic(optional = false)
    @Column(name = "Remarks")
    private String remarks;
    @Basic(optional = false)
    @Column(name = "TypeCode")
    private String typeCode;

    /**
     * A new item starts with conversion 1, status 'A', and zero cost and selling price. The
     * item-item, price, supplier, customer, size price and color lists start empty. The
     * purchasing, request and receiving lists stay null until set or loaded.
     */
    public Item() {
        // Called before the defaults below, so these assignments win over any value create() may
        // give the same fields.
        create();
        conversion = 1f;
        status = 'A';
        cost = 0d;
        sellingPrice = 0d;

        this.itemitemList = new ArrayList<Itemitem>();
        this.itempriceList = new ArrayList<Itemprice>();
        this.itemsupplierList = new ArrayList<Itemsupplier>();
        this.itemcustomerList = new ArrayList<Itemcustomer>();
        this.sizePriceList = new ArrayList<Sizeprice>();
        this.itemcolorList = new ArrayList<Itemcolor>();
    }

    public String getItemCode() {
        return itemCode;
    }

    /**
     * Changing the code changes equals and hashCode, so an item held in a hash-based set or map
     * should be taken out before the change and put back after it.
     */
    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        // The value is upper-cased before the old one is captured, so listeners receive the stored
        // upper-case text; the argument must be non-null because toUpperCase is called on it.
        itemDesc = itemDesc.toUpperCase();
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        // Same upper-casing as the description: a null argument is not accepted, and listeners see
        // the upper-case value.
        itemSpecs = itemSpecs.toUpperCase();
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    /**
     * The constructor starts status at 'A'; any char is accepted here with no check.
     */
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

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Brand getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Brand brandCode) {
        Brand oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    /**
     * Fires the buyUnit event and then calls setUseUnit, which fires its own event, so both units
     * end up the same; to give a different use unit, call setUseUnit after this setter, or this
     * call will overwrite it.
     */
    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
        setUseUnit(buyUnit);
    }

    public Size getSizeFrom() {
        return sizeFrom;
    }

    public void setSizeFrom(Size sizeFrom) {
        Size oldSizeFrom = this.sizeFrom;
        this.sizeFrom = sizeFrom;
        changeSupport.firePropertyChange("sizeFrom", oldSizeFrom, sizeFrom);
    }

    public Size getSizeTo() {
        return sizeTo;
    }

    public void setSizeTo(Size sizeTo) {
        Size oldSizeTo = this.sizeTo;
        this.sizeTo = sizeTo;
        changeSupport.firePropertyChange("sizeTo", oldSizeTo, sizeTo);
    }

    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    /**
     * Stores the given list as is and fires no event; a null here replaces the empty list the
     * constructor made.
     */
    public void setItemitemList(List<Itemitem> itemitemList) {
        this.itemitemList = itemitemList;
    }

    public Double getCost() {
        return cost;
    }

    /**
     * Also called by checkEffectivity when a pending price takes effect, so listeners see cost
     * change during validation.
     */
    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        String oldColor1 = this.color1;
        this.color1 = color1;
        changeSupport.firePropertyChange("color1", oldColor1, color1);
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        String oldColor2 = this.color2;
        this.color2 = color2;
        changeSupport.firePropertyChange("color2", oldColor2, color2);
    }

    public String getColor3() {
        return color3;
    }

    public void setColor3(String color3) {
        String oldColor3 = this.color3;
        this.color3 = color3;
        changeSupport.firePropertyChange("color3", oldColor3, color3);
    }

    public String getColor4() {
        return color4;
    }

    public void setColor4(String color4) {
        String oldColor4 = this.color4;
        this.color4 = color4;
        changeSupport.firePropertyChange("color4", oldColor4, color4);
    }

    public String getColor5() {
        return color5;
    }

    public void setColor5(String color5) {
        String oldColor5 = this.color5;
        this.color5 = color5;
        changeSupport.firePropertyChange("color5", oldColor5, color5);
    }

    public String getColor6() {
        return color6;
    }

    public void setColor6(String color6) {
        String oldColor6 = this.color6;
        this.color6 = color6;
        changeSupport.firePropertyChange("color6", oldColor6, color6);
    }

    public String getColor7() {
        return color7;
    }

    public void setColor7(String color7) {
        String oldColor7 = this.color7;
        this.color7 = color7;
        changeSupport.firePropertyChange("color7", oldColor7, color7);
    }

    public String getColor8() {
        return color8;
    }

    public void setColor8(String color8) {
        String oldColor8 = this.color8;
        this.color8 = color8;
        changeSupport.firePropertyChange("color8", oldColor8, color8);
    }

    public String getColor9() {
        return color9;
    }

    public void setColor9(String color9) {
        String oldColor9 = this.color9;
        this.color9 = color9;
        changeSupport.firePropertyChange("color9", oldColor9, color9);
    }

    public String getColor10() {
        return color10;
    }

    public void setColor10(String color10) {
        String oldColor10 = this.color10;
        this.color10 = color10;
        changeSupport.firePropertyChange("color10", oldColor10, color10);
    }

    public String getColor11() {
        return color11;
    }

    public void setColor11(String color11) {
        String oldColor11 = this.color11;
        this.color11 = color11;
        changeSupport.firePropertyChange("color11", oldColor11, color11);
    }

    public String getColor12() {
        return color12;
    }

    public void setColor12(String color12) {
        String oldColor12 = this.color12;
        this.color12 = color12;
        changeSupport.firePropertyChange("color12", oldColor12, color12);
    }

    public String getColor13() {
        return color13;
    }

    public void setColor13(String color13) {
        String oldColor13 = this.color13;
        this.color13 = color13;
        changeSupport.firePropertyChange("color13", oldColor13, color13);
    }

    public String getColor14() {
        return color14;
    }

    public void setColor14(String color14) {
        String oldColor14 = this.color14;
        this.color14 = color14;
        changeSupport.firePropertyChange("color14", oldColor14, color14);
    }

    public String getColor15() {
        return color15;
    }

    public void setColor15(String color15) {
        String oldColor15 = this.color15;
        this.color15 = color15;
        changeSupport.firePropertyChange("color15", oldColor15, color15);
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
    public int hashCode() {
        // Built from itemCode alone to agree with equals; a null code hashes to 0.
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Items are equal when both codes are null or the codes are equal strings, so two new
        // Items with no code yet compare equal, and a subclass instance with the same code
        // compares equal too.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, which stays null until setItemDesc is called.
        return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
        // The key is the item code itself, matching the @Id field.
        return itemCode;
    }

    @Override
    public String getSaveError() {
        boolean found = false;
        // Checks run in a fixed order and only the first failure's message is returned; for
        // example, with both group and description missing the result names Item Group.
        if (itemGroupCode == null) {
            return msgValueRequired("Item Group");
        } else if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Item Description");
        } else if (buyUnit == null) {
            return msgValueRequired("Buy Unit");
        } else if (useUnit == null) {
            return msgValueRequired("Use Unit");
        } else {
            // Runs only once the four required fields are present and before the price check, so
            // validating can change cost and mark prices active even when the result then reports
            // a null selling price.
            checkEffectivity();
            // The constructor sets selling price to 0, so this only fails when it was set to null
            // or loaded as null.
            if (sellingPrice == null) {
                return msgValueRequired("Price");
            }
        }
        return msgNoError();
    }

    /**
     * Visits every price in list order and needs itempriceList non-null. Each price with status
     * 'N' whose effectivity date is not later than now becomes the item's cost and is then marked
     * 'A', so it is not applied again. When several qualify, the last one wins: with pending
     * prices 10 dated last week and then 12 dated yesterday, cost ends at 12.
     */
    public void checkEffectivity() {
        for (Itemprice itemprice : itempriceList) {
            // A false after(now) means the date is at or before the current instant; a future date
            // stays pending, and a null date is skipped without being touched.
            if (itemprice.getStatus() == 'N' && itemprice.getEffectivityDate() != null
                    && itemprice.getEffectivityDate().after(new Date()) == false) {
                this.setCost(itemprice.getPrice());
                // Each applied price first calls update() on the item and then on the price
                // itself, in that order.
                update();

                itemprice.setStatus('A');
                itemprice.update();

            }
        }
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public Float getConversion() {
        return conversion;
    }

    /**
     * The constructor starts this at 1; null is accepted here even though the column is mapped
     * non-null.
     */
    public void setConversion(Float conversion) {
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public List<Itemprice> getItempriceList() {
        return itempriceList;
    }

    public void setItempriceList(List<Itemprice> itempriceList) {
        this.itempriceList = itempriceList;
    }

    public List<Sizeprice> getSizepriceList() {
        return sizePriceList;
    }

    public void setSizepriceList(List<Sizeprice> sizePriceList) {
        this.sizePriceList = sizePriceList;
    }

    public List<Itemcolor> getItemcolorList() {
        return itemcolorList;
    }

    public void setItemcolorList(List<Itemcolor> itemcolorList) {
        this.itemcolorList = itemcolorList;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Sets the timestamp directly without firing a property-change event.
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

    public Double getLastMileage() {
        // Returns the largest current mileage among the receiving rows, starting from 0; an empty
        // list, or readings all at or below 0, gives 0, and readings 120.5, 300 and 250 give 300.
        // receivingList is null on a new Item until it is set or loaded, and this loop needs it
        // non-null.
        Double mileage = 0d;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getCurrentMileage() > mileage) {
                mileage = receivingList.get(i).getCurrentMileage();
            }
        }
        return mileage;
    }

    public List<Itemsupplier> getItemsupplierList() {
        return itemsupplierList;
    }

    public void setItemsupplierList(List<Itemsupplier> itemsupplierList) {
        this.itemsupplierList = itemsupplierList;
    }

    public List<Itemcustomer> getItemcustomerList() {
        return itemcustomerList;
    }

    public void setItemcustomerList(List<Itemcustomer> itemcustomerList) {
        this.itemcustomerList = itemcustomerList;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        // Fires supplierCode so bound views can follow the change.
        Supplier OldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", OldSupplierCode, supplierCode);

    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer OldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        // Fires customerCode so bound views can follow the change.
        changeSupport.firePropertyChange("customerCode", OldCustomerCode, customerCode);

    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Stores the type code string as given and fires typeCode; it is not upper-cased or checked.
     */
    public void setTypeCode(String typeCode) {
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public List<Request> getRequestList() {
        return requestList;
    }

    /**
     * Like the other collection setters, stores the list as given with no event.
     */
    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
    }

}
