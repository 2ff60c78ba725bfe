/*
 * A model sends a request, stores the reply's status through callback, then passes the reply to
 * each registered listener through OnMessageResponse. Listeners read responseStatus, so callback
 * must run before OnMessageResponse. The "userInfo" preferences and their editor are opened on
 * construction for subclasses to use.
 */
package com.nornerio.Framework.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models: keeps the "userInfo" preferences' editor, the status of the last reply and
 * the listeners that the reply is handed to.
 */
public class BaseModel implements BusinessResponse {
	public Context mContext;
	protected SharedPreferences shared;
	public SharedPreferences.Editor editor;
	public ResponseStatus responseStatus = new ResponseStatus();
	private ArrayList<BusinessResponse> businessResponseList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void addResponseListener(BusinessResponse listener) {
		// contains compares with equals, so registering the same listener twice still delivers
		// each reply once.
		if (!businessResponseList.contains(listener)) {
			businessResponseList.add(listener);
		}
	}

	/**
	 * Reads the reply's status: {"errorCode": int, "result": ...}. A reply without errorCode
	 * counts as failed.
	 */
	public void callback(String url, JSONObject jo, String status) throws JSONException {
		// Example: {"result":"ok"} sets errorCode to -1 and result to "ok". A missing result
		// becomes the empty string.
		responseStatus.errorCode = jo.optInt("errorCode", -1);
		responseStatus.result = jo.optString("result");
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		// Listeners are called in the order they were registered, and one that throws stops the
		// rest.
		for (BusinessResponse listener : businessResponseList) {
			listener.OnMessageResponse(url, jo, status);
		}
	}

	/**
	 * Sends the model's request again.
	 */
	public void reConnection() throws UnsupportedEncodingException {
	}

	public static class ResponseStatus {
		public int errorCode;
		public String result;
	}
}
