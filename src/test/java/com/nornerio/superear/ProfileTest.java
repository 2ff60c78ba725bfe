/*
 * Covers the Me tab's pages with a BackendServer: nickname and sex edits, head image picking and
 * upload, and user info returned at the next sign-in. It also covers the region list, account
 * deletion, the service number and the device page. Each test signs up its own mobile number so
 * its data on the server stays apart. Pages are opened through the tab's rows, and the tests wait
 * on the server reply or on the application state it changes.
 */
package com.nornerio.superear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.nornerio.superear.model.GetRegionsModel;
import com.nornerio.superear.model.LoginModel;
import com.nornerio.superear.model.UpdateUserInfoModel;
import com.nornerio.superear.ui.AccountActivity;
import com.nornerio.superear.ui.DeviceActivity;
import com.nornerio.superear.ui.MeActivity;
import com.nornerio.superear.ui.ServiceActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppHarness {

    /** Taps a row of the Me tab and sets up the page that the tap starts. */
    private static <T extends Activity> T open(MainActivity main, int rowId, Class<T> page) {
        // The Me tab is tapped first so its rows are on screen; the page is then built from the
        // Intent that the row's tap started.
        click(main.findViewById(R.id.meTab));
        click(main.findViewById(rowId));
        return Robolectric.buildActivity(page, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void login(Activity activity, String mobile) throws Exception {
        LoginModel login = new LoginModel(activity);
        // Uses the same fixed password that the tests sign up with.
        await(login, () -> login.login(mobile, "secret1", "", 1, "", "", 2));
    }

    @Test
    public void namesAreShownAgainAndAfterRestartAndAnEmptyOneIsNotSent() throws Exception {
        startServer();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        signUpAndIn(main, "13800000011", "secret1");
        // Each name is saved, then a newly opened Me page must show it, so the second name
        // replaces the first.
        for (String name : new String[] {"小明", "小红"}) {
            MeActivity me = open(main, R.id.meButton, MeActivity.class);
            ((EditText) me.findViewById(R.id.nameEdit)).setText(name);
            click(me.findViewById(R.id.nameButton));
            waitFor(() -> name.equals(SuperApplication.userInfo.userName));
            assertEquals(name, text(open(main, R.id.meButton, MeActivity.class), R.id.nameEdit));
        }

        MeActivity me = open(main, R.id.meButton, MeActivity.class);
        ((EditText) me.findViewById(R.id.nameEdit)).setText("");
        click(me.findViewById(R.id.nameButton));
        // The empty name is refused before any request is made, so the toast is checked with no
        // wait.
        assertEquals("请输入昵称", lastToast());

        SuperApplication app = (SuperApplication) RuntimeEnvironment.getApplication();
        // After init, acting as a restart, the page still shows the last saved name, and signing
        // in again returns that name from the server.
        app.init(app);
        assertEquals("小红", text(open(main, R.id.meButton, MeActivity.class), R.id.nameEdit));
        login(main, "13800000011");
        assertEquals("小红", SuperApplication.userInfo.userName);
    }

    @Test
    public void sexChangesOrStaysWhenRefusedAndThePickedHeadShowsOnTheMeTab() throws Exception {
        startServer();
        // The controller is kept so that main can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        signUpAndIn(main, "13800000012", "secret1");
        MeActivity me = open(main, R.id.meButton, MeActivity.class);
        click(me.findViewById(R.id.femaleButton));
        // Sex becomes 2 for the female choice once the server has replied.
        waitFor(() -> SuperApplication.userInfo.sex == 2);
        String token = SuperApplication.token;
        SuperApplication.token = "stale";
        click(me.findViewById(R.id.maleButton));
        // With a rejected token the change fails with the 修改失败 toast, and the female button stays
        // checked.
        waitFor(() -> "修改失败".equals(lastToast()));
        assertTrue(((RadioButton) me.findViewById(R.id.femaleButton)).isChecked());
        SuperApplication.token = token;

        click(me.findViewById(R.id.headImageView));
        // Tapping the head starts a gallery pick for result with REQUEST_GALLERY_CODE.
        ShadowActivity.IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(AppConst.REQUEST_GALLERY_CODE, pick.requestCode);
        File png = new File(me.getCacheDir(), "picked.png");
        // A real 6 by 4 PNG in the cache dir is returned as the picked Uri, so its width can
        // identify it on the Me tab later.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload has finished once headImgUrl names a path under /upload/.
        waitFor(() -> SuperApplication.userInfo.headImgUrl.startsWith("/upload/"));

        click(me.findViewById(R.id.backButton));
        // Pausing and resuming main brings the new head onto the Me tab; the wait ends when its
        // bitmap is the 6-pixel-wide picked image.
        controller.pause().resume();
        RoundedImageView head = main.findViewById(R.id.headImageView);
        waitFor(() -> ((RoundedDrawable) head.getDrawable()).getSourceBitmap().getWidth() == 6);
    }

    @Test
    public void userInfoComesBackAtTheNextSignInAndRegionsAreListed() throws Exception {
        startServer();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        signUpAndIn(main, "13800000013", "secret1");
        UpdateUserInfoModel info = new UpdateUserInfoModel(main);
        // City and sign are set here so that the next login can be checked to return them.
        await(info, () -> info.updateUserInfo(SuperApplication.token, SuperApplication.authCode,
                1, 19900101, "", "上海", "", 170, 0, 0, "你好"));
        login(main, "13800000013");
        assertEquals("上海", SuperApplication.userInfo.city);
        assertEquals("你好", SuperApplication.userInfo.sign);

        GetRegionsModel regions = new GetRegionsModel(main);
        await(regions, regions::getRegions);
        JSONArray list = new JSONArray(regions.responseStatus.result);
        // The server lists three regions, and the first is named 北京.
        assertEquals(3, list.length());
        assertEquals("北京", list.getJSONObject(0).getString("name"));
    }

    @Test
    public void accountIsDeletedAfterConfirmingAndCannotSignInAgain() throws Exception {
        startServer();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        signUpAndIn(main, "13800000014", "secret1");
        AccountActivity account = open(main, R.id.accountButton, AccountActivity.class);
        assertEquals("13800000014", text(account, R.id.mobileText));
        click(account.findViewById(R.id.deleteButton));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling only closes the dialog; the account stays.
        click(dialog.findViewById(R.id.cancelButton));
        assertFalse(dialog.isShowing());

        click(account.findViewById(R.id.deleteButton));
        // Confirming deletes the account: the page finishes and the app is signed out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sureButton));
        waitFor(account::isFinishing);
        assertFalse(SuperApplication.login);
        LoginModel login = new LoginModel(main);
        await(login, () -> login.login("13800000014", "secret1", "", 1, "", "", 2));
        // Signing in with the deleted number then fails with error code 302.
        assertEquals(302, login.responseStatus.errorCode);
    }

    @Test
    public void serviceNumberIsDialled() {
        // No server is started, because this page makes no request.
        ServiceActivity service = open(Robolectric.setupActivity(MainActivity.class), R.id.serviceButton, ServiceActivity.class);
        assertEquals(SuperApplication.serviceTel, text(service, R.id.telText));
        click(service.findViewById(R.id.telText));
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tap opens the dialler with a tel: URI rather than placing the call.
        assertEquals("tel:" + SuperApplication.serviceTel, dial.getDataString());
    }

    @Test
    public void devicePageShowsTheEarbudsOrThatNoneIsConnected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_device_info", new Device("Earbuds", "00:11:22:33:44:55"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        DeviceActivity device = open(main, R.id.deviceButton, DeviceActivity.class);
        // With a Device extra, the page shows that device's name and address.
        assertEquals("Earbuds", text(device, R.id.nameText));
        assertEquals("00:11:22:33:44:55", text(device, R.id.addressText));

        DeviceActivity none = open(Robolectric.setupActivity(MainActivity.class), R.id.deviceButton, DeviceActivity.class);
        // Without one, the name field shows connect_status_fail.
        assertEquals(main.getString(R.string.connect_status_fail), text(none, R.id.nameText));
    }
}
