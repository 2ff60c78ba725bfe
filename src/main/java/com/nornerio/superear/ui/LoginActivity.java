/*
 * Password login screen. onCreate binds the buttons and fields, prefills the mobile field, and
 * registers the activity as the LoginModel's response listener. onClick either opens another
 * screen (register, code login, forgotten password) or validates the form and calls
 * loginModel.login. The outcome arrives later in OnMessageResponse, which closes the screen on
 * success or shows a toast chosen by error code. A launched screen that returns result code 666
 * also closes this one.
 */
package com.nornerio.superear.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.model.LoginModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 *
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {

    private Button backButton;

    private Button registerButton;

    private Button mobileButton;

    private Button forgetButton;

    private Button loginButton;

    private Button weixin;

    private Button apple;

	private EditText mobile;

	private EditText password;

	private LoginModel loginModel;

	private SharedPreferences shared;

	private SharedPreferences.Editor editor;

	private LinearLayout otherLogin;

	private int _status = 0;

    private void disableAutoFill() {
        // NO_EXCLUDE_DESCENDANTS on the decor view keeps the autofill service from offering or
        // saving data for any field in this window, mobile and password included.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);

        disableAutoFill();

        backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		// 点击“注册”按钮
		registerButton = (Button)findViewById(R.id.registerButton);
		registerButton.setOnClickListener(this);

		mobileButton = (Button) findViewById(R.id.mobileButton);
        mobileButton.setOnClickListener(this);

		forgetButton = (Button)findViewById(R.id.forgetButton);
		forgetButton.setOnClickListener(this);

		loginButton = (Button)findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);

		weixin = (Button)findViewById(R.id.weixin);
		weixin.setOnClickListener(this);

		apple = (Button)findViewById(R.id.apple);
		apple.setOnClickListener(this);

		otherLogin = (LinearLayout)findViewById(R.id.otherLogin);
		// The alternative-login row starts hidden, and nothing in this class makes it visible.
		otherLogin.setVisibility(View.GONE);

		loginModel = new LoginModel(this);
		// Registering before any request is sent is what lets OnMessageResponse receive the login
		// reply.
		loginModel.addResponseListener(this);

		mobile = (EditText)findViewById(R.id.mobile);
		password = (EditText)findViewById(R.id.password);

		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		// Prefilled from SuperApplication.mobile; the field stays editable and is read again on
		// each login click.
		mobile.setText(SuperApplication.mobile);

		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		mobile.addTextChangedListener(textWatcher);
		password.addTextChangedListener(textWatcher);

		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the keyboard action to its default handling, so a login
				// request starts only from loginButton.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(CommonUtils.isFastDoubleClick(v.getId())){
			return;
		}

		if(v.getId() == R.id.backButton) {
			closeActivity();
		} else if(v.getId() == R.id.registerButton) {
			startActivity(new Intent(this, RegisterActivity.class));
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		} else if (v.getId() == R.id.mobileButton) {
			// Only the code-login screen is opened for a result; result code 666 from it, checked
			// in onActivityResult, closes this screen as well.
			startActivityForResult(new Intent(this, CodeActivity.class), 666);
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		} else if(v.getId() == R.id.forgetButton) {
			startActivity(new Intent(this, ForgetActivity.class));
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		} else if(v.getId() == R.id.weixin) {

		} else if(v.getId() == R.id.apple) {

		} else if(v.getId() == R.id.loginButton) {
			String mobileString = mobile.getText().toString();
			String passwordString = password.getText().toString();

			// Checks run in order and stop at the first failure: an empty mobile, then a number
			// Utils.isPhoneNumberValid rejects, then an empty password. Each failure shows its own
			// centred toast.
			if("".equals(mobileString)) {
				ToastView toastView = new ToastView(this, getString(R.string.mobile_empty_data));
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
				return;
			}

			if(! Utils.isPhoneNumberValid(mobileString)) {
				ToastView toastView = new ToastView(this, getString(R.string.mobile_valid_data));
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
				return;
			}

			if("".equals(passwordString)) {
				ToastView toastView = new ToastView(this, getString(R.string.login_password));
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
				return;
			}

			try {
				// The reply is handled in OnMessageResponse, not here. An
				// UnsupportedEncodingException is only printed, so the user sees no message in
				// that case.
				loginModel.login(mobileString, passwordString, "", 1, SuperApplication.authCode, SuperApplication.deviceId, 2);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private void closeActivity() {
		this.finish();
		// Exit uses the up-push animation pair, unlike the left-push exits of the other two
		// screens.
		overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_up_in"), MResource.getIdByName(getApplication(), "anim", "k_push_up_out"));
	}

	/**
	 * Back is consumed, so leaving goes through backButton or a successful login; other keys, such
	 * as volume, go on to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String callbackData) throws JSONException {
		// A null body is ignored without any toast.
		if(jo == null) {
			return;
		}

		// Replies are matched by URL suffix, so only the /api/login reply is acted on here.
		if(url.endsWith("/api/login")) {
			if(loginModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
				closeActivity();
			} else {
				String message = getString(R.string.login_fail);
				// Error code 301 selects login_password_error and 302 selects login_no_account;
				// any other non-success code keeps the generic login_fail text.
				if(loginModel.responseStatus.errorCode == 301){
					message = getString(R.string.login_password_error);
				} else if(loginModel.responseStatus.errorCode == 302) {
					message = getString(R.string.login_no_account);
				}

				ToastView toastView = new ToastView(this, message);
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 666 from any launched screen closes this one, whatever the requestCode.
		if(resultCode == 666) {
			finish();
		}
	}
}
