/*
 * Subclasses MagicIndicator's colour-fading tab title without changing its behaviour. Only the
 * Context constructor is declared, so it is created in code.
 */
package com.obnoria.communitymall.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The app's tab title: MagicIndicator's colour-fading title as it is.
 */
public class MyColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public MyColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
