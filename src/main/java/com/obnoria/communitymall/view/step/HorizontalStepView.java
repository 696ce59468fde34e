/*
 * Lays out steps in equal-width columns across the padded width. onMeasure fixes the height to
 * padding, icon, two gaps and one text line. onDraw walks the steps once, drawing each step's
 * connector line, state icon and centred name. The setters store the list, colours, icons or text
 * size, ask for a redraw (or a relayout for text size), and return this so calls can chain. States
 * are compared against StepBean's STEP_COMPLETED, STEP_CURRENT and STEP_UNDO.
 */
package com.obnoria.communitymall.view.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.common.myapplibrary.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order progress: one column per step, each with an icon (done, current or not done), a line to
 * the next icon and the step's name below. Lines and names of steps not yet reached use the
 * un-completed colour.
 */
public class HorizontalStepView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * iconSize is a fixed 16 dp square. gap is 4 dp of space on each side of an icon and above the
     * text. Both are set once in the constructor.
     */
    private final int iconSize;
    private final int gap;
    /**
     * Never null: setStepViewTexts swaps a null for an empty list, so onDraw can call size()
     * directly.
     */
    private List<StepBean> steps = new ArrayList<>();
    private int completedTextColor = Color.parseColor("#666666");
    private int unCompletedTextColor = Color.parseColor("#999999");
    private Drawable attentionIcon;
    private Drawable completeIcon;
    private Drawable defaultIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = DisplayUtil.dip2px(context, 16);
        gap = DisplayUtil.dip2px(context, 4);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        // Called after textPaint's other settings, so its size is set before the first measure.
        // The size is in sp, so 12 follows the user's font scale.
        setTextSize(12);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        // The list is kept as given, not copied, so later changes to it appear only on the next
        // redraw. Only invalidate is needed, because the height doesn't depend on the number of
        // steps.
        this.steps = steps == null ? new ArrayList<StepBean>() : steps;
        invalidate();
        return this;
    }

    /**
     * In sp.
     */
    public HorizontalStepView setTextSize(int sp) {
        // Converting through the display metrics makes the size follow the system font scale.
        // requestLayout is needed because the measured height includes the text line.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        invalidate();
        return this;
    }

    /**
     * The current step's icon.
     */
    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    /**
     * The icon of steps not yet reached.
     */
    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Example: with padding 0, a 48 px icon, a 12 px gap and a 44 px text line, the height is
        // 48 + 24 + 44 = 116 px.
        int height = getPaddingTop() + iconSize + gap * 2 + (int) Math.ceil(fm.descent - fm.ascent) + getPaddingBottom();
        // The width takes whatever the parent offers. resolveSize keeps the computed height unless
        // the parent fixes a size or caps it lower.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }
        // The padded width is split evenly: 3 steps over 900 px give 300 px columns.
        float column = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        int iconTop = getPaddingTop();
        float iconCenterY = iconTop + iconSize / 2f;
        // Subtracting ascent, which is negative, puts the text's top one gap below the icon.
        float baseline = iconTop + iconSize + gap - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            StepBean step = steps.get(i);
            // Each icon sits at its column's centre: with 300 px columns, step 1's centre is at
            // 450 plus the left padding.
            float cx = getPaddingLeft() + column * (i + 0.5f);
            // The last step has no line after it.
            if (i < count - 1) {
                // A line takes its colour from the step it leads to. It counts as reached if that
                // next step is current or completed, so the line into the current step shows as
                // done.
                boolean nextReached = steps.get(i + 1).getState() != StepBean.STEP_UNDO;
                linePaint.setColor(nextReached ? completedTextColor : unCompletedTextColor);
                // The line stops one gap short of each icon's edge. In 300 px columns with 48 px
                // icons and 12 px gaps, it runs from cx + 36 to cx + 264.
                canvas.drawLine(cx + iconSize / 2f + gap, iconCenterY, cx + column - iconSize / 2f - gap, iconCenterY, linePaint);
            }
            // Any state other than completed or current gets defaultIcon, so an unknown value
            // draws as not reached.
            Drawable icon = step.getState() == StepBean.STEP_COMPLETED ? completeIcon
                    : step.getState() == StepBean.STEP_CURRENT ? attentionIcon : defaultIcon;
            // A step whose icon was never set draws no icon, but its line and text still appear.
            if (icon != null) {
                icon.setBounds((int) (cx - iconSize / 2f), iconTop, (int) (cx + iconSize / 2f), iconTop + iconSize);
                icon.draw(canvas);
            }
            // The name's colour follows the step's own state, unlike the line, which follows the
            // next step.
            textPaint.setColor(step.getState() == StepBean.STEP_UNDO ? unCompletedTextColor : completedTextColor);
            // Names are centred on cx because textPaint's align is CENTER. A null name draws
            // nothing.
            canvas.drawText(step.getName() == null ? "" : step.getName(), cx, baseline, textPaint);
        }
    }
}
