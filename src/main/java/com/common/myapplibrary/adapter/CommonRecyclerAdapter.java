/*
 * Binds a list of items to rows that all use one layout. onCreateViewHolder makes a
 * CommonRecyclerHolder for each row. onBindViewHolder records the row's position on it before
 * passing the holder and item to the subclass's convert. The list is held by reference: getData
 * returns it, and addData and removeData change it, each followed by a full notifyDataSetChanged.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one row layout: each row is a CommonRecyclerHolder filled by convert(). The
 * adapter works on the list it is given, so the caller may change that list and notify.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {
    protected Context mContext;
    private List<T> mData;
    private final int layoutId;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount and addData never meet null.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this(context, new ArrayList<T>(), layoutId);
    }

    /**
     * Fills a row with its item.
     */
    public abstract void convert(CommonRecyclerHolder holder, T item);

    @NonNull
    @Override
    public CommonRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout params of the row's root apply.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new CommonRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerHolder holder, int position) {
        // Set before convert so that click listeners made in convert capture this position.
        holder.setListPosition(position);
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Shows data (null for none) instead of the current list.
     */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends data to the list.
     */
    public void addData(List<T> data) {
        // Null data adds nothing but still refreshes the list.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // List.remove(int) throws IndexOutOfBoundsException for a position outside 0 to size-1.
        mData.remove(position);
        notifyDataSetChanged();
    }
}
