/*
 * A ProgressDialog showing the given message that neither the back key nor a touch outside can
 * cancel.
 */
package com.nornerio.Framework.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog shown while a request runs.
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setCancelable(false);
	}
}
