/*
 * Minimal holder for one Gson-exposed username.
 */
package com.dratefen.business.common;

import com.google.gson.annotations.Expose;

public class User {
	@Expose
	public String username;
}
