/*
 * Dismisses whichever dialog it is attached to, regardless of the button pressed.
 */
package com.nornerio.superear.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
