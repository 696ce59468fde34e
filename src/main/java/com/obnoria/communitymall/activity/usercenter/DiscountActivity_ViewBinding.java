/*
 * Looks up DiscountActivity's title bar, magic indicator and view pager under a source view and
 * stores them on the activity. It forwards debounced clicks on btn_title_left to target.myClick.
 * unbind clears these again and throws if run a second time.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscountActivity_ViewBinding implements Unbinder {
    private DiscountActivity target;

    /**
     * Holds the back button only so unbind can detach its listener, which captures target.
     */
    private View view7f090096;

    public DiscountActivity_ViewBinding(DiscountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DiscountActivity_ViewBinding(final DiscountActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes ButterKnife throw here with the field
        // named in its message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
        View view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiscountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later unbind fails on the null check.
        this.target = null;

        target.titleBar = null;
        target.magicIndicator = null;
        target.viewPager = null;

        view7f090096.setOnClickListener(null);
        view7f090096 = null;
    }
}
