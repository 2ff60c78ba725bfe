/*
 * Body for updating the profile, keyed by token and authCode rather than by mobile. The five ints
 * are always written, as 0 when unset, but a null string is dropped, so an unset text field is
 * absent rather than empty. The keys match USERINFO's, except that userName and headImgUrl aren't
 * sent.
 */
package com.nornerio.superear.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class requestUpdateUserInfo {
	public String token;
	public String authCode;
	public int sex;
	public int birthday;
	public String business;
	public String city;
	public String education;
	public int height;
	public int income;
	public int marry;
	public String sign;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("token", token);
    	root.put("authCode", authCode);
    	root.put("sex", sex);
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
