/*
 * Adapts View.OnClickListener to a callback that also gets a row position and holder fixed at
 * construction; CommonRecyclerHolder makes one per setOnClickListener call and shares it among the
 * views.
 */
package com.common.myapplibrary.adapter;

import android.view.View;

/**
 * A click listener of a list row's view that reports the row's position and its holder.
 */
public class ListenerWithPosition implements View.OnClickListener {
    private final int position;
    private final CommonRecyclerHolder holder;
    private final OnClickWithPositionListener<CommonRecyclerHolder> listener;

    public ListenerWithPosition(int position, CommonRecyclerHolder holder,
                                OnClickWithPositionListener<CommonRecyclerHolder> listener) {
        this.position = position;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured when this listener was made, not the holder's current
        // one.
        listener.onClick(v, position, holder);
    }

    public interface OnClickWithPositionListener<T> {
        /**
         * @param v        the clicked view
         * @param position the list position of its row
         * @param data     the row's CommonRecyclerHolder
         */
        void onClick(View v, int position, T data);
    }
}
