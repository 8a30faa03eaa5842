/*
 * Asserts nothing, so it fails only if launching or printing throws. After setup it idles the main
 * looper 40 times, 50 ms apart (about two seconds), so answers from background threads can be
 * posted and shown before the view tree is printed.
 */
package bx.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The start: launches the manifest's launcher and prints its screen; -Dauth=URL sets the auth server. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String auth = System.getProperty("auth");
        if (auth != null) PreferenceManager.getDefaultSharedPreferences(app).edit().putString(BxLoginActivity.BX_AUTH_URL, auth).commit();
        // This is null when the manifest has no launcher activity, and the next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 40; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        TextView text = view instanceof TextView ? (TextView) view : null;
        // Each line holds two spaces per level of depth and the class's simple name; a TextView
        // adds its text in quotes, then its hint, which prints as null when unset.
        System.out.println(indent + view.getClass().getSimpleName() + (text == null ? "" : " \"" + text.getText() + "\" " + text.getHint()));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
