/*
 * Shared steps for the forum tests, built on JobTest's taps, screen following and backend helpers.
 * json and page build response text. openForum, newPost and the dialog and popup helpers drive the
 * screens as a user would. tabList, latestDialog and awaitCall locate what the tests assert on.
 * Order matters: newPost needs an open forum with a signed-in user and a non-empty type list, and
 * sendInPopup needs a screen that has just opened its comment popup.
 */
package com.obnoria.communitymall.job;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.forum.ForumActivity;
import com.obnoria.communitymall.activity.forum.SendPostActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum's tests' common steps: the forum opened from home, rows, dialogs and the comment
 * popup as a user meets them, and requests by method. A tall screen keeps a few posts with
 * pictures in view at once.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class ForumTest extends JobTest {

    /** A data file written with ' for " to stay readable. */
    static String json(String text) {
        // Every apostrophe becomes a double quote, so {'total': 1} becomes {"total": 1}. As a
        // result, text inside the data can never contain an apostrophe.
        return text.replace('\'', '"');
    }

    static String page(int total, String... rows) {
        // For example, page(2, a, b) gives ok of {'total': 2, 'list': [a, b]}, and page(0) gives
        // an empty list. The result still uses apostrophes, so it passes through json alone or
        // inside a larger map.
        return ok("{'total': " + total + ", 'list': [" + String.join(", ", rows) + "]}");
    }

    /** Home with the community saved, its forum entry tapped. */
    protected ForumActivity openForum() {
        // The community's first value, p1, is what the forum's list and save requests carry as
        // plotId.
        community("p1", "c1", "m1", "Riverside Garden");
        // Home is launched with no extras, and the forum is reached through its ivDiscuss entry.
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.ivDiscuss));
        return follow(ForumActivity.class);
    }

    /** The post list on the pager's page at this index. */
    /** From the forum's send button: the new-post form, with the first category chosen and this text. */
    protected SendPostActivity newPost(ForumActivity forum, String content) {
        // The cast below needs the category tap to show an AlertDialog, which an empty typeList
        // never does.
        tap(forum.findViewById(R.id.imSendBtn));
        SendPostActivity send = follow(SendPostActivity.class);
        tap(send.findViewById(R.id.llType));
        tap(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) send.findViewById(R.id.editContent)).setText(content);
        return send;
    }

    protected static RecyclerView tabList(FragmentActivity activity, int index) {
        // Only fragments whose created view holds an rvContent list are collected. index therefore
        // counts list pages in the order the fragment manager returns them, and it throws when it
        // runs past them.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.rvContent) != null) {
                pages.add(fragment);
            }
        }
        return pages.get(index).getView().findViewById(R.id.rvContent);
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a message when no dialog has been shown, rather than with a null pointer
        // later.
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Taps the view of this id in the latest dialog. */
    protected void tapInDialog(int id) {
        tap(latestDialog().findViewById(id));
    }

    /** Types into the comment popup the screen opened and taps its send button. */
    protected void sendInPopup(String content) {
        // The popup's content view must contain et_comment_content and btnRelease.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no input popup", popup);
        ((EditText) popup.getContentView().findViewById(R.id.et_comment_content)).setText(content);
        tap(popup.getContentView().findViewById(R.id.btnRelease));
    }

    /** Lets background work (uploads) finish until the request arrives, for up to ten seconds. */
    protected void awaitCall(String method, String path) {
        // Stops as soon as a matching call is recorded. If none arrives it returns without
        // failing, leaving the caller's next assertion to report it.
        for (int i = 0; i < 40 && calls(method, path).isEmpty(); i++) {
            settle();
        }
    }

    /** A file on the device with these bytes. */
    protected static File file(String name, String content) throws IOException {
        // The file is written to the app's cache directory, and a second call with the same name
        // overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }
}
