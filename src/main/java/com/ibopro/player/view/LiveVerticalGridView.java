/*
 * A RecyclerView laid out as a grid; setNumColumns replaces the layout manager, so it must be
 * called before items can be laid out. While looping is on, which is the default, moving focus
 * down from the last adapter item (not the last row) jumps to item 0. Whenever a child takes
 * focus, the registered listener gets that child's holder and adapter position, and subposition is
 * always 0.
 */
package com.ibopro.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The channel grid: n columns; focus may wrap from the last row to the first. */
public class LiveVerticalGridView extends RecyclerView {
    public interface OnChildViewHolderSelectedListener {
        void onChildViewHolderSelected(RecyclerView parent, ViewHolder child, int position, int subposition);
    }

    private boolean loop = true;
    private OnChildViewHolderSelectedListener selectedListener;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColumns(int columns) {
        setLayoutManager(new GridLayoutManager(getContext(), columns));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (loop && direction == FOCUS_DOWN && getAdapter() != null && getChildAdapterPosition(focused) == getAdapter().getItemCount() - 1) {
            ViewHolder first = findViewHolderForAdapterPosition(0);
            // This is null when row 0 is not bound, for example after scrolling a long list, and
            // focus then falls back to the default search.
            if (first != null) return first.itemView;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (selectedListener != null) selectedListener.onChildViewHolderSelected(this, getChildViewHolder(child), getChildAdapterPosition(child), 0);
    }
}
