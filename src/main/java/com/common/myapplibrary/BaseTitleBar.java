/*
 * Inflates a fixed title-bar layout into itself, keeps its child views in fields and applies the
 * XML attributes once, in the only constructor, so the bar is meant for XML layouts. The setters
 * later change those same views. setRightImageResource always shows the right button, and only
 * setRightLayoutVisibility can hide it again.
 */
package com.common.myapplibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The title bar of the screens: a back button (id btn_title_left), a centred title and an optional
 * right button (id btn_title_right) showing an image and/or a text. In XML the title and the
 * buttons are set with app:barTitle, app:barTitleColor, app:barLeftImage, app:barRightImage and
 * app:barRightText; the right button shows only when it has an image or a text. Without an
 * android:background the bar is white.
 */
public class BaseTitleBar extends FrameLayout {
    /** The bar's content; immersive screens pad it by the status bar's height. */
    public View layout_title;

    private TextView tvTitle;
    private ImageView ivLeft;
    private View layoutRight;
    private ImageView ivRight;
    private TextView tvRight;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout a child of this FrameLayout, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.lib_base_title_bar, this, true);
        layout_title = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.lib_title_text);
        ivLeft = findViewById(R.id.lib_title_left_image);
        layoutRight = findViewById(R.id.btn_title_right);
        ivRight = findViewById(R.id.lib_title_right_image);
        tvRight = findViewById(R.id.lib_title_right_text);
        // By this point the View constructor has already applied any android:background from XML,
        // so only a missing one is replaced with white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        // A missing barTitle gives null, which leaves the title empty.
        tvTitle.setText(a.getString(R.styleable.BaseTitleBar_barTitle));
        // The colour is set only when given, so otherwise the layout's own text colour stays; the
        // BLACK default is never used.
        if (a.hasValue(R.styleable.BaseTitleBar_barTitleColor)) {
            tvTitle.setTextColor(a.getColor(R.styleable.BaseTitleBar_barTitleColor, Color.BLACK));
        }
        // 0 means no resource was given, so the layout's own left image is kept.
        int leftImage = a.getResourceId(R.styleable.BaseTitleBar_barLeftImage, 0);
        if (leftImage != 0) {
            ivLeft.setImageResource(leftImage);
        }
        int rightImage = a.getResourceId(R.styleable.BaseTitleBar_barRightImage, 0);
        if (rightImage != 0) {
            ivRight.setImageResource(rightImage);
            ivRight.setVisibility(VISIBLE);
        }
        String rightText = a.getString(R.styleable.BaseTitleBar_barRightText);
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }
        // recycle must follow the last read, since the TypedArray may not be used afterwards.
        a.recycle();
        // For example, barRightText "Save" with no image shows only the text inside a visible
        // button; with neither attribute the button is GONE and takes no space.
        layoutRight.setVisibility(rightImage != 0 || !TextUtils.isEmpty(rightText) ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        ivLeft.setImageResource(resId);
    }

    /**
     * Shows the image in the right button, and the button itself.
     */
    public void setRightImageResource(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        layoutRight.setVisibility(VISIBLE);
    }

    public ImageView getLeftImageView() {
        return ivLeft;
    }

    public ImageView getRightImageView() {
        return ivRight;
    }

    /**
     * Shows or hides the right button (View.VISIBLE, View.INVISIBLE or View.GONE).
     */
    public void setRightLayoutVisibility(int visibility) {
        layoutRight.setVisibility(visibility);
    }
}
