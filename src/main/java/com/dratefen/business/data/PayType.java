/*
 * Holds one pay type record as exposed fields with getters and setters, under PayType as both
 * Table and View. LPayTypeID is the primary key flagged Autoincrement, while PayTypeID is a
 * separate long with its own accessors, and nothing here links the two.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "PayType", View = "PayType")
public class PayType extends BaseDataType implements Serializable {
    @Expose
    public String Comments;
    @Expose
    public String CreatedBy;
    @Expose
    public String CreatedOn;
    @Expose
    public String IsValid;
    @Expose
    @FieldAnnotation(IsPrimary = true, Autoincrement = true)
    public long LPayTypeID;
    @Expose
    public long MerchantID;
    @Expose
    public String ModifiedBy;
    @Expose
    public String ModifiedOn;
    @Expose
    public String Name;
    @Expose
    public long PayTypeID;
    /**
     * Sort is an int with no range check, so any int is accepted, including negatives and repeats.
     */
    @Expose
    public int Sort;
    @Expose
    public String Status;

    public String getComments() {
        return this.Comments;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public String getCreatedOn() {
        return this.CreatedOn;
    }

    public String getIsValid() {
        return this.IsValid;
    }

    public long getLPayTypeID() {
        return this.LPayTypeID;
    }

    public long getMerchantID() {
        return this.MerchantID;
    }

    public String getModifiedBy() {
        return this.ModifiedBy;
    }

    public String getModifiedOn() {
        return this.ModifiedOn;
    }

    public String getName() {
        return this.Name;
    }

    public long getPayTypeID() {
        return this.PayTypeID;
    }

    public int getSort() {
        return this.Sort;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setComments(String comments) {
        this.Comments = comments;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    public void setIsValid(String isValid) {
        this.IsValid = isValid;
    }

    /**
     * Takes an int and widens it into the long field, so only values in int range can be set this
     * way. A larger value can only be written through the public field itself.
     */
    public void setLPayTypeID(int lPayTypeID) {
        this.LPayTypeID = lPayTypeID;
    }

    public void setMerchantID(long merchantID) {
        this.MerchantID = merchantID;
    }

    public void setModifiedBy(String modifiedBy) {
        this.ModifiedBy = modifiedBy;
    }

    public void setModifiedOn(String modifiedOn) {
        this.ModifiedOn = modifiedOn;
    }

    public void setName(String name) {
        this.Name = name;
    }

    /**
     * Like setLPayTypeID, this takes an int, so a long from getPayTypeID must fit in int range and
     * be cast before it can be passed back in.
     */
    public void setPayTypeID(int payTypeID) {
        this.PayTypeID = payTypeID;
    }

    public void setSort(int sort) {
        this.Sort = sort;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
