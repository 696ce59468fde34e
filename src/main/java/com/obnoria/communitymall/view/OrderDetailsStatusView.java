/*
 * Custom RelativeLayout that shows a horizontal row of up to six status steps, each an icon plus a
 * label, and repeats the current step's label in tvStatus. The constructor inflates the layout,
 * caches its children and registers a one-shot pre-draw listener that sets llContent's width from
 * itemCount. Callers set the labels with one of the setText overloads, which record itemCount and
 * show the sixth step only when there are more than five. They then mark progress with
 * updateStatus for the five-step row or updateLastStatus for the six-step row. Each branch of
 * these methods rewrites every icon and colour it covers, so a later call replaces an earlier one.
 */
package com.obnoria.communitymall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.utils.DisplayUtil;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.utils.QyScreenUtil;

import java.util.List;

public class OrderDetailsStatusView extends RelativeLayout {
    /**
     * Root of the inflated layout; every child lookup goes through it.
     */
    private View contentView;
    /**
     * Container whose width is forced in the pre-draw listener so that each step gets the same
     * fixed width.
     */
    private LinearLayout llContent;
    private ImageView imIcon1, imIcon2, imIcon3, imIcon4, imIcon5, imIcon6;
    private TextView tvText1, tvText2, tvText3, tvText4, tvText5, tvText6;
    /**
     * Step count from the last setText call; the pre-draw listener reads it to size llContent, and
     * it stays 0 until setText runs.
     */
    private int itemCount;
    /**
     * Holds the sixth step; it is visible only when more than five steps were set.
     */
    private RelativeLayout reLastItem;
    /**
     * Mirrors the label of the step chosen by updateStatus or updateLastStatus.
     */
    private TextView tvStatus;

    public OrderDetailsStatusView(Context context) {
        this(context, null);
    }

    public OrderDetailsStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailsStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and then added by hand, so that it gets MATCH_PARENT
        // width and WRAP_CONTENT height as params of this RelativeLayout instead of whatever the
        // layout root declares.
        contentView = LayoutInflater.from(context).inflate(R.layout.order_details_status_layout, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        addView(contentView);
        llContent = contentView.findViewById(R.id.llContent);
        imIcon1 = contentView.findViewById(R.id.imIcon1);
        imIcon2 = contentView.findViewById(R.id.imIcon2);
        imIcon3 = contentView.findViewById(R.id.imIcon3);
        imIcon4 = contentView.findViewById(R.id.imIcon4);
        imIcon5 = contentView.findViewById(R.id.imIcon5);
        imIcon6 = contentView.findViewById(R.id.imIcon6);
        tvText1 = contentView.findViewById(R.id.tvText1);
        tvText2 = contentView.findViewById(R.id.tvText2);
        tvText3 = contentView.findViewById(R.id.tvText3);
        tvText4 = contentView.findViewById(R.id.tvText4);
        tvText5 = contentView.findViewById(R.id.tvText5);
        tvText6 = contentView.findViewById(R.id.tvText6);
        reLastItem = contentView.findViewById(R.id.reLastItem);
        tvStatus = contentView.findViewById(R.id.tvStatus);
        // Sizes llContent once, on the first pre-draw after layout gives this view a height.
        // Returning false cancels that sizing pass, so the strip is never drawn at its unsized
        // width. Passes while the height is still 0 are allowed to draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override


            public boolean onPreDraw() {
                int height = getMeasuredHeight();

                if (height > 0) {
                    // each step takes a fifth of the screen width minus the margins
                    int width = QyScreenUtil.getScreenSize()[0];
                    // For example, on a 1080 px wide screen where dip2px turns 60 dp into 180 px,
                    // each step gets (1080 - 180) / 5 = 180 px, so six steps make llContent 1080
                    // px wide and five make it 900 px.
                    int itemWidth = (width - DisplayUtil.dip2px(context, 20 * 3)) / 5;
                    // itemCount is read when the listener fires, not when it was added. setText
                    // must therefore run before the first pass with a nonzero height: the listener
                    // then removes itself, and later setText calls leave the width unchanged. If
                    // itemCount is still 0 here, the width becomes 0.
                    llContent.getLayoutParams().width = (itemWidth) * itemCount;
                    llContent.requestLayout();
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return height <= 0;
            }
        });
    }

    /**
     * Fills the labels from each entry's getStateName, in list order. A null list returns with
     * nothing changed, and an empty list sets itemCount to 0 and hides the last step. Entries past
     * the sixth are not shown but still count toward itemCount, so a seven-entry list makes
     * llContent seven step widths wide.
     */
    public void setText(List<OtherEntity> list) {
        if (list == null) {
            return;
        }
        itemCount = list.size();
        for (int i = 0; i < list.size(); i++) {
            // Indices 0 to 5 map to tvText1 to tvText6; larger indices match no case and are
            // skipped.
            switch (i) {
                case 0:
                    tvText1.setText(list.get(i).getStateName());
                    break;
                case 1:
                    tvText2.setText(list.get(i).getStateName());
                    break;
                case 2:
                    tvText3.setText(list.get(i).getStateName());
                    break;
                case 3:
                    tvText4.setText(list.get(i).getStateName());
                    break;
                case 4:
                    tvText5.setText(list.get(i).getStateName());
                    break;
                case 5:
                    tvText6.setText(list.get(i).getStateName());
                    break;
            }
        }
        // More than five entries select the six-step layout, with reLastItem visible, and the row
        // is then driven by updateLastStatus. The call with 0 matches no branch in either update
        // method, so icons, colours and tvStatus keep their current values until the caller passes
        // a real step.
        if (list.size() > 5) {
            reLastItem.setVisibility(View.VISIBLE);
            tvText6.setText(list.get(5).getStateName());
            updateLastStatus(0);
        } else {
            reLastItem.setVisibility(View.GONE);
            updateStatus(0);
        }
    }

    /**
     * Array form of setText. It reads status[0] to status[4] unconditionally, so the array needs
     * at least five entries or an ArrayIndexOutOfBoundsException is thrown; a null array throws
     * NullPointerException at the length read. Otherwise it behaves like the list overload.
     */
    public void setText(String[] status) {
        itemCount = status.length;
        tvText1.setText(status[0]);
        tvText2.setText(status[1]);
        tvText3.setText(status[2]);
        tvText4.setText(status[3]);
        tvText5.setText(status[4]);
        if (status.length > 5) {
            reLastItem.setVisibility(View.VISIBLE);
            tvText6.setText(status[5]);
            updateLastStatus(0);
        } else {
            reLastItem.setVisibility(View.GONE);
            updateStatus(0);
        }
    }

    /**
     * Marks progress on the five-step row. For status k from 1 to 4, step k gets icon_jxz and
     * colour #333333, earlier steps get icon_ywc and #666666, and later steps get icon_wwc and
     * #999999; tvStatus copies label k. Any value not handled below changes nothing. imIcon6 and
     * tvText6 are never touched, so this method fits only the layout where reLastItem is gone.
     */
    public void updateStatus(int status) {
        // Status -1 gives every step icon_wwc and #999999, while tvStatus still shows the first
        // label.
        if (status == -1) {
            tvStatus.setText(tvText1.getText());
            imIcon1.setImageResource(R.drawable.icon_wwc);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#999999"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        } else if (status == 1) {
            tvStatus.setText(tvText1.getText());
            imIcon1.setImageResource(R.drawable.icon_jxz);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#333333"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        } else if (status == 2) {
            tvStatus.setText(tvText2.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_jxz);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#333333"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        } else if (status == 3) {
            tvStatus.setText(tvText3.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_jxz);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#333333"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        } else if (status == 4) {
            tvStatus.setText(tvText4.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_jxz);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#333333"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        } else if (status == 5) {
            tvStatus.setText(tvText5.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_ywc);
            imIcon5.setImageResource(R.drawable.icon_ywc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#666666"));
            tvText5.setTextColor(Color.parseColor("#666666"));
        }
    }


    /**
     * Six-step counterpart of updateStatus, used when reLastItem is visible. For status k from 1
     * to 5, step k gets icon_jxz and #333333, earlier steps icon_ywc and #666666, and later ones
     * icon_wwc and #999999; tvStatus copies label k. Unlike updateStatus, status 5 here still
     * marks step 5 as current and step 6 as pending. There is no -1 branch, so -1, 0 and anything
     * above 6 leave the view unchanged.
     */
    public void updateLastStatus(int status) {
        if (status == 1) {
            tvStatus.setText(tvText1.getText());
            imIcon1.setImageResource(R.drawable.icon_jxz);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#333333"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        } else if (status == 2) {
            tvStatus.setText(tvText2.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_jxz);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#333333"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        } else if (status == 3) {
            tvStatus.setText(tvText3.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_jxz);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#333333"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        } else if (status == 4) {
            tvStatus.setText(tvText4.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_jxz);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#333333"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        } else if (status == 5) {
            tvStatus.setText(tvText5.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_ywc);
            imIcon5.setImageResource(R.drawable.icon_jxz);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#666666"));
            tvText5.setTextColor(Color.parseColor("#333333"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        } else if (status == 6) {
            tvStatus.setText(tvText6.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_ywc);
            imIcon5.setImageResource(R.drawable.icon_ywc);
            imIcon6.setImageResource(R.drawable.icon_ywc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#666666"));
            tvText5.setTextColor(Color.parseColor("#666666"));
            tvText6.setTextColor(Color.parseColor("#666666"));
        }
    }
}
