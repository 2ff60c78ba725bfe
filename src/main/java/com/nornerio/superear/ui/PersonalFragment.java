/*
 * Shows the account tab: a header with avatar, masked mobile number and login state, plus rows
 * that open other screens. onCreateView makes this fragment the click listener for every row and
 * the response listener of a LogoutModel. onResume and a successful logout both call refreshUser,
 * which reads SuperApplication's static login fields to choose between the logged-in and the guest
 * header. The file, profile and account rows need login and otherwise open LoginActivity, while
 * the other rows open directly. The bottom button either sends a logout request, whose reply
 * arrives in OnMessageResponse, or opens the login screen.
 */
package com.nornerio.superear.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.activity.Html5Activity;
import com.nornerio.Framework.model.BusinessResponse;
import com.nornerio.superear.ErrorCodeConst;
import com.nornerio.superear.MResource;
import com.nornerio.superear.MainActivity;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.model.LogoutModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks and all logout replies come back to this one object, so onClick and OnMessageResponse
 * are the only entry points after creation.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, BusinessResponse {
    private RoundedImageView headImageView;
    private Button loginButton;
    private LinearLayout headLayout;
    private LinearLayout fileButton;
    private LinearLayout meButton;
    private LinearLayout accountButton;
    private LinearLayout serviceButton;
    private LinearLayout aboutButton;
    private LinearLayout guideButton;
    private LinearLayout deviceButton;
    private LinearLayout privateButton;
    private LinearLayout checkButton;
    private TextView textView;
    private TextView titleText, infoText;
    /**
     * Created in onCreateView with this fragment as its listener; its responseStatus is read in
     * OnMessageResponse once the logout reply arrives.
     */
    private LogoutModel logoutModel;
    /**
     * Cast once on creation, so the fragment must be hosted by MainActivity; its device field is
     * read when the file row is opened.
     */
    private MainActivity mainActivity;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        mainActivity = (MainActivity) getActivity();
        headLayout = view.findViewById(R.id.headLayout);
        headImageView = view.findViewById(R.id.headImageView);
        titleText = view.findViewById(R.id.titleText);
        infoText = view.findViewById(R.id.infoText);
        loginButton = view.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        fileButton = view.findViewById(R.id.fileButton);
        fileButton.setOnClickListener(this);
        meButton = view.findViewById(R.id.meButton);
        meButton.setOnClickListener(this);
        accountButton = view.findViewById(R.id.accountButton);
        accountButton.setOnClickListener(this);
        serviceButton = view.findViewById(R.id.serviceButton);
        serviceButton.setOnClickListener(this);
        aboutButton = view.findViewById(R.id.aboutButton);
        aboutButton.setOnClickListener(this);
        guideButton = view.findViewById(R.id.guideButton);
        guideButton.setOnClickListener(this);
        privateButton = view.findViewById(R.id.privateButton);
        privateButton.setOnClickListener(this);
        deviceButton = view.findViewById(R.id.deviceButton);
        deviceButton.setOnClickListener(this);
        checkButton = view.findViewById(R.id.checkButton);
        checkButton.setOnClickListener(this);
        textView = view.findViewById(R.id.textView);
        // The version label is the localized prefix, then " V", then the version name that Utils
        // reads for the host activity.
        textView.setText(getString(R.string.current_copy) + " V" + Utils.getAppVersionName(getActivity()));
        logoutModel = new LogoutModel(getContext());
        // Registering here routes logout replies to OnMessageResponse on this fragment.
        logoutModel.addResponseListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login or logout that happened in another activity,
        // such as LoginActivity, while this fragment was hidden.
        refreshUser();
    }

    /**
     * Redraws the header only from SuperApplication's static state and makes no network call; it
     * is public, so code outside this fragment can also call it.
     */
    public void refreshUser() {
        if (SuperApplication.login) {
            // The stored avatar path is appended to the server host and the result is checked
            // before loading; a null, empty or invalid path falls back to the bundled default_head
            // image.
            if (SuperApplication.userInfo.headImgUrl != null && SuperApplication.userInfo.headImgUrl.length() > 0) {
                String headUrl = "http://api.vendor.example" + SuperApplication.userInfo.headImgUrl;
                if (Utils.isUrlValid(headUrl)) {
                    ImageLoader.getInstance().displayImage(headUrl, headImageView);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.default_head);
                    headImageView.setImageDrawable(drawable);
                }
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.default_head);
                headImageView.setImageDrawable(drawable);
            }
            // Numbers longer than ten characters are masked by keeping the first three and
            // everything from index 7, e.g. 12345678901 becomes 123****8901; a null or shorter
            // value is passed to setText unchanged.
            if (SuperApplication.mobile != null && SuperApplication.mobile.length() > 10) {
                String s = SuperApplication.mobile.substring(0, 3) + "****" + SuperApplication.mobile.substring(7, SuperApplication.mobile.length());
                titleText.setText(s);
            } else {
                titleText.setText(SuperApplication.mobile);
            }
            infoText.setText(getString(R.string.welcome_user_info));
            // In the logged-in state the bottom button becomes the logout action that onClick
            // handles.
            loginButton.setText(getString(R.string.login_exit));
        } else {
            // Guest state: the default avatar, the prompt texts, and a button that opens the login
            // screen.
            Drawable drawable = getResources().getDrawable(R.drawable.default_head);
            headImageView.setImageDrawable(drawable);
            titleText.setText(getString(R.string.welcome_login_user));
            infoText.setText(getString(R.string.welcome_not_login));
            loginButton.setText(getString(R.string.login_btn));
        }
    }

    /**
     * Opens the login screen with enter and exit animations looked up by name through MResource;
     * the guarded rows, the login button and the post-logout path all share it.
     */
    private void launchLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_buttom_in"),
                MResource.getIdByName(getActivity().getApplication(), "anim", "k_no_anim"));
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view that CommonUtils treats as too fast are dropped, so a
        // double tap neither opens a screen twice nor sends two logout requests.
        if (CommonUtils.isFastDoubleClick(v.getId()))
            return;
        if (v.getId() == R.id.fileButton) {
            if (SuperApplication.login) {
                Intent intent = new Intent(getActivity(), FileActivity.class);
                // FileActivity always gets the key_device_info extra, either the host's device or
                // an explicit null, together with app type 1.
                if(mainActivity.device != null)
                    intent.putExtra("key_device_info", (Parcelable) mainActivity.device);
                else
                    intent.putExtra("key_device_info", (Parcelable)null);
                intent.putExtra("key_app_type", 1);
                startActivity(intent);
                getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                        MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
            } else {
                launchLoginActivity();
            }
        } else if (v.getId() == R.id.meButton) {
            if (SuperApplication.login) {
                Intent intent = new Intent(getActivity(), MeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                        MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
            } else {
                launchLoginActivity();
            }
        } else if (v.getId() == R.id.accountButton) {
            if (SuperApplication.login) {
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                        MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
            } else {
                launchLoginActivity();
            }
        } else if (v.getId() == R.id.serviceButton) {
            // The service, about, guide, privacy, device and version rows open without a login
            // check.
            Intent intent = new Intent(getActivity(), ServiceActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.aboutButton) {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.guideButton) {
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.privateButton) {
            // The privacy policy opens in the in-app web view, which reads url and title from a
            // Bundle stored under the "bundle" extra.
            Intent intent = new Intent(getActivity(), Html5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", getString(R.string.app_privacy_policy));
            bundle.putString("title", getString(R.string.privacy_title));
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.deviceButton) {
            Intent intent = new Intent(getActivity(), DeviceActivity.class);
            // Passes MainActivity's current device as the key_device_info extra.
            intent.putExtra("key_device_info", (Parcelable) ((MainActivity) getActivity()).device);
            startActivity(intent);
            getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.checkButton) {
            Intent intent = new Intent(getActivity(), VersionActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_in"),
                    MResource.getIdByName(getActivity().getApplication(), "anim", "k_push_right_out"));
        } else if (v.getId() == R.id.loginButton) {
            // When logged in, the button logs out by sending the mobile number, token and auth
            // code to the server; local state is cleared only after a successful reply.
            if (SuperApplication.login) {
                logoutModel.logout(SuperApplication.mobile, SuperApplication.token, SuperApplication.authCode);
            } else {
                launchLoginActivity();
            }
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jsonObject, String status) throws JSONException {
        // A null reply is ignored, so a failed request leaves the user logged in and the header
        // unchanged.
        if (jsonObject == null) return;
        // Only the logout endpoint is handled, matched by the end of the URL.
        if (url.endsWith("/api/logout")) {
            if (logoutModel.responseStatus.errorCode == ErrorCodeConst.ResponseSucceed) {
                SuperApplication application = (SuperApplication) SuperApplication.getMyApplication();
                // Order matters: application state is cleared first so that refreshUser draws the
                // guest header, and the login screen opens only after that.
                application.logout();
                refreshUser();

                launchLoginActivity();
            }
        }
    }
}
