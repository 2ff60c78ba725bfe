/*
 * Hosts two tabs in R.id.tabContent. Each tap builds a fresh fragment that replaces the one shown,
 * and showTab disables the button of the tab now shown.
 */
package com.nornerio.superear;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.nornerio.superear.ui.PersonalFragment;
import com.nornerio.superear.ui.TestFragment;

/**
 * The start: the Test tab and the Me tab, for the earbuds handed in under "key_device_info".
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static TestFragment testFragment;

    private Button testTab;
    private Button meTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getDevice(getIntent());

        testTab = findViewById(R.id.testTab);
        testTab.setOnClickListener(this);
        meTab = findViewById(R.id.meTab);
        meTab.setOnClickListener(this);

        // When the activity is recreated, the fragment manager restores the shown fragment, so no
        // new one is added here.
        if (savedInstanceState == null) {
            showTab(new TestFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.testTab) {
            // A disabled button gets no clicks, so tapping the tab already shown never rebuilds
            // it.
            showTab(new TestFragment());
        } else if (v.getId() == R.id.meTab) {
            showTab(new PersonalFragment());
        }
    }

    // The shown tab's button is disabled, which also marks it.
    private void showTab(Fragment fragment) {
        // commit is asynchronous: the buttons change at once, while the fragment swap runs later
        // on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.tabContent, fragment).commit();
        boolean test = fragment instanceof TestFragment;
        testTab.setEnabled(!test);
        meTab.setEnabled(test);
    }
}
