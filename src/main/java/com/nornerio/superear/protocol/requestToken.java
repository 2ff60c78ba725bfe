/*
 * JSON body of mobile, token and authCode. A field left null is omitted, because put removes a key
 * given null.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestToken {
	public String mobile;
	public String token;
	public String authCode;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	root.put("token", token);
    	root.put("authCode", authCode);
    	return root;
    }
}
