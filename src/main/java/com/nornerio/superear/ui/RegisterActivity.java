/*
 * First step of registration: the user enters a mobile number, requests a verification code, ticks
 * the agreement, then continues to PasswordActivity with the number and the typed code.
 * requestButton sends the code request through GetSecurityModel. Its reply in OnMessageResponse
 * stores the server result in code and starts a 60-second countdown that keeps the button
 * disabled. The register button moves on only after such a reply has succeeded at least once. The
 * activity closes itself when PasswordActivity returns result code 666, and onDestroy cancels the
 * countdown Timer.
 */
package com.nornerio.superear.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.activity.Html5Activity;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.model.GetSecurityModel;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

// 注册登录
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {
    private Button backButton;
    private Button registerButton;
    private Button infoButton;
    private Button requestButton;
    private Button checkButton;
    private Button userInfo;
    private Button usrPro;
    /**
     * Agreement checkbox state: it starts false in onCreate, checkButton flips it, and
     * registration is refused while it is false.
     */
    private boolean check;
    private EditText mobile;
    private EditText password;
    private GetSecurityModel getSecurityModel;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * Set only by a successful code request; while it is null the register button won't continue,
     * but the typed code, not this value, is what gets passed on.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        registerButton = findViewById(R.id.register);
        registerButton.setOnClickListener(this);
        infoButton = findViewById(R.id.infoButton);
        infoButton.setOnClickListener(this);
        requestButton = findViewById(R.id.requestButton);
        requestButton.setOnClickListener(this);
        checkButton = findViewById(R.id.checkButton);
        checkButton.setOnClickListener(this);
        userInfo = findViewById(R.id.userInfo);
        userInfo.setOnClickListener(this);
        usrPro = findViewById(R.id.usrPro);
        usrPro.setOnClickListener(this);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);

        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();

        getSecurityModel = new GetSecurityModel(this);
        getSecurityModel.addResponseListener(this);
        check = false;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick(v.getId()))
            return;
        if (v.getId() == R.id.backButton) {
            closeActivity();
        } else if (v.getId() == R.id.register) {
            String mobileStr = mobile.getText().toString();
            String passStr = password.getText().toString();
            // Checks run in order and stop at the first failure with a centred toast: empty
            // number, invalid number, empty code or no code requested yet, then an unticked
            // agreement.
            if ("".equals(mobileStr)) {
                ToastView toast = new ToastView(this, getString(R.string.mobile_empty_data));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (!Utils.isPhoneNumberValid(mobileStr)) {
                ToastView toast = new ToastView(this, getString(R.string.mobile_valid_data));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if ("".equals(passStr) || code == null) {
                ToastView toast = new ToastView(this, getString(R.string.valid_input_code));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (!check) {
                ToastView toast = new ToastView(this, getString(R.string.check_agree_agreement));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // The typed verification code is passed under the "code" key; request code 666
                // goes with the result check in onActivityResult.
                Intent intent = new Intent(this, PasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobileStr);
                bundle.putString("code", passStr);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 666);
                overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
                        MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
            }
        } else if (v.getId() == R.id.infoButton) {
        } else if (v.getId() == R.id.requestButton) {
            String mobileStr = mobile.getText().toString();
            if ("".equals(mobileStr)) {
                ToastView toast = new ToastView(this, getString(R.string.mobile_empty_data));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (!Utils.isPhoneNumberValid(mobileStr)) {
                ToastView toast = new ToastView(this, getString(R.string.mobile_valid_data));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                try {
                    // An encoding failure is only logged, so no toast appears and the countdown
                    // doesn't start.
                    getSecurityModel.getSecurity(mobileStr, 1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.checkButton) {
            // Toggles the agreement flag, then redraws the checkbox image to match.
            if (check)
                check = false;
            else
                check = true;
            updateCheckStauts();
        } else if (v.getId() == R.id.userInfo) {
            Intent intent = new Intent(this, Html5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.vendor.example");

            intent.putExtra("bundle", bundle);
            startActivity(intent);
            overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.usrPro) {
            Intent intent = new Intent(this, Html5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", getString(R.string.app_privacy_policy));
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
        }
    }

    /**
     * Shows the checked drawable while check is true and the unchecked drawable otherwise; call it
     * after every change to check.
     */
    private void updateCheckStauts() {
        if (check) {
            checkButton.setBackgroundResource(R.drawable.checked);
        } else {
            checkButton.setBackgroundResource(R.drawable.check);
        }
    }

    /**
     * Finishes with the left-push animation pair; both the back button view and the hardware back
     * key use it.
     */
    private void closeActivity() {
        this.finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"),
                MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // The back key is consumed, so it closes with the same animation as the back button
        // instead of the default transition.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // When PasswordActivity returns result code 666, this screen is closed as well so the user
        // doesn't land back on it; any other result leaves it open.
        if(resultCode == 666)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending countdown ticks so none reach runOnUiThread after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Seconds left on the resend countdown; reset to 60 before each new countdown.
     */
    private int _timeCount = 60;
    /**
     * A new Timer replaces this one for every countdown, because a cancelled Timer can't schedule
     * new tasks.
     */
    Timer timer = new Timer();

    /**
     * Builds a fresh task for each countdown, because a TimerTask can be scheduled only once.
     */
    private TimerTask createCountdownTask() { return new TimerTask() {
        @Override
        public void run() {
            // The Timer runs on its own thread, so the count and the button updates are posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _timeCount--;
                    requestButton.setText(_timeCount + getString(R.string.valid_resend));
                    // With no delay and a one-second period, the first tick shows 59 and the count
                    // drops below zero on the 61st tick, about a minute later; that tick at once
                    // replaces the text with the send label and re-enables the button.
                    if (_timeCount < 0) {
                        timer.cancel();
                        requestButton.setText(getString(R.string.forget_send_yanzhengma));
                        requestButton.setEnabled(true);
                    }
                }
            });
        }
    }; }

    @Override
    public void OnMessageResponse(String url, JSONObject jsonObject, String status) throws JSONException {
        // A null reply is ignored, leaving code unchanged and the button enabled.
        if (jsonObject == null) return;

        if (url.endsWith("/api/requestCode")) {
            if (getSecurityModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
                // The server's result string is kept as the sign that a code was requested, which
                // unlocks the register step.
                code = getSecurityModel.responseStatus.result;
                ToastView toast = new ToastView(this, getString(R.string.valid_send_code));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Stays disabled until the countdown ends, which blocks new code requests for
                // about a minute.
                requestButton.setEnabled(false);
                _timeCount = 60;
                // A cancelled Timer or an already scheduled task can't be scheduled again
                timer.cancel();
                timer = new Timer();
                timer.schedule(createCountdownTask(), 0, 1000);
            } else {
                String msg = getString(R.string.error_net);
                // Error code 303 gets the mobile-number message; every other failure shows the
                // generic network error.
                if (getSecurityModel.responseStatus.errorCode == 303)
                    msg = getString(R.string.error_mobile);
                ToastView toast = new ToastView(this, msg);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
