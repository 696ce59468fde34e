/*
 * Stand-in for IdealRecorder's StatusListener (tech.oom.idealrecorder), the recorder's callbacks,
 * all optional. The library is not served by any registry here; see IdealRecorder.
 */
package tech.oom.idealrecorder;

public class StatusListener {

    public void onStartRecording() {
    }

    /**
     * Never called by this stub, while the library reports recording errors here.
     */
    public void onRecordError(int code, String msg) {
    }

    public void onStopRecording() {
    }

    public void onFileSaveSuccess(String fileUri) {
    }

    public void onFileSaveFailed(String error) {
    }
}
