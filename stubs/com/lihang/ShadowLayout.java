// Stand-in for ShadowLayout (com.lihang), which no registry serves: a FrameLayout that casts a
// shadow (4dp elevation) around its bounds.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shadow attributes in attrs are ignored; the library's ShadowLayout draws the shadow
        // color, corner radius and offsets they set.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
