package com.obnoria.communitymall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the app's start (README's start command): starts the backend stand-in with
 * the data file named by -Dstart.data, points the app at it through the proxy setting, launches
 * the manifest's launcher activity with the launcher intent and follows the screens the app opens
 * (the consent screen on a first run, "agree", then the home screen). Each screen is saved as a PNG
 * under target/start/ and its visible texts are printed, then the requests the stand-in received.
 * -Dstart.token=T starts as a device where a user signed in before, with the saved token T.
 * Not part of the test run (see the pom's surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dstart.data the default data file is used; without -Dstart.token the token is
        // null and no token is saved.
        run(new File(System.getProperty("start.data", "stubs/backend/start-data.json")),
                System.getProperty("start.token"), new File("target/start"));
    }

    /** Runs the start and answers the screens it reached, the launcher's first. */
    static List<Activity> run(File data, String token, File shots) throws Exception {
        BackendStandIn backend = BackendStandIn.start(data);
        backend.useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        // The user accepts the permission prompts the app shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device has a position fix, where the community of start-data.json lies.
        JobTest.standAt(30.577078, 104.070031);
        if (token != null) {
            SharedPreferencesUtils.setParam("token", token);
        }
        List<Activity> screens = new ArrayList<>();
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Intent next = launcher;
            // The cap of five ends the walk even if screens keep starting one another.
            while (next != null && screens.size() < 5) {
                // setup takes the screen through create, start and resume, and asSubclass fails at
                // once if the intent names a class that is not an Activity.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                settle();
                screens.add(activity);
                show(activity, shots, screens.size());
                // Only a screen that is still running and has the agree button gets a tap; a
                // screen that finished at once just passes on to the screen it started.
                if (activity.isFinishing() || activity.findViewById(R.id.btnAgree) != null) {
                    View agree = activity.findViewById(R.id.btnAgree);
                    if (agree != null && !activity.isFinishing()) {
                        agree.performClick();
                        settle();
                    }
                }
                // Robolectric removes the intent it returns here, and null, when nothing was
                // started, ends the walk.
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("Requests the backend stand-in received:");
            for (BackendStandIn.Call call : backend.calls()) {
                System.out.println("  " + call);
            }
        } finally {
            backend.stop();
        }
        return screens;
    }

    /** Lets the main looper run what the app's background requests post to it. */
    static void settle() throws InterruptedException {
        // Forty rounds of 25 ms give background threads about one second of real time to post
        // their replies; the last idle runs what arrived during the final sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, File shots, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        shots.mkdirs();
        // screens.size() is read after the add, so numbering starts at 1, giving e.g.
        // "1-AgreementActivity.png".
        File png = new File(shots, number + "-" + name + ".png");
        // The decor view takes its size from the w360dp-h640dp qualifier; createBitmap throws if
        // either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + number + ": " + name + " (" + png + ")");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the visible text views under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole; texts come out depth first, in child order.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
