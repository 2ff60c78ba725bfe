/*
 * Fills one hearing record from a reply object, copying seven values per ear into fixed arrays
 * that are reused on each call.
 */
package com.nornerio.superear.protocol.structure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hearing record: its id, when it was saved and the seven values of each ear.
 */
public class AUDIOITEM {
	public int id;
	public String time;
	public int[] leftEar = new int[7];
	public int[] rightEar = new int[7];

    public void fromJson(JSONObject root) throws JSONException {
    	if(root == null){
    		return;
    	}
    	id = root.optInt("id");
    	time = root.optString("time");
    	// Unlike id and time, both arrays are required: a missing one throws JSONException after
    	// id and time are already set. An array shorter than seven yields 0 for the absent
    	// entries.
    	JSONArray left = root.getJSONArray("leftEar");
    	JSONArray right = root.getJSONArray("rightEar");
    	for (int i = 0; i < 7; i++) {
    		leftEar[i] = left.optInt(i);
    		rightEar[i] = right.optInt(i);
    	}
    }
}
