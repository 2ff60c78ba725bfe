/*
 * JSON body of mobile, token and the new userName. A field left null is omitted from the object.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestUpdateUserName {
	public String mobile;
	public String token;
	public String userName;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	root.put("token", token);
    	root.put("userName", userName);
    	return root;
    }
}
