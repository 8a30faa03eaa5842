/*
 * Shows one row per channel: each row is the item_channel layout, whose root must be a TextView
 * because binding casts it and sets the channel's name. The selected row is fixed when the adapter
 * is built, so moving the selection takes a new adapter. A click on any row passes that row's
 * category id and channel to the Listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.boxbr.Ibonan.R;
import com.ibopro.player.models.EPGChannel;

import java.util.List;

/** A row per channel; the row at selectedIndex is selected (-1: none). */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onChannelSelected(String selectedCategoryId, EPGChannel selectedChannel);
    }

    private final List<EPGChannel> channels;
    /**
     * Each bound position is compared with this; -1, or any index past the end, marks no row.
     */
    private final int selectedIndex;
    private final Listener listener;

    public ChannelAdapter(Context context, List<EPGChannel> channels, int selectedIndex, Listener listener) {
        this.channels = channels;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder row, int position) {
        EPGChannel channel = channels.get(position);
        ((TextView) row.itemView).setText(channel.name);
        row.itemView.setSelected(position == selectedIndex);
        // The lambda captures this position's channel, so a recycled row gets a fresh listener
        // each time it is bound.
        row.itemView.setOnClickListener(v -> listener.onChannelSelected(channel.category_id, channel));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
