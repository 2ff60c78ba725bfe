/*
 * Displays the two ears' values passed in the bundle and saves them through SaveAudioDataModel.
 * The reply comes back through OnMessageResponse: success sets result 666 and closes the page, and
 * failure shows a centred toast. A network failure is handled by the model's own toast. The back
 * button and back key close the page without setting a result.
 */
package com.nornerio.superear.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.model.SaveAudioDataModel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听力图: both ears' seven values from the bundle, saved as a hearing record. A saved record
 * closes the pages before it through result 666.
 */
public class AudiogramActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	private Button backButton;
	private Button saveButton;
	private int[] leftList;
	private int[] rightList;
	private SaveAudioDataModel saveAudioDataModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audiogram);
		getDevice(getIntent());

		backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		saveButton = findViewById(R.id.saveButton);
		saveButton.setOnClickListener(this);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The launching intent must carry a bundle holding both arrays. A missing bundle or array
		// makes onCreate throw.
		leftList = bundle.getIntArray("leftEar");
		rightList = bundle.getIntArray("rightEar");
		((TextView) findViewById(R.id.leftView)).setText(lines(leftList));
		((TextView) findViewById(R.id.rightView)).setText(lines(rightList));

		saveAudioDataModel = new SaveAudioDataModel(this);
		saveAudioDataModel.addResponseListener(this);
	}

	// One value a line, in band order, beside the band labels of the layout.
	private static String lines(int[] values) {
		// Example: {10, 20, 35} becomes 10, 20 and 35 joined by line breaks. An empty array gives
		// an empty string.
		return Arrays.stream(values).mapToObj(String::valueOf).collect(Collectors.joining("\n"));
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick(v.getId())) {
			return;
		}

		if (v.getId() == R.id.backButton) {
			closeActivity();
		} else if (v.getId() == R.id.saveButton) {
			try {
				// A repeat tap within half a second is dropped, but a slower one sends the same
				// arrays again.
				saveAudioDataModel.saveAudioData(SuperApplication.mobile, SuperApplication.token, leftList, rightList);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (jo == null) {
			return;
		}
		// The model reports with its path string, so this matches only save replies.
		if (url.endsWith("/api/saveAudioData")) {
			if (saveAudioDataModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
				// The result is set before finish so that the calling page receives 666.
				setResult(666);
				closeActivity();
			} else {
				ToastView toastView = new ToastView(this, "保存失败，请重试");
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
			}
		}
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
