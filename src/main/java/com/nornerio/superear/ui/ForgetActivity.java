/*
 * Starts password recovery by checking that a phone number is known to the server. onClick checks
 * the number locally and sends it through CheckMobileModel, whose answer arrives in
 * OnMessageResponse. On success the number goes to ValidActivity, which is started for a result,
 * and this screen closes itself once result code 666 comes back. On failure a toast gives the
 * reason.
 */
package com.nornerio.superear.ui;

import android.content.Context;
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
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.model.CheckMobileModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {
    private Button backButton;
    private CheckMobileModel checkMobileModel;
    private EditText mobile;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private Button sureButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        backButton = (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        mobile = (EditText) findViewById(R.id.mobile);
        sureButton = (Button) findViewById(R.id.sureButton);
        sureButton.setOnClickListener(this);

        shared = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtils.isFastDoubleClick flags for this view id is ignored, so a
        // double tap sends one check rather than two.
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if(v.getId() == R.id.backButton) {
            closeActivity();
        } else if(v.getId() == R.id.sureButton) {
            String mobileS = mobile.getText().toString();
            // Empty input and input that fails Utils.isPhoneNumberValid are each rejected with a
            // centred toast before any request.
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
            // A new model is built per tap and kept in the field, because OnMessageResponse reads
            // both its status and its mobile from it.
            checkMobileModel = new CheckMobileModel(this);
            checkMobileModel.addResponseListener(this);
            try {
                checkMobileModel.checkMobile(mobileS);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeActivity() {
        this.finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    /**
     * Consumes the back key so leaving always runs closeActivity's left-push animation.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any activity started from here
        // that returns 666 also closes this screen.
        if (resultCode == 666) {
            finish();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, String statusText) throws JSONException {

        // A null body is dropped with no message.
        if (jo == null)
            return;
        String message;

        if (url.endsWith("/api/checkMobile")) {
            if (checkMobileModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {

                Intent intent = new Intent(this,
                        ValidActivity.class);
                Bundle bundle = new Bundle();
                // Puts the number under key mobile inside an extra named bundle, so the receiver
                // must unwrap the bundle first; the value comes from the model, not from the text
                // field.
                bundle.putString("mobile", checkMobileModel.mobile);
                intent.putExtra("bundle", bundle);

                startActivityForResult(intent, 666);
                overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
            } else {
                message = getString(R.string.error_net);
                // error_net is the fallback message; errorCode 306 shows error_no_register
                // instead.
                if (checkMobileModel.responseStatus.errorCode == 306) {
                    message = getString(R.string.error_no_register);
                }

                ToastView toast = new ToastView(this, message);
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
            }

        }
    }

}
