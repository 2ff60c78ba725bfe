package com.norratix.earbuds.hearclarity;

/**
 * A screen of the earbuds' settings and tests that this part of the app only names.
 */
public class DeviceSettingsHaActivity extends BaseActivity {
}
