/*
 * Body for saving a hearing record: the mobile and token, plus each ear's int array turned into a
 * JSON array in the same order. Array length isn't checked here.
 */
package com.nornerio.superear.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class requestSaveAudioData {
	public String mobile;
	public String token;
	public int[] leftEar;
	public int[] rightEar;

    public JSONObject toJson() throws JSONException{
    	JSONObject root = new JSONObject();
    	root.put("mobile", mobile);
    	root.put("token", token);
    	root.put("leftEar", new JSONArray(leftEar));
    	root.put("rightEar", new JSONArray(rightEar));
    	return root;
    }
}
