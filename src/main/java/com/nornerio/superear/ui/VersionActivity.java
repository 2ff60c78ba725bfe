/*
 * Shows the installed version name and a fixed message, and closes with a leftward slide on the
 * back button or the hardware Back key. Nothing here compares versions; messageLabel always gets
 * current_last_version.
 */
package com.nornerio.superear.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;

public class VersionActivity extends AppCompatActivity  implements android.view.View.OnClickListener {

    private Button backButton;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private TextView versionLabel;
    private TextView messageLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();

        versionLabel=findViewById(R.id.versionLabel);
        // The label is the current_version string with the name from Utils.getAppVersionName
        // appended directly, with no separator added here.
        versionLabel.setText(getString(R.string.current_version)+Utils.getAppVersionName(this));

        messageLabel=findViewById(R.id.messageLabel);
        messageLabel.setText(R.string.current_last_version);

    }

    @Override
    public void onClick(View v) {

        // Clicks that isFastDoubleClick filters out are ignored.
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity(false);
        }
    }

    private void closeActivity(boolean isAll) {
        finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The Back key is consumed and routed through closeActivity, so it plays the same slide as
        // the on-screen button; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
