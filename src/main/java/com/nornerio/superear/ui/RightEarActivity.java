/*
 * Collects seven right-ear values typed by the user and pairs them with the left-ear array
 * received from the previous screen. It forwards both, together with the inherited device, to
 * AudiogramActivity. onCreate wires the views and reads the incoming bundle. onClick checks and
 * clamps each field in order and stops at the first invalid one. onActivityResult closes this
 * screen when the next one reports result 666, and the on-screen back button and the hardware Back
 * key both go through closeActivity, which finishes with a leftward slide.
 */
package com.nornerio.superear.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.Utils.Utils;
import com.nornerio.Framework.view.ToastView;
import com.nornerio.superear.MResource;
import com.nornerio.superear.R;

public class RightEarActivity extends BaseActivity implements android.view.View.OnClickListener {

	private Button backButton;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	private EditText editText7;
	private Button nextButton;
	/**
	 * Both arrays hold one value per input field: index 0 for editText1 through index 6 for
	 * editText7. rightList is filled in onClick, and leftList is passed through unchanged.
	 */
	private int[] leftList;
	private int[] rightList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rightear);
		// Called with the launching intent before any view is touched, so the inherited device is
		// ready when onClick forwards it.
		getDevice(getIntent());

		backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();

		editText1 = findViewById(R.id.editText1);
		editText2 = findViewById(R.id.editText2);
		editText3 = findViewById(R.id.editText3);
		editText4 = findViewById(R.id.editText4);
		editText5 = findViewById(R.id.editText5);
		editText6 = findViewById(R.id.editText6);
		editText7 = findViewById(R.id.editText7);
		nextButton = findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);

		// Seven zeros by default; leftList keeps them only when no bundle extra came with the
		// intent.
		leftList = new int[7];
		rightList = new int[7];

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			// Replaces the default with whatever array the previous screen stored under "leftEar";
			// its length is not checked here.
			leftList = bundle.getIntArray("leftEar");
		}

	}

	@Override
	public void onClick(View v) {

		// A click that CommonUtils.isFastDoubleClick rejects for this view id is dropped entirely.
		if (CommonUtils.isFastDoubleClick(v.getId())) {
			return;
		}

		if (v.getId() == R.id.backButton) {
			closeActivity();
		} else if (v.getId() == R.id.nextButton) {
			// Each of the seven blocks below repeats the same steps: a missing or non-numeric
			// field gets a centered toast and a return; otherwise the value is parsed, clamped
			// into 0..120 and stored at the matching index, so "135" stores 120. An invalid field
			// stops the chain, so earlier indices may already be overwritten while nothing is
			// sent.
			int tmp=-1;
			if(editText1.getText()==null || !Utils.isNumeric(editText1.getText().toString())){
				ToastView toast = new ToastView(this, getString(R.string.add_data_valid));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else
				tmp=Integer.parseInt(editText1.getText().toString());
			if(tmp<0)
				tmp=0;
			if(tmp>120)
				tmp=120;
			rightList[0]=tmp;
			
			if(editText2.getText()==null || !Utils.isNumeric(editText2.getText().toString())){
				ToastView toast = new ToastView(this, getString(R.string.add_data_valid));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else
				tmp=Integer.parseInt(editText2.getText().toString());
			if(tmp<0)
				tmp=0;
			if(tmp>120)
				tmp=120;
			rightList[1]=tmp;
			
			if(editText3.getText()==null || !Utils.isNumeric(editText3.getText().toString())){
				ToastView toast = new ToastView(this, getString(R.string.add_data_valid));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else
				tmp=Integer.parseInt(editText3.getText().toString());
			if(tmp<0)
				tmp=0;
			if(tmp>120)
				tmp=120;
			rightList[2]=tmp;
			
			if(editText4.getText()==null || !Utils.isNumeric(editText4.getText().toString())){
				ToastView toast = new ToastView(this, getString(R.string.add_data_valid));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else
				tmp=Integer.parseInt(editText4.getText().toString());
			if(tmp<0)
				tmp=0;
			if(tmp>120)
				tmp=120;
			rightList[3]=tmp;
			
			if(editText5.getText()==null || !Utils.isNumeric(editText5.getText().toString())){
				ToastView toast = new ToastView(this, getString(R.string.add_data_valid));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else
				tmp=Integer.parseInt(editText5.getText().toString());
			if(tmp<0)
				tmp=0;
			if(tmp>120)
				tmp=120;
			rightList[4]=tmp;
			
			if(editText6.getText()==null || !Utils.isNumeric(editText6.getText().toString())){
				ToastView toast = new ToastView(this, getString(R.string.add_data_valid));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else
				tmp=Integer.parseInt(editText6.getText().toString());
			if(tmp<0)
				tmp=0;
			if(tmp>120)
				tmp=120;
			rightList[5]=tmp;
			
			if(editText7.getText()==null || !Utils.isNumeric(editText7.getText().toString())){
				ToastView toast = new ToastView(this, getString(R.string.add_data_valid));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else
				tmp=Integer.parseInt(editText7.getText().toString());
			if(tmp<0)
				tmp=0;
			if(tmp>120)
				tmp=120;
			rightList[6]=tmp;
			
			// Reached only after all seven fields passed; leftList goes out as received and
			// rightList as just filled.
			Intent intent = new Intent(this, AudiogramActivity.class);
			intent.putExtra("key_device_info", (Parcelable) device);
			Bundle bundle = new Bundle();
			bundle.putIntArray("leftEar", leftList);
			bundle.putIntArray("rightEar", rightList);
			intent.putExtra("bundle", bundle);
			// Request code 666 is not checked on return; onActivityResult reacts to the result
			// code alone.
			startActivityForResult(intent, 666);
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		}
	}

	private void closeActivity() {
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
		// Result 666 from the started screen is passed back up and this screen closes too, so a
		// chain of screens using this pattern closes in one step.
		if(resultCode==666){
			setResult(666);
			finish();
		}
	}
}
