/*
 * Reuses RegisterModel's request, dialogs and retry, changing only the path posted to.
 */
package com.nornerio.superear.model;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * Sends a new password with the mobile and the code to /api/resetPassword, as RegisterModel sends
 * a sign-up.
 */
public class ResetPasswordModel extends RegisterModel{

	public ResetPasswordModel(Context context) {
		super(context);
		// This overwrites the path that RegisterModel's initializer set during super(). The
		// handler also reads api when reporting, so replies carry this path.
		api = "/api/resetPassword";
	}

	public void resetPassword(String mobile,String password,String code) throws UnsupportedEncodingException{
		register(mobile, password, code);
	}
}
