/*
 * Shows a web page in a WebView under a title bar with a back button. Layout, views and animations
 * are looked up by resource type and name through MResource, not through R. The back button and
 * the hardware back key both end in closeActivity, which finishes the page with the push-left
 * animation.
 */
package com.nornerio.Framework.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.superear.MResource;

/**
 * A web page: the bundle's "url", under the bundle's "title" when one is given.
 */
public class Html5Activity extends AppCompatActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleText;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "activity_html5"));

		backButton = findViewById(MResource.getIdByName(this, "id", "backButton"));
		backButton.setOnClickListener(this);
		titleText = findViewById(MResource.getIdByName(this, "id", "titleText"));
		webView = findViewById(MResource.getIdByName(this, "id", "webView"));
		// Links open in this page, not in a browser.
		webView.setWebViewClient(new WebViewClient());

		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Without a bundle, the page stays blank and the layout's own title text stays.
		if (bundle != null) {
			if (bundle.getString("title") != null) {
				titleText.setText(bundle.getString("title"));
			}
			webView.loadUrl(bundle.getString("url"));
		}
	}

	@Override
	public void onClick(View v) {
		// A second tap on the back button within half a second is ignored.
		if (CommonUtils.isFastDoubleClick(v.getId())) {
			return;
		}
		if (v.getId() == backButton.getId()) {
			closeActivity();
		}
	}

	private void closeActivity() {
		finish();
		// This call comes right after finish() so that these animations replace the default exit
		// animation.
		overridePendingTransition(MResource.getIdByName(this, "anim", "k_push_left_in"), MResource.getIdByName(this, "anim", "k_push_left_out"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			// Returning true stops the default back handling, which would finish without these
			// animations.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
