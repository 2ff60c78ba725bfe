/*
 * Reads mobile and token from a login reply. Missing keys become empty strings, and a null root
 * leaves both fields as they were.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class responseLogin {
	public String mobile;
	public String token;

    public void fromJson(JSONObject root) throws JSONException {
    	if(root == null){
    		return;
    	}
    	mobile = root.optString("mobile");
    	token = root.optString("token");
    }
}
