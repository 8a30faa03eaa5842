/*
 * Fills every public field by reflection from the JSON key of the same name; a missing key gives
 * an empty string, never null, and numbers become text.
 */
package bx.app.model;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** An account of the auth server's answer, as text: each field is the JSON key of its name. */
public class UserAccountModel {
    public String username, password, status, exp_date, is_trial, active_cons, created_at, max_connections;

    public UserAccountModel(JSONObject userInfo) throws IllegalAccessException {
        for (Field field : UserAccountModel.class.getFields()) field.set(this, userInfo.optString(field.getName()));
    }
}
