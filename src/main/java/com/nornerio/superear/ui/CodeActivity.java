/*
 * Drives a phone-number login that needs a one-time code first: the user requests a code, waits
 * out a resend countdown, then submits the number and the second field to log in. onClick checks
 * input and sends requests through GetSecurityModel and LoginModel, which both report back to
 * OnMessageResponse, and that method picks a branch by URL suffix. The code field links the two
 * steps, because login is refused until a code request has succeeded. A java.util.Timer drives the
 * countdown on the request button, and a successful login finishes the screen with result code
 * 666.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.model.GetSecurityModel;
import com.nornerio.superear.model.LoginModel;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the BusinessResponse listener registered on both models,
 * so every network result for this screen arrives in OnMessageResponse.
 */
public class CodeActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {
    private Button backButton;
    private Button registerButton;
    private Button weixin;
    private Button apple;
    private Button requestButton;
    private Button loginButton;
    private Button infoButton;
    /**
     * Holds the result string from the last successful /api/requestCode response; it is null until
     * then, and the login branch of onClick refuses to go on while it is null.
     */
    private String code;
    private int _status = 0;

    private LinearLayout otherLayout;
    private GetSecurityModel getSecurityModel;
    private LoginModel loginModel;

    private EditText mobile;
    private EditText password;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);

        backButton = (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.registerButton);
        registerButton.setOnClickListener(this);
        requestButton = (Button) findViewById(R.id.requestButton);
        requestButton.setOnClickListener(this);

        infoButton = (Button) findViewById(R.id.infoButton);
        infoButton.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);

        otherLayout = (LinearLayout) findViewById(R.id.otherLayout);
        otherLayout.setVisibility(View.GONE);
        weixin = (Button) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        apple = (Button) findViewById(R.id.apple);
        apple.setOnClickListener(this);

        // The login model is created once and reused for every attempt; registering this activity
        // as its listener is what routes login responses to OnMessageResponse.
        loginModel = new LoginModel(this);
        loginModel.addResponseListener(this);

        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        shared = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // Prefills the phone number from SuperApplication.mobile so it need not be typed again.
        mobile.setText(SuperApplication.mobile);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mobile.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);


        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // action handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When CommonUtils.isFastDoubleClick reports true for this view's id, the click is
        // dropped, so a quick double tap sends one request rather than two.
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity();
        } else if (v.getId() == R.id.registerButton) {
            Intent intent = new Intent(this,
                    RegisterActivity.class);
            startActivity(intent);
            overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.infoButton) {
        } else if (v.getId() == R.id.weixin) {

        } else if (v.getId() == R.id.apple) {

        } else if (v.getId() == R.id.requestButton) {
            // The number must be non-empty and pass Utils.isPhoneNumberValid before any request
            // goes out; each failure shows its own centred toast and stops.
            String mobileS = mobile.getText().toString();
            if ("".equals(mobileS)) {
                ToastView toast = new ToastView(this, getString(R.string.mobile_empty_data));
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                if (!Utils.isPhoneNumberValid(mobileS)) {
                    ToastView toast = new ToastView(this, getString(R.string.mobile_valid_data));
                    toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            }

            // A fresh model is built per request and kept in the field because OnMessageResponse
            // reads the response status from this same field, so the assignment must come before
            // the request is sent.
            getSecurityModel = new GetSecurityModel(this);
            getSecurityModel.addResponseListener(this);
            try {
                getSecurityModel.getSecurity(mobileS, 0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.loginButton) {
            String mobileS = mobile.getText().toString();
            String passwordS = password.getText().toString();
            // Login stays blocked until a code request has succeeded in this activity instance,
            // since only OnMessageResponse sets code.
            if (code == null) {
                ToastView toast = new ToastView(this, getString(R.string.code_valid));
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            if ("".equals(mobileS)) {
                ToastView toast = new ToastView(this, getString(R.string.mobile_empty_data));
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                if (!Utils.isPhoneNumberValid(mobileS)) {
                    ToastView toast = new ToastView(this, getString(R.string.mobile_valid_data));
                    toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            }
            // The second field is required too; an empty value shows the forget_input_yanzheng
            // message.
            if ("".equals(passwordS)) {
                ToastView toast = new ToastView(this, getString(R.string.forget_input_yanzheng));
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            try {
                // Sends the typed value together with SuperApplication.authCode and deviceId; the
                // answer comes back through OnMessageResponse under /api/login.
                loginModel.login(mobileS, "", passwordS, 2, SuperApplication.authCode, SuperApplication.deviceId, 2);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes first and then overrides the pending transition, so the left-push animations apply
     * to this activity's exit; the back button and the back key both end here.
     */
    private void closeActivity() {
        this.finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    /**
     * Consumes the back key so leaving always uses closeActivity's animation instead of the
     * default one.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its task no longer posts updates to a destroyed activity's
        // button; timer is never null, because it is created with the instance and later only
        // replaced.
        timer.cancel();
        super.onDestroy();
    }

    private void showLoginFailed(Integer errorString) {
        Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, String statusText) throws JSONException {

        // A null body is ignored silently, with no toast for either request.
        if (jo == null)
            return;
        String message = null;
        // Responses are told apart by URL suffix, and each branch reads the status from the model
        // that sent that request.
        if (url.endsWith("/api/login")) {
            if (loginModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
                // Result code 666 reports a successful login to the calling activity before this
                // screen closes with the upward animation.
                setResult(666);
                this.finish();
                overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_up_in"), MResource.getIdByName(getApplication(), "anim", "k_push_up_out"));
            } else {
                // login_fail is the fallback text; errorCode 301 and 302 replace it with the
                // code_valid and login_no_account strings.
                message = getString(R.string.login_fail);
                if (loginModel.responseStatus.errorCode == 301) {
                    message = getString(R.string.code_valid);
                } else if (loginModel.responseStatus.errorCode == 302) {
                    message = getString(R.string.login_no_account);
                }

                ToastView toast = new ToastView(this, message);
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

        } else if (url.endsWith("/api/requestCode")) {
            if (getSecurityModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
                // Keeps the server's result string; once it is set, the login branch of onClick is
                // unlocked.
                code = getSecurityModel.responseStatus.result;
                ToastView toast = new ToastView(this, getString(R.string.valid_send_code));
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();

                // The button stays disabled while the 60-second countdown runs.
                requestButton.setEnabled(false);
                _timeCount = 60;
                // A cancelled Timer or an already scheduled task can't be scheduled again
                timer.cancel();
                timer = new Timer();
                task = createCountdownTask();
                // Delay 0 and period 1000 ms: the first tick runs at once and shows 59, the
                // sixtieth shows 0 about 59 s later, and the sixty-first takes the count to -1,
                // which stops the timer and restores the send label.
                timer.schedule(task, 0, 1000);
            } else {
                // Any failure falls back to error_net, except errorCode 303, which shows
                // error_mobile.
                message = getString(R.string.error_net);
                if (getSecurityModel.responseStatus.errorCode == 303) {
                    message = getString(R.string.error_mobile);
                }

                ToastView toast = new ToastView(this, message);
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
            }

        }
    }

    /**
     * Field initializers run when the instance is built, before onCreate, so timer and task exist
     * from the start; onDestroy and the response handler both rely on timer being non-null.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the request button; reset to 60 for each successful code request and changed
     * only on the UI thread.
     */
    private int _timeCount = 60;
    TimerTask task = createCountdownTask();

    // Counts down once a second on the request button, then re-enables it for a resend.
    private TimerTask createCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own background thread, so the decrement and every
                // view change are posted to the UI thread, which also keeps _timeCount touched
                // from one thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _timeCount--;
                        requestButton.setText(_timeCount + getString(R.string.valid_resend));
                        // The count drops below zero only after 0 has been shown, so the last
                        // second is displayed before the label switches back; cancelling here ends
                        // the Timer from inside its own task.
                        if (_timeCount < 0) {
                            timer.cancel();
                            requestButton.setText(R.string.forget_send_yanzhengma);
                            requestButton.setEnabled(true);
                        }
                    }
                });
            }
        };
    }

}
