/*
 * A classic tone test whose unheard tone rises 5 dB.
 */
package com.nornerio.superear.ui;

/**
 * 老年测试: the classic test with a finer step.
 */
public class HighActivity extends ClassicActivity {

	public HighActivity() {
		step = 5;
	}
}
