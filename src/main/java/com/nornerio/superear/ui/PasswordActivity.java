/*
 * Reads a mobile number and code from the "bundle" extra, checks the length of the typed password,
 * and sends all three through a RegisterModel. The reply arrives in OnMessageResponse. On success,
 * a dialog's button sets result code 666 and closes the screen; on failure, a toast picked by
 * error code is shown.
 */
package com.nornerio.superear.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.model.RegisterModel;
import com.nornerio.superear.ui.dialog.InfoDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码设置页
 *
 */
public class PasswordActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {

    private Button backButton;

    private TextView titleText;

    private EditText password;

    private Button sureButton;

    private RegisterModel registerModel;

    private String mobile;

    private String code;

    private InfoDialog infoDialog;

    private SharedPreferences shared;

    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_password);

        backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleText = (TextView)findViewById(R.id.titleText);

        password = (EditText)findViewById(R.id.password);

        sureButton = (Button)findViewById(R.id.sureButton);
        sureButton.setOnClickListener(this);

        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without this extra, mobile and code stay null and are passed to register as null.
        if(bundle != null) {
            mobile = bundle.getString("mobile");
            code = bundle.getString("code");
        }
    }

    @Override
    public void onClick(View v) {
        if(CommonUtils.isFastDoubleClick(v.getId())){
            return;
        }

        if(v.getId() == R.id.backButton) {
            closeActivity();
        } else if(v.getId() == R.id.sureButton) {
            String pw = password.getText().toString();
            // Accepts 6 to 16 characters inclusive: "abc12" (5 characters) and any 17-character
            // entry are rejected, while "abc123" passes. The length minimum already covers the
            // empty case.
            if("".equals(pw) || pw.length() < 6 || pw.length() > 16) {
                ToastView toastView = new ToastView(this, getString(R.string.input_valid_password));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            // A new model is built on each valid click, and this screen is added as its listener
            // before register is called, so the reply reaches OnMessageResponse.
            registerModel = new RegisterModel(this);
            registerModel.addResponseListener(this);
            try {
                registerModel.register(mobile, pw, code);
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is only printed, and no toast is shown.
                e.printStackTrace();
            }
        }
    }

    private void closeActivity() {
        // Left-push exit shared by the back button, the back key and the success dialog.
        this.finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the left-push animation. Other keys go on to the system.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, String callbackData) throws JSONException {
        if(jo == null) {
            return;
        }

        if(url.endsWith("/api/register")) {
            // The result code is set only after the user dismisses the success dialog, so the
            // caller receives it only when this screen finishes.
            if(registerModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
                infoDialog = new InfoDialog(this, null, getString(R.string.register_succuss), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoDialog.dismiss();
                        // 666 is the result code that LoginActivity and LeftEarActivity treat as a
                        // signal to finish themselves.
                        PasswordActivity.this.setResult(666);
                        closeActivity();
                    }
                });
                infoDialog.show();
            } else {
                String msg = getString(R.string.error_net);
                // Error code 304 selects error_register_replay and 305 selects
                // error_register_fail; any other failure keeps error_net.
                if(registerModel.responseStatus.errorCode == 304) {
                    msg = getString(R.string.error_register_replay);
                } else if(registerModel.responseStatus.errorCode == 305) {
                    msg = getString(R.string.error_register_fail);
                }
                ToastView toastView = new ToastView(this, msg);
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
            }
        }
    }

}
