/*
 * Checks the guards around forum actions. A signed-out user gets a login dialog instead of a
 * request or a new screen. Empty forms are stopped with a toast. Error responses surface their msg
 * while the screen keeps its state. Each test scripts the backend, acts through ForumTest's steps,
 * and asserts on toasts, dialogs and the recorded requests.
 */
package com.obnoria.communitymall.job;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.forum.ForumActivity;
import com.obnoria.communitymall.activity.forum.ForumDetailsActivity;
import com.obnoria.communitymall.activity.forum.SendPostActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the forum's jobs rest on: a login for acting, the forms' checks, and what a refusal
 * or a failed request leaves the user with.
 */
public class ForumRulesTest extends ForumTest {
    /**
     * With empty topic and type lists, the forum shows no topic rows and the new-post form has no
     * category to offer.
     */
    private static final String TOPICS = "'member/forum/topic': " + ok("{'topicList': [], 'typeList': []}");
    /**
     * A post with no attachment, not the user's, not liked by them, with supportNum 3.
     */
    private static final String POST = "{'id': 'f1', 'nickname': 'Ann', 'content': 'Roses out', 'supportNum': 3,"
            + " 'discussNum': '0', 'like': '0', 'mine': 0}";

    @Test
    public void signedOutUserIsAskedToLogInAndNothingIsSent() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, POST) + "}"));
        ForumActivity forum = openForum();
        View post = row(tabList(forum, 0), 0);

        // While signed out, each action opens the login dialog, and the like count stays 3.
        tap(post.findViewById(R.id.tvLikeNum));
        assertLoginAsked();
        assertEquals("3", text(post, R.id.tvLikeNum));
        tap(forum.findViewById(R.id.rdMy));
        assertLoginAsked();
        tap(forum.findViewById(R.id.imSendBtn));
        assertLoginAsked();
        // None of the three taps sent a like or left a started activity in the queue.
        assertTrue(calls("POST", "member/forum/like").isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsSent() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, POST) + ", 'member/forum/discuss': "
                + page(0) + "}"));
        signIn();
        ForumActivity forum = openForum();
        tap(forum.findViewById(R.id.imSendBtn));
        SendPostActivity send = follow(SendPostActivity.class);

        // With an empty typeList, the category row only shows a toast. Sending content without a
        // category is refused by a toast, and the form stays open.
        tap(send.findViewById(R.id.llType));
        assertEquals("暂无分类", lastToast());
        ((EditText) send.findViewById(R.id.editContent)).setText("No topic chosen");
        tap(send.findViewById(R.id.btnRelease));
        assertEquals("请选择分类", lastToast());
        assertFalse(send.isFinishing());

        // A blank comment in the details popup is refused too. Neither refusal reached the
        // backend.
        tap(row(tabList(forum, 0), 0));
        ForumDetailsActivity details = follow(ForumDetailsActivity.class);
        tap(details.findViewById(R.id.llSendBtn));
        sendInPopup("");
        assertEquals("内容不能为空", lastToast());
        assertTrue(calls("POST", "member/forum/post").isEmpty());
        assertTrue(calls("POST", "member/forum/discuss").isEmpty());
    }

    @Test
    public void refusalsAndFailedRequestsShowTheirMessage() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, POST) + ","
                + " 'POST member/forum/like': {'code': 500, 'msg': 'Liked too often', 'data': ''}}"));
        signIn();
        ForumActivity forum = openForum();
        View post = row(tabList(forum, 0), 0);

        tap(post.findViewById(R.id.tvLikeNum));
        assertEquals("Liked too often", lastToast());
        assertEquals("3", text(post, R.id.tvLikeNum));

        // Toasts are cleared so that lastToast only sees what opening details produces.
        ShadowToast.reset();
        tap(post);
        ForumDetailsActivity details = follow(ForumDetailsActivity.class);
        // No discuss response is scripted here, so loading comments fails. Details then shows a
        // fixed toast and an empty list.
        assertEquals("请检查路径", lastToast());
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }

    @Test
    public void postThatCannotBeSavedStaysOnTheForm() throws Exception {
        // Only a typeList is scripted, so newPost's category dialog has Help to pick. The save
        // endpoint answers code 500 with a msg.
        backend(json("{'member/forum/topic': " + ok("{'typeList': [{'id': 'k1', 'name': 'Help'}]}") + ","
                + " 'member/forum/post': " + page(0) + ","
                + " 'common/api/getOssInfo': " + ok("{'accessKeyId': 'id', 'accessKeySecret': 'secret',"
                + " 'endpoint': 'http://oss.example.com', 'bucketName': 'Not A Bucket'}") + ","
                + " 'POST member/forum/post': {'code': 500, 'msg': 'Words not allowed', 'data': ''}}"));
        signIn();
        SendPostActivity send = newPost(openForum(), "Bike for sale");
        RecyclerView grid = send.findViewById(R.id.rvImage);
        tap(row(grid, 0).findViewById(R.id.layout));
        // The picture is given only the compressed flag and a compress path, with no plain path.
        LocalMedia picture = new LocalMedia();
        File bike = file("bike.jpg", "picture");
        picture.setCompressed(true);
        picture.setCompressPath(bike.getPath());
        pickInGallery(Collections.singletonList(picture));

        // The storage refuses the upload: the bucket named in the credentials is not a valid one.
        tap(send.findViewById(R.id.btnRelease));
        // The loop settles while the latest dialog is still showing, for at most 40 rounds. The
        // assertion that follows then reports an upload that never ended.
        for (int i = 0; i < 40 && latestDialog().isShowing(); i++) {
            settle();
        }
        assertFalse("the upload is still running", latestDialog().isShowing());
        // The failed upload stops the send before any PUT is recorded or the post is saved, and
        // the form stays open.
        assertTrue(calls("PUT", null).isEmpty());
        assertTrue(calls("POST", "member/forum/post").isEmpty());
        assertFalse(send.isFinishing());

        // Without the picture, sending skips the upload and reaches the save. Its msg is shown,
        // and the form stays open after sending its content.
        tap(row(grid, 0).findViewById(R.id.btnDel));
        tap(send.findViewById(R.id.btnRelease));
        assertEquals("Words not allowed", lastToast());
        assertEquals("Bike for sale", last("POST", "member/forum/post").form.get("content"));
        assertFalse(send.isFinishing());
    }

    /**
     * Identifies the login prompt by its title, then dismisses it so it no longer covers the
     * screen for the next tap.
     */
    private void assertLoginAsked() {
        assertEquals("你还没有登录，是否立刻登录？", text(latestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        latestDialog().dismiss();
    }
}
