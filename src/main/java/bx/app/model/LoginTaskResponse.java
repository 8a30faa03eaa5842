/*
 * Outcome callbacks for a login; LoginTask calls exactly one of them per run, from its own thread.
 */
package bx.app.model;

import java.util.ArrayList;

/** What a login or a device activation answers. */
public interface LoginTaskResponse {
    void onLoginFailed(String message);

    void onLoginSuccess(String username, String password, String message);

    void onLoginSuccess(ArrayList<UserAccountModel> validUsers);
}
