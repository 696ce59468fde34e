/*
 * Caches a row's child views by id in a SparseArray, so that repeated binds of a recycled row skip
 * findViewById, and offers setters that look a view up and fill it. The adapter stores the row's
 * list position here on each bind. setOnClickListener reads that position at the moment it is
 * called, so listeners must be set again on every bind to report the current position.
 */
package com.common.myapplibrary.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

/**
 * The row holder of CommonRecyclerAdapter, with helpers that work on the row's views by id.
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private int listPosition;

    public CommonRecyclerHolder(View itemView) {
        super(itemView);
    }

    /**
     * @return the row's view with that id, or null when the row has none
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A miss stores whatever findViewById returns, null included, so an id the row lacks is
        // looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type throws ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        // Throws NullPointerException when the row has no view with that id.
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * Loads the image at url into the ImageView with that id.
     */
    public void setImageByUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoadUtils.showImageView(itemView.getContext(), url, imageView);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    /**
     * Sets one click listener on the views with those ids; it gets the clicked view, this row's
     * position and this holder.
     */
    public void setOnClickListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> listener,
                                   int... viewIds) {
        // One listener object is shared by all the ids and holds the position as of this call; a
        // later setListPosition does not change it.
        ListenerWithPosition clickListener = new ListenerWithPosition(listPosition, this, listener);
        for (int viewId : viewIds) {
            getView(viewId).setOnClickListener(clickListener);
        }
    }

    /**
     * @return the list position of the item this row shows
     */
    public int getListPosition() {
        return listPosition;
    }

    void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }
}
