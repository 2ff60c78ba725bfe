/*
 * Behaves as a plain SeekBar. Its only constructor takes layout attributes, so it is created by
 * inflating a layout.
 */
package com.nornerio.Framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the custom sound page.
 */
public class CustomSeekBar extends SeekBar {

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
