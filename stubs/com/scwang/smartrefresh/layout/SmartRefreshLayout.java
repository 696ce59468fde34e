// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves:
// wraps its content child, shows a header on a pull down and a footer on a pull up at the end,
// calls the refresh / load-more listener on release, and keeps the spinner until finishRefresh()
// / finishLoadMore(). The defaults registered with the static setters apply to every new layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final RefreshInternal header;
    private final RefreshInternal footer;
    private View content;
    private int[] primaryColors;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenLoading = false;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;

    private final int touchSlop;
    private int state = IDLE;
    private int offset;
    private float downY;
    private int dragDirection;
    private boolean contentAtEnd = true;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Loads more when a scroll brings the content to its end, not on every scroll event.
            boolean atEnd = content != null && !canScroll(content, 1);
            if (atEnd && !contentAtEnd && enableAutoLoadMore && state == IDLE && dragDirection == 0 && canPullUp()) {
                startLoadMore();
            }
            contentAtEnd = atEnd;
        }
    };

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // Attributes in attrs reach ViewGroup only; the library also reads its srl attributes,
        // such as srlEnableLoadMore and srlPrimaryColor, which have no effect here.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
        header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        addView(header.getView());
        addView(footer.getView());
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findContent();
    }

    private void findContent() {
        if (header == null || footer == null) {
            return;
        }
        content = null;
        // The first child that is neither the created header nor the created footer becomes the
        // content, even a header view declared in XML; the library takes such children as its
        // header and footer instead.
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                content = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int inner = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.getView().measure(inner, free);
        footer.getView().measure(inner, free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View headerView = header.getView();
        headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        View footerView = footer.getView();
        int bottom = b - t - getPaddingBottom();
        footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        if (state == REFRESHING) {
            moveTo(headerView.getMeasuredHeight());
        } else if (state == LOADING) {
            moveTo(-footerView.getMeasuredHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * Pulls are found only by intercepting touches here, while the library, as a
     * NestedScrollingParent, also takes nested scrolls from its content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableContentWhenLoading && state != IDLE) {
            return true;
        }
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return true;
    }

    /** Follows a vertical drag; returns true while the layout itself is being pulled. */
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && state == IDLE) {
                    if (dy > touchSlop && content != null && !canScroll(content, -1)) {
                        dragDirection = 1;
                        downY += touchSlop;
                    } else if (dy < -touchSlop && canPullUp()) {
                        dragDirection = -1;
                        downY -= touchSlop;
                    }
                }
                if (dragDirection == 1) {
                    int max = (int) (header.getView().getHeight() * headerMaxDragRate);
                    moveTo((int) Math.max(0, Math.min(max, (ev.getY() - downY) * dragRate)));
                    header.onStateChanged(offset >= header.getView().getHeight() ? RefreshInternal.STATE_RELEASE : RefreshInternal.STATE_PULLING);
                } else if (dragDirection == -1) {
                    int max = (int) (footer.getView().getHeight() * footerMaxDragRate);
                    moveTo((int) Math.min(0, Math.max(-max, (ev.getY() - downY) * dragRate)));
                    footer.onStateChanged(-offset >= footer.getView().getHeight() ? RefreshInternal.STATE_RELEASE : RefreshInternal.STATE_PULLING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 1 && offset >= header.getView().getHeight()) {
                    startRefresh();
                } else if (dragDirection == -1 && -offset >= footer.getView().getHeight()) {
                    startLoadMore();
                } else if (dragDirection != 0) {
                    reset();
                }
                dragDirection = 0;
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    private boolean canPullUp() {
        return enableLoadMore && content != null && !canScroll(content, 1)
                && (enableLoadMoreWhenContentNotFull || canScroll(content, -1));
    }

    /** Whether the view, or a visible view inside it, can still scroll in the direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveTo(int newOffset) {
        // The offset is set at once by scrolling the whole layout; the library animates it, and
        // springs back when a pull is released short of the trigger height.
        offset = newOffset;
        scrollTo(0, -offset);
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(header.getView().getHeight());
        header.onStateChanged(RefreshInternal.STATE_LOADING);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        moveTo(-footer.getView().getHeight());
        footer.onStateChanged(RefreshInternal.STATE_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void reset() {
        state = IDLE;
        moveTo(0);
        header.onStateChanged(RefreshInternal.STATE_NONE);
        footer.onStateChanged(RefreshInternal.STATE_NONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
    }

    /**
     * This resets at once with no delay; the library's finishRefresh first lets the header show
     * that the refresh finished and then collapses it.
     */
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
        return this;
    }
}
