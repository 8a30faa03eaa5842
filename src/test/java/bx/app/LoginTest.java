package bx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import app.BxActivity;
import auth.AuthServer;
import bx.Task.LoginTask;
import bx.app.model.UserAccountModel;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private HttpServer auth;
    private Context app;

    @Before
    public void startAuthStandIn() throws Exception {
        auth = AuthServer.start(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(BxLoginActivity.BX_AUTH_URL, "http://127.0.0.1:" + auth.getAddress().getPort() + "/").commit();
    }

    @After
    public void stopAuthStandIn() {
        auth.stop(0);
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private BxLoginActivity refusedLauncher() throws InterruptedException {
        BxLoginActivity activity = Robolectric.buildActivity(BxLoginActivity.class).setup().get();
        idleUntil(() -> "No valid account".equals(activity.messageText.getText().toString()));
        return activity;
    }

    @Test
    public void launcherShowsFormWithDeviceId() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        BxLoginActivity activity = refusedLauncher();
        assertEquals("dev42", activity.mac.getText().toString());
        assertEquals(View.VISIBLE, activity.loginContainer.getVisibility());
    }

    @Test
    public void emptyFieldShowsErrorAndSendsNothing() throws Exception {
        BxLoginActivity activity = refusedLauncher();
        activity.et_username.setText("bob");
        activity.btn_login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.boxbr.Ibonan.R.string.fill_all_fields), activity.messageText.getText().toString());
        assertEquals(View.VISIBLE, activity.loginContainer.getVisibility());
    }

    @Test
    public void refusedLoginShowsErrorReenablesFormAndHidesMessageLater() throws Exception {
        BxLoginActivity activity = refusedLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.messageContainer.getVisibility());
        activity.et_username.setText("bob");
        activity.et_password.setText("secret");
        activity.btn_login.performClick();
        assertEquals(View.GONE, activity.loginContainer.getVisibility());
        idleUntil(() -> activity.loginContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.messageContainer.getVisibility());
        assertEquals("No valid account", activity.messageText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.messageContainer.getVisibility());
    }

    @Test
    public void savedAutoLoginFillsAndSends() throws Exception {
        app.getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, 0).edit().putString(BxLoginActivity.BX_USERNAME, "bob")
                .putString(BxLoginActivity.BX_PASSWORD, "secret").putBoolean(BxLoginActivity.BX_AUTO_LOGIN, true).commit();
        BxLoginActivity activity = Robolectric.buildActivity(BxLoginActivity.class).setup().get();
        assertTrue(activity.isAutoLogin);
        assertEquals("bob", activity.et_username.getText().toString());
        assertEquals("secret", activity.et_password.getText().toString());
        idleUntil(() -> "No valid account".equals(activity.messageText.getText().toString()));
    }

    @Test
    public void successSavesAccountAndOpensWebScreen() throws Exception {
        BxLoginActivity activity = refusedLauncher();
        ArrayList<UserAccountModel> users = new ArrayList<>();
        users.add(new UserAccountModel(new JSONObject("{username:'bob',password:'pw',status:'Active',exp_date:'4102444800',max_connections:'2'}")));
        activity.onLoginSuccess(users);
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences saved = app.getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, 0);
        assertEquals("bob", saved.getString(BxLoginActivity.BX_USERNAME, null));
        assertEquals("4102444800", saved.getString(BxLoginActivity.BX_EXPIRY, null));
        assertEquals("2", saved.getString(BxLoginActivity.BX_MAX_CONNECTIONS, null));
        assertTrue(saved.getBoolean(BxLoginActivity.BX_AUTO_LOGIN, false));
        assertEquals("bob", activity.messageText.getText().toString());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BxActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + auth.getAddress().getPort() + "/", web.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountIsValidOnlyWhenAuthorisedActiveAndUnexpired() throws Exception {
        long future = System.currentTimeMillis() / 1000 + 3600, past = System.currentTimeMillis() / 1000 - 3600;
        assertTrue(LoginTask.isValid(new JSONObject("{auth:1,status:'Active',exp_date:'" + future + "'}")));
        assertFalse(LoginTask.isValid(new JSONObject("{auth:0,status:'Active',exp_date:'" + future + "'}")));
        assertFalse(LoginTask.isValid(new JSONObject("{auth:1,status:'Banned',exp_date:'" + future + "'}")));
        assertFalse(LoginTask.isValid(new JSONObject("{auth:1,status:'Active',exp_date:'" + past + "'}")));
    }
}
