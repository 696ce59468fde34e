/*
 * Plays one video taken from the "video" intent extra and, when a "firstFrame" extra is given,
 * shows it as a cover image until playback starts. initView sets up the player view, wires its
 * back and fullscreen buttons, creates an OrientationUtils tied to the player, and starts playback
 * at once. The fullscreen button rotates the screen instead of opening a separate fullscreen
 * window, so a back press in landscape first rotates back. onPause pauses only while the shared
 * player manager reports playing, and onDestroy releases every video held by GSYVideoManager
 * together with the orientation listener.
 */
package com.obnoria.communitymall.activity.mall;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.PreviewVideo;

/**
 * 视频播放
 */
public class VideoPlayActivity extends BActivity {


    /**
     * Set in initView; every later lifecycle method relies on it already being there.
     */
    private PreviewVideo mVideoView;
    /**
     * Created in initView after the player is set up; onBackPressed reads it directly, so it
     * depends on initView having run.
     */
    private OrientationUtils orientationUtils;
    /**
     * cavePath is the cover image location; when it is missing or empty, no cover is loaded.
     */
    private String cavePath, videoPath;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        mVideoView = findViewById(R.id.short_video);
        cavePath = getIntent().getStringExtra("firstFrame");
        videoPath = getIntent().getStringExtra("video");

        setImmerseLayout(false);

        // Static call, so the show type applies to the library as a whole rather than to this view
        // alone; it is set before setUp.
        GSYVideoType.setShowType(0);

        mVideoView.getBackButton().setVisibility(View.VISIBLE);
        mVideoView.setBackgroundColor(Color.BLACK);
        mVideoView.getTitleTextView().setVisibility(View.GONE);
        // The title is passed empty because the title view was just hidden.
        mVideoView.setUp(videoPath, true, "");
        //增加封面
        if (!TextUtils.isEmpty(cavePath)) {
            mVideoView.loadCoverImage(cavePath, R.drawable.empty_drawable);
        }


        //设置旋转
        orientationUtils = new OrientationUtils(this, mVideoView);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        mVideoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between portrait and landscape instead of switching to a fullscreen
                // window.
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动界面改变进度，声音等
        mVideoView.setIsTouchWiget(true);
        //设置返回按键功能
        mVideoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mVideoView.startPlayLogic();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when a player exists, the shared manager has a current player and that
        // player is playing; otherwise nothing is paused.
        if (mVideoView.getCurrentPlayer() != null && GSYVideoManager.instance().getCurPlayerManager() != null && GSYVideoManager.instance().getCurPlayerManager().isPlaying()) {
            mVideoView.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players the manager holds, not only this one.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();
        } else {
            super.onBackPressed();
        }
    }
}
