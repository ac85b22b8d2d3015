/*
 * An account and password record mapped to the AccountObj table and view through TableAnnotation,
 * with a getter and setter for each of its two Gson-exposed fields.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 
 * 系统表：AccountObj
 * 
 * 
 */
@TableAnnotation(Table = "AccountObj", View = "AccountObj")
public class AccountObj extends BaseDataType implements Serializable {

	@Expose
	public String Account;
	@Expose
	public String Password;
	
	public String getAccount() {
		return Account;
	}
	public String getPassword() {
		return Password;
	}
	/**
	 * Named setAccounts but assigns the single Account field.
	 */
	public void setAccounts(String account) {
		Account  = account;
	}
	public void setPassword(String password) {
		Password = password;
	}
}
