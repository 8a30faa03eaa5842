/*
 * Login Activity that is also its own focus listener, click listener and LoginTaskResponse, so one
 * instance receives focus changes, clicks and login results. Public static strings are decrypted
 * once, when the class loads. Almost all behavior is native; the Java side holds views, an
 * auto-login flag, message-type codes and two static bridges to private methods.
 */
package bx.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bx.app.model.LoginTaskResponse;
import bx.app.model.UserAccountModel;
import app.ibo;

import java.util.ArrayList;

import protect.runtime.strings.crypto.kit.decode.StringDecryptor;

public class BxLoginActivity extends Activity implements View.OnFocusChangeListener, View.OnClickListener, LoginTaskResponse {

    /**
     * Set per instance from getClass(), so an instance of a subclass would hold the subclass's
     * name.
     */
    private String Webnet = getClass().getName();

    // Native methods must be registered before the keys below are decrypted
    static {
        ibo.classesInit0(20);
    }

    /**
     * Static initializers run in textual order, so each decrypt call here runs after the
     * classesInit0 block above. Every call uses the same second argument, and the results are
     * public static, so other classes read the same values.
     */
    public static String BX_LOGIN_PREF = StringDecryptor.decrypt("ScKit-1c0ee86ecf968f2fe9005cc6ea5eeafa", "ScKit-afd97fb1492bd60a"),
            BX_USERNAME = StringDecryptor.decrypt("ScKit-83d5283253124a7e86f4b485e10a51a8", "ScKit-afd97fb1492bd60a"),
            BX_PASSWORD = StringDecryptor.decrypt("ScJwj-6hq857370y5zk992m1l24sai88194480", "ScKit-afd97fb1492bd60a"),
            BX_STATUS = StringDecryptor.decrypt("ScKit-580a665ea9d10cb18dd79bec1bfb8481f64d93247beec39d08a83a2ef78a8f8a", "ScKit-afd97fb1492bd60a"),
            BX_EXPIRY = StringDecryptor.decrypt("ScKit-659398e4cad34a0d4d186b891dcb23cb", "ScKit-afd97fb1492bd60a"),
            BX_IS_TRIAL = StringDecryptor.decrypt("ScKit-09714c8c7349827e645364b3dfaa3f19", "ScKit-afd97fb1492bd60a"),
            BX_ACTIVE_CONNECTIONS = StringDecryptor.decrypt("ScKit-06bc13628cf3b717b011491a46bde97c05156bfbf08cfb994ffd06a68b296ad4", "ScKit-afd97fb1492bd60a"),
            BX_CREATED_AT = StringDecryptor.decrypt("ScKit-a7a5c54481dc9aaf0b1a6d3ebb2dba2e", "ScKit-afd97fb1492bd60a"),
            BX_MAX_CONNECTIONS = StringDecryptor.decrypt("ScKit-99748fe823d9db79d55b9aea1452c665135e1a622681c642d7c7aaa866cd19bf", "ScKit-afd97fb1492bd60a"),
            BX_AUTH_URL = StringDecryptor.decrypt("ScKit-74279f86a968cdfc6581e22f63abab0f", "ScKit-afd97fb1492bd60a"),
            BX_AUTO_LOGIN = StringDecryptor.decrypt("ScKit-dcf19671f68dbdb7870d363639f59816", "ScKit-afd97fb1492bd60a");

    /**
     * These package-private view fields have no initializer, so they stay null until something
     * assigns them.
     */
    EditText et_username, et_password;
    Button btn_login;
    TextView mac;
    LinearLayout loginContainer;
    FrameLayout messageContainer;
    TextView messageText;
    boolean isAutoLogin = false;
    /**
     * Codes for the type argument of showMessage and access$000: 0 is normal, 1 is error and 2 is
     * success.
     */
    private static final int MESSAGE_TYPE_NORMAL = 0,
            MESSAGE_TYPE_ERROR = 1,
            MESSAGE_TYPE_SUCCESS = 2;

    /**
     * Static bridge to the private showMessage; for example, access$000(activity, 1, msg) runs
     * activity.showMessage(1, msg), an error-type message.
     */
    static void access$000(BxLoginActivity activity, int type, String message) {
        activity.showMessage(type, message);
    }

    /**
     * Static bridge that calls the private hideMessageLater on the given activity.
     */
    static void access$100(BxLoginActivity activity) {
        activity.hideMessageLater();
    }

    private native void Ativador();

    /**
     * The lint suppression covers reading a hardware identifier. The method is static and takes
     * the Context explicitly, so it needs no activity instance.
     */
    @SuppressLint("HardwareIds")
    public static native String getDeviceId(Context context);

    public static native void FullScreenCall(Activity activity);

    public static native void BxClearLoginPref(Activity activity);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onFocusChange(View view, boolean hasFocus);

    @Override
    public native void onClick(View v);

    public native void checks();

    private native void WebScreen();

    public native void scaleView(View v, float startScale, float endScale);

    @Override
    public native void onBackPressed();

    /**
     * LoginTaskResponse callbacks: failure receives only a message, while success has two
     * overloads, one taking credentials and a message, the other a list of accounts.
     */
    @Override
    public native void onLoginFailed(String message);

    @Override
    public native void onLoginSuccess(String username, String password, String message);

    native void toggleInputFields(boolean show);

    private native void showMessage(int type, String message);

    private native void hideMessageLater();

    @Override
    public native void onLoginSuccess(ArrayList<UserAccountModel> validUsers);
}
