/*
 * A customer or supplier record mapped to the M2BPartner table, with Gson-exposed public fields
 * for contact details, status values and audit stamps, plus getters and setters. It holds two
 * partner IDs: LBPartnerID, marked through FieldAnnotation as the auto-incremented primary key,
 * and BPartnerID, a plain int field. All getters and setters act on BPartnerID, and none touch
 * LBPartnerID.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 客户，供应商
 */
@TableAnnotation(Table = "M2BPartner", View = "M2BPartner")
public class M2BPartner extends BaseDataType implements Serializable {

    /**
     * UType is a free string; nothing here restricts its values.
     */
    @Expose
    public String UType;
    /**
     * Has no getter or setter, so Java code reads and writes it only as a public field; the
     * annotation lets code that reads FieldAnnotation treat it as assigned by the database.
     */
    @Expose
    @FieldAnnotation(Autoincrement = true, IsPrimary = true)
    public int LBPartnerID;
    /**
     * MerchantID is long while both partner IDs are int.
     */
    @Expose
    public long MerchantID;
    @Expose
    public String Name;
    @Expose
    public String Contact;
    @Expose
    public String CreatedBy;
    /**
     * The audit stamps are plain strings, and nothing in this class fills them.
     */
    @Expose
    public String CreatedOn;
    @Expose
    public String ModifiedBy;
    @Expose
    public String ModifiedOn;
    @Expose
    public String UCode;
    @Expose
    public String Fax;
    @Expose
    public String Phone;
    @Expose
    public String Mobile;
    @Expose
    public String QQ;
    @Expose
    public String Descr;
    @Expose
    public String Address;
    /**
     * Status and IsValid are strings rather than booleans, so comparing them means comparing text.
     */
    @Expose
    public String Status;
    @Expose
    public String IsValid;

    @Expose
    public String Email;
    /**
     * Birthday is kept as unparsed text.
     */
    @Expose
    public String Birthday;
    @Expose
    public int BPartnerID;

    public String getUType() {
        return UType;
    }

    /**
     * Returns BPartnerID, not the LBPartnerID primary key.
     */
    public int getBPartnerID() {
        return BPartnerID;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getEmail() {
        return Email;
    }

    public long getMerchantID() {
        return MerchantID;
    }

    public String getName() {
        return Name;
    }

    public String getContact() {
        return Contact;
    }

    public String getUCode() {
        return UCode;
    }

    public String getFax() {
        return Fax;
    }

    public String getPhone() {
        return Phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getQQ() {
        return QQ;
    }

    public String getDescr() {
        return Descr;
    }

    public String getAddress() {
        return Address;
    }

    public String getStatus() {
        return Status;
    }

    public String getIsValid() {
        return IsValid;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    // 设置的是 BPartnerID
    public void setBUnitID(int bUnitID) {
        this.BPartnerID = bUnitID;
    }

    public void setUType(String uType) {
        UType = uType;
    }

    /**
     * Has the same effect as setBUnitID; whichever runs last decides the value.
     */
    public void setBPartnerID(int bPartnerID) {
        BPartnerID = bPartnerID;
    }

    public void setMerchantID(long merchantID) {
        MerchantID = merchantID;
    }

    /**
     * Setters here mix this-qualified and bare assignments; both write the same public field.
     */
    public void setBirthday(String birthday) {
        this.Birthday = birthday;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public void setUCode(String uCode) {
        UCode = uCode;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setQQ(String qQ) {
        QQ = qQ;
    }

    public void setDescr(String descr) {
        Descr = descr;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

}
