/*
 * Asks the server to send a verification code to a mobile number, and keeps the code it returns.
 * The public getSecurity(mobile, smsType) fills the request and calls the private no-argument
 * getSecurity, which posts it. On a reply with the success code, securityCode takes
 * responseStatus.result, and every reply is then passed to OnMessageResponse. A transport failure
 * opens a ConnectionFailureDialog. Its try-again button posts the same request again, and its
 * other buttons report a null body to listeners.
 */
package com.nornerio.superear.model;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.Framework.view.ConnectionFailureDialog;
import com.nornerio.Framework.view.MyProgressDialog;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.protocol.requestGetSecurity;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSecurityModel extends BaseModel{
	private requestGetSecurity request = new requestGetSecurity();
	
	/**
	 * Stays empty until a reply with the success code sets it.
	 */
	public String securityCode = "";
	public String mobile;
	
	public GetSecurityModel(Context context) {
		super(context);
	}

	private void getSecurity() throws UnsupportedEncodingException{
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
		final MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(SuperApplication.mContext, "string", "hold_on")));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mContext, "https://api.server.example/api/requestCode", new StringEntity(str,"utf-8"), "application/json", new AsyncHttpResponseHandler(){
			ConnectionFailureDialog cfd = null;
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
					callback("/api/requestCode",jo,null);
					if(responseStatus.errorCode == ErrorCodeConst.ResponseSucceed){
						securityCode = responseStatus.result;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					OnMessageResponse("/api/requestCode", jo, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pd.dismiss();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				pd.dismiss();
				// cfd is a field of the handler so that the click listener below can reach it and
				// dismiss it.
				cfd = new ConnectionFailureDialog(mContext, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The try-again button is matched by looking up its resource id at click
						// time. A click on any other view counts as giving up.
						if(v.getId() == MResource.getIdByName(SuperApplication.mContext, "id", "btn_tryagin")){
							cfd.dismiss();
							try {
								// Calls the no-argument overload, so the retry reuses the mobile
								// and smsType already stored on the request.
								getSecurity();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}else{
							try {
								// Giving up is reported to listeners as a null body for this path.
								OnMessageResponse("/api/requestCode", null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				cfd.show();
			}
		});
	}
		
	/**
	 * smsType is sent as given; this model does not check its value.
	 */
	public void getSecurity(String mobile , int smsType) throws UnsupportedEncodingException{
		request.smsType = smsType;
		this.request.mobile = mobile;
		this.mobile = mobile;
		getSecurity();
	}

}
