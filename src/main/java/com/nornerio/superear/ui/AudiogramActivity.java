package com.nornerio.superear.ui;

import com.norratix.earbuds.hearclarity.BaseActivity;

public class AudiogramActivity extends BaseActivity {
}
