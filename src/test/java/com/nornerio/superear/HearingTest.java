/*
 * Drives the hearing screens end to end with a BackendServer: the test buttons, manual entry
 * pages, classic and senior tone tests, the audiogram that saves, and the record list. Helpers
 * take the next started Intent, build that activity, and hand results back with returnTo, so each
 * step follows the app's own navigation. Saved values are checked by fetching the newest record
 * from the server. The last two tests check ModeDetailPresenter's packing of a mode-table byte on
 * a Device, without the server.
 */
package com.nornerio.superear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.presenter.ModeDetailPresenter;
import com.nornerio.superear.model.GetAudioDataModel;
import com.nornerio.superear.model.SaveAudioDataModel;
import com.nornerio.superear.ui.AudiogramActivity;
import com.nornerio.superear.ui.ClassicActivity;
import com.nornerio.superear.ui.FileActivity;
import com.nornerio.superear.ui.HighActivity;
import com.nornerio.superear.ui.LeftEarActivity;
import com.nornerio.superear.ui.LoginActivity;
import com.nornerio.superear.ui.RightEarActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class HearingTest extends AppHarness {
    /**
     * The three buttons that start a hearing test; signed out, each opens login, and with no
     * Device each starts nothing.
     */
    private static final int[] TESTS = {R.id.classicButton, R.id.seniorButton, R.id.manualButton};
    private static final int[] FIELDS = {R.id.editText1, R.id.editText2, R.id.editText3,
            R.id.editText4, R.id.editText5, R.id.editText6, R.id.editText7};

    /**
     * A null device launches with no earbuds, which shows connect_status_fail in the status view.
     */
    private static MainActivity launch(Device device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_device_info", device);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The server must be up before signUpAndIn, and the activity must exist first because the
     * models are built on it.
     */
    private MainActivity signedInWithEarbuds() throws Exception {
        startServer();
        MainActivity main = launch(new Device("Earbuds", "00:11:22:33:44:55"));
        signUpAndIn(main, "13800000001", "secret1");
        return main;
    }

    /** The page that from started last, created and shown. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent it returns, so each started page is opened
        // once; the class check fails early if navigation went elsewhere.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands child's result to parent, which started it. */
    private static void returnTo(Activity parent, Activity child) {
        // Passing the child's starting Intent lets Robolectric match the parent's request; only
        // the result code is passed, with no data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(Activity activity, String... values) {
        // values needs at least seven entries, taken in FIELDS order.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /** Taps "not heard" taps[band] times, then "heard", band by band, the left ear's first. */
    private static void answer(ClassicActivity test, int... taps) {
        // For example answer(test, 2) taps not heard twice and then heard once, so the level rises
        // two steps and is kept for that band.
        for (int count : taps) {
            for (int i = 0; i < count; i++) {
                click(test.findViewById(R.id.notHeardButton));
            }
            click(test.findViewById(R.id.heardButton));
        }
    }

    /** Saves the audiogram that from opened, which closes it with 666 and then from. */
    private static void save(Activity from) {
        AudiogramActivity audiogram = open(from, AudiogramActivity.class);
        click(audiogram.findViewById(R.id.saveButton));
        // Saving goes to the server, so the wait polls until the reply finishes the audiogram.
        waitFor(audiogram::isFinishing);
        returnTo(from, audiogram);
        // The calling page finishes on the audiogram's result code.
        assertTrue(from.isFinishing());
    }

    /** The user's newest record on the server. */
    private static JSONObject lastRecord(Activity activity) throws Exception {
        GetAudioDataModel model = new GetAudioDataModel(activity);
        await(model, () -> model.getAudioData(SuperApplication.mobile, SuperApplication.token));
        // The result is a JSON array string whose index 0 is the newest record.
        return new JSONArray(model.responseStatus.result).getJSONObject(0);
    }

    private static void assertSaved(Activity main, String leftEar, String rightEar) throws Exception {
        JSONObject record = lastRecord(main);
        // The arrays are compared as compact JSON, with no spaces after commas.
        assertEquals(leftEar, record.getJSONArray("leftEar").toString());
        assertEquals(rightEar, record.getJSONArray("rightEar").toString());
    }

    private static int volume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Whether a channel (0 left, 1 right) of 16-bit stereo frames carries any sound. */
    private static boolean sounds(byte[] frames, int channel) {
        // Each frame is 4 bytes, the left sample at offsets 0 and 1 and the right at 2 and 3. The
        // loop therefore starts at channel*2 and strides 4: for channel 1 of an 8-byte buffer it
        // reads bytes 2, 3, 6 and 7. A sample counts as silent only if both of its bytes are zero.
        for (int i = channel * 2; i < frames.length; i += 4) {
            if (frames[i] != 0 || frames[i + 1] != 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void testTabNeedsSignInThenEarbuds() throws Exception {
        MainActivity main = launch(null);
        assertEquals(main.getString(R.string.connect_status_fail), text(main, R.id.statusView));
        for (int id : TESTS) {
            click(main.findViewById(id));
            // Signed out, every test button starts LoginActivity.
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        startServer();
        signUpAndIn(main, "13800000001", "secret1");
        for (int id : TESTS) {
            click(main.findViewById(id));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void manualEntryIsClampedShownAndSaved() throws Exception {
        MainActivity main = signedInWithEarbuds();
        click(main.findViewById(R.id.manualButton));
        LeftEarActivity left = open(main, LeftEarActivity.class);
        // An eleven-digit first value is refused: the add_data_valid toast shows and no next page
        // is started.
        fill(left, "99999999999", "30", "40", "50", "60", "70", "80");
        click(left.findViewById(R.id.nextButton));
        assertEquals(left.getString(R.string.add_data_valid), lastToast());
        assertNull(shadowOf(left).getNextStartedActivity());
        // A non-numeric value is refused the same way.
        fill(left, "20", "30", "40", "50", "60", "70", "1a");
        click(left.findViewById(R.id.nextButton));
        assertEquals(left.getString(R.string.add_data_valid), lastToast());
        assertNull(shadowOf(left).getNextStartedActivity());
        // 150 is accepted and later shown as 120, so values above 120 are clamped rather than
        // refused.
        fill(left, "20", "30", "40", "50", "60", "70", "150");
        click(left.findViewById(R.id.nextButton));
        RightEarActivity right = open(left, RightEarActivity.class);
        fill(right, "10", "20", "30", "40", "50", "60", "70");
        click(right.findViewById(R.id.nextButton));

        AudiogramActivity audiogram = open(right, AudiogramActivity.class);
        assertEquals("20\n30\n40\n50\n60\n70\n120", text(audiogram, R.id.leftView));
        assertEquals("10\n20\n30\n40\n50\n60\n70", text(audiogram, R.id.rightView));
        String token = SuperApplication.token;
        // A token the server rejects makes the save fail with the retry toast and leaves the page
        // open; the saved token is put back before the second try.
        SuperApplication.token = "stale";
        click(audiogram.findViewById(R.id.saveButton));
        waitFor(() -> lastToast().equals("保存失败，请重试"));
        assertFalse(audiogram.isFinishing());
        SuperApplication.token = token;
        click(audiogram.findViewById(R.id.saveButton));
        waitFor(audiogram::isFinishing);
        // Results travel outward, audiogram to right and right to left, and left finishes at the
        // end of that chain.
        returnTo(right, audiogram);
        returnTo(left, right);
        assertTrue(left.isFinishing());
        assertSaved(main, "[20,30,40,50,60,70,120]", "[10,20,30,40,50,60,70]");
    }

    @Test
    public void classicTestTonesEachEarAndKeepsTheHeardLevels() throws Exception {
        List<byte[]> tones = new ArrayList<>();
        // Robolectric reports each buffer written to an AudioTrack, so tones holds the played
        // tones in order, the first tone first.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> tones.add(data));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        MainActivity main = signedInWithEarbuds();
        click(main.findViewById(R.id.classicButton));
        ClassicActivity classic = open(main, ClassicActivity.class);
        // Starting the test set the music volume to 7, down from the 12 set above; it is back at
        // 12 once both ears are done.
        assertEquals(7, volume());
        // The first tone plays on the left channel only.
        assertTrue(sounds(tones.get(0), 0));
        assertFalse(sounds(tones.get(0), 1));

        // 13 steps of 10 stop at 120.
        answer(classic, 0, 1, 2, 3, 4, 5, 13);
        // After the seventh left band the label turns to the right ear and the newest tone plays
        // on the right channel only.
        assertEquals("右耳", text(classic, R.id.earView));
        assertFalse(sounds(tones.get(tones.size() - 1), 0));
        assertTrue(sounds(tones.get(tones.size() - 1), 1));
        // Left levels are taps times 10 from 0, giving 0 to 50 and then 120. Each right band gets
        // two taps, 20, and the last gets one, 10.
        answer(classic, 2, 2, 2, 2, 2, 2, 1);
        assertEquals(12, volume());
        save(classic);
        assertSaved(main, "[0,10,20,30,40,50,120]", "[20,20,20,20,20,20,10]");
    }

    @Test
    public void seniorTestStepsByFiveAndStartsAgainAfterBack() throws Exception {
        MainActivity main = signedInWithEarbuds();
        click(main.findViewById(R.id.seniorButton));
        HighActivity high = open(main, HighActivity.class);
        // Fourteen zero counts mean heard at once in every band of both ears, which leads straight
        // to the audiogram.
        answer(high, new int[14]);
        AudiogramActivity audiogram = open(high, AudiogramActivity.class);
        click(audiogram.findViewById(R.id.backButton));
        returnTo(high, audiogram);
        // Going back from the audiogram keeps the senior page open and restarts it at the left
        // ear.
        assertFalse(high.isFinishing());
        assertEquals("左耳", text(high, R.id.earView));

        // Steps are 5 here: the left gives 0 to 25, then 13 taps give 65. The right gives 10 per
        // band and 5 for the last.
        answer(high, 0, 1, 2, 3, 4, 5, 13, 2, 2, 2, 2, 2, 2, 1);
        save(high);
        assertSaved(main, "[0,5,10,15,20,25,65]", "[10,10,10,10,10,10,5]");
    }

    @Test
    public void recordsAreListedMadeCurrentAndDeleted() throws Exception {
        MainActivity main = signedInWithEarbuds();
        click(main.findViewById(R.id.fileButton));
        FileActivity empty = open(main, FileActivity.class);
        // With no records yet, the page shows emptyView once the server's reply arrives.
        waitFor(() -> empty.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        SaveAudioDataModel model = new SaveAudioDataModel(main);
        // Saved in order, so the second record, with 3s and 4s, is the newer one.
        await(model, () -> model.saveAudioData(SuperApplication.mobile, SuperApplication.token,
                new int[] {1, 1, 1, 1, 1, 1, 1}, new int[] {2, 2, 2, 2, 2, 2, 2}));
        await(model, () -> model.saveAudioData(SuperApplication.mobile, SuperApplication.token,
                new int[] {3, 3, 3, 3, 3, 3, 3}, new int[] {4, 4, 4, 4, 4, 4, 4}));
        // A new FileActivity is opened because the empty page loaded its list before these saves.
        FileActivity file = openRecords(main, 2);
        LinearLayout list = file.findViewById(R.id.listLayout);
        // Rows are newest first, and a row shows both ears' arrays with spaces after the commas.
        assertTrue(rowText(list, 0).contains("左耳 [3, 3, 3, 3, 3, 3, 3]\n右耳 [4, 4, 4, 4, 4, 4, 4]"));
        assertTrue(rowText(list, 1).contains("左耳 [1, 1, 1, 1, 1, 1, 1]"));
        // Tapping a row makes it the current record and moves the checked drawable to it.
        click(list.getChildAt(1));
        assertTrue(marked(list, 1));
        assertFalse(marked(list, 0));

        // A restart restores the current record.
        int older = SuperApplication.audioLists.get(1).id;
        // Clearing current_id first shows that init restores it, not that it survived in memory.
        SuperApplication.current_id = -1;
        SuperApplication app = (SuperApplication) RuntimeEnvironment.getApplication();
        // init is called directly on the running Application to act as a restart.
        app.init(app);
        assertEquals(older, SuperApplication.current_id);
        FileActivity again = openRecords(main, 2);
        LinearLayout rows = again.findViewById(R.id.listLayout);
        assertTrue(marked(rows, 1));

        click(rows.getChildAt(0).findViewById(R.id.deleteButton));
        // Deleting row 0, the newer record, leaves one row; the local list and the server now both
        // have the older record first.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(older, SuperApplication.audioLists.get(0).id);
        assertEquals(older, lastRecord(main).getInt("id"));
        // The first page still lists the deleted record, which the server no longer has.
        click(list.getChildAt(0).findViewById(R.id.deleteButton));
        waitFor(() -> lastToast().equals("操作失败，请重试"));
    }

    /**
     * Opens the record page from MainActivity and waits until the server's list has filled count
     * rows.
     */
    private FileActivity openRecords(MainActivity main, int count) {
        click(main.findViewById(R.id.fileButton));
        FileActivity file = open(main, FileActivity.class);
        LinearLayout list = file.findViewById(R.id.listLayout);
        waitFor(() -> list.getChildCount() == count);
        return file;
    }

    private static String rowText(LinearLayout list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.infoView)).getText().toString();
    }

    private static boolean marked(LinearLayout list, int row) {
        ImageView check = list.getChildAt(row).findViewById(R.id.checkView);
        // A row counts as marked when its check image was created from R.drawable.checked.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.checked;
    }

    @Test
    public void presenterSetsTheModeTableOnTheEarbuds() {
        Context context = RuntimeEnvironment.getApplication();
        Device device = new Device("Earbuds", "00:11:22:33:44:55");
        ModeDetailPresenter presenter = new ModeDetailPresenter(context);
        // With no slider switch stored, this reports false; it also picks entry 2 as the entry
        // that later updates write.
        assertFalse(presenter.getSpecModeTable(device, 2));
        presenter.setSpecModeTableResult(0x13);
        presenter.updateNoiseReductionValue(device, 5);
        // 0x13 with noise value 5: 5 shifted into bits 5 to 7 is 0xA0, and 0xA0 | 0x13 is 0xB3.
        // getSpecModeTableResult reads that back as 0xB3 >> 5 = 5.
        assertEquals((byte) 0xB3, device.getSpecModeTable(2));
        assertEquals(5, presenter.getSpecModeTableResult(0xB3));
        presenter.updateLeftMfa(device, false);
        // updateLeftMfa(false) clears bit 0, so 0xB3 becomes 0xB2, while entry 1 stays 0.
        assertEquals((byte) 0xB2, device.getSpecModeTable(2));
        assertEquals(0, device.getSpecModeTable(1));

        presenter.updateNoiseSliderSwitch(true);
        // The switch state outlives the presenter: a new one reports it for entry 2 but not entry
        // 1, and reading leaves the stored byte as it was.
        ModeDetailPresenter later = new ModeDetailPresenter(context);
        assertTrue(later.getSpecModeTable(device, 2));
        assertFalse(later.getSpecModeTable(device, 1));
        assertEquals((byte) 0xB2, device.getSpecModeTable(2));
    }

    @Test
    public void presenterSetsAndClearsEachBit() {
        Device device = new Device("Earbuds", "00:11:22:33:44:55");
        ModeDetailPresenter presenter = new ModeDetailPresenter(RuntimeEnvironment.getApplication());
        // Picks entry 0 for the updates below.
        presenter.getSpecModeTable(device, 0);
        presenter.updateLeftMfa(device, true);
        presenter.updateRightMfa(device, true);
        presenter.updateLowcutLeft(device, true);
        presenter.updateLowcutRight(device, true);
        presenter.updateNoiseReductionOnOff(device, true);
        // The five switches fill bits 0 to 4, which is 0x1F; a noise value of 7 then sets bits 5
        // to 7 as well, giving 0xFF.
        assertEquals(0x1F, device.getSpecModeTable(0));
        presenter.updateNoiseReductionValue(device, 7);
        assertEquals((byte) 0xFF, device.getSpecModeTable(0));
        presenter.updateRightMfa(device, false);
        presenter.updateLowcutLeft(device, false);
        presenter.updateLowcutRight(device, false);
        presenter.updateNoiseReductionOnOff(device, false);
        // Clearing four switches leaves left MFA's bit 0 and the value bits: 0xE0 | 0x01 = 0xE1.
        assertEquals((byte) 0xE1, device.getSpecModeTable(0));
        // The slider keeps the low five bits and drops what was above bit 7.
        presenter.setSpecModeTableResult(0x1E1);
        presenter.updateNoiseReductionValue(device, 0);
        // 0x1E1 keeps 0x01 in its low five bits, and value 0 adds nothing, so the entry becomes
        // 0x01.
        assertEquals(0x01, device.getSpecModeTable(0));
    }
}
