/*
 * Edits the signed-in user's profile through three server models, each with this activity as
 * listener. Clicks send the name or sex straight to the server, and a gallery pick goes through
 * onActivityResult, which copies the picture and uploads it. Every reply lands in
 * OnMessageResponse, which picks the model by URL, saves the session on success and redraws all
 * fields from SuperApplication.userInfo through showUser. The screen keeps no copy of its own, so
 * after each reply the fields match what userInfo holds.
 */
package com.nornerio.superear.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.AppConst;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.model.UpdateUserNameModel;
import com.nornerio.superear.model.UpdateUserSexModel;
import com.nornerio.superear.model.UploadModel;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: head image, name and sex of the signed-in user. Sex 1 is male, 2 female.
 */
public class MeActivity extends AppCompatActivity implements View.OnClickListener, BusinessResponse {

    private Button backButton;
    private RoundedImageView headImageView;
    private TextView mobileText;
    private EditText nameEdit;
    private Button nameButton;
    private RadioButton maleButton;
    private RadioButton femaleButton;

    private UpdateUserNameModel updateUserNameModel;
    private UpdateUserSexModel updateUserSexModel;
    private UploadModel uploadModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        headImageView = findViewById(R.id.headImageView);
        headImageView.setOnClickListener(this);
        mobileText = findViewById(R.id.mobileText);
        nameEdit = findViewById(R.id.nameEdit);
        nameButton = findViewById(R.id.nameButton);
        nameButton.setOnClickListener(this);
        maleButton = findViewById(R.id.maleButton);
        maleButton.setOnClickListener(this);
        femaleButton = findViewById(R.id.femaleButton);
        femaleButton.setOnClickListener(this);

        updateUserNameModel = new UpdateUserNameModel(this);
        updateUserNameModel.addResponseListener(this);
        updateUserSexModel = new UpdateUserSexModel(this);
        updateUserSexModel.addResponseListener(this);
        uploadModel = new UploadModel(this);
        uploadModel.addResponseListener(this);

        showUser();
    }

    private void showUser() {
        // The head image is loaded only for a non-empty path, which is prefixed with the API host
        // to form the URL.
        if (SuperApplication.userInfo.headImgUrl != null && SuperApplication.userInfo.headImgUrl.length() > 0) {
            ImageLoader.getInstance().displayImage("http://api.vendor.example" + SuperApplication.userInfo.headImgUrl, headImageView);
        }
        mobileText.setText(SuperApplication.mobile);
        nameEdit.setText(SuperApplication.userInfo.userName);
        // Both radios are set from userInfo.sex; a value other than 1 or 2 leaves both unchecked.
        maleButton.setChecked(SuperApplication.userInfo.sex == 1);
        femaleButton.setChecked(SuperApplication.userInfo.sex == 2);
    }

    private void showToast(String message) {
        ToastView toastView = new ToastView(this, message);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.show();
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        // One try covers every branch, so a request that throws in any model is only printed and
        // the click has no other effect.
        try {
            if (v.getId() == R.id.backButton) {
                closeActivity();
            } else if (v.getId() == R.id.headImageView) {
                // The picked image comes back in onActivityResult under the same
                // REQUEST_GALLERY_CODE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), AppConst.REQUEST_GALLERY_CODE);
            } else if (v.getId() == R.id.nameButton) {
                String name = nameEdit.getText().toString();
                // Only the empty name is refused here; a name of spaces is sent as typed.
                if ("".equals(name)) {
                    showToast("请输入昵称");
                    return;
                }
                updateUserNameModel.updateUserName(SuperApplication.mobile, SuperApplication.token, name);
            } else if (v.getId() == R.id.maleButton || v.getId() == R.id.femaleButton) {
                // The tapped radio already shows the new choice; the reply's showUser call sets
                // both radios from userInfo again.
                updateUserSexModel.updateUserSex(SuperApplication.mobile, SuperApplication.token, v.getId() == R.id.maleButton ? 1 : 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked picture is copied into the cache directory, since the upload sends a file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppConst.REQUEST_GALLERY_CODE && resultCode == RESULT_OK && data != null) {
            // The file name is fixed, so each pick replaces the previous copy through
            // REPLACE_EXISTING.
            File file = new File(getCacheDir(), "head.jpg");
            // try-with-resources closes the picked image's stream even when the copy or the upload
            // throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                uploadModel.upload(file.getPath(), SuperApplication.token, SuperApplication.authCode);
            } catch (Exception e) {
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

    /**
     * A change that the server took is saved with the session; after any reply the screen shows
     * the profile as it stands, so a refused sex goes back to the one before.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
        if (jo == null) {
            return;
        }

        // Any URL that matches neither the name nor the sex endpoint is taken as the upload reply.
        BaseModel model = url.endsWith("/api/updateUserName") ? updateUserNameModel
                : url.endsWith("/api/updateUserSex") ? updateUserSexModel : uploadModel;
        if (model.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
            ((SuperApplication) getApplication()).writeRefreshValue();
        } else {
            showToast("修改失败");
        }
        showUser();
    }
}
