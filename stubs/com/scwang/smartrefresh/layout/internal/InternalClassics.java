// Stand-in for SmartRefreshLayout's classic header/footer base (com.scwang.smartrefresh.layout),
// which no registry serves: a spinner and a line of text that follow the layout's state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public abstract class InternalClassics extends LinearLayout implements RefreshInternal {
    protected final ProgressBar progressView;
    protected final TextView titleText;
    private final String[] stateTexts;

    protected InternalClassics(Context context, String[] stateTexts) {
        super(context);
        this.stateTexts = stateTexts;
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        // Only a spinner, shown while loading: SmartRefreshLayout's classic header and footer also
        // show an arrow that turns while pulling.
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(dp(20), dp(20)));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setPadding(dp(10), 0, 0, 0);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(STATE_NONE);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(int state) {
        titleText.setText(stateTexts[state]);
        progressView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
    }
}
