/*
 * JSON body of mobile, token and sex. sex is always written, as 0 when unset, and null strings are
 * omitted.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestUpdateUserSex {
	public String mobile;
	public String token;
	public int sex;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	root.put("token", token);
    	root.put("sex", sex);
    	return root;
    }
}
