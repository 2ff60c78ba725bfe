/*
 * JSON body of mobile, password and code, shared by sign-up and password reset through
 * RegisterModel. Null fields are omitted.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestRegister {
	public String mobile;
	public String password;
	public String code;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	root.put("password", password);
    	root.put("code", code);
    	return root;
    }
}
