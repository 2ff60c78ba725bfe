/*
 * Sends a user's profile fields to the updateUserInfo endpoint as a JSON POST and passes the reply
 * to the BaseModel callbacks. updateUserInfo copies its arguments into one reused request object
 * and then calls reConnection. reConnection serializes that object, posts it asynchronously, and
 * shows a progress dialog from the start of the request until it succeeds, fails or finishes.
 */
package com.nornerio.superear.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.Framework.view.MyProgressDialog;
import com.nornerio.superear.MResource;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.protocol.requestUpdateUserInfo;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoModel extends BaseModel {
	/**
	 * Created once per model and overwritten field by field on each updateUserInfo call, so the
	 * last values written are the ones sent.
	 */
	private requestUpdateUserInfo request;
	final MyProgressDialog pd;
	public UpdateUserInfoModel(Context context) {
		super(context);
		
		request = new requestUpdateUserInfo();
		
		// Built once from the hold_on string resource, looked up by name, and reused for every
		// request made by this instance.
		pd = new MyProgressDialog(mContext,mContext.getResources().getString(
				MResource.getIdByName(
						SuperApplication.mContext, "string", "hold_on")));
	}
	
	@Override
	public void reConnection() throws UnsupportedEncodingException {
		String jsonstr = null;

		try {
			// Serialized at send time, so the JSON carries whatever the request fields hold at
			// that moment.
			jsonstr = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mContext, "https://api.server.example/api/updateUserInfo",
				new StringEntity(jsonstr, "utf-8"), "application/json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						pd.show();
					}
					
					@Override
					public void onFinish() {
						pd.dismiss();
					}
					
					@Override
					public void onSuccess(String response) {
						// Stays null if the body is not valid JSON, and OnMessageResponse below is
						// still called with that null.
						JSONObject root = null;
						try {
							root = new JSONObject(response);
							int errorcode;
							// The parsed root goes to callback first, and responseStatus is read
							// only after that call.
							callback("/api/updateUserInfo", root, null);
							errorcode = responseStatus.errorCode;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The catch-all keeps a listener exception from skipping the dismiss that
						// follows.
						try {
							OnMessageResponse("/api/updateUserInfo",
									root, null);
						} catch (Exception ex) {

						}
						pd.dismiss();
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						pd.dismiss();
						Utils.toast(mContext, "网络问题，请重试!");
					}
				});
	}
	
	/**
	 * Returns once the POST is queued; the server's answer arrives later through the handler, not
	 * as a return value.
	 */
	public void updateUserInfo(String token,String authCode,int sex,int birthday,String business,String city,String education,int height,int income,int marry,String sign) throws UnsupportedEncodingException{
		request.token = token;
		request.authCode = authCode;
		request.sex = sex;
		request.birthday = birthday;
		request.business = business;
		request.city = city;
		request.education = education;
		request.height = height;
		request.income = income;
		request.marry = marry;
		request.sign = sign;
		reConnection();
	}
}
