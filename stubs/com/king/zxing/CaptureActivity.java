/*
 * Stand-in for zxing-lite's CaptureActivity (com.king.zxing), the camera screen that scans a QR
 * code and returns its text. zxing-lite 2.1.1 is served, but its CameraX dependencies are not, and
 * its CaptureActivity crashes on create without them (its layout holds a CameraX PreviewView).
 * The camera is a device this machine lacks, so this plain stand-in takes the scanned text from
 * the Java system property "communitymall.scan.text", set by the run or test in place of the
 * camera: when set and not empty it finishes at once with RESULT_OK and the text as the extra
 * "SCAN_RESULT" (the key the app reads); otherwise it finishes with RESULT_CANCELED, as when the
 * user backs out of the scan.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {

    public static final String SCAN_TEXT_PROPERTY = "communitymall.scan.text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty(SCAN_TEXT_PROPERTY);
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        }
        finish();
    }
}
