// Stand-in for SimpleDropMenu (com.sss.simpleDropMenu), which no registry serves: a row of tabs
// over a content view; tapping a tab opens its drop-down view over the content (with a dim mask
// that closes it) and reports the tap and the open / closed change.
package com.sss.simpleDropMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obnoria.communitymall.R;
import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.util.List;

public class SimpleDropMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout body;
    private final View mask;
    private final FrameLayout popupContainer;
    private int openPosition = -1;
    private OnDropDownMenuCallBack callBack;

    public interface OnDropDownMenuCallBack {
        void onTabClick(int position, String tabText);

        void onTabMenuStatusChanged(int position, boolean isShow);
    }

    public SimpleDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2))));
        body = new FrameLayout(context);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mask = new View(context);
        mask.setBackgroundColor(Color.parseColor("#88000000"));
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllMenu();
            }
        });
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
    }

    /** Tab i opens popupViews.get(i); contentView fills the space under the tabs. */
    public void setDropDownMenu(List<TabMenuBean> tabs, List<View> popupViews, View contentView) {
        tabBar.removeAllViews();
        body.removeAllViews();
        popupContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            final TabMenuBean bean = tabs.get(i);
            final TextView tab = new TextView(getContext());
            tab.setText(bean.getMenuTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onTabClick(position, tab.getText().toString());
                    }
                    if (!bean.isCanDropDown()) {
                        return;
                    }
                    if (openPosition == position) {
                        closeAllMenu();
                    } else {
                        openMenu(position);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (contentView != null) {
            body.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        body.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        body.addView(popupContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDropDownMenuCallBack(OnDropDownMenuCallBack callBack) {
        this.callBack = callBack;
    }

    public void setMenuTabText(int position, String text) {
        if (position >= 0 && position < tabBar.getChildCount()) {
            ((TextView) tabBar.getChildAt(position)).setText(text);
        }
    }

    private void openMenu(int position) {
        closeAllMenu();
        if (position >= popupContainer.getChildCount()) {
            return;
        }
        openPosition = position;
        popupContainer.getChildAt(position).setVisibility(VISIBLE);
        popupContainer.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        ((TextView) tabBar.getChildAt(position)).setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(position, true);
        }
    }

    public void closeAllMenu() {
        if (openPosition < 0) {
            return;
        }
        int closed = openPosition;
        openPosition = -1;
        popupContainer.getChildAt(closed).setVisibility(GONE);
        popupContainer.setVisibility(GONE);
        mask.setVisibility(GONE);
        ((TextView) tabBar.getChildAt(closed)).setTextColor(Color.parseColor("#333333"));
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(closed, false);
        }
    }
}
