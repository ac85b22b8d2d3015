/*
 * Subclass that only delegates onCreate to userEdit, so it shows the userEdit screen.
 */
package com.dratefen.setting;

import android.os.Bundle;

/**
 * 修改密码
 */
public class user_changePassword extends userEdit {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
