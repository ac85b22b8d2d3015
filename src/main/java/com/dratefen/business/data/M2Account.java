/*
 * A system user record mapped to the M2Account table and view: login account and password, staff
 * and merchant identifiers, contact details, status strings, counters, and the user's stores and
 * roles as nested lists. Gson reads and writes every field marked Expose directly, whether public
 * or private, so the accessors serve only Java callers. Roles appear twice, as RoleItemViews and
 * umRoles, each with its own accessors, and setting one leaves the other untouched.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 系统用户
 */
@TableAnnotation(Table = "M2Account", View = "M2Account")
public class M2Account extends BaseDataType implements Serializable {

    @Expose
    public String Account;
    /**
     * Gson fills this list from a JSON array of store objects and leaves it null when the key is
     * absent.
     */
    @Expose
    public List<M2Store> StoreItemViews;
    @Expose
    public long DictID;
    @Expose
    public int StaffID;
    /**
     * UserID and MerchantID are long while StaffID is int, so a staff ID above 2147483647 cannot
     * be held.
     */
    @Expose
    public long UserID;
    @Expose
    public long MerchantID;
    @Expose
    public String MNum;
    @Expose
    public String StaffNum;
    @Expose
    public String StaffName;
    @Expose
    public String Password;
    /**
     * Primitive booleans stay false when the JSON omits them, so a missing value cannot be told
     * apart from false.
     */
    @Expose
    public boolean IsMerchant;
    @Expose
    public String Mobile;
    @Expose
    public String Remark;
    @Expose
    public String SellerMobile;
    @Expose
    public boolean IsBinding;
    @Expose
    public String Email;
    /**
     * PStatus, MStatus and MStock are free strings; this class checks none of their values.
     */
    @Expose
    public String PStatus;
    @Expose
    public String MStatus;
    @Expose
    public String MStock;
    @Expose
    public String RoleIDs;
    @Expose
    public String StoreIDs;
    /**
     * The four CM counters are long and stay 0 when the JSON leaves them out.
     */
    @Expose
    public long CM2Store;
    @Expose
    public long CMPurchase;
    @Expose
    public long CMSales;
    @Expose
    public long CM2Product;
    @Expose
    public String CreatedOn;
    /**
     * Lowercase and typed as String, so the JSON key must be exactly sum, and a number arrives as
     * text.
     */
    @Expose
    public String sum;
    /**
     * The only private field in this class; Gson still maps it, and getRoleItemViews and
     * setRoleItemViews are the Java route to it.
     */
    @Expose
    private List<UMRole> RoleItemViews;
    /**
     * Kept apart from RoleItemViews; one payload can fill either list, both, or neither.
     */
    @Expose
    public List<UMRole> umRoles;
    @Expose
    public boolean IsHave;

    /**
     * Uses the is prefix, giving isIsHave, while IsMerchant and IsBinding use get-prefixed
     * getters.
     */
    public boolean isIsHave() {
        return IsHave;
    }

    public void setIsHave(boolean isHave) {
        IsHave = isHave;
    }

    public String getAccount() {
        return Account;
    }

    public List<UMRole> getUmRoles() {
        return umRoles;
    }

    public void setUmRoles(List<UMRole> umRoles) {
        this.umRoles = umRoles;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public long getDictID() {
        return DictID;
    }

    public int getStaffID() {
        return StaffID;
    }

    public long getUserID() {
        return UserID;
    }

    public long getMerchantID() {
        return MerchantID;
    }

    public String getMNum() {
        return MNum;
    }

    public String getStaffNum() {
        return StaffNum;
    }

    public String getStaffName() {
        return StaffName;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Returns the primitive, so a value absent from the JSON reads as false.
     */
    public boolean getIsMerchant() {
        return IsMerchant;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSellerMobile() {
        return SellerMobile;
    }

    public boolean getIsBinding() {
        return IsBinding;
    }

    public String getEmail() {
        return Email;
    }

    public String getPStatus() {
        return PStatus;
    }

    public String getMStatus() {
        return MStatus;
    }

    public String getMStock() {
        return MStock;
    }

    public String getRoleIDs() {
        return RoleIDs;
    }

    public String getStoreIDs() {
        return StoreIDs;
    }

    public long getCM2Store() {
        return CM2Store;
    }

    public long getCMPurchase() {
        return CMPurchase;
    }

    public long getCMSales() {
        return CMSales;
    }

    public long getCM2Product() {
        return CM2Product;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this account's stores.
     */
    public List<M2Store> getStoreItemViews() {
        return StoreItemViews;
    }

    public void setStoreItemViews(List<M2Store> storeItemViews) {
        StoreItemViews = storeItemViews;
    }

    public List<UMRole> getRoleItemViews() {
        return RoleItemViews;
    }

    public void setRoleItemViews(List<UMRole> roleItemViews) {
        RoleItemViews = roleItemViews;
    }

    public void setDictID(long dictID) {
        DictID = dictID;
    }

    public void setStaffID(int staffID) {
        StaffID = staffID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public void setMerchantID(long merchantID) {
        MerchantID = merchantID;
    }

    public void setMNum(String mNum) {
        MNum = mNum;
    }

    public void setStaffNum(String staffNum) {
        StaffNum = staffNum;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Named setAccounts but assigns the single Account field; this class has no setAccount.
     */
    public void setAccounts(String account) {
        Account = account;
    }

    public void setIsMerchant(boolean isMerchant) {
        IsMerchant = isMerchant;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSellerMobile(String sellerMobile) {
        SellerMobile = sellerMobile;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsBinding(Boolean isBinding) {
        IsBinding = isBinding;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setPStatus(String pStatus) {
        PStatus = pStatus;
    }

    public void setMStatus(String mStatus) {
        MStatus = mStatus;
    }

    public void setMStock(String mStock) {
        MStock = mStock;
    }

    public void setRoleIDs(String roleIDs) {
        RoleIDs = roleIDs;
    }

    public void setStoreIDs(String storeIDs) {
        StoreIDs = storeIDs;
    }

    public void setCM2Store(long cm2Store) {
        CM2Store = cm2Store;
    }

    public void setCMPurchase(long cmPurchase) {
        CMPurchase = cmPurchase;
    }

    public void setCMSales(long cmSales) {
        CMSales = cmSales;
    }

    public void setCM2Product(long cm2Product) {
        CM2Product = cm2Product;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }
}
