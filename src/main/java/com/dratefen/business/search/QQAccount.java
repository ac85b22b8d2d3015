/*
 * Account payload posted by AccountApi.qqRegister and doQqRegister. Every field carries @Expose,
 * so the Expose-only Gson instances in BaseApi read and write all six, while the plain Gson in
 * BaseApi.toJson writes them regardless. Mobile is the only private field and is reached through
 * getMobile and setMobile; Serializable also allows Java serialization.
 */
package com.dratefen.business.search;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class QQAccount implements Serializable {
	@Expose
	private String Mobile; 
	@Expose
	public String Email;
	@Expose
	public String Password;
	@Expose
	public long UserID;
	@Expose
	public String APPID;
	@Expose
	public String Account ;

	public String getAPPID() {
		return APPID;
	}

	public String getAccount() {
		return Account;
	}

	public String getEmail() {
		return Email;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getPassword() {
		return Password;
	}

	public long getUserID() {
		return UserID;
	}

	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}

	public void setAccounts(String accounts) {
		Account = accounts;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setUserID(long userID) {
		UserID = userID;
	}

}
