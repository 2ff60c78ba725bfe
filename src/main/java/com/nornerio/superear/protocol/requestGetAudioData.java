/*
 * JSON body of mobile and token for fetching hearing records. A null field is omitted, because put
 * removes a key given null.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestGetAudioData {
	public String mobile;
	public String token;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	root.put("token", token);
    	return root;
    }
}
