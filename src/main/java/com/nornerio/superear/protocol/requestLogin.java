/*
 * Builds the login body from public fields the caller sets. The two ints, type and deviceType, are
 * always written, as 0 when unset. Any of the five strings left null is dropped from the object.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestLogin {
	public String mobile;
	public String password;
	public String code;
	public int type;
	public String authCode;
	public String deviceId;
	public int deviceType;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	root.put("password", password);
    	root.put("code", code);
    	root.put("type", type);
    	root.put("authCode", authCode);
    	root.put("deviceId", deviceId);
    	root.put("deviceType", deviceType);
    	return root;
    }
}
