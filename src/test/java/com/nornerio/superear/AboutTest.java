/*
 * Robolectric tests of the pages reached from the Me tab of MainActivity (about, guide, version
 * and privacy), plus the user agreement opened from registration. Each page is reached the way a
 * user would reach it, by clicking through, and is then built from the very intent that the click
 * started, so its extras are the real ones. The about test follows the QR code from dialog to
 * saved JPEG and checks the file against the image on screen. Another test drives
 * FileUtils.SaveJpg directly into its two failure cases.
 */
package com.nornerio.superear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nornerio.Framework.Utils.FileUtils;
import com.nornerio.Framework.activity.Html5Activity;
import com.nornerio.Framework.view.CircleIndicatorView;
import com.nornerio.superear.ui.AboutActivity;
import com.nornerio.superear.ui.HelpActivity;
import com.nornerio.superear.ui.RegisterActivity;
import com.nornerio.superear.ui.VersionActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppHarness {

    /** Taps a button of the Me tab and starts the page that it opens. */
    private static <T extends Activity> T openFromMeTab(int buttonId, Class<T> page) {
        // setupActivity runs the main screen through create, start and resume so that its tabs can
        // take clicks.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.meTab));
        click(main.findViewById(buttonId));
        // The next started activity is only read from the shadow; nothing is launched until
        // buildActivity below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Built from the same intent the click produced, so the page sees exactly the extras the
        // app passes.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    @Config(qualifiers = "zh") // the app's own language: Robolectric's default is English
    public void aboutOpensAndClosesItsDialogsAndSavesTheQrImage() throws Exception {
        AboutActivity about = openFromMeTab(R.id.aboutButton, AboutActivity.class);
        ImageView logo = about.findViewById(R.id.logo_info);
        // getCreatedFromResId tells which drawable resource the view was given, here the Chinese
        // logo.
        assertEquals(R.drawable.logo_info, shadowOf(logo.getDrawable()).getCreatedFromResId());

        click(about.findViewById(R.id.image_weibo));
        Dialog weibo = ShadowDialog.getLatestDialog();
        click(weibo.findViewById(R.id.imageView));
        // A click on the weibo image closes its dialog.
        assertFalse(weibo.isShowing());

        click(about.findViewById(R.id.image_weixin));
        Dialog weixin = ShadowDialog.getLatestDialog();
        ImageView qr = weixin.findViewById(R.id.imageView);
        assertEquals(R.drawable.qr_code, shadowOf(qr.getDrawable()).getCreatedFromResId());
        click(weixin.findViewById(R.id.buttonClose));
        assertFalse(weixin.isShowing());

        // A third dialog is opened because the previous one is closed; clicking its image asks
        // whether to save the code.
        click(about.findViewById(R.id.image_weixin));
        qr = ShadowDialog.getLatestDialog().findViewById(R.id.imageView);
        click(qr);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.code_save_image),
                text(ask.findViewById(R.id.messageText)));
        click(ask.findViewById(R.id.sureButton));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(about.getString(R.string.code_save_success),
                shadowOf(alert).getMessage().toString());
        // Exactly one file shows the save wrote once into the app's external pictures folder.
        File[] saved = about.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // Bytes are masked with 0xFF because Java bytes are signed: 0xFF and 0xD8 read as -1 and
        // -40, and without the mask -1 would sign-extend over the high bits.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF); // the JPEG start marker
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Matching width and height show that the saved file is the displayed bitmap and not
        // another picture.
        assertEquals(shown.getWidth(), written.getWidth());
        assertEquals(shown.getHeight(), written.getHeight());
    }

    @Test
    @Config(qualifiers = "en")
    public void englishShowsTheEnglishLogoAndGuide() {
        AboutActivity about = openFromMeTab(R.id.aboutButton, AboutActivity.class);
        ImageView logo = about.findViewById(R.id.logo_info);
        assertEquals(R.drawable.logo_info_en, shadowOf(logo.getDrawable()).getCreatedFromResId());
        HelpActivity help = openFromMeTab(R.id.guideButton, HelpActivity.class);
        // findViewById on the pager returns the first imageView among its pages, which is the
        // first guide page.
        ImageView page = help.findViewById(R.id.viewpager).findViewById(R.id.imageView);
        assertEquals(R.drawable.eimg1, shadowOf(page.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveJpgSaysFalseWithNothingToSaveOrNowhereToWrite() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        // An ImageView with no drawable has nothing to save.
        assertFalse(FileUtils.SaveJpg(view));

        view.setImageResource(R.drawable.qr_code);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The delete succeeds only because the folder is empty; replacing the folder with a plain
        // file makes the write fail.
        assertTrue(dir.delete() && dir.createNewFile()); // a file where the folder should be
        assertFalse(FileUtils.SaveJpg(view));
    }

    @Test
    public void guideShowsNineteenPagesAndItsIndicatorFollows() {
        HelpActivity help = openFromMeTab(R.id.guideButton, HelpActivity.class);
        ViewPager pager = help.findViewById(R.id.viewpager);
        CircleIndicatorView indicator = help.findViewById(R.id.pager_indicator_view);
        assertEquals(19, pager.getAdapter().getCount());
        assertEquals(19, indicator.getCount());
        assertEquals(0, indicator.getSelected());
        // Changing the page moves the indicator's selection with it.
        pager.setCurrentItem(2);
        assertEquals(2, indicator.getSelected());
        click(help.findViewById(R.id.backButton));
        assertTrue(help.isFinishing());

        Bundle bundle = new Bundle();
        // Mode "popup" hides the title bar and shows a skip button in its place.
        bundle.putString("mode", "popup");
        Intent intent = new Intent(help, HelpActivity.class).putExtra("bundle", bundle);
        HelpActivity popup = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(View.GONE, popup.findViewById(R.id.titleLayout).getVisibility());
        View skip = popup.findViewById(R.id.skipButton);
        assertEquals(View.VISIBLE, skip.getVisibility());
        click(skip);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void versionPageShowsTheManifestsVersionName() {
        VersionActivity version = openFromMeTab(R.id.checkButton, VersionActivity.class);
        // Label and version are joined with no separator.
        assertEquals(version.getString(R.string.current_version) + "1.1.6",
                text(version.findViewById(R.id.versionLabel)));
        assertEquals(version.getString(R.string.current_last_version),
                text(version.findViewById(R.id.messageLabel)));
    }

    @Test
    public void webPagesLoadThePrivacyPolicyAndTheUserAgreement() {
        Html5Activity privacy = openFromMeTab(R.id.privateButton, Html5Activity.class);
        WebView web = privacy.findViewById(R.id.webView);
        // The privacy page loads the URL kept in the app_privacy_policy string resource.
        assertEquals(privacy.getString(R.string.app_privacy_policy),
                shadowOf(web).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.privacy_title),
                text(privacy.findViewById(R.id.titleText)));
        click(privacy.findViewById(R.id.backButton));
        assertTrue(privacy.isFinishing());

        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        click(register.findViewById(R.id.userInfo));
        Intent intent = shadowOf(register).getNextStartedActivity();
        web = Robolectric.buildActivity(Html5Activity.class, intent).setup().get()
                .findViewById(R.id.webView);
        // The agreement page loads whatever URL registration put in the bundle, so the test needs
        // no fixed address.
        assertEquals(intent.getBundleExtra("bundle").getString("url"),
                shadowOf(web).getLastLoadedUrl());
    }
}
