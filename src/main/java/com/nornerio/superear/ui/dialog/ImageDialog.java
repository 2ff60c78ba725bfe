/*
 * A dialog with no title bar around one image view; clicks on the image and on the close button
 * both go to the caller's listener.
 */
package com.nornerio.superear.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nornerio.superear.R;

/**
 * Shows the QR code image; the listener gets the clicks on the image and on the close button
 * (buttonClose).
 */
public class ImageDialog extends Dialog {
	public ImageView imageView;

	public ImageDialog(Context context, View.OnClickListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_image);
		imageView = findViewById(R.id.imageView);
		// The dialog never dismisses itself; the listener decides what each click does.
		imageView.setOnClickListener(listener);
		findViewById(R.id.buttonClose).setOnClickListener(listener);
	}
}
