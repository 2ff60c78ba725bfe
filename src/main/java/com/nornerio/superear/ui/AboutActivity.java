/*
 * Shows the About screen: a language-specific logo and two social images. Tapping the first image
 * opens an image dialog whose save option asks for confirmation through a popup and then saves the
 * image. Tapping the second image opens a dialog that every button closes. The back button and the
 * hardware back key both finish the screen with a slide-out animation.
 */
package com.nornerio.superear.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.Utils.FileUtils;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;
import com.nornerio.superear.ui.dialog.ImageDialog;
import com.nornerio.superear.ui.dialog.PopupDialog;

public class AboutActivity extends AppCompatActivity implements
		OnClickListener {
	private Button backButton;

	ImageDialog imageDialog;
	PopupDialog popupDialog;
	
	private ImageView image_weixin;
	private ImageView image_weibo;
	private LinearLayout image_code;

	private TextView about_info;
	private ImageView logo_info;
	
	/**
	 * SharedPreferences对象
	 */
	private SharedPreferences shared;

	/**
	 * Editor对象
	 */
	private Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		logo_info = (ImageView) findViewById(R.id.logo_info);
		logo_info.setOnClickListener(this);
		// Picks the English logo only when the lang string resource is exactly en; any other
		// locale gets the default logo.
		if(getString(R.string.lang).equals("en")){
			logo_info.setImageResource(R.drawable.logo_info_en);
		}else{
			logo_info.setImageResource(R.drawable.logo_info);
		}
		image_weixin = (ImageView) findViewById(R.id.image_weixin);
		image_weixin.setOnClickListener(this);
		image_weibo = (ImageView) findViewById(R.id.image_weibo);
		image_weibo.setOnClickListener(this);
		image_code = (LinearLayout) findViewById(R.id.image_code);
		// Hidden from the start; no code here shows it again.
		image_code.setVisibility(View.GONE);
		
		// Opens the userInfo preferences in private mode and keeps an editor for them.
		shared = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		editor = shared.edit();
	}

	@Override
	public void onClick(View v) {
		// Taps judged by CommonUtils to be a fast repeat on the same view id are ignored, which
		// guards against opening two dialogs.
		if (CommonUtils.isFastDoubleClick(v.getId())) {
			return;
		}

		if (v.getId() == R.id.backButton) {
			closeActivity();
		}else if(v.getId() == R.id.image_weixin){
			// The imageDialog field is replaced on each tap, and the inner listener reads the
			// field, so it always acts on the most recent dialog.
			imageDialog = new ImageDialog(this, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == MResource.getIdByName(
							SuperApplication.mContext, "id", "buttonClose")){
						imageDialog.dismiss();
					}else{
						// Any button other than buttonClose offers to save the image; the popup's
						// buttons are handled by ImageSaveListener.
						popupDialog = new PopupDialog(AboutActivity.this, null, getString(R.string.code_save_image), new ImageSaveListener());
						popupDialog.show();
					}
				}
			});
			imageDialog.show();
		}else if(v.getId() == R.id.image_weibo){
			// In this dialog both branches just dismiss, so every button closes it.
			imageDialog = new ImageDialog(this, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == MResource.getIdByName(
							SuperApplication.mContext, "id", "buttonClose")){
						imageDialog.dismiss();
					}else{
						imageDialog.dismiss();
					}
				}
			});
			imageDialog.show();
		}
	}
	
	/**
	 * Shared by the back button and the back key so both exits play the same slide animation,
	 * which is applied to the finish just requested.
	 */
	private void closeActivity() {
		finish();
		overridePendingTransition(
				MResource.getIdByName(getApplication(), "anim",
						"k_push_left_in"),
				MResource.getIdByName(getApplication(), "anim",
						"k_push_left_out"));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			// Returning true consumes the back key, so the default finish without the animation
			// never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Closes the popup on any button, and saves the shown image only for sureButton. It reads
	 * imageDialog.imageView, so a dialog must already be open. The success alert appears only when
	 * SaveJpg returns true.
	 */
	class ImageSaveListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			popupDialog.dismiss();
			if (v.getId() == MResource.getIdByName(
					SuperApplication.mContext, "id", "sureButton")){
				if(FileUtils.SaveJpg(imageDialog.imageView)){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AboutActivity.this, R.style.AlertDialogCustom);
					builder.setMessage(R.string.code_save_success);
					builder.setTitle(R.string.save_info);
					builder.setPositiveButton(R.string.ok,
							new DismissDialogListener());
					builder.create().show();
				}
			}
		}
	}
	
	class DismissDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
