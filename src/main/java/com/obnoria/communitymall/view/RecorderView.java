/*
 * Wraps an audio recorder in a tappable view. Tapping the icon starts or stops recording through a
 * shared IdealRecorder instance. A once-per-second Timer drives an elapsed-time label, and
 * RecorderCallBackListener reports completion, errors and stops. initIdealRecorder must run before
 * the first tap, because the click path calls mIdealRecorder directly. isRecorder, currentTime and
 * the timer fields are changed only by the recorder's status callbacks and by the timer ticks,
 * which run on the main thread.
 */
package com.obnoria.communitymall.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.R;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class RecorderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept for permission checks, for casting to Activity when requesting permissions, and for
     * reaching the main looper from timer ticks.
     */
    private Context mContext;
    private View mContentView;
    private TextView tvTip;
    private ImageView imIcon;
    private IdealRecorder mIdealRecorder;
    /**
     * Set only from the recorder's start and stop callbacks, so it follows the recorder's reported
     * state rather than the last tap.
     */
    private boolean isRecorder;
    /**
     * Count of timer ticks since recording started, roughly seconds; it gates the minimum length
     * and is compared with mMaxRecorderTime.
     */
    private int currentTime;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Counted in timer ticks, about one per second, because each tick compares it with
     * currentTime.
     */
    private int mMaxRecorderTime;
    private RecorderCallBackListener mRecorderCallBackListener;
    private File mAudioDir;


    public RecorderView(Context context) {
        this(context, null);
    }

    public RecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        this.mContext = mContext;
        // Inflated without attaching, so the explicit WRAP_CONTENT params set below apply when
        // addView adds it.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.recorder_ing_layout, this, false);
        imIcon = (ImageView) mContentView.findViewById(R.id.imIcon);
        tvTip = (TextView) mContentView.findViewById(R.id.tvTip);
        LayoutParams mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(mLayoutParams);
        addView(mContentView);
        imIcon.setOnClickListener(this);
    }

    public boolean isRecorder() {
        return isRecorder;
    }

    /**
     * Must be called before any tap, since startRecorderView and stopRecorderView use
     * mIdealRecorder without a null check.
     */
    public void initIdealRecorder(Context context) {
        mIdealRecorder = IdealRecorder.getInstance();
        mIdealRecorder.init(context);
        // Microphone input at 48000 Hz, mono, 16-bit PCM.
        IdealRecorder.RecordConfig mRecordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mIdealRecorder.setRecordConfig(mRecordConfig).
                setMaxRecordTime(180000).setVolumeInterval(200);
        mIdealRecorder.setStatusListener(new StatusListener() {

            @Override
            public void onStartRecording() {
                super.onStartRecording();
                // The timer starts only here, once the library confirms recording, not at the
                // moment of the tap.
                isRecorder = true;
                imIcon.setImageResource(R.drawable.icon_pause);
                tvTip.setText("00:00");
                updateRecorderTime();
            }

            @Override
            public void onFileSaveSuccess(String fileUri) {
                super.onFileSaveSuccess(fileUri);
                if (mRecorderCallBackListener != null) {
                    mRecorderCallBackListener.recorderComplete(fileUri);
                }
            }

            @Override
            public void onRecordError(int code, String msg) {
                super.onRecordError(code, msg);
                if (mRecorderCallBackListener != null) {
                    mRecorderCallBackListener.recorderError();
                }
            }

            // Resets the counter, icon and tip, and cancels and drops the timer, so the next start
            // builds a fresh Timer.
            @Override
            public void onStopRecording() {
                super.onStopRecording();
                currentTime = 0;
                isRecorder = false;
                imIcon.setImageResource(R.drawable.icon_ly);
                tvTip.setText("点击录音,最大时长3分钟");
                // Timer.cancel is reached only when a task exists; both references are then
                // cleared so updateRecorderTime can replace them.
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimer.cancel();
                }
                if (mTimer != null) {
                    mTimer = null;
                    mTimerTask = null;
                }
                if (mRecorderCallBackListener != null) {
                    mRecorderCallBackListener.stopRecorder();
                }
            }

            @Override
            public void onFileSaveFailed(String error) {
                super.onFileSaveFailed(error);
                if (mRecorderCallBackListener != null) {
                    mRecorderCallBackListener.recorderError();
                }
            }
        });
    }

    public void setMaxRecorderTime(int maxRecorderTime) {
        this.mMaxRecorderTime = maxRecorderTime;
    }

    public void setRecorderCallBackListener(RecorderCallBackListener mRecorderCallBackListener) {
        this.mRecorderCallBackListener = mRecorderCallBackListener;
    }

    @Override
    public void onClick(View v) {
        // Only the icon registers this listener, so any other id falls through without effect.
        switch (v.getId()) {
            case R.id.imIcon:
                if (isRecorder) {
                    stopRecorderView();
                } else {
                    startRecorderView();
                }
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecorderView() {
        currentTime = 0;
        // All four permissions must be granted; otherwise the request branch runs and needs
        // mContext to be an Activity for its cast.
        boolean hasRECORD_AUDIO = PermissionsUtil.hasPermission(mContext,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK
        );
        if (hasRECORD_AUDIO) {
            tvTip.setText("初始化录音设备...");
            // Creates the voice folder on external storage when it is missing. The file name is
            // the current millisecond time plus "audio.wav", so each recording gets a new file.
            mAudioDir = new File(Environment.getExternalStorageDirectory(), "com.obnoria.communitymall/voice");
            if (!mAudioDir.exists()) {
                mAudioDir.mkdirs();
            }
            File mAudioFile = new File(mAudioDir, System.currentTimeMillis() + "audio.wav");
            mIdealRecorder.setRecordFilePath(mAudioFile.getAbsolutePath());
            mIdealRecorder.start();
        } else {
            PermissionsUtil.requestPermission((Activity) mContext, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    // Repeats the granted-path setup once the user grants the request, so
                    // recording starts without a second tap.
                    tvTip.setText("初始化录音设备...");
                    mAudioDir = new File(Environment.getExternalStorageDirectory(), "com.obnoria.communitymall/voice");
                    if (!mAudioDir.exists()) {
                        mAudioDir.mkdirs();
                    }
                    File mAudioFile = new File(mAudioDir, System.currentTimeMillis() + "audio.wav");
                    mIdealRecorder.setRecordFilePath(mAudioFile.getAbsolutePath());
                    mIdealRecorder.start();
                }

                @Override
                public void permissionDenied(String[] permission) {
                    ToastUtils.showToast("麦克风权限获取失败", Toast.LENGTH_LONG);
                }
            }, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK
            );
        }
    }

    /**
     * 开始的时候记录时长
     */
    private void updateRecorderTime() {

        // Timer runs its task on a background thread, so each tick posts to the main looper before
        // touching views.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                new Handler(mContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the count before incrementing it: the first tick, one second in,
                        // shows 00:00 and leaves currentTime at 1.
                        tvTip.setText(getStringTime(currentTime++));
                        // Reaching the limit goes through stopRecorderView, so the minimum-length
                        // check applies here too.
                        if (currentTime >= mMaxRecorderTime) {
                            stopRecorderView();
                        }
                    }
                });
            }
        };
        // First run after 1000 ms, then every 1000 ms until onStopRecording cancels it.
        mTimer.schedule(mTimerTask, 1000, 1000);

    }

    private String getStringTime(int currentTime) {
        // Hours are discarded: 125 gives minutes 125 % 3600 / 60 = 2 and seconds 5, formatted
        // "02:05".
        int minutes = currentTime % (60 * 60) / 60;
        int seconds = currentTime % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 停止录音
     */
    private void stopRecorderView() {
        // Stopping is refused until currentTime reaches 3, about three ticks in; the recorder
        // keeps running and a toast is shown.
        if (currentTime <= 2) {
            ToastUtils.showToast("录制时间太短,至少2秒", Toast.LENGTH_LONG);
            return;
        }
        mIdealRecorder.stop();
    }

    /**
     * 停止正在进行的录音
     */
    public void onDestroy() {

        // Stops without the minimum-length check, and only while the recorder reports it is
        // recording.
        if (isRecorder) {
            mIdealRecorder.stop();
        }
    }

    /**
     * recorderError covers both recording errors and file-save failures; stopRecorder fires after
     * the view has reset its own state.
     */
    public interface RecorderCallBackListener {

        void recorderComplete(String mFilePath);

        void recorderError();

        void stopRecorder();
    }
}
