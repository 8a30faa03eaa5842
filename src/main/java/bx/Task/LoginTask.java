/*
 * Runs one request to the auth server on its own thread and reports exactly one outcome to the
 * LoginTaskResponse. run() adds the non-null credentials to the URL as query parameters and reads
 * the whole body as a JSON array. It keeps only the accounts that isValid accepts, then reports
 * failure, the first account for a username login, or the full list otherwise. The callbacks run
 * on this worker thread, so the receiver must move any UI work to the main thread itself.
 */
package bx.Task;

import android.net.Uri;

import bx.app.model.LoginTaskResponse;
import bx.app.model.UserAccountModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** Asks the auth server for the accounts of a login, or of a device without a username. */
public class LoginTask extends Thread {
    private final LoginTaskResponse response;
    private final String url, username, password, deviceId;

    public LoginTask(LoginTaskResponse response, String url, String username, String password, String deviceId) {
        this.response = response;
        this.url = url;
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }

    /** Valid while the server authorises the account, it is Active and it has not expired. */
    public static boolean isValid(JSONObject userInfo) {
        // Missing keys read as 0 or empty, so an account lacking auth, status or exp_date is
        // invalid. exp_date is compared in Unix seconds: now+60 passes, while now-60 and now
        // itself fail.
        return userInfo.optInt("auth") == 1 && "Active".equals(userInfo.optString("status"))
                && userInfo.optLong("exp_date") > System.currentTimeMillis() / 1000;
    }

    @Override
    public void run() {
        ArrayList<UserAccountModel> validUsers = new ArrayList<>();
        try {
            Uri.Builder query = Uri.parse(url).buildUpon();
            // A null part is left out of the query rather than sent empty.
            if (username != null) query.appendQueryParameter("username", username);
            if (password != null) query.appendQueryParameter("password", password);
            if (deviceId != null) query.appendQueryParameter("device_id", deviceId);
            JSONArray accounts;
            try (InputStream in = new URL(query.build().toString()).openStream()) {
                // The body must be a JSON array at the top level; an object or any other text
                // throws and is reported as a failure.
                accounts = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
            }
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject userInfo = accounts.getJSONObject(i);
                if (isValid(userInfo)) validUsers.add(new UserAccountModel(userInfo));
            }
        } catch (Exception e) {
            // Every failure lands here, whether from the network, the JSON or copying fields; the
            // message may be null, and the checks below are skipped.
            response.onLoginFailed(e.getMessage());
            return;
        }
        // With a username, only the first valid account's status is passed back, as the message
        // argument.
        if (validUsers.isEmpty()) response.onLoginFailed("No valid account");
        else if (username != null) response.onLoginSuccess(username, password, validUsers.get(0).status);
        else response.onLoginSuccess(validUsers);
    }
}
