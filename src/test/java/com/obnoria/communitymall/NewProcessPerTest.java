/*
 * A Robolectric environment plugin with one hook, which clears two library statics by reflection
 * before each test's Application is made. It keeps no state of its own, and both fields are set by
 * name.
 */
package com.obnoria.communitymall;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.myapplibrary.utils.FastDoubleClick;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts the app anew, as a device starts each run in a new process. One test JVM keeps
 * the static LocalBroadcastManager of the first test's Application, though, which would hand later
 * tests' broadcasts (the offline broadcast of a 401 reply) to that earlier Application, and keeps
 * the click guards' static state of the test before. Robolectric calls this before it makes each
 * test's Application, so the app starts with these statics as a new process has them.
 */
public class NewProcessPerTest implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // With mInstance null, the next getInstance makes a manager for the new Application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Nor has a new process seen a click: the double-tap guard starts open.
        ReflectionHelpers.setStaticField(FastDoubleClick.class, "lastClickTime", 0L);
    }
}
