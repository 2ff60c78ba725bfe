/*
 * The callback that BaseModel forwards replies through. BaseModel implements it as well, to fan
 * each reply out to its listeners.
 */
package com.nornerio.Framework.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a model's reply: the url that was called, the reply (null when there was none) and a
 * status text.
 */
public interface BusinessResponse {
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException;
}
