/*
 * Sets a new password for an account whose mobile number and verification code the previous screen
 * passed in under the "bundle" extra. A tap on the sure button checks the length locally, then
 * hands mobile, password and code to ResetPasswordModel. The server's answer comes back through
 * OnMessageResponse, which either closes the screen with result 666 or shows a toast.
 */
package com.nornerio.superear.ui;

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
import com.nornerio.superear.model.ResetPasswordModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码页
 *
 */
public class ChangeActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {

    private Button backButton;

    private EditText password;

    private Button sureButton;

    /**
     * Created in onCreate with this activity as its response listener; its responseStatus is read
     * when the reply arrives.
     */
    private ResetPasswordModel resetPasswordModel;

    private String mobile;

    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        password = findViewById(R.id.password);

        sureButton = findViewById(R.id.sureButton);
        sureButton.setOnClickListener(this);

        resetPasswordModel = new ResetPasswordModel(this);
        resetPasswordModel.addResponseListener(this);

        // Without the bundle, mobile and code stay null and resetPassword is called with null for
        // both.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            code = bundle.getString("code");
        }
    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtils.isFastDoubleClick flags for this view id is dropped, so a quick
        // second tap does not send the reset twice.
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity();
        } else if (v.getId() == R.id.sureButton) {
            String pw = password.getText().toString();
            // Length is counted in chars and both ends are allowed: 6 and 16 pass, while 5 or 17
            // shows the toast and sends nothing.
            if (pw.length() < 6 || pw.length() > 16) {
                ToastView toast = new ToastView(this, getString(R.string.input_valid_password));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            try {
                resetPasswordModel.resetPassword(mobile, pw, code);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeActivity() {
        // The animation override comes right after finish so that it replaces the exit transition;
        // the ids are looked up by name through MResource.
        finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here sends it through closeActivity for the same animation;
        // returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
        if (jo == null)
            return;

        if (url.endsWith("/api/resetPassword")) {
            // The outcome is read from the model's responseStatus, not from jo.
            if (resetPasswordModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
                // 666 closes ValidActivity and ForgetActivity too.
                setResult(666);
                // setResult has to come before finish, which closeActivity calls, for the caller
                // to receive 666.
                closeActivity();
            } else {
                String msg = getString(R.string.error_net);
                // Error code 305 gets the code_valid message; every other failure falls back to
                // error_net.
                if (resetPasswordModel.responseStatus.errorCode == 305)
                    msg = getString(R.string.code_valid);
                ToastView toast = new ToastView(this, msg);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
