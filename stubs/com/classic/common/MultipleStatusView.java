// Stand-in for MultipleStatusView (com.classic.common), which no registry serves: the app only
// places it around its list and never switches its state, so it shows its content child.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MultipleStatusView extends FrameLayout {
    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
