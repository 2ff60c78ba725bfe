/*
 * Posts the mobile, password and code as JSON to the path held in api, then reports the reply to
 * listeners. A progress dialog covers each attempt. On a network failure, a
 * ConnectionFailureDialog either resends the same request or gives up, in which case listeners get
 * a null reply. Subclasses change api in their constructor to reuse the whole flow.
 */
package com.nornerio.superear.model;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.Framework.view.ConnectionFailureDialog;
import com.nornerio.Framework.view.MyProgressDialog;
import com.nornerio.superear.MResource;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.protocol.requestRegister;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends BaseModel{
	public requestRegister request = new requestRegister();
	// The api that takes the mobile, password and code: sign-up here, the reset in ResetPasswordModel.
	protected String api = "/api/register";
	
	public RegisterModel(Context context) {
		super(context);
	}

	public void register(String mobile,String password,String code) throws UnsupportedEncodingException{
		request.mobile = mobile;
		request.password = password;
		request.code = code;
		register();
	}
	
	private void register() throws UnsupportedEncodingException{
		String str = null;
		try {
			// Any field that is null is left out of the JSON, because JSONObject.put removes a key
			// when given null.
			str = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Each attempt gets its own progress dialog, so a retry doesn't reuse the one already
		// dismissed.
		final MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(SuperApplication.mContext, "string", "hold_on")));
		AsyncHttpClient client = new AsyncHttpClient();
		// The StringEntity with a named charset is what declares UnsupportedEncodingException.
		client.post(mContext, "https://api.server.example" + api, new StringEntity(str,"utf-8"), "application/json", new AsyncHttpResponseHandler(){
			// cfd is a field of the handler rather than a local, so the anonymous listener below
			// can reach its own dialog.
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
					// callback runs before the listeners so responseStatus already holds this
					// reply. If the text isn't JSON, jo stays null and responseStatus keeps the
					// previous reply's values.
					callback(api,jo,null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// Listeners are called even when parsing failed, with null in that case, so
					// they always hear back.
					OnMessageResponse(api, jo, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pd.dismiss();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				pd.dismiss();
				cfd = new ConnectionFailureDialog(mContext, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The view is the clicked button, and ConnectionFailureDialog has already
						// dismissed itself by the time this runs.
						if(v.getId() == MResource.getIdByName(SuperApplication.mContext, "id", "btn_tryagin")){
							cfd.dismiss();
							try {
								// The body is rebuilt from the same request fields, so a retry
								// sends the same values.
								register();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}else{
							try {
								// A null reply tells listeners that the attempt ended with no
								// answer.
								OnMessageResponse(api, null, null);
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
}
