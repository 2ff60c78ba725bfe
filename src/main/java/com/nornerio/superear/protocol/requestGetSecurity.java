/*
 * Holds the fields of a security-code request and converts them to and from JSON.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestGetSecurity {
	public int smsType;
	public String mobile;
	
    public void fromJson(JSONObject root) throws JSONException {
    	if(root == null){
    		return;
    	}
    	// Missing keys fall back to the optInt and optString defaults, 0 and an empty string.
    	smsType = root.optInt("smsType");
    	mobile = root.optString("mobile");
    }
    
    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("smsType", smsType);
    	root.put("mobile", mobile);
    	return root;
    }
}
