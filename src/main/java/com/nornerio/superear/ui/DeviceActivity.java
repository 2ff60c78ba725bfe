/*
 * Shows the name and address of the earbuds that BaseActivity.getDevice takes from the intent,
 * with a back exit.
 */
package com.nornerio.superear.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;

/**
 * 我的设备: the earbuds handed in under "key_device_info", or that none is connected.
 */
public class DeviceActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private TextView nameText;
    private TextView addressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        getDevice(getIntent());

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        nameText = findViewById(R.id.nameText);
        addressText = findViewById(R.id.addressText);

        if (device != null) {
            nameText.setText(device.getName());
            addressText.setText(device.getAddress());
        } else {
            // With no device only the name line changes, to the connect_status_fail text; the
            // address keeps the layout's default.
            nameText.setText(R.string.connect_status_fail);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the CommonUtils.isFastDoubleClick window are ignored.
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity();
        }
    }

    private void closeActivity() {
        this.finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back button, with the left-push animation;
        // returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
