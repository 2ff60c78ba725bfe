/*
 * Gives each subclass a device field filled from the intent that launched it.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

/**
 * Base of the screens that work with the connected earbuds, which come in the intent under
 * "key_device_info".
 */
public class BaseActivity extends AppCompatActivity {
    public Device device;

    public Device getDevice(Intent intent) {
        // Null when the extra is absent; subclasses call this in onCreate before they read device.
        device = intent.getParcelableExtra("key_device_info");
        return device;
    }
}
