/*
 * A dialog with no title bar showing an optional title, a message and one button whose click goes
 * to the given listener.
 */
package com.nornerio.superear.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nornerio.superear.R;

/**
 * A message with one button; the listener gets the button's click. The title row is left out
 * when title is null.
 */
public class InfoDialog extends Dialog {

	public InfoDialog(Context context, String title, String message, View.OnClickListener listener) {
		super(context);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_info);
		// Back and outside taps do not close it, so the button's listener is the only way out.
		setCancelable(false);
		TextView titleText = findViewById(R.id.titleText);
		if (title == null) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setText(title);
		}
		((TextView) findViewById(R.id.messageText)).setText(message);
		findViewById(R.id.sureButton).setOnClickListener(listener);
	}
}
