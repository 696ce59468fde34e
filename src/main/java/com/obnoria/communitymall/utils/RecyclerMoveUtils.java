/*
 * Centres a row of a vertical RecyclerView. It asks the LinearLayoutManager for a position plus an
 * offset, taking the first visible child's height as the row height.
 */
package com.obnoria.communitymall.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a vertical list so that one row sits in the middle of it.
 */
public class RecyclerMoveUtils {

    public static void moveToMiddle(RecyclerView recyclerView, int position) {
        // A null layout manager, or one that isn't a LinearLayoutManager or a subclass of it,
        // leaves the list untouched.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Rows are taken to be of equal height, so the first child's height stands for the row's.
        View child = recyclerView.getChildAt(0);
        // With no laid-out child the height is 0, so the row's top, not its centre, lands
        // mid-list. Example: a 1000 px list with 100 px rows gives an offset of (1000 - 100) / 2 =
        // 450, which centres the row at 500.
        int itemHeight = child == null ? 0 : child.getHeight();
        // The layout manager closes any gap this leaves at either end of the list.
        manager.scrollToPositionWithOffset(position, (recyclerView.getHeight() - itemHeight) / 2);
    }
}
