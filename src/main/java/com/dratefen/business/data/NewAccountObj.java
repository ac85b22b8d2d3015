/*
 * Holds an account name, a merchant ID and a password as exposed fields, under AccountObj as both
 * Table and View in TableAnnotation.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "AccountObj", View = "AccountObj")
public class NewAccountObj extends BaseDataType implements Serializable {
    @Expose
    public String Account;
    @Expose
    public long MerchantID;
    @Expose
    public String Password;

    public String getAccount() {
        return this.Account;
    }

    public long getMerchantID() {
        return this.MerchantID;
    }

    public String getPassword() {
        return this.Password;
    }

    /**
     * Writes the Account field, which getAccount returns. It is the only setter for that field.
     */
    public void setAccounts(String account) {
        this.Account = account;
    }

    public void setMerchantID(long merchantID) {
        this.MerchantID = merchantID;
    }

    public void setPassword(String password) {
        this.Password = password;
    }
}
