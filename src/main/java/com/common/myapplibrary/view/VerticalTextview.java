package com.common.myapplibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice line that shows a list of texts one after another, each sliding up into place.
 * setTextList shows the first text at once; startAutoScroll moves on to the next one every
 * "still time".
 */
public class VerticalTextview extends TextSwitcher implements TextSwitcher.ViewFactory {
    private final List<String> textList = new ArrayList<>();
    private int currentIndex = 0;
    private float textSize = 14;
    private int padding = 0;
    private int textColor = Color.BLACK;
    private boolean singleLine = false;
    private long stillTime = 3000;

    private final Runnable nextText = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 1) {
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
            }
            postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimTime(300);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        applyStyle(textView);
        return textView;
    }

    private void applyStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setSingleLine(singleLine);
    }

    private void applyStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        applyStyle();
    }

    /**
     * @param textSize  text size in sp
     * @param padding   padding in pixels
     * @param textColor text colour
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        applyStyle();
    }

    /**
     * How long each text stays, in milliseconds.
     */
    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    /**
     * How long a text takes to slide in or out, in milliseconds.
     */
    public void setAnimTime(long animDuration) {
        setInAnimation(slide(1f, 0f, 0f, 1f, animDuration));
        setOutAnimation(slide(0f, -1f, 1f, 0f, animDuration));
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha, long duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(duration);
        return set;
    }

    /**
     * Replaces the texts and shows the first one.
     */
    public void setTextList(List<String> texts) {
        textList.clear();
        if (texts != null) {
            textList.addAll(texts);
        }
        currentIndex = 0;
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
    }

    /**
     * Starts moving on to the next text every still time.
     */
    public void startAutoScroll() {
        removeCallbacks(nextText);
        postDelayed(nextText, stillTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextText);
        super.onDetachedFromWindow();
    }
}
