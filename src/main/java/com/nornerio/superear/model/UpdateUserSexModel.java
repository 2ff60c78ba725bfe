/*
 * Updates the user's sex with a JSON POST to updateUserSex and mirrors the server's value into the
 * application-wide userInfo when the reply reports success. updateUserSex sets the reused request
 * fields and calls reConnection. reConnection posts asynchronously with a progress dialog shown,
 * then routes every reply through callback and OnMessageResponse.
 */
package com.nornerio.superear.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.Framework.view.MyProgressDialog;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.protocol.requestUpdateUserSex;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserSexModel extends BaseModel {
	private requestUpdateUserSex request;
	final MyProgressDialog pd;
	public UpdateUserSexModel(Context context) {
		super(context);
		
		// Reused for every call on this instance; the fields are overwritten before each send.
		request = new requestUpdateUserSex();
		
		pd = new MyProgressDialog(mContext,mContext.getResources().getString(
				MResource.getIdByName(
						SuperApplication.mContext, "string", "hold_on")));
	}
	
	@Override
	public void reConnection() throws UnsupportedEncodingException {
		String jsonstr = null;

		try {
			jsonstr = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mContext, "https://api.server.example/api/updateUserSex",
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
						JSONObject root = null;
						try {
							root = new JSONObject(response);
							// callback is given the parsed root first, and only afterwards is
							// responseStatus compared with ResponseSucceed.
							callback("/api/updateUserSex", root, null);
							if(responseStatus.errorCode == ErrorCodeConst.ResponseSucceed){
								// The stored value comes from the result field of the reply; if
								// that field is absent, optInt yields 0.
								SuperApplication.userInfo.sex = root.optInt("result");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Also called with a null root after a parse error; the empty catch keeps
						// dismiss reachable.
						try {
							OnMessageResponse("/api/updateUserSex",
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
	
	public void updateUserSex(String mobile,String token,int sex) throws UnsupportedEncodingException{
		request.mobile = mobile;
		request.token = token;
		// The sex value is sent exactly as given; no range is checked here.
		request.sex = sex;
		reConnection();
	}
}
