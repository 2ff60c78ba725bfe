/*
 * Robolectric tests that walk the app's account screens against the server that AppHarness starts:
 * sign-up, password sign-in, SMS-code sign-in, password reset, signing out from the Me tab,
 * refused requests and a retry after a failed connection. The helpers type into fields, tap
 * buttons and then wait, because the screens act only once the server's reply comes back. `next`
 * follows the intent that a screen started for a result into a newly built activity, and
 * `closesWith` passes the child's result code back to its parent, so each chain is walked one
 * screen at a time. The tests read SMS codes from the server with smsType 1 for sign-up, 0 for
 * code sign-in and 2 for reset.
 */
package com.nornerio.superear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nornerio.Framework.view.ConnectionFailureDialog;
import com.nornerio.superear.ui.ChangeActivity;
import com.nornerio.superear.ui.CodeActivity;
import com.nornerio.superear.ui.ForgetActivity;
import com.nornerio.superear.ui.LoginActivity;
import com.nornerio.superear.ui.PasswordActivity;
import com.nornerio.superear.ui.RegisterActivity;
import com.nornerio.superear.ui.ValidActivity;
import com.nornerio.superear.ui.dialog.InfoDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppHarness {
    /**
     * The account that openWithAccount creates. UNKNOWN differs only in its last digit and is
     * never registered, so the two numbers pass the same format checks but get different server
     * answers.
     */
    private static final String MOBILE = "13800000001";
    private static final String UNKNOWN = "13800000002";
    /**
     * Eight characters, a length the password screens accept; the tests show that 5 and 17
     * characters are refused.
     */
    private static final String PASSWORD = "secret88";

    /**
     * setup() runs the activity through create, start and resume, so its views can be found and
     * clicked straight away.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that from has started for a result, with the intent that it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // This removes the entry from the shadow's queue, so each started screen is followed only
        // once. If nothing was started, the `.intent` access throws.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Checks which screen was started before building it, so a wrong target fails here rather
        // than in a later step.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Only sets the text. Nothing is submitted until a button is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(Context context, int text) {
        String expected = context.getString(text);
        // The resource is resolved once. The wait then polls, because the toast often comes from a
        // server reply that arrives after the click returns.
        waitFor(() -> expected.equals(lastToast()));
    }

    /** Taps submit with each text in turn and expects each to be refused with message. */
    private static void refused(Activity activity, int field, int submit, int message, String... texts) {
        for (String text : texts) {
            // Clears earlier toasts so that an old message cannot satisfy this wait. For example,
            // "12345" and "12345678901234567" on the change screen both expect
            // input_valid_password, and the second wait must see its own toast.
            ShadowToast.reset();
            type(activity, field, text);
            click(activity.findViewById(submit));
            waitForToast(activity, message);
        }
    }

    /** A code request by the screen's requestButton that the server grants: the countdown runs. */
    private static void requestCode(Activity activity) {
        Button request = activity.findViewById(R.id.requestButton);
        click(request);
        String resend = activity.getString(R.string.valid_resend);
        // The button is disabled and its text ends with the resend label only once the countdown
        // has started. A refused request leaves the button as it was, so this wait separates a
        // granted request from a refused one.
        waitFor(() -> !request.isEnabled() && request.getText().toString().endsWith(resend));
    }

    /** Lets the screen's 60-second countdown run out, as if the time had passed. */
    private static void endCountdown(Activity activity) throws Exception {
        // getDeclaredField searches only the activity's own class, so `_timeCount` must be
        // declared there and not in a superclass.
        Field count = activity.getClass().getDeclaredField("_timeCount");
        count.setAccessible(true);
        // Setting the count to zero lets the screen's own tick finish the countdown. Call this
        // only after requestCode; otherwise the button is already enabled and the wait proves
        // nothing.
        count.setInt(activity, 0);
        Button request = activity.findViewById(R.id.requestButton);
        waitFor(request::isEnabled);
    }

    /** The "bundle" extra that the sign-up and reset chains hand on. */
    private static Bundle bundle(String mobile, String code) {
        // These are the keys the password and change screens read, so the tests can open those
        // screens directly without going through the earlier steps.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", code);
        return bundle;
    }

    /** Opens the screen with a started server that has the account MOBILE, signed out. */
    private <T extends Activity> T openWithAccount(Class<T> type) throws Exception {
        // The server must be running before the activity exists, because signUpAndIn is run on
        // that same activity.
        startServer();
        T activity = Robolectric.setupActivity(type);
        signUpAndIn(activity, MOBILE, PASSWORD);
        ((SuperApplication) RuntimeEnvironment.getApplication()).logout();
        // Signing out through logout leaves the account on the server but no session in the app,
        // so each test starts from the sign-in state.
        return activity;
    }

    /** Hands the result of child, which parent started, back to parent, which then closes. */
    private static void closesWith(Activity parent, Activity child) {
        // The request intent needs only the child's component, which the shadow uses to match the
        // request parent made. The result data is null, so the parent decides from the result code
        // alone.
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(), null);
        assertTrue(parent.isFinishing());
    }

    @Test
    public void signUpChecksCodeTickAndPasswordThenClosesTheChain() throws Exception {
        startServer();
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.mobile, MOBILE);
        // The first code request must be granted before the empty code can be refused with
        // valid_input_code.
        requestCode(register);
        refused(register, R.id.password, R.id.register, R.string.valid_input_code, "");
        // Once the countdown has run out a second code can be asked for.
        endCountdown(register);
        requestCode(register);
        // lastCode is read after the second request, so this is the newest sign-up code. Because
        // the agreement box is still unticked, the refusal now comes from the agreement check and
        // not from the code check.
        refused(register, R.id.password, R.id.register, R.string.check_agree_agreement,
                server.lastCode(MOBILE, 1));
        // Ticking the box lets the same code and number through to the password screen.
        click(register.findViewById(R.id.checkButton));
        click(register.findViewById(R.id.register));

        PasswordActivity password = next(register, PasswordActivity.class);
        // Five characters are refused, while the eight characters typed next are accepted.
        refused(password, R.id.password, R.id.sureButton, R.string.input_valid_password, "12345");
        type(password, R.id.password, "12345678");
        click(password.findViewById(R.id.sureButton));
        // The dialog appears only after the server answers, so the test waits for it before
        // tapping its button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sureButton));
        assertTrue(password.isFinishing());
        closesWith(register, password);
    }

    @Test
    public void passwordSignInRefusesThenSavesASessionThatSurvivesARestart() throws Exception {
        LoginActivity login = openWithAccount(LoginActivity.class);

        // The checks run in order: an empty number, then a number one digit short of eleven, then
        // a valid number with an empty password.
        refused(login, R.id.mobile, R.id.loginButton, R.string.mobile_empty_data, "");
        refused(login, R.id.mobile, R.id.loginButton, R.string.mobile_valid_data, "1380000000");
        refused(login, R.id.mobile, R.id.loginButton, R.string.login_password, MOBILE);
        // The number field still holds MOBILE from the previous step, so only the password is
        // wrong here.
        refused(login, R.id.password, R.id.loginButton, R.string.login_password_error, "wrong123");
        type(login, R.id.password, PASSWORD);
        // With the correct password now typed, the number that has no account is what gets
        // refused.
        refused(login, R.id.mobile, R.id.loginButton, R.string.login_no_account, UNKNOWN);
        type(login, R.id.mobile, MOBILE);
        click(login.findViewById(R.id.loginButton));
        waitFor(login::isFinishing);

        // A restart reads the saved session back.
        SuperApplication.login = false;
        SuperApplication.mobile = null;
        SuperApplication.eqLeftData.clear();
        SuperApplication.eqRightData.clear();
        SuperApplication app = (SuperApplication) RuntimeEnvironment.getApplication();
        // init reads the session that the successful sign-in stored in preferences, which shows
        // that it was actually saved.
        app.init(app);
        assertTrue(SuperApplication.login);
        assertEquals(MOBILE, SuperApplication.mobile);
    }

    @Test
    public void smsCodeSignInFromTheSignInScreen() throws Exception {
        LoginActivity login = openWithAccount(LoginActivity.class);

        click(login.findViewById(R.id.mobileButton));
        CodeActivity code = next(login, CodeActivity.class);
        type(code, R.id.mobile, MOBILE);
        requestCode(code);
        refused(code, R.id.password, R.id.loginButton, R.string.code_valid, "x");
        // Sign-in codes are stored under smsType 0; the refused "x" above never reached a valid
        // code.
        type(code, R.id.password, server.lastCode(MOBILE, 0));
        click(code.findViewById(R.id.loginButton));
        waitFor(code::isFinishing);
        assertTrue(SuperApplication.login);
        // The code screen has finished, and its result closes the sign-in screen that opened it.
        closesWith(login, code);
    }

    @Test
    public void forgottenPasswordIsResetThroughCodeAndNewPassword() throws Exception {
        ForgetActivity forget = openWithAccount(ForgetActivity.class);

        // The number is checked on the server first, so an unregistered number is refused before
        // any code screen opens.
        refused(forget, R.id.mobile, R.id.sureButton, R.string.error_no_register, UNKNOWN);
        type(forget, R.id.mobile, MOBILE);
        click(forget.findViewById(R.id.sureButton));
        // The code screen starts only after the server's reply. Without this wait, next() would
        // find an empty queue and throw.
        waitFor(() -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        ValidActivity valid = next(forget, ValidActivity.class);
        requestCode(valid);
        // A second request shows that the reset screen also lets a new code through once its
        // countdown ends.
        endCountdown(valid);
        requestCode(valid);
        refused(valid, R.id.password, R.id.sureButton, R.string.valid_input_code, "");
        // smsType 2 holds the reset code, taken after the second request.
        type(valid, R.id.password, server.lastCode(MOBILE, 2));
        click(valid.findViewById(R.id.sureButton));

        ChangeActivity change = next(valid, ChangeActivity.class);
        // Both a length below and a length above the accepted range are refused.
        refused(change, R.id.password, R.id.sureButton, R.string.input_valid_password, "12345", "12345678901234567");
        type(change, R.id.password, "newpass99");
        click(change.findViewById(R.id.sureButton));
        waitFor(change::isFinishing);
        // Closing runs from the innermost screen outwards: change closes valid, then valid closes
        // forget.
        closesWith(valid, change);
        closesWith(forget, valid);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.mobile, MOBILE);
        // The old password no longer works after the reset, which shows that the new one was saved
        // on the server.
        refused(login, R.id.password, R.id.loginButton, R.string.login_password_error, PASSWORD);
        type(login, R.id.password, "newpass99");
        click(login.findViewById(R.id.loginButton));
        waitFor(login::isFinishing);
    }

    @Test
    public void meTabShowsTheMaskedNumberAndSignsOut() throws Exception {
        startServer();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        signUpAndIn(main, MOBILE, PASSWORD);
        click(main.findViewById(R.id.meTab));
        TextView title = main.findViewById(R.id.titleText);
        // Only the first three and last four digits of MOBILE are kept; the four digits in between
        // are masked.
        assertEquals("138****0001", title.getText().toString());

        // On the Me tab this button signs out, since a session is active.
        click(main.findViewById(R.id.loginButton));
        waitFor(() -> !SuperApplication.login);
        assertEquals(main.getString(R.string.welcome_login_user), title.getText().toString());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The token is overwritten rather than removed; a missing key would give the null default
        // here.
        assertEquals("", main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void requestsThatDoNotFitTheAccountAreRefused() throws Exception {
        RegisterActivity register = openWithAccount(RegisterActivity.class);
        // 303: a sign-up code for a known number, a sign-in code for an unknown one.
        refused(register, R.id.mobile, R.id.requestButton, R.string.error_mobile, MOBILE);
        CodeActivity code = Robolectric.setupActivity(CodeActivity.class);
        // The sign-in code screen asks for a number that has no account.
        refused(code, R.id.mobile, R.id.requestButton, R.string.error_mobile, UNKNOWN);

        // 304 and 305: sign-up of a known number, and with a code that the server did not send.
        Intent intent = new Intent(register, PasswordActivity.class);
        intent.putExtra("bundle", bundle(MOBILE, "123456"));
        // "123456" is never requested from the server, so any check that needs a sent code fails.
        PasswordActivity password = open(PasswordActivity.class, intent);
        refused(password, R.id.password, R.id.sureButton, R.string.error_register_replay, "12345678");
        // putExtra replaces the earlier "bundle" on the same intent, so the second screen gets
        // UNKNOWN.
        intent.putExtra("bundle", bundle(UNKNOWN, "123456"));
        password = open(PasswordActivity.class, intent);
        refused(password, R.id.password, R.id.sureButton, R.string.error_register_fail, "12345678");

        // 305: a new password with a code that the server did not send.
        intent = new Intent(register, ChangeActivity.class).putExtra("bundle", bundle(MOBILE, "123456"));
        ChangeActivity change = open(ChangeActivity.class, intent);
        refused(change, R.id.password, R.id.sureButton, R.string.code_valid, "12345678");
        // A refused new password leaves the change screen open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void tryAgainAfterAConnectionFailureSendsTheRequestAgain() throws Exception {
        // The server is started and then stopped at once, so the first code request cannot
        // connect.
        startServer().stop();
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.mobile, MOBILE);
        click(register.findViewById(R.id.requestButton));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConnectionFailureDialog);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());

        // A server must be running again before "try again" is tapped, or the retry would fail
        // too.
        startServer();
        click(failure.findViewById(R.id.btn_tryagin));
        // A stored sign-up code for MOBILE shows that the retried request reached the running
        // server.
        waitFor(() -> server.lastCode(MOBILE, 1) != null);
        assertFalse(failure.isShowing());
        waitForToast(register, R.string.valid_send_code);
    }
}
