/*
 * Home tab that shows the device connection state and starts the hearing flows. onCreateView
 * inflates the layout, caches the host MainActivity and publishes itself through the static
 * MainActivity.testFragment field. It then sets the initial status from whether
 * mainActivity.device is null. onClick routes the four buttons: the classic, senior and manual
 * entries each need SuperApplication.login and a device, while the file entry needs only login,
 * and every launch passes the device under "key_device_info" with key_app_type 1 and a rightward
 * slide.
 */
package com.nornerio.superear.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norratix.earbuds.hearclarity.DeviceSettingsHaActivity;
import com.norratix.earbuds.hearclarity.heartest.HearTestDescriptionActivity;
import com.norratix.earbuds.hearclarity.heartest.HearingTestResultActivity;
import com.norratix.earbuds.hearclarity.heartest.NoiseDetectionActivity;
import com.norratix.earbuds.hearclarity.tuning.TuningActivity;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.superear.MResource;
import com.nornerio.superear.MainActivity;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;

public class TestFragment extends Fragment implements View.OnClickListener {

	/**
	 * Cached in onCreateView; the launch methods read its device field at click time, so they see
	 * the current connection rather than the one at creation.
	 */
	private MainActivity mainActivity;
	private LinearLayout classicButton;
	private LinearLayout seniorButton;
	private LinearLayout manualButton;
	private LinearLayout fileButton;

	private ImageView statusImageView;
	private TextView statusView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test, container, false);
		statusImageView = view.findViewById(R.id.statusImageView);
		statusView = view.findViewById(R.id.statusView);

		mainActivity = (MainActivity) getActivity();
		// Static reference, so any holder of MainActivity.testFragment can call updateModeDisplay
		// on this instance once its views exist.
		MainActivity.testFragment = this;

		classicButton = view.findViewById(R.id.classicButton);
		classicButton.setOnClickListener(this);
		seniorButton = view.findViewById(R.id.seniorButton);
		seniorButton.setOnClickListener(this);
		manualButton = view.findViewById(R.id.manualButton);
		manualButton.setOnClickListener(this);
		fileButton = view.findViewById(R.id.fileButton);
		fileButton.setOnClickListener(this);

		// Sets the initial state only; later changes depend on updateModeDisplay being called
		// again.
		if (mainActivity.device != null) {
			updateModeDisplay(true);
		} else {
			updateModeDisplay(false);
		}

		return view;
	}

	@Override
	public void onClick(View v) {

		if (CommonUtils.isFastDoubleClick(v.getId())) {
			return;
		}

		SuperApplication myApplication = (SuperApplication) SuperApplication.getMyApplication();
		if (v.getId() == R.id.classicButton) {
			launchClassicActivity();
		} else if (v.getId() == R.id.seniorButton) {
			launchHighActivity();
		} else if (v.getId() == R.id.manualButton) {
			launchManualActivity();
		} else if (v.getId() == R.id.fileButton) {
			// Unlike the other three entries, the file screen opens without a device. In that case
			// the extra is still put, explicitly as null, so FileActivity always finds the key.
			if (SuperApplication.login)
            {
                Intent intent = new Intent(getActivity(), FileActivity.class);
                if (mainActivity.device == null)
                    intent.putExtra("key_device_info", (Parcelable) null);
                else
                    intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
                intent.putExtra("key_app_type", 1);
                startActivity(intent);
                getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
            }
			else
				launchLoginActivity();
		}
	}

	/**
	 * Switches icon, text and color together. True shows the highlighted Bluetooth icon with the
	 * connected text in colorPrimary; false shows the plain icon with the failure text in
	 * colorPrimaryDark. It uses the views found in onCreateView, so it must not run before them.
	 */
	public void updateModeDisplay(boolean isValid) {

		if (isValid == true) {
			statusImageView.setImageResource(R.drawable.icon_bluetooth_hot);
			statusView.setText(R.string.connected);
			statusView.setTextColor(getResources().getColor(R.color.colorPrimary));
		} else {
			statusImageView.setImageResource(R.drawable.icon_bluetooth);
			statusView.setText(R.string.connect_status_fail);
			statusView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
		}
	}

	/**
	 * Order matters here: a logged-out user goes to login even with no device, while a logged-in
	 * user with no device gets no feedback at all.
	 */
	private void launchClassicActivity() {
	    if(SuperApplication.login==false)
        {
			launchLoginActivity();
            return;
        }
        if(mainActivity.device==null)
			return;
		Intent intent = new Intent(getActivity(), ClassicActivity.class);
		intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
		intent.putExtra("key_app_type", 1);
		startActivity(intent);
		getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
	}

	/**
	 * Same login-then-device gate as launchClassicActivity, opening HighActivity for the senior
	 * button.
	 */
	private void launchHighActivity() {
		if(SuperApplication.login==false)
		{
			launchLoginActivity();
			return;
		}
		if(mainActivity.device==null)
			return;
		Intent intent = new Intent(getActivity(), HighActivity.class);
		intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
		intent.putExtra("key_app_type", 1);
		startActivity(intent);
		getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
	}


	/**
	 * Opens with a slide up from the bottom while the outgoing screen uses k_no_anim, unlike the
	 * sideways pushes of the other launches.
	 */
	private void launchLoginActivity() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_buttom_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_no_anim"));
	}


	/**
	 * Same login-then-device gate, opening LeftEarActivity for the manual button.
	 */
	private void launchManualActivity() {
		if(SuperApplication.login==false)
		{
			launchLoginActivity();
			return;
		}
		if(mainActivity.device==null)
			return;
		Intent intent = new Intent(getActivity(), LeftEarActivity.class);
		intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
		intent.putExtra("key_app_type", 1);
		startActivity(intent);
		getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
	}

	private void launchHearingDeviceSettingsHaActivity() {
		if (mainActivity.device != null) {
			Intent intent = new Intent(getActivity(), DeviceSettingsHaActivity.class);

			intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
			startActivityForResult(intent, 200);

			getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
		}
	}

	private void launchNoiseDetectionActivity(int testType) {
		if (mainActivity.device != null) {
			Intent intent = new Intent(getActivity(), NoiseDetectionActivity.class);
			intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
			intent.putExtra("key_selected_hearing_test_type", testType);
			intent.putExtra("key_app_type", 0);
			startActivityForResult(intent, 200);
		}
	}

	private void launchHearingTestDescription() {
		if (mainActivity.device != null) {
			Intent intent = new Intent(getActivity(), HearTestDescriptionActivity.class);

			intent.putExtra("key_device_info", (Parcelable) mainActivity.device);

			intent.putExtra("key_app_type", 1);

			startActivity(intent);
			getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
		}
	}

	private void launchAudiogram() {
		if (mainActivity.device != null) {
			Intent intent = new Intent(getActivity(), HearingTestResultActivity.class);

			intent.putExtra("key_device_info", (Parcelable) mainActivity.device);

			intent.putExtra("key_audiogram_type", 1);

			intent.putExtra("key_app_type", 1);

			startActivity(intent);
			getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
		}
	}

	private void launchTuningActivity() {
		if (mainActivity.device != null) {
			Intent intent = new Intent(getActivity(), TuningActivity.class);

			intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
			intent.putExtra("key_app_type", 1);

			startActivity(intent);
			getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
		}
	}

}
