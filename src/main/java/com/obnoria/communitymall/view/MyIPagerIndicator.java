/*
 * Draws the tab line from positions the navigator supplies. onPositionDataProvide stores each
 * title's bounds, onPageScrolled moves the line's centre between two titles, and onDraw paints a
 * fixed-size rounded bar at the bottom. Positions must be provided before scrolling can move
 * anything.
 */
package com.obnoria.communitymall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.common.myapplibrary.utils.DisplayUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator: a short rounded line under the selected title that slides with the pager.
 */
public class MyIPagerIndicator extends View implements IPagerIndicator {
    /**
     * Until setmLineColor is called, the line draws in Paint's default colour, black.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    /**
     * x of the line's centre; negative until the navigator reports a position.
     */
    private float center = -1;
    /**
     * The line is a fixed 16 dp wide and 3 dp tall, converted once in the constructor, so it
     * doesn't follow the title width.
     */
    private final int lineWidth;
    private final int lineHeight;
    private List<PositionData> positionDataList;

    public MyIPagerIndicator(Context context) {
        super(context);
        lineWidth = DisplayUtil.dip2px(context, 16);
        lineHeight = DisplayUtil.dip2px(context, 3);
    }

    public void setmLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks that arrive before positions exist, or with an empty list, are ignored.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Both indexes are clamped to the last title, so scrolling past the end keeps the line on
        // the last title.
        int last = positionDataList.size() - 1;
        float from = positionDataList.get(Math.min(position, last)).horizontalCenter();
        float to = positionDataList.get(Math.min(position + 1, last)).horizontalCenter();
        // A linear blend: centres at 100 and 300 with offset 0.25 give 100 + 200 × 0.25 = 150.
        center = from + (to - from) * positionOffset;
        invalidate();
    }

    /**
     * Empty: only onPageScrolled moves the line.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first scroll callback, even after positions arrive.
        if (center < 0) {
            return;
        }
        // The bar fills the bottom lineHeight pixels, centred on center. At center 150 with a 48
        // px wide line, it runs from 126 to 174.
        line.set(center - lineWidth / 2f, getHeight() - lineHeight, center + lineWidth / 2f, getHeight());
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(line, lineHeight / 2f, lineHeight / 2f, paint);
    }
}
