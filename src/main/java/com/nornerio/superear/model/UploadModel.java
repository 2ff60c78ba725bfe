/*
 * Uploads an image file as a multipart form to uploadImage together with token and authCode. On a
 * success code it stores the returned URL as the user's head image in the application-wide
 * userInfo. A fresh progress dialog is created per call, shown before the request starts, and
 * dismissed on error or after the reply is handled.
 */
package com.nornerio.superear.model;

import android.content.Context;

import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.Framework.view.MyProgressDialog;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.SuperApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadModel extends BaseModel {
	public UploadModel(Context context) {
		super(context);
	}
	
	public void upload(String filePath,String token,String authCode) throws FileNotFoundException, InterruptedException{
		// Local to each call, so overlapping uploads each get their own dialog.
		final MyProgressDialog pd = new MyProgressDialog(mContext,
				mContext.getResources().getString(
						MResource.getIdByName(
								SuperApplication.mContext, "string","hold_on")));
		PostFormBuilder builder = OkHttpUtils.post();
		builder.url("https://api.server.example/api/uploadImage")
				.addParams("token", token)
				.addParams("authCode", authCode);
		File file = new File(filePath);
		// The part name is always file, and the filename is the path's last segment, e.g.
		// /sdcard/pics/head.jpg is sent as head.jpg.
		builder.addFile("file", file.getName(), file);
		pd.show();
		
		builder.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				pd.dismiss();
				Utils.toast(mContext, "网络问题，请重试!");
			}
			
			@Override
			public void onResponse(String json, int id) {
				JSONObject root = null;
				try {
					root = new JSONObject(json);
					// callback receives the parsed root before responseStatus is read.
					callback("/api/uploadImage", root, null);
					if(responseStatus.errorCode == ErrorCodeConst.ResponseSucceed){
						SuperApplication.userInfo.headImgUrl = root.optString("result");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached even if root is null after a parse error; exceptions are swallowed so
				// dismiss still runs.
				try {
					OnMessageResponse("/api/uploadImage",
							root, null);
				} catch (Exception ex) {

				}
				pd.dismiss();}
		});
	}
}
