package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channel groups, from the default preferences: bx_groups holds the group names one per
 * line in tab order, bx_group_NAME the channel names of each.
 */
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
        List<String> lines = new ArrayList<>();
        for (String line : preferences.getString(key, "").split("\n")) {
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }
}
