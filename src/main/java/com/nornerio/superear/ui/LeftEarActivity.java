/*
 * Collects seven left-ear values typed into numbered fields, clamps each to 0–120, and hands them
 * to RightEarActivity as the "leftEar" int array inside a "bundle" extra, along with the inherited
 * device object. onCreate binds the views and allocates the seven-slot array. onClick fills the
 * array field by field and stops at the first field that fails the numeric check. The screen
 * closes itself when the launched screen returns result code 666, and back, by button or key,
 * closes it with a left-push animation.
 */
package com.nornerio.superear.ui;

import android.content.Context;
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

/**
 * 左右耳检测
 *
 */
public class LeftEarActivity extends BaseActivity implements View.OnClickListener {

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
     * Holds one clamped value per field, editText1 in slot 0 through editText7 in slot 6. The
     * array is reused across clicks, so a failed attempt can leave earlier slots written, but it
     * is only sent after all seven fields pass and overwrite their slots.
     */
    private int[] leftList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_leftear);

        getDevice(getIntent());

        backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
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

        leftList = new int[7];
    }

    @Override
    public void onClick(View v) {
        // When CommonUtils.isFastDoubleClick flags this view id, the click is dropped, so a double
        // tap the helper catches does not open two RightEarActivity screens.
        if(CommonUtils.isFastDoubleClick(v.getId())){
            return;
        }

        if(v.getId() == R.id.backButton) {
            closeActivity();
        } else if(v.getId() == R.id.nextButton) {
            // Each of the seven blocks below follows the same rule: a numeric entry is parsed and
            // clamped into 0..120, so 135 is stored as 120 and 40 stays 40. Any other entry shows
            // the add_data_valid toast and returns, so nothing is sent and later fields are not
            // read.
            if(editText1.getText() != null &&
                    Utils.isNumeric(editText1.getText().toString())) {
                int value = Integer.parseInt(editText1.getText().toString());
                if(value < 0) {
                    value = 0;
                }
                if(value > 120) {
                    value = 120;
                }
                leftList[0] = value;
            } else {
                ToastView toastView = new ToastView(this, getString(R.string.add_data_valid));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            if(editText2.getText() != null &&
                    Utils.isNumeric(editText2.getText().toString())) {
                int value = Integer.parseInt(editText2.getText().toString());
                if(value < 0) {
                    value = 0;
                }
                if(value > 120) {
                    value = 120;
                }
                leftList[1] = value;
            } else {
                ToastView toastView = new ToastView(this, getString(R.string.add_data_valid));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            if(editText3.getText() != null &&
                    Utils.isNumeric(editText3.getText().toString())) {
                int value = Integer.parseInt(editText3.getText().toString());
                if(value < 0) {
                    value = 0;
                }
                if(value > 120) {
                    value = 120;
                }
                leftList[2] = value;
            } else {
                ToastView toastView = new ToastView(this, getString(R.string.add_data_valid));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            if(editText4.getText() != null &&
                    Utils.isNumeric(editText4.getText().toString())) {
                int value = Integer.parseInt(editText4.getText().toString());
                if(value < 0) {
                    value = 0;
                }
                if(value > 120) {
                    value = 120;
                }
                leftList[3] = value;
            } else {
                ToastView toastView = new ToastView(this, getString(R.string.add_data_valid));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            if(editText5.getText() != null &&
                    Utils.isNumeric(editText5.getText().toString())) {
                int value = Integer.parseInt(editText5.getText().toString());
                if(value < 0) {
                    value = 0;
                }
                if(value > 120) {
                    value = 120;
                }
                leftList[4] = value;
            } else {
                ToastView toastView = new ToastView(this, getString(R.string.add_data_valid));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            if(editText6.getText() != null &&
                    Utils.isNumeric(editText6.getText().toString())) {
                int value = Integer.parseInt(editText6.getText().toString());
                if(value < 0) {
                    value = 0;
                }
                if(value > 120) {
                    value = 120;
                }
                leftList[5] = value;
            } else {
                ToastView toastView = new ToastView(this, getString(R.string.add_data_valid));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            if(editText7.getText() != null &&
                    Utils.isNumeric(editText7.getText().toString())) {
                int value = Integer.parseInt(editText7.getText().toString());
                if(value < 0) {
                    value = 0;
                }
                if(value > 120) {
                    value = 120;
                }
                leftList[6] = value;
            } else {
                ToastView toastView = new ToastView(this, getString(R.string.add_data_valid));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                return;
            }

            Intent intent = new Intent(this, RightEarActivity.class);
            // Only reached once all seven fields passed. device is inherited from BaseActivity and
            // cast to Parcelable here, so it must implement Parcelable or this line throws
            // ClassCastException.
            intent.putExtra("key_device_info", (Parcelable) device);

            Bundle bundle = new Bundle();
            // The array travels nested: the key "leftEar" inside a Bundle stored under "bundle",
            // so a reader has to fetch that Bundle first.
            bundle.putIntArray("leftEar", leftList);
            intent.putExtra("bundle", bundle);

            // The request code 666 is never checked on return; onActivityResult looks only at the
            // result code.
            startActivityForResult(intent, 666);
            // Forward moves use the right-push animation pair, while closeActivity uses the
            // left-push pair.
            overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
        }
    }

    /**
     * overridePendingTransition has to follow finish() directly to apply to this exit; both the
     * back button and the back key come through here.
     */
    private void closeActivity() {
        this.finish();
        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_left_in"), MResource.getIdByName(getApplication(), "anim", "k_push_left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed: it closes with the same animation as backButton. Other keys go on
        // to the system.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child returning result code 666 closes this screen too, without the animation
        // closeActivity adds. Other codes, including RESULT_CANCELED from a plain back in the
        // child, leave the form open for edits.
        if(resultCode == 666) {
            finish();
        }
    }

}
