/*
 * Same as the single binder, but also receives the item's view type.
 */
package com.obnoria.communitymall.adapter;

public interface OnRecyclerViewMultiItemBindView<T> {

    void setMultiItemBindViewHolder(QyRecyclerViewHolder holder, T entity, int position, int viewType);

}
