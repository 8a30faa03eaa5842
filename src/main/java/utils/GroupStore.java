/*
 * Nothing here writes groups. Values come back in their stored order with blank lines dropped, so
 * group names and channel names must match the keys and the channels exactly, case included.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Channel groups: bx_groups holds their names, bx_group_NAME a group's channels, one per line. */
public class GroupStore {
    private final SharedPreferences preferences;

    public GroupStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public List<String> getGroupNames() {
        return lines("bx_groups");
    }

    public List<String> getGroupChannels(String name) {
        return lines("bx_group_" + name);
    }

    private List<String> lines(String key) {
        // The result is copied into an ArrayList because Arrays.asList is fixed-size and removeIf
        // would throw on it; this is how an unset key gives an empty list.
        List<String> lines = new ArrayList<>(Arrays.asList(preferences.getString(key, "").split("\n")));
        lines.removeIf(String::isEmpty);
        return lines;
    }
}
