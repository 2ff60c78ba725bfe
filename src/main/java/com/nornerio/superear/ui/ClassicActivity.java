package com.nornerio.superear.ui;

import com.norratix.earbuds.hearclarity.BaseActivity;

public class ClassicActivity extends BaseActivity {
}
