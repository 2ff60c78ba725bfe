/*
 * Deletes one audio record on the server. deleteAudioData copies the record id, mobile and token
 * into the reused request object, and reConnection posts it as UTF-8 JSON. The progress dialog is
 * shown when the call starts and dismissed when it finishes. A reply is parsed and passed to
 * callback and then to OnMessageResponse under the path key. A transport failure only shows a
 * toast.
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
import com.nornerio.superear.protocol.requestDeleteAudioData;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAudioDataModel extends BaseModel{
	private requestDeleteAudioData request = new requestDeleteAudioData();
	/**
	 * One dialog is built at construction and shared by every call from this model. It depends on
	 * mContext having been set by the BaseModel constructor.
	 */
	final MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(SuperApplication.mContext, "string", "hold_on")));
	
	public DeleteAudioDataModel(Context context) {
		super(context);
	}

	@Override
	public void reConnection() throws UnsupportedEncodingException {
		String str = null;
		try {
			str = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 参数解释:
		// 上下文环境
		// 接口地址
		// Post方法提交参数的实体
		// 请求类型和编码
		// 回应处理handler
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mContext, "https://api.server.example/api/deleteAudioData", new StringEntity(str,"utf-8"), "application/json", new AsyncHttpResponseHandler(){
			@Override
			public void onStart( ) {
                pd.show();
            }
			@Override
            public void onFinish( ) {
                pd.dismiss();
            }
			@Override
			public void onSuccess(String response) {
				JSONObject jo = null;
				try {
					jo = new JSONObject(response);
					callback("/api/deleteAudioData",jo,null);
					if(responseStatus.errorCode == ErrorCodeConst.ResponseSucceed){
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// Runs whether or not parsing succeeded. A body that is not JSON reaches
					// listeners as null.
					OnMessageResponse("/api/deleteAudioData", jo, null);
				} catch (Exception e) {
					e.printStackTrace();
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
	 * All three fields must be set before reConnection, because serialising reads whatever the
	 * shared request holds at that moment. Each call overwrites the values from the previous one.
	 */
	public void deleteAudioData(int dataId , String mobile , String token) throws UnsupportedEncodingException{
		request.dataId = dataId;
		request.mobile = mobile;
		request.token = token;
		reConnection();
	}

}
