/*
 * Wraps one token string, which is set at construction and publicly mutable.
 */
package com.android.consumerapp.model;

public class UserToken {
	public String token;

	public UserToken(String token) {
		this.token = token;
	}
}
