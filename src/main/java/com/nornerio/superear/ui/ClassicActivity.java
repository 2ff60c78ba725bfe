/*
 * Runs the tone test as a small state machine: ears holds the results, ear and band say which tone
 * is under test, and level is its current loudness. Each button press changes that state, and then
 * showStep redraws the labels and replaces the playing tone, so one AudioTrack at most exists at a
 * time. When the last band of the right ear is answered, the tone stops, restoreVolume is called
 * and both result arrays go to AudiogramActivity. That screen's result then decides whether this
 * one closes or starts over.
 */
package com.nornerio.superear.ui;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;
import com.nornerio.superear.SuperApplication;

/**
 * 经典测试: a pure-tone test of the left ear then the right, at the seven bands of the manual
 * pages. Each band's tone starts at 0 and each "not heard" raises it by step, up to 120; "heard"
 * keeps the level. At the end AudiogramActivity shows and saves both ears.
 */
public class ClassicActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] FREQUENCIES = {125, 250, 500, 1000, 2000, 4000, 8000};
	private static final int RATE = 44100;

	/**
	 * Decibels added per "not heard"; it is protected so that a subclass can set another value
	 * before any click.
	 */
	protected int step = 10;

	private Button backButton;
	private Button heardButton;
	private Button notHeardButton;
	private TextView earView;
	private TextView bandView;
	private TextView levelView;
	private AudioTrack audioTrack;
	// leftEar then rightEar, one level a band.
	private int[][] ears;
	/**
	 * 0 is the left ear and 1 the right; 2 means both ears are done.
	 */
	private int ear;
	private int band;
	private int level;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classic);
		getDevice(getIntent());

		backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		heardButton = findViewById(R.id.heardButton);
		heardButton.setOnClickListener(this);
		notHeardButton = findViewById(R.id.notHeardButton);
		notHeardButton.setOnClickListener(this);
		earView = findViewById(R.id.earView);
		bandView = findViewById(R.id.bandView);
		levelView = findViewById(R.id.levelView);

		startTest();
	}

	private void startTest() {
		((SuperApplication) getApplication()).reduceVolumeToHalf();
		// A fresh array, so a restart after returning from the audiogram discards the earlier
		// answers.
		ears = new int[2][7];
		ear = 0;
		band = 0;
		level = 0;
		showStep();
	}

	private void showStep() {
		earView.setText(ear == 0 ? "左耳" : "右耳");
		bandView.setText(FREQUENCIES[band] + " Hz");
		levelView.setText(level + " dB");
		playTone();
	}

	// One second of the band's tone as 16-bit stereo frames, with the other ear's channel silent,
	// played at the level's gain (120 is full volume, each 20 below a tenth of it).
	private void playTone() {
		stopTone();
		// A frame is 4 bytes (two channels of two bytes), so 44100 frames make 176400 bytes. The
		// array starts zeroed, which keeps the untested channel silent.
		byte[] frames = new byte[RATE * 4];
		for (int i = 0; i < RATE; i++) {
			short sample = (short) (Short.MAX_VALUE * Math.sin(2 * Math.PI * FREQUENCIES[band] * i / RATE));
			// Little-endian PCM: the low byte comes first, at offset 0 for the left channel or 2
			// for the right.
			frames[i * 4 + ear * 2] = (byte) sample;
			frames[i * 4 + ear * 2 + 1] = (byte) (sample >> 8);
		}
		// MODE_STATIC with a buffer the size of the data: the whole second is written once, and
		// play runs it to its end.
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, frames.length, AudioTrack.MODE_STATIC);
		audioTrack.write(frames, 0, frames.length);
		// Gain example: level 60 gives 10^((60-120)/20) = 0.001 of full scale.
		audioTrack.setVolume((float) Math.pow(10, (level - 120) / 20.0));
		audioTrack.play();
	}

	private void stopTone() {
		if (audioTrack != null) {
			// release frees the native track; setting the field to null makes any further stopTone
			// call do nothing.
			audioTrack.release();
			audioTrack = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick(v.getId())) {
			return;
		}

		if (v.getId() == R.id.backButton) {
			closeActivity();
		} else if (v.getId() == R.id.notHeardButton) {
			// Capped at 120: with step 10, a press at 110 goes to 120, and a further press stays
			// at 120 and replays the same tone.
			level = Math.min(level + step, 120);
			showStep();
		} else if (v.getId() == R.id.heardButton) {
			// The level stored is the one at which the tone was heard; the next band starts again
			// from 0.
			ears[ear][band] = level;
			level = 0;
			band++;
			// After band index 6 the walk wraps to the next ear, so a full test takes at least 14
			// "heard" presses.
			if (band == FREQUENCIES.length) {
				band = 0;
				ear++;
			}
			if (ear < 2) {
				showStep();
			} else {
				showAudiogram();
			}
		}
	}

	private void showAudiogram() {
		// The tone is stopped and the volume restored before leaving, since this screen stays
		// underneath the audiogram.
		stopTone();
		((SuperApplication) getApplication()).restoreVolume();
		Intent intent = new Intent(this, AudiogramActivity.class);
		intent.putExtra("key_device_info", (Parcelable) device);
		Bundle bundle = new Bundle();
		bundle.putIntArray("leftEar", ears[0]);
		bundle.putIntArray("rightEar", ears[1]);
		intent.putExtra("bundle", bundle);
		// Request code 666; onActivityResult checks only the result code, not this one.
		startActivityForResult(intent, 666);
		overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
	}

	private void closeActivity() {
		stopTone();
		((SuperApplication) getApplication()).restoreVolume();
		finish();
		overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A saved record closes the test; back from the audiogram starts it again.
		if (resultCode == 666) {
			finish();
		} else {
			startTest();
		}
	}
}
