/*
 * Fetches the region list without any UI: there is no progress dialog and no toast. Both success
 * and failure end in OnMessageResponse for the region path. A transport failure passes a null
 * body, so listeners must check for null to notice the error.
 */
package com.nornerio.superear.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.Framework.view.ConnectionFailureDialog;
import com.nornerio.superear.ErrorCodeConst;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRegionsModel extends BaseModel{

	public GetRegionsModel(Context context) {
		super(context);
	}

	public void getRegions() throws UnsupportedEncodingException{
		// 参数解释:
		// 上下文环境
		// 接口地址
		// Post方法提交参数的实体
		// 请求类型和编码
		// 回应处理handler
		AsyncHttpClient client = new AsyncHttpClient();
		// The body is an empty string, because this model has no request object to serialise.
		client.post(mContext, "https://api.server.example/api/region", new StringEntity("","utf-8"), "application/json", new AsyncHttpResponseHandler(){
			ConnectionFailureDialog cfd = null;
			@Override
			public void onStart( ) {
            }
			@Override
            public void onFinish( ) {
            }
			@Override
			public void onSuccess(String response) {
				JSONObject jo = null;
				try {
					jo = new JSONObject(response);
					callback("/api/region",jo,null);
					if(responseStatus.errorCode == ErrorCodeConst.ResponseSucceed){
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// Also receives null if the reply was not valid JSON, which listeners cannot
					// tell apart from a network failure.
					OnMessageResponse("/api/region", jo, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				try {
					// A network failure is reported the same way as a reply, but with a null body.
					OnMessageResponse("/api/region", null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
