package bx.app.model;

import org.json.JSONObject;

/**
 * One account of the auth server's answer, as text, the way the BX_* keys save it.
 */
public class UserAccountModel {
    public String username, password, status, exp_date, is_trial, active_cons, created_at, max_connections;

    public UserAccountModel(JSONObject userInfo) {
        username = userInfo.optString("username");
        password = userInfo.optString("password");
        status = userInfo.optString("status");
        exp_date = userInfo.optString("exp_date");
        is_trial = userInfo.optString("is_trial");
        active_cons = userInfo.optString("active_cons");
        created_at = userInfo.optString("created_at");
        max_connections = userInfo.optString("max_connections");
    }
}
