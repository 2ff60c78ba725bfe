/*
 * Builds the body {"mobile": ...}. A null mobile is left out, because JSONObject.put removes a key
 * when given null.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestCheckMobile {
	public String mobile;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	return root;
    }
}
