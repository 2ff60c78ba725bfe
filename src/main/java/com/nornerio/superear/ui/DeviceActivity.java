package com.nornerio.superear.ui;

import com.norratix.earbuds.hearclarity.BaseActivity;

public class DeviceActivity extends BaseActivity {
}
