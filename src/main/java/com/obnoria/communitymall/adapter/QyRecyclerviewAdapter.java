/*
 * Generic RecyclerView adapter that inflates the same layout for every row and hands each row's
 * filling to an OnRecyclerViewItemBindView callback. The adapter owns its row list: setData and
 * addData copy the caller's rows into it, and every change notifies the RecyclerView. Rows are not
 * filled until a callback is set.
 */
package com.obnoria.communitymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout list adapter: every row inflates itemLayout, and the OnRecyclerViewItemBindView
 * set by the caller fills it.
 */
public class QyRecyclerviewAdapter<T> extends RecyclerView.Adapter<QyRecyclerViewHolder> {
    private Context context;
    private int itemLayout;
    /**
     * getData returns this same list. Edits made through it are not seen by the RecyclerView until
     * a notify call is made.
     */
    private List<T> data = new ArrayList<>();
    private OnRecyclerViewItemBindView<T> onRecyclerViewItemBindView;

    public QyRecyclerviewAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    public void setOnRecyclerViewItemBindView(OnRecyclerViewItemBindView<T> onRecyclerViewItemBindView) {
        this.onRecyclerViewItemBindView = onRecyclerViewItemBindView;
        // Notifying rebinds rows already on screen with the new callback.
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows. Null empties the list.
     */
    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the rows; a null list only triggers the refresh. notifyDataSetChanged rebinds every
     * row, not just the added ones.
     */
    public void addData(List<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void removeData(int position) {
        // Position must be in [0, size), or remove throws IndexOutOfBoundsException. For example,
        // removing row 1 of 5 leaves 4 rows, and the range change covers rows 1 to 3.
        data.remove(position);
        notifyItemRemoved(position);
        // Later rows move up, so their bound positions change.
        notifyItemRangeChanged(position, data.size() - position);
    }

    @NonNull
    @Override
    public QyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent gives the row correct layout params, and attachToRoot false leaves
        // adding the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        return new QyRecyclerViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull QyRecyclerViewHolder holder, int position) {
        // With no callback set, the row keeps the layout's inflated content.
        if (onRecyclerViewItemBindView != null) {
            onRecyclerViewItemBindView.setItemBindViewHolder(holder, data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
