/*
 * Keeps the record list in the shared SuperApplication.audioLists and redraws it from there.
 * getAudioData asks the server, OnMessageResponse fills the list and calls showList, and every
 * delete ends with a fresh getAudioData rather than a local removal. Each row and its delete
 * button carry their AUDIOITEM as the view tag, so onClick finds the record with no index.
 * Choosing a row changes SuperApplication.current_id, saves it through writeCurrentValue and
 * redraws, which moves the checked mark.
 */
package com.nornerio.superear.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.model.DeleteAudioDataModel;
import com.nornerio.superear.model.GetAudioDataModel;
import com.nornerio.superear.protocol.structure.AUDIOITEM;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听力档案: the signed-in user's hearing records, newest first. A tapped record becomes the
 * current one; the delete button removes a record from the server.
 */
public class FileActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	private Button backButton;
	private TextView emptyView;
	private LinearLayout listLayout;
	private GetAudioDataModel getAudioDataModel;
	private DeleteAudioDataModel deleteAudioDataModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file);
		getDevice(getIntent());

		backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		emptyView = findViewById(R.id.emptyView);
		listLayout = findViewById(R.id.listLayout);

		getAudioDataModel = new GetAudioDataModel(this);
		getAudioDataModel.addResponseListener(this);
		deleteAudioDataModel = new DeleteAudioDataModel(this);
		deleteAudioDataModel.addResponseListener(this);

		getAudioData();
	}

	private void getAudioData() {
		try {
			// The request carries the mobile and token held statically by SuperApplication.
			getAudioDataModel.getAudioData(SuperApplication.mobile, SuperApplication.token);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void showList() {
		// All rows are rebuilt on each call; the empty view shows only when the shared list has no
		// item.
		listLayout.removeAllViews();
		emptyView.setVisibility(SuperApplication.audioLists.isEmpty() ? View.VISIBLE : View.GONE);
		for (AUDIOITEM item : SuperApplication.audioLists) {
			// Inflated with listLayout as parent but not attached, so its layout params apply and
			// the addView below attaches it once.
			View row = getLayoutInflater().inflate(R.layout.item_audio, listLayout, false);
			((ImageView) row.findViewById(R.id.checkView)).setImageResource(
					item.id == SuperApplication.current_id ? R.drawable.checked : R.drawable.check);
			((TextView) row.findViewById(R.id.infoView)).setText(item.time
					+ "\n左耳 " + Arrays.toString(item.leftEar) + "\n右耳 " + Arrays.toString(item.rightEar));
			row.setTag(item);
			row.setOnClickListener(this);
			View deleteButton = row.findViewById(R.id.deleteButton);
			deleteButton.setTag(item);
			deleteButton.setOnClickListener(this);
			listLayout.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick(v.getId())) {
			return;
		}

		if (v.getId() == R.id.backButton) {
			closeActivity();
		} else if (v.getId() == R.id.rowLayout) {
			// Row clicks arrive with the id rowLayout, which the root of item_audio must carry for
			// this branch to match.
			SuperApplication.current_id = ((AUDIOITEM) v.getTag()).id;
			((SuperApplication) getApplication()).writeCurrentValue();
			showList();
		} else if (v.getId() == R.id.deleteButton) {
			try {
				deleteAudioDataModel.deleteAudioData(((AUDIOITEM) v.getTag()).id, SuperApplication.mobile, SuperApplication.token);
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
		if (url.endsWith("/api/getAudioData") && getAudioDataModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
			// The old list is cleared only on a successful fetch; a failed fetch leaves it as it
			// was.
			SuperApplication.audioLists.clear();
			JSONArray result = jo.getJSONArray("result");
			for (int i = 0; i < result.length(); i++) {
				AUDIOITEM item = new AUDIOITEM();
				// Each entry of the "result" array becomes one AUDIOITEM through fromJson, kept in
				// the order the server sent.
				item.fromJson(result.getJSONObject(i));
				SuperApplication.audioLists.add(item);
			}
			showList();
		} else if (url.endsWith("/api/deleteAudioData") && deleteAudioDataModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
			// A successful delete starts a new fetch, and the redraw happens when that reply
			// arrives.
			getAudioData();
		} else {
			// Any other reply that has a body, including a failed fetch or delete, gives the same
			// retry toast.
			ToastView toastView = new ToastView(this, "操作失败，请重试");
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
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
