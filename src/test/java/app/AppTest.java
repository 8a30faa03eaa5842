/*
 * Robolectric tests that drive the app's screens, views and tasks on a simulated device and check
 * the preferences, views, started activities and files they leave. Each test gets a fresh
 * FragmentActivity and writes the default settings or the login preferences before building what
 * it exercises. The search tests share three helpers: search loads four channels through
 * JsonParserTask and attaches a SearchFragment, rows sets a tab and a query and reads the shown
 * names, and rebuiltChannelCounts recreates the activity from its saved state.
 */
package app;

import static bx.app.BxLoginActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.crypto.CryptoUtils;
import app.search.SearchFragment;
import bx.Task.*;
import bx.app.*;

import com.boxbr.Ibonan.R;
import com.ibopro.player.models.CategoryModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final BxApplication app = (BxApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
    private final SharedPreferences login = app.getSharedPreferences(BX_LOGIN_PREF, 0);
    /**
     * setup() runs create, start and resume, so fragments can be committed at once;
     * rebuiltChannelCounts saves state through this same controller.
     */
    private final org.robolectric.android.controller.ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = screen.get();
    private static final String URL = "http://127.0.0.1:9/page";

    @Test
    public void logoutClearsTheSavedLoginAndOpensTheLoginScreen() {
        login.edit().putString(BX_USERNAME, "bob").commit();
        // Clicking must remove the saved username, start BxLoginActivity and finish the current
        // screen.
        new BXmBLS(activity).performClick();
        assertFalse(login.contains(BX_USERNAME));
        assertEquals(BxLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applicationStartRemovesOnlyAnExpiredLogin() {
        assertSame(app, BxApplication.a());
        // Expiry is in Unix seconds: now+60 must survive onCreate and now-60 must be removed. The
        // same application goes through onCreate twice.
        for (long expiry : new long[] {60, -60}) {
            login.edit().putString(BX_EXPIRY, "" + (System.currentTimeMillis() / 1000 + expiry)).commit();
            app.onCreate();
            assertEquals(expiry > 0, login.contains(BX_EXPIRY));
        }
    }

    @Test
    public void webScreenHidesTheLoaderWhenThePageFinishesButNotAfterAnError() {
        // Each pass builds a fresh screen from the url extra. An error before onPageFinished must
        // leave the loader shown and the WebView gone, while a clean finish hides the loader and
        // keeps the page.
        for (boolean error : new boolean[] {false, true}) {
            BxActivity screen = Robolectric.buildActivity(BxActivity.class, new Intent().putExtra("url", URL)).setup().get();
            WebView web = screen.findViewById(R.id.webView);
            assertEquals(URL, shadowOf(web).getLastLoadedUrl());
            if (error) shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", URL);
            shadowOf(web).getWebViewClient().onPageFinished(web, URL);
            assertEquals(error, screen.findViewById(R.id.image_loader).getVisibility() == View.VISIBLE);
            assertEquals(error, web.getVisibility() == View.GONE);
        }
    }

    @Test
    public void panelsLoadTheirSettingAndHideOnError() {
        settings.edit().putString("bx_ads_url", URL).commit();
        // BxAds loads bx_ads_url as soon as it is built; BxBG loads no URL here, and an error
        // hides it as GONE rather than INVISIBLE.
        assertEquals(URL, shadowOf(new BxAds(activity)).getLastLoadedUrl());
        BxBG bg = new BxBG(activity);
        assertNull(shadowOf(bg).getLastLoadedUrl());
        shadowOf(bg).getWebViewClient().onReceivedError(bg, -2, "down", URL);
        assertEquals(View.GONE, bg.getVisibility());
    }

    @Test
    public void tintedViewsFollowOnlyTheirOwnSettings() {
        // Six-digit colours come out opaque, so #FF8800 is 0xFFFF8800. BxColorView follows a later
        // commit without being rebuilt, while BxAnimView stays untinted even with bx_bg_color set.
        // BxAnimView shows and animates the drawable whose resource id bx_anim_image holds.
        settings.edit().putString("bx_color", "#FF8800").commit();
        BxColorView colour = new BxColorView(activity);
        BxAnimView anim = new BxAnimView(activity);
        assertEquals(0xFFFF8800, colour.getImageTintList().getDefaultColor());
        settings.edit().putString("bx_color", "#00FF00").putString("bx_bg_color", "#123456").commit();
        assertEquals(0xFF00FF00, colour.getImageTintList().getDefaultColor());
        assertNull(anim.getImageTintList());
        settings.edit().putInt("bx_anim_image", android.R.drawable.star_on).commit();
        assertEquals(android.R.drawable.star_on, shadowOf(anim.getDrawable()).getCreatedFromResId());
        assertNotNull(anim.getAnimation());
    }

    @Test
    public void themeIsTheLayoutAtTheSettingsIndex() {
        // With no bx_theme the layout is activity_change_playlist_mobile, "8" gives boxbr_theme2,
        // and "12" gives 0 instead of an exception.
        assertEquals(R.layout.activity_change_playlist_mobile, Bxtheme.getBoxBR_Themes());
        settings.edit().putString("bx_theme", "8").commit();
        assertEquals(R.layout.boxbr_theme2, Bxtheme.getBoxBR_Themes());
        settings.edit().putString("bx_theme", "12").commit();
        assertEquals(0, Bxtheme.getBoxBR_Themes());
    }

    @Test
    public void downloadKeepsEachImageByIndexAndAnswersFalseWhenOneFails() throws Exception {
        // Port 0 picks a free port, and only /a.png is served, so /b.jpg gets a 404. The task must
        // still save the first image as 0.png, named by its index and keeping its extension, and
        // answer false.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", x -> { x.sendResponseHeaders(200, 3); x.getResponseBody().write(new byte[] {1, 2, 3}); x.close(); });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // execute().get() blocks until every download has ended, so stopping the server afterwards
        // cannot cut a transfer short.
        assertFalse(new DownloadImageTask(app, new String[] {base + "/a.png", base + "/b.jpg"}).execute().get());
        server.stop(0);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(app.getFilesDir(), "0.png").toPath()));
        assertFalse(new File(app.getFilesDir(), "1.jpg").exists());
    }

    @Test
    public void hexKeysReadBothCases() {
        // Hex pairs of either case decode: "1B" gives 0x1b and "fF" gives 0xff.
        assertArrayEquals(new byte[] {0x0a, 0x1b, (byte) 0xff}, CryptoUtils.hStBa("0a1BfF"));
    }

    private SearchFragment search(int tabIndex, boolean includeAll) throws Exception {
        // get() waits for the parse before the fragment exists. Three of the four channels are in
        // category 5, and none has a stream_id, which therefore reads as empty.
        new JsonParserTask().execute("[{name:'News One',category_id:'5'},{name:'Sport',category_id:'5'},"
                + "{name:'Kids Network',category_id:'6'},{name:'NEWS Two',category_id:'5'}]").get();
        SearchFragment fragment = SearchFragment.newInstance(activity, new CategoryModel("5"), tabIndex, includeAll);
        // commitNow attaches the fragment synchronously; idling the main looper then runs any
        // posted work before the asserts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private List<Integer> rebuiltChannelCounts() {
        Bundle state = new Bundle();
        screen.saveInstanceState(state);
        // Every restored fragment is cast to SearchFragment, and its channel count shows what
        // survived recreation.
        return Robolectric.buildActivity(FragmentActivity.class).setup(state).get().getSupportFragmentManager().getFragments()
                .stream().map(fragment -> ((SearchFragment) fragment).channels.size()).collect(Collectors.toList());
    }

    private static List<String> rows(SearchFragment fragment, int tabIndex, String query) {
        // setText alone must rerun the search synchronously, since the rows are read right after;
        // the assert ties the grid's adapter to the fragment's list.
        fragment.tabIndex = tabIndex;
        fragment.searchInput.setText(query);
        assertEquals(fragment.channels.size(), fragment.channelGrid.getAdapter().getItemCount());
        return fragment.channels.stream().map(channel -> channel.name).collect(Collectors.toList());
    }

    @Test
    public void searchTypingNarrowsTheCategorysChannels() throws Exception {
        SearchFragment fragment = search(0, false);
        // An empty query lists category 5 in stored order; "ne" drops Sport, matching
        // case-insensitively. After recreation the fragment still holds the two matches.
        assertEquals(List.of("News One", "Sport", "NEWS Two"), rows(fragment, 0, ""));
        assertEquals(List.of("News One", "NEWS Two"), rows(fragment, 0, "ne"));
        assertEquals(List.of(2), rebuiltChannelCounts());
    }

    @Test
    public void searchIncludeAllAndGroupTabsChooseTheChannels() throws Exception {
        settings.edit().putString("bx_groups", "Fav\nKids").putString("bx_group_Fav", "NEWS Two\nSport").putString("bx_group_Kids", "Kids Network").commit();
        // With includeAll set, "ne" also finds Kids Network in category 6.
        assertEquals(List.of("News One", "Kids Network", "NEWS Two"), rows(search(0, true), 0, "ne"));
        SearchFragment fragment = search(5, false);
        // Tab 5 is group Fav, whose saved order is "NEWS Two\nSport", yet rows come back in stored
        // channel order: Sport, then NEWS Two.
        assertEquals(List.of("Sport", "NEWS Two"), rows(fragment, 5, ""));
        assertEquals(List.of("Kids Network"), rows(fragment, 6, "k"));
        // Tab 7 with "ne" leaves out Kids Network, unlike the include-all search above.
        assertEquals(List.of("News One", "NEWS Two"), rows(fragment, 7, "ne"));
        // The second fragment comes back with 1 channel, not the 2 that tab 7 showed before
        // recreation.
        assertEquals(List.of(3, 1), rebuiltChannelCounts()); // both keep "ne"
    }

    @Test
    public void searchBadJsonKeepsTheChannelsAndAnswersItsError() throws Exception {
        SearchFragment fragment = search(0, false);
        // Unparseable text gives a non-null result, while the channels loaded earlier stay
        // searchable, so "sp" still finds Sport.
        assertNotNull(new JsonParserTask().execute("not json").get());
        assertEquals(List.of("Sport"), rows(fragment, 0, "sp"));
    }
}
