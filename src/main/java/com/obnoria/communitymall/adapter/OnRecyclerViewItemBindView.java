/*
 * Callback that fills a QyRecyclerViewHolder from one item at its position.
 */
package com.obnoria.communitymall.adapter;

public interface OnRecyclerViewItemBindView<T> {

    void setItemBindViewHolder(QyRecyclerViewHolder holder, T entity, int position);

}
