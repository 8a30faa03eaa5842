/*
 * A fragment that lists channels matching typed text. newInstance packs the category, tab index
 * and includeAll into arguments, and onCreate reads them back. onCreateView builds the input and
 * grid, runs search on every text change, and runs one empty-query search at the start. search
 * takes channels from a saved group for tabs 5 and above that fall within the group count, and
 * from the category for every other tab. It then sets a new adapter on the grid.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.boxbr.Ibonan.R;
import com.ibopro.player.models.CategoryModel;
import com.ibopro.player.models.EPGChannel;
import com.ibopro.player.models.WordModels;
import com.ibopro.player.view.LiveVerticalGridView;

import adapter.ChannelAdapter;
import io.realm.RealmResults;
import utils.AppUtils;
import utils.ChannelRepository;
import utils.GroupStore;

import java.util.List;

public class SearchFragment extends Fragment {
    public static final int ZERO_INDEX = 0;
    public EditText searchInput;
    public LiveVerticalGridView channelGrid;
    public RealmResults<EPGChannel> channels;
    public GroupStore groupStore;
    public WordModels wordModels = new WordModels();
    public SearchFragment.Listener listener;
    public Context context;
    public CategoryModel category;
    public boolean includeAll;
    public int lastIndex = -1;
    public int tabIndex = 0;

    /**
     * Values go through the argument bundle so they survive recreation; the context parameter is
     * not stored.
     */
    public static SearchFragment newInstance(Context context, CategoryModel category, int tabIndex, boolean includeAll) {
        SearchFragment fragment = new SearchFragment();
        Bundle arguments = new Bundle();

        // These three keys must match the ones read in onCreate.
        arguments.putSerializable("category", category);
        arguments.putBoolean("includeAll", includeAll);
        arguments.putInt("tabIndex", tabIndex);
        fragment.setArguments(arguments);

        return fragment;
    }

    public interface Listener {
        void onChannelSelected(EPGChannel channel);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate on configuration changes, so these fields are set
        // once per instance.
        setRetainInstance(true);
        // getArguments() is null for a fragment not built by newInstance, and this line then
        // throws NullPointerException.
        category = (CategoryModel) getArguments().getSerializable("category");
        includeAll = getArguments().getBoolean("includeAll");
        tabIndex = getArguments().getInt("tabIndex");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        context = getContext();
        // Rebuilt each time the view is created, using the current context.
        groupStore = new GroupStore(context);
        wordModels = AppUtils.getWordModels(context);

        searchInput = view.findViewById(R.id.et_search);
        channelGrid = view.findViewById(R.id.recycler_channels);

        // On TV the grid gets one column, setLoop(false), and keeps focus across layout passes;
        // other devices get a plain LinearLayoutManager.
        if (AppUtils.isTvDevice(context)) {
            channelGrid.setNumColumns(1);
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);

            // A one-element array lets the lambda reassign the remembered row, because captured
            // locals must be effectively final.
            final View[] previousBackgroundView = {null};
            // On each selection the remembered row is set to 0xFF322252, the new child becomes the
            // remembered row, and that row gets 0xFF061A35. If child is null, the old row is
            // recoloured twice and ends on 0xFF061A35.
            channelGrid.setOnChildViewHolderSelectedListener((parent, child, position, subposition) -> {
                if (previousBackgroundView[0] != null)
                    previousBackgroundView[0].setBackgroundColor(0xFF322252);
                if (child != null)
                    previousBackgroundView[0] = child.itemView;
                if (previousBackgroundView[0] != null)
                    previousBackgroundView[0].setBackgroundColor(0xFF061A35);
            });
        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a full search on every edit, so typing "abc" searches three times.
                search(s.toString());
            }
        });

        // Fills the grid before any typing by passing an empty query.
        search("");

        if (AppUtils.isTvDevice(context)) {
            // On TV the input cannot take focus, and the next line sends focus to the grid.
            searchInput.setFocusable(false);
        }

        channelGrid.requestFocus();
        // Returning false leaves every key to default handling. container must be non-null here,
        // or this call throws NullPointerException.
        container.setOnKeyListener((v, keyCode, keyEvent) -> {
            return false;
        });

        return view;
    }

    public final void search(String query) {
        // Tabs from index 5 on map to the user's channel groups
        if (tabIndex > 4 && tabIndex < (5 + groupStore.getGroupNames().size())) {
            if (groupStore.getGroupNames().size() > 0) {
                String title = groupStore.getGroupNames().get(tabIndex - 5);
                List<String> channelNames = groupStore.getGroupChannels(title);
                channels = ChannelRepository.getInstance().searchByNames(channelNames,query);
            }
        }
        else {
            // The category and includeAll come from the arguments read in onCreate.
            channels = ChannelRepository.getInstance().searchInCategory(category, query, includeAll, 0);
        }
        // A fresh adapter on each call, with -1 and a selection callback whose body is empty.
        ChannelAdapter channelAdapter = new ChannelAdapter(context, channels, -1, (selectedCategoryId, selectedChannel) -> {
        });

        // Swapping the adapter rebinds the grid to the latest result set.
        channelGrid.setAdapter(channelAdapter);
    }
}
