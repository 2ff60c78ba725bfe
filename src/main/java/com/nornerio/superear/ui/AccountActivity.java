/*
 * Shows the signed-in mobile and lets the user delete the account. The delete button opens a
 * PopupDialog whose sure and cancel clicks come back to onClick, and sure asks DeleteUserModel to
 * delete with the stored mobile and token. The reply arrives in OnMessageResponse. On success it
 * logs out through SuperApplication and closes the page; otherwise it shows a centred toast.
 */
package com.nornerio.superear.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.model.DeleteUserModel;
import com.nornerio.superear.ui.dialog.PopupDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理: the account's number, and deleting the account after a confirmation.
 */
public class AccountActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {

    private Button backButton;
    private Button deleteButton;
    private TextView mobileText;
    private PopupDialog popupDialog;
    private DeleteUserModel deleteUserModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(this);
        mobileText = findViewById(R.id.mobileText);
        // The number is read once at creation, so a later change to SuperApplication.mobile isn't
        // shown.
        mobileText.setText(SuperApplication.mobile);

        deleteUserModel = new DeleteUserModel(this);
        // Registering this page as a listener is what routes the delete reply to
        // OnMessageResponse.
        deleteUserModel.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        // The guard compares view ids, so a tap on sure right after the tap on delete still goes
        // through.
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity();
        } else if (v.getId() == R.id.deleteButton) {
            // The dialog's sure and cancel buttons come back to this listener.
            popupDialog = new PopupDialog(this, "注销账号", "注销后账号不能恢复，确定注销吗？", this);
            popupDialog.show();
        } else if (v.getId() == R.id.cancelButton) {
            // popupDialog is set only by the delete branch, and its buttons can be clicked only
            // after it is shown.
            popupDialog.dismiss();
        } else if (v.getId() == R.id.sureButton) {
            popupDialog.dismiss();
            try {
                // The outcome arrives later through OnMessageResponse, not from this call.
                deleteUserModel.deleteUser(SuperApplication.mobile, SuperApplication.token);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeActivity() {
        this.finish();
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
    public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
        // A null reply carries no status, so nothing is shown and the page stays open.
        if (jo == null) {
            return;
        }

        // Success is judged from the model's responseStatus, not from the contents of jo.
        if (deleteUserModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
            ((SuperApplication) getApplication()).logout();
            closeActivity();
        } else {
            ToastView toastView = new ToastView(this, "注销失败");
            toastView.setGravity(Gravity.CENTER, 0, 0);
            toastView.show();
        }
    }
}
