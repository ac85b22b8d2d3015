/*
 * A password change request: a user ID plus the old and new passwords, with no Gson Expose marks.
 */
package com.dratefen.business.data;

/**
 * 
 * 系统更改密码实体类
 * 
 * 
 */

public class ChangePwdObject {

	public long UserID;
	public String OldPassword;
	public String Password;
}
