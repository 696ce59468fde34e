/*
 * Callback taking an item and its position and returning an int array.
 */
package com.obnoria.communitymall.adapter;

public interface OnItemViewTypeLayout<T> {

    int[] setItemViewType(T entity, int position);
}
