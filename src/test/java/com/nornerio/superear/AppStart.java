/*
 * Boots MainActivity with a Device extra while a BackendServer runs, lets the main looper settle,
 * then walks the window's view tree depth first. It prints the text of each visible, non-empty
 * TextView, which includes buttons and edit fields, and stops the server at the end.
 */
package com.nornerio.superear;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

import backend.BackendServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its Android host, with the backend stand-in and stand-in
 * earbuds, and prints the text of the views on the screen, in order. Run by the README's start
 * command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws IOException {
        BackendServer server = BackendServer.start(Integer.getInteger("http.proxyPort"),
                Integer.getInteger("https.proxyPort"));
        // The host creates the lifecycle provider that the manifest lists.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.nornerio.superear.lifecycle-process");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_device_info", new Device("Earbuds", "00:11:22:33:44:55"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work that setup posted, so the printed text is the first screen after start-up
        // rather than a half-built one.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so returning here also skips all of
        // its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Printed before descending, so the output follows the tree in pre-order, each group's
            // children in their index order.
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
