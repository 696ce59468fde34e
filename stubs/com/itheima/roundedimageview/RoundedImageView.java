// Stand-in for RoundedImageView (com.itheima.roundedimageview), which no registry serves: an
// ImageView clipped to rounded corners (riv_corner_radius, default 6dp) or to an oval (riv_oval).
package com.itheima.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.obnoria.communitymall.R;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        final float radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius,
                6 * getResources().getDisplayMetrics().density);
        final boolean oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (oval) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            }
        });
        setClipToOutline(true);
    }
}
