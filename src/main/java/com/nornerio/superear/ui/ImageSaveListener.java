/*
 * A top-level save-confirmation handler that reaches the popup and image dialogs through the
 * AboutActivity it is given. Both of those package-visible fields must be set before a click
 * arrives.
 */
package com.nornerio.superear.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.nornerio.Framework.Utils.FileUtils;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;

class ImageSaveListener implements OnClickListener {
	final AboutActivity activity;

	ImageSaveListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The popup closes on every button. The save happens only for sureButton, and the alert,
		// built from the code_save_image, right_capital and not_save_warning resources, appears
		// only when SaveJpg returns true.
		activity.popupDialog.dismiss();
		if (v.getId() == MResource.getIdByName(
				SuperApplication.mContext, "id", "sureButton")){
			if(FileUtils.SaveJpg(activity.imageDialog.imageView)){
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity, R.style.AlertDialogCustom);
				builder.setMessage(R.string.code_save_image);
				builder.setTitle(R.string.right_capital);
				builder.setPositiveButton(R.string.not_save_warning,
						new DismissDialogListener());
				builder.create().show();
			}
		}
	}
}
