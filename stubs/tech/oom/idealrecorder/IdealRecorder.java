/*
 * Stand-in for IdealRecorder (tech.oom.idealrecorder), the microphone recorder behind the app's
 * view.RecorderView. The library is not served by any registry here and this machine has no
 * microphone, so this plain stand-in records silence: start() begins a recording, stop() (or the
 * max record time running out) ends it and writes a valid PCM WAV file of silence, mono 16-bit (as
 * the app configures it) at the configured sample rate, at the path given by setRecordFilePath(),
 * as long as the time between start and stop. Time is SystemClock.elapsedRealtime(), which Robolectric's clock drives in a test.
 * Like the real one it reports to its StatusListener on the main thread: onStartRecording, then
 * onStopRecording and onFileSaveSuccess(path) (or onFileSaveFailed). Silence has no volume, so
 * the volume interval is accepted and nothing is reported for it.
 */
package tech.oom.idealrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class IdealRecorder {

    private static IdealRecorder instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig recordConfig = new RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private long maxRecordTime;
    private StatusListener statusListener;
    private String recordFilePath;
    private boolean recording;
    private long startTime;

    private final Runnable maxTimeStop = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    public static synchronized IdealRecorder getInstance() {
        if (instance == null) {
            instance = new IdealRecorder();
        }
        return instance;
    }

    /**
     * Empty in this stub, so the context is dropped, while the library's init keeps it for the
     * recorder to use later.
     */
    public void init(Context context) {
    }

    public IdealRecorder setRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
        return this;
    }

    /** Milliseconds after which a recording stops by itself; 0 means no limit. */
    public IdealRecorder setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    public IdealRecorder setVolumeInterval(long volumeInterval) {
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public IdealRecorder setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
        return this;
    }

    public boolean start() {
        if (recording) {
            return false;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        if (maxRecordTime > 0) {
            handler.postDelayed(maxTimeStop, maxRecordTime);
        }
        final StatusListener l = statusListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onStartRecording();
                }
            }
        });
        return true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(maxTimeStop);
        long duration = SystemClock.elapsedRealtime() - startTime;
        final String path = recordFilePath;
        String error = null;
        try {
            writeSilentWav(path, duration);
        } catch (IOException e) {
            error = e.toString();
        }
        final String saveError = error;
        final StatusListener l = statusListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                l.onStopRecording();
                if (saveError == null) {
                    l.onFileSaveSuccess(path);
                } else {
                    l.onFileSaveFailed(saveError);
                }
            }
        });
    }

    private void writeSilentWav(String path, long durationMs) throws IOException {
        if (path == null) {
            throw new IOException("no record file path set");
        }
        int channels = 1;
        int bytesPerSample = 2;
        int sampleRate = recordConfig.sampleRate;
        int blockAlign = channels * bytesPerSample;
        long frames = durationMs * sampleRate / 1000;
        long dataSize = frames * blockAlign;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, (int) (36 + dataSize));
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, channels);
            writeInt(out, sampleRate);
            writeInt(out, sampleRate * blockAlign);
            writeShort(out, blockAlign);
            writeShort(out, bytesPerSample * 8);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, (int) dataSize);
            // Silence: 0 for signed 16-bit samples.
            byte[] silence = new byte[8192];
            for (long left = dataSize; left > 0; left -= silence.length) {
                out.write(silence, 0, (int) Math.min(left, silence.length));
            }
        } finally {
            out.close();
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
    }

    public static class RecordConfig {

        private final int sampleRate;

        /** The source is the (absent) microphone whatever audioSource says; the format is fixed. */
        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.sampleRate = sampleRate;
        }
    }
}
