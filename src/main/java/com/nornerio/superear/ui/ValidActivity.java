/*
 * Lets the user request a verification code for the mobile number received in the intent bundle,
 * type it in and move on to ChangeActivity. requestButton starts a GetSecurityModel request whose
 * answer arrives through OnMessageResponse. On success the returned result is kept in code, and a
 * one-second Timer counts down on the disabled button. sureButton goes ahead only once a code has
 * arrived and the field is not empty, and onDestroy cancels the timer.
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

public class ValidActivity extends AppCompatActivity  implements android.view.View.OnClickListener, BusinessResponse {

    private Button backButton;
    private Button requestButton;
    private Button infoButton;
    private EditText password;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private Button sureButton;
    private GetSecurityModel getSecurityModel;
    private String mobile;
    /**
     * Set from a successful response and only checked for null; the typed text, not this value, is
     * what goes to ChangeActivity.
     */
    private String code;

    /**
     * Replaced by a fresh Timer each time a code is sent, because restarting the countdown cancels
     * the old one.
     */
    Timer timer = new Timer();
    /**
     * Builds a new task for each schedule; each tick moves to the UI thread before touching
     * requestButton.
     */
    private TimerTask createCountdownTask() { return new TimerTask(){

        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starting from 60, the first tick at delay 0 shows 59. The 61st tick, 60
                    // seconds later, reaches -1: it briefly sets that text, then restores the send
                    // label, re-enables the button and stops the timer.
                    _timeCount--;
                    requestButton.setText(""+_timeCount+getString(R.string.valid_resend));
                    if(_timeCount<0) {
                        timer.cancel();
                        requestButton.setText(R.string.forget_send_yanzhengma);
                        requestButton.setEnabled(true);
                    }
            }});
        }

    }; }

    /**
     * Seconds left in the countdown, reset to 60 whenever a code is sent.
     */
    private int _timeCount=60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valid);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        requestButton = findViewById(R.id.requestButton);
        requestButton.setOnClickListener(this);

        infoButton = findViewById(R.id.infoButton);
        infoButton.setOnClickListener(this);

        password = findViewById(R.id.password);

        sureButton = findViewById(R.id.sureButton);
        sureButton.setOnClickListener(this);

        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // mobile stays null when no bundle arrives, and it is sent as is in the code request.
            mobile = bundle.getString("mobile");
        }

    }

    @Override
    public void onClick(View v) {

        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity();
        }else if (v.getId() == R.id.infoButton) {

        }else if (v.getId() == R.id.requestButton) {
            // A new model and listener are made on each tap. The button is disabled only after a
            // successful response, so repeated taps before that each send a request.
            getSecurityModel = new GetSecurityModel(this);
            getSecurityModel.addResponseListener(this);
            try {
                getSecurityModel.getSecurity(mobile, 2);
            } catch (UnsupportedEncodingException unE) {
                // On an encoding error no response arrives, and the button stays enabled.
                unE.printStackTrace();
            }
        }

        else if (v.getId() == R.id.sureButton) {
            String tmp=password.getText().toString();
            // Blocks until a code request has succeeded at least once in this activity and the
            // field holds some text.
            if("".equals(tmp) || code == null){
                ToastView toast = new ToastView(this, getString(R.string.valid_input_code));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }else{
                Intent intent = new Intent(this, ChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                bundle.putString("code", tmp);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 666);
                overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
            }
        }
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so no countdown runnable touches the button after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 666 from ChangeActivity is passed up and this screen closes as well.
        if(resultCode==666){
            setResult(666);
            finish();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, String tag) throws JSONException {

        // A null body is ignored, as are responses for any url other than the code request.
        if(jo==null)
            return;

        if (url.endsWith("/api/requestCode")) {
            if(getSecurityModel.responseStatus.errorCode==ErrorCodeConst.ResponseSucceed){
                code=getSecurityModel.responseStatus.result;
                ToastView toast = new ToastView(this, getString(R.string.valid_send_code));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                requestButton.setEnabled(false);
                _timeCount=60;
                // A cancelled Timer or an already scheduled task can't be scheduled again
                timer.cancel();
                timer = new Timer();
                timer.schedule(createCountdownTask(), 0, 1000);
            }else{
                String msg=getString(R.string.error_net);
                // Error code 303 gets the mobile-number message; every other failure shows the
                // generic network error.
                if(getSecurityModel.responseStatus.errorCode==303)
                    msg=getString(R.string.error_mobile);
                ToastView toast = new ToastView(this, msg);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

}
