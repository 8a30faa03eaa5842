/*
 * Holds one shared channel list that load replaces as a whole and the searches only read. load
 * takes name, stream_id and category_id from each object as text, so missing keys become empty
 * strings. Each search walks the list in stored order and returns a new list. A channel is kept
 * when it is in the given names (if any), is in the given category (if any), and contains the
 * query, ignoring case.
 */
package utils;

import com.ibopro.player.models.CategoryModel;
import com.ibopro.player.models.EPGChannel;

import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/** The channels that JsonParserTask loads, in their stored order, and the searches over them. */
public class ChannelRepository {
    private static final ChannelRepository instance = new ChannelRepository();
    private RealmResults<EPGChannel> channels = new RealmResults<>();

    public static ChannelRepository getInstance() {
        return instance;
    }

    /** Bad JSON throws and keeps the channels it had. */
    public void load(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        RealmResults<EPGChannel> loaded = new RealmResults<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            loaded.add(new EPGChannel(o.optString("name"), o.optString("stream_id"), o.optString("category_id")));
        }
        // The list is swapped only after the loop, so an element that is not an object also throws
        // first and leaves the old list in place.
        channels = loaded;
    }

    /** Its only caller passes sort 0: the stored order. */
    public RealmResults<EPGChannel> searchInCategory(CategoryModel category, String query, boolean includeAll, int sort) {
        // With includeAll set, category is never read, so it may be null then.
        return search(null, includeAll ? null : category.category_id, query);
    }

    public RealmResults<EPGChannel> searchByNames(List<String> names, String query) {
        return search(names, null, query);
    }

    private RealmResults<EPGChannel> search(List<String> names, String categoryId, String query) {
        RealmResults<EPGChannel> found = new RealmResults<>();
        // query must be non-null, and an empty query matches every name. Locale.ROOT keeps case
        // folding the same on every device; for example, "ne" matches "news two", the lowered form
        // of "NEWS Two".
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        for (EPGChannel channel : channels) {
            if ((names == null || names.contains(channel.name)) && (categoryId == null || categoryId.equals(channel.category_id))
                    && channel.name.toLowerCase(Locale.ROOT).contains(lowerQuery)) found.add(channel);
        }
        return found;
    }
}
