/*
 * Shows the service number held in SuperApplication.serviceTel and passes it to the phone's dialer
 * on tap.
 */
package com.nornerio.superear.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;

/**
 * 客服电话: tapping the number dials it.
 */
public class ServiceActivity extends AppCompatActivity implements View.OnClickListener {

    private Button backButton;
    private TextView telText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        telText = findViewById(R.id.telText);
        telText.setText(SuperApplication.serviceTel);
        telText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.backButton) {
            closeActivity();
        } else if (v.getId() == R.id.telText) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the
            // user, so no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SuperApplication.serviceTel)));
        }
    }

    private void closeActivity() {
        // Finishing first and then overriding gives the exit the left-push animation, whose ids
        // are looked up by name through MResource.
        this.finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through closeActivity for the same animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
