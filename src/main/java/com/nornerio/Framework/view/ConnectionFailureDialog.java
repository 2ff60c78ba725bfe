/*
 * A title-less dialog with two buttons. Each click first dismisses the dialog, then hands the
 * clicked view to the listener given at construction, which tells the buttons apart by id.
 */
package com.nornerio.Framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nornerio.superear.MResource;
import com.nornerio.superear.SuperApplication;

/**
 * Tells that the server could not be reached. Both buttons close it and go to the listener: try
 * again (btn_tryagin) sends the request again, the other one gives up.
 */
public class ConnectionFailureDialog extends Dialog implements View.OnClickListener {
	private View.OnClickListener listener;

	public ConnectionFailureDialog(Context context, View.OnClickListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and ids are looked up through the application's context, not the dialog's.
		setContentView(MResource.getIdByName(SuperApplication.mContext, "layout", "dialog_connection_failure"));
		findViewById(MResource.getIdByName(SuperApplication.mContext, "id", "btn_tryagin")).setOnClickListener(this);
		findViewById(MResource.getIdByName(SuperApplication.mContext, "id", "btn_cancel")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// listener must not be null, or every click throws once the dialog has closed.
		listener.onClick(v);
	}
}
