/*
 * Holds one system user: a local auto-increment key LUserID, the UserID, a login Account and
 * Password, a Mobile and Email, a Y/N status, the creation time as text and an IsMerchant flag. It
 * maps to the UPassport table and view, and every field carries @Expose, so Gson includes each of
 * them, Password too, when it serializes the object.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * 类描述： 系统使用者
 */
@TableAnnotation(Table = "UPassport", View = "UPassport")
public class UPassport extends BaseDataType {
    /** 远程自增主键 **/
    @FieldAnnotation(IsPrimary = true, Autoincrement = true)
    @Expose
    public long LUserID;

    /** 用户ID**/
    @Expose
    public long UserID;

    /** 账号 **/
    @Expose
    public String Account;

    /** 密码 **/
    @Expose
    public String Password;

    /** 电话 **/
    @Expose
    public String Mobile;

    /** 邮箱 **/
    @Expose
    public String Email;

    /** 状态 Y启用，N停用 **/
    @Expose
    public String PStatus;

    /** 创建时间 **/
    @Expose
    public String CreatedOn;
    
    /** 是否是商户 0 未注册 1是商户 默认为0 **/
    @Expose
    public int IsMerchant;

    public String getAccount() {
        return Account;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPStatus() {
        return PStatus;
    }

    public String getPassword() {
        return Password;
    }

    public long getUserID() {
        return UserID;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPStatus(String pStatus) {
        PStatus = pStatus;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    /**
     * Despite the is prefix this returns the raw int, 0 for not registered and 1 for a merchant,
     * not a boolean, so a caller must compare the number itself.
     */
    public int isIsMerchant() {
        return IsMerchant;
    }

    public void setIsMerchant(int isMerchant) {
        IsMerchant = isMerchant;
    }
}
