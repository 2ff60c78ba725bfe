package com.norratix.earbuds.hearclarity.heartest;

import com.norratix.earbuds.hearclarity.BaseActivity;

/**
 * A screen of the earbuds' settings and tests that this part of the app only names.
 */
public class NoiseDetectionActivity extends BaseActivity {
}
