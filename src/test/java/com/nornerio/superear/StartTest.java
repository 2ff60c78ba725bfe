/*
 * Robolectric tests of how the app starts and of its process-wide state. They cover launching
 * MainActivity with or without a Device extra, the guard that drops a second tap,
 * SuperApplication.init restoring a session or defaults from the "userInfo" preferences, and the
 * volume being restored when the app goes to the background. The tests share SuperApplication's
 * statics, and the init test resets the EQ lists before calling init again.
 */
package com.nornerio.superear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.nornerio.superear.ui.LoginActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {

    /**
     * The Device is passed under "key_device_info"; a null device launches MainActivity with no
     * device attached.
     */
    private ActivityController<MainActivity> launch(Device device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_device_info", device);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void startShowsTheTestTabThenTheMeTab() {
        MainActivity activity = launch(new Device("Earbuds", "00:11:22:33:44:55")).get();
        TextView status = activity.findViewById(R.id.statusView);
        // Because a device is passed in, the status shows connected.
        assertEquals(activity.getString(R.string.connected), status.getText().toString());

        click(activity.findViewById(R.id.meTab));
        TextView title = activity.findViewById(R.id.titleText);
        assertEquals(activity.getString(R.string.welcome_login_user), title.getText().toString());
    }

    @Test
    public void aSecondTapWithinHalfASecondIsDropped() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View codeButton = login.findViewById(R.id.mobileButton);
        click(codeButton);
        // performClick right after the first tap is dropped by the guard, so only one screen start
        // is recorded. getNextStartedActivity removes each entry, which is why the second call
        // gives null.
        codeButton.performClick();
        assertNotNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A later tap through click is accepted again, so the guard drops only the tap that
        // follows at once.
        click(codeButton);
        assertNotNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void initRestoresTheSavedSessionOrDefaults() throws Exception {
        SuperApplication app = (SuperApplication) RuntimeEnvironment.getApplication();
        assertFalse(SuperApplication.login);
        // With nothing saved, the user is signed out and each ear's EQ is seven values of 50.
        assertEquals(Collections.nCopies(7, 50), SuperApplication.eqLeftData);

        // commit() writes synchronously, so init reads these values. The saved left EQ has only
        // three entries, which shows that saved lists need not hold seven.
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("token", "t1").putString("mobile", "13800000001")
                .putString("userinfo", "{\"userName\":\"Li\"}").putString("eqLeftData", "40,55,60")
                .putInt("current_id", 3).commit();
        SuperApplication.eqLeftData.clear();
        SuperApplication.eqRightData.clear();
        app.init(app);

        assertTrue(SuperApplication.login);
        assertEquals("13800000001", SuperApplication.mobile);
        assertEquals("Li", SuperApplication.userInfo.userName);
        assertEquals(Arrays.asList(40, 55, 60), SuperApplication.eqLeftData);
        // No right EQ is saved, so it falls back to the seven defaults.
        assertEquals(Collections.nCopies(7, 50), SuperApplication.eqRightData);
        assertEquals(3, SuperApplication.current_id);
    }

    @Test
    public void goingToTheBackgroundRestoresTheVolume() {
        // Registers ProcessLifecycleOwnerInitializer under this authority, so that process-level
        // lifecycle events reach the app in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.nornerio.superear.lifecycle-process");
        SuperApplication app = (SuperApplication) RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // 12 is the volume that must come back; it is set before MainActivity launches.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        ActivityController<MainActivity> controller = launch(null);

        app.reduceVolumeToHalf();
        // Halving uses integer division, so an odd maximum rounds down.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        controller.pause().stop();
        // ProcessLifecycleOwner dispatches its stop event 700 ms after the last activity stops, so
        // the looper must run that far before the volume is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
