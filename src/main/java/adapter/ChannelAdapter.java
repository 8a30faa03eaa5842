package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.boxbr.Ibonan.R;
import com.ibopro.player.models.EPGChannel;

import java.util.List;

/**
 * A row per channel showing its name; the row at selectedIndex is shown selected (-1: none) and a
 * click hands the channel and its category to the listener.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Row> {
    public interface Listener {
        void onChannelSelected(String selectedCategoryId, EPGChannel selectedChannel);
    }

    static class Row extends RecyclerView.ViewHolder {
        Row(TextView view) {
            super(view);
        }
    }

    private final Context context;
    private final List<EPGChannel> channels;
    private final int selectedIndex;
    private final Listener listener;

    public ChannelAdapter(Context context, List<EPGChannel> channels, int selectedIndex, Listener listener) {
        this.context = context;
        this.channels = channels;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row((TextView) LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        EPGChannel channel = channels.get(position);
        ((TextView) row.itemView).setText(channel.name);
        row.itemView.setSelected(position == selectedIndex);
        row.itemView.setOnClickListener(v -> listener.onChannelSelected(channel.category_id, channel));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
