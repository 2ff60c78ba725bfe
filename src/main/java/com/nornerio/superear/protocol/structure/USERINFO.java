/*
 * Maps the profile to and from JSON with the same keys in both directions, and holds it between
 * those steps.
 */
package com.nornerio.superear.protocol.structure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile, as the server returns it and as it is saved under "userinfo".
 */
public class USERINFO {
	public String userName;
	public int sex;
	public String headImgUrl;
	public int birthday;
	public String business;
	public String city;
	public String education;
	public int height;
	public int income;
	public int marry;
	public String sign;

    public void fromJson(JSONObject root) throws JSONException {
    	if(root == null){
    		return;
    	}
    	// optString gives an empty string for a missing key, so the strings are never null after
    	// fromJson. Ints default to 0.
    	userName = root.optString("userName");
    	sex = root.optInt("sex");
    	headImgUrl = root.optString("headImgUrl");
    	birthday = root.optInt("birthday");
    	business = root.optString("business");
    	city = root.optString("city");
    	education = root.optString("education");
    	height = root.optInt("height");
    	income = root.optInt("income");
    	marry = root.optInt("marry");
    	sign = root.optString("sign");
    }

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	// A null string is left out here, and fromJson then reads it back as an empty string, not
    	// null.
    	root.put("userName", userName);
    	root.put("sex", sex);
    	root.put("headImgUrl", headImgUrl);
    	root.put("birthday", birthday);
    	root.put("business", business);
    	root.put("city", city);
    	root.put("education", education);
    	root.put("height", height);
    	root.put("income", income);
    	root.put("marry", marry);
    	root.put("sign", sign);
    	return root;
    }
}
