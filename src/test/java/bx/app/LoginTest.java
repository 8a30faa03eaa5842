/*
 * Robolectric tests for BxLoginActivity and LoginTask, run against a local HTTP server from
 * AuthServer.start that answers every request with an empty JSON array, so every login the screen
 * sends is refused with "No valid account". Before each test the server starts on a free port and
 * its URL is stored as the auth URL in the default settings; after each test it stops. Because
 * LoginTask answers on its own thread, the tests poll with idleUntil until the screen reaches the
 * expected state.
 */
package bx.app;

import static bx.app.BxLoginActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.ScaleAnimation;

import auth.AuthServer;
import bx.Task.LoginTask;
import bx.app.model.UserAccountModel;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences login = app.getSharedPreferences(BX_LOGIN_PREF, 0);
    private HttpServer auth;
    private String authUrl;

    @Before
    public void startAuthStandIn() throws Exception {
        auth = AuthServer.start(0);
        authUrl = "http://127.0.0.1:" + auth.getAddress().getPort() + "/";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(BX_AUTH_URL, authUrl).commit();
    }

    @After
    public void stopAuthStandIn() {
        auth.stop(0);
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The check runs up to 250 rounds 20 ms apart, about five seconds, idling the main looper
        // each round so that posted callbacks run; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private BxLoginActivity refused() throws InterruptedException {
        // setup alone must send a request, since the refusal appears without any click.
        BxLoginActivity activity = Robolectric.buildActivity(BxLoginActivity.class).setup().get();
        idleUntil(() -> "No valid account".equals(activity.messageText.getText().toString()));
        return activity;
    }

    @Test
    public void launcherShowsDeviceIdAndHandlesEmptyFieldFocusAndBack() throws Exception {
        // ANDROID_ID set before the screen is built must appear in the mac field.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        BxLoginActivity activity = refused();
        assertEquals("dev42", activity.mac.getText().toString());
        activity.et_username.setText("bob");
        // A username without a password is rejected locally with fill_all_fields, and the form
        // stays visible, unlike the full submit in the next test, which hides it.
        activity.btn_login.performClick();
        assertEquals(app.getString(com.boxbr.Ibonan.R.string.fill_all_fields), activity.messageText.getText().toString());
        assertEquals(View.VISIBLE, activity.loginContainer.getVisibility());
        // Gaining focus gives the button a ScaleAnimation, and back finishes the screen.
        activity.onFocusChange(activity.btn_login, true);
        assertTrue(activity.btn_login.getAnimation() instanceof ScaleAnimation);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusalShowsTheErrorReenablesTheFormAndHidesTheMessageLater() throws Exception {
        BxLoginActivity activity = refused();
        // Four seconds of main-looper time after the refusal hide the message again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.messageContainer.getVisibility());
        activity.et_username.setText("bob");
        activity.et_password.setText("secret");
        // A full submit hides the form while the request runs; the refusal then brings the form
        // back with the message shown.
        activity.btn_login.performClick();
        assertEquals(View.GONE, activity.loginContainer.getVisibility());
        idleUntil(() -> activity.loginContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.messageContainer.getVisibility());
    }

    @Test
    public void aSavedAutoLoginFillsTheFormAndSends() throws Exception {
        // With auto-login saved, the screen fills both fields from the login preferences and sends
        // them, which the server refuses like any other.
        login.edit().putString(BX_USERNAME, "bob").putString(BX_PASSWORD, "secret")
                .putBoolean(BX_AUTO_LOGIN, true).commit();
        BxLoginActivity activity = refused();
        assertEquals("bob", activity.et_username.getText().toString());
        assertEquals("secret", activity.et_password.getText().toString());
    }

    @Test
    public void aSuccessSavesTheAccountAndOpensTheWebScreen() throws Exception {
        BxLoginActivity activity = refused();
        ArrayList<UserAccountModel> users = new ArrayList<>();
        // Only username and max_connections are given, so every other field of the account is an
        // empty string.
        users.add(new UserAccountModel(new JSONObject("{username:'bob',max_connections:'2'}")));
        // Called directly on the main thread; after idling, the account is saved, auto-login is
        // switched on, the message shows the username, and the next activity gets the auth URL as
        // its url extra.
        activity.onLoginSuccess(users);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bob", login.getString(BX_USERNAME, null));
        assertEquals("2", login.getString(BX_MAX_CONNECTIONS, null));
        assertTrue(login.getBoolean(BX_AUTO_LOGIN, false));
        assertEquals("bob", activity.messageText.getText().toString());
        assertEquals(authUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccountIsValidOnlyWhenAuthorisedActiveAndUnexpired() throws Exception {
        long soon = System.currentTimeMillis() / 1000 + 60;
        // Each string completes {auth:...}. Only the first is valid; the others fail on auth 0, on
        // status Banned, and on an exp_date 60 seconds in the past (soon - 120).
        String[] accounts = {"1,status:'Active',exp_date:" + soon, "0,status:'Active',exp_date:" + soon,
                "1,status:'Banned',exp_date:" + soon, "1,status:'Active',exp_date:" + (soon - 120)};
        for (int i = 0; i < accounts.length; i++) assertEquals(i == 0, LoginTask.isValid(new JSONObject("{auth:" + accounts[i] + "}")));
    }
}
