/*
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base), the base of
 * the player views. GSYVideoPlayer is not served by any registry here, and it decodes video in
 * native libraries built for Android devices, so this plain stand-in is a view (FrameLayout) that
 * decodes nothing: it takes the url and title (setUp) and a cover (setThumbImageView), shows the
 * cover while not playing, a title bar with a back button, a full-screen button, and a centre
 * button that shows the play state and toggles it. startPlayLogic() plays, onVideoPause() pauses,
 * release() stops; the state is read through getCurrentState() (or the manager's isPlaying()) and
 * the url through getUrl(), by runs and tests.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private final FrameLayout thumbLayout;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private final TextView startButton;
    private String url;
    private int currentState = CURRENT_STATE_NORMAL;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageDrawable(new ColorDrawable(0x80ffffff));
        backButton.setContentDescription("back");
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.leftMargin = size;
        addView(titleTextView, titleParams);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageDrawable(new ColorDrawable(0x80ffffff));
        fullscreenButton.setContentDescription("fullscreen");
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(24);
        startButton.setGravity(Gravity.CENTER);
        addView(startButton, new LayoutParams(size * 2, size * 2, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else {
                    startPlayLogic();
                }
            }
        });
        showState();
    }

    /**
     * Keeps the url, shows the title and always returns true; cacheWithPlay is ignored here, while
     * GSYVideoPlayer uses it to choose playing through its local cache.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        thumbLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Touch gestures (seek, volume, brightness) are not part of the stand-in. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * Goes straight to CURRENT_STATE_PLAYING here, while GSYVideoPlayer first passes through its
     * preparing state as the engine loads the url. Any other view that the manager holds is
     * released first, so only one view plays at a time.
     */
    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYBaseVideoPlayer playing = manager.listener();
        if (playing != null && playing != this) {
            playing.release();
        }
        manager.setListener(this);
        setState(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
        setState(CURRENT_STATE_NORMAL);
    }

    /**
     * Always this view here, while GSYVideoPlayer returns its full-screen player instead when one
     * is shown.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getUrl() {
        return url;
    }

    private void setState(int state) {
        currentState = state;
        showState();
    }

    private void showState() {
        boolean playing = currentState == CURRENT_STATE_PLAYING;
        thumbLayout.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        startButton.setText(playing ? "\u275a\u275a" : "\u25b6");
    }
}
