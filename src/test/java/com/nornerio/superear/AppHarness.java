/*
 * Shared base for the app's Robolectric tests. Subclasses call startServer to run a BackendServer.
 * They drive screens with click and block with waitFor or await until server replies, which are
 * posted to the main looper, have been handled. signUpAndIn chains the code, register and login
 * models so a test starts signed in. The @After method stops the server and empties static lists
 * that would otherwise carry one test's data into the next.
 */
package com.nornerio.superear;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nornerio.Framework.Utils.CommonUtils;
import com.nornerio.Framework.model.BaseModel;
import com.nornerio.superear.model.GetSecurityModel;
import com.nornerio.superear.model.LoginModel;
import com.nornerio.superear.model.RegisterModel;

import backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app's tests share: the backend stand-in on the proxy ports that the build sets, a
 * user's click, waiting for replies on the main looper, signing in, and the last toast's text.
 */
public abstract class AppHarness {
    /**
     * Null until startServer runs, so resetProcessState stops it only when a test started one.
     */
    protected BackendServer server;

    @Before
    public void forgetLastClick() {
        // Clicks of an earlier test must not count as a double click in this one.
        CommonUtils.isFastDoubleClick(0);
    }

    @After
    public void resetProcessState() {
        if (server != null) {
            server.stop();
        }
        // The process-wide lists outlive the Application of one test; init appends to them.
        SuperApplication.eqLeftData.clear();
        SuperApplication.eqRightData.clear();
        SuperApplication.leftEar.clear();
        SuperApplication.rightEar.clear();
        SuperApplication.audioLists.clear();
    }

    protected BackendServer startServer() throws IOException {
        // Integer.getInteger reads the http.proxyPort and https.proxyPort system properties, so
        // the server listens where the app's proxied requests arrive.
        server = BackendServer.start(Integer.getInteger("http.proxyPort"),
                Integer.getInteger("https.proxyPort"));
        return server;
    }

    /** A user's tap: later than the double-click window after the last one. */
    protected static void click(View view) {
        // Advancing the paused main looper's clock by 600 ms is what puts this tap outside the
        // double-click window; the idle after performClick runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, as replies from the server arrive on it. */
    protected static void waitFor(BooleanSupplier done) {
        // A wall-clock deadline of 10 s, because replies are produced on other threads and looper
        // time alone would not bring them.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the server and network threads time to run between looper
                // passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** A model call, which may throw. */
    protected interface ModelCall {
        void run() throws Exception;
    }

    /** Runs a model's call and waits until its reply has reached the model's listeners. */
    protected static void await(BaseModel model, ModelCall call) throws Exception {
        // A one-element array because the lambda may only capture an effectively final local. The
        // listener stays on the model, so awaiting the same model again adds a second listener
        // with its own flag.
        boolean[] replied = {false};
        model.addResponseListener((url, jo, status) -> replied[0] = true);
        call.run();
        waitFor(() -> replied[0]);
    }

    /** Signs a new account up on the server and signs it in, through the app's own models. */
    protected void signUpAndIn(Activity activity, String mobile, String password)
            throws Exception {
        GetSecurityModel security = new GetSecurityModel(activity);
        await(security, () -> security.getSecurity(mobile, 1));
        RegisterModel register = new RegisterModel(activity);
        // lastCode returns the code the server issued for the getSecurity request above, so that
        // request must have finished first.
        await(register, () -> register.register(mobile, password, server.lastCode(mobile, 1)));
        LoginModel login = new LoginModel(activity);
        await(login, () -> login.login(mobile, password, "", 1, "", "", 2));
    }

    /** The text of the last ToastView shown, "" before the first. */
    protected static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }
}
