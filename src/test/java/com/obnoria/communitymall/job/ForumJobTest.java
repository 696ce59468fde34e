/*
 * Drives the forum screens from end to end against scripted backend responses, checking both what
 * the screens show and which requests they send. Each test first installs a response map with
 * backend(json(...)). The map's keys name a path, optionally prefixed by an HTTP method. The test
 * then signs in where acting needs it, opens the forum through openForum, and moves from screen to
 * screen with follow. A backend.put placed before a tap decides what the reload caused by that tap
 * returns, so the order of put and tap matters.
 */
package com.obnoria.communitymall.job;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.forum.ConversationActivity;
import com.obnoria.communitymall.activity.forum.ForumActivity;
import com.obnoria.communitymall.activity.forum.ForumDetailsActivity;
import com.obnoria.communitymall.activity.forum.MyForumActivity;
import com.obnoria.communitymall.activity.forum.ReplyListActivity;
import com.obnoria.communitymall.activity.forum.SendPostActivity;
import com.obnoria.communitymall.activity.usercenter.FeedBackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum's jobs, each from the home screen's forum entry on the backend stand-in. Pictures and
 * videos are picked in PictureSelector's gallery as ForumTest.pickInGallery describes; uploads go
 * through the OSS SDK to the stand-in.
 */
public class ForumJobTest extends ForumTest {
    /**
     * The topic response holds one topic and one type. The topic appears as the first mrType row,
     * wrapped as #Garden#. The type becomes a forum tab after the fixed first tab, and it is the
     * category that newPost picks.
     */
    private static final String TOPICS = "'member/forum/topic': " + ok("{'topicList': [{'id': 't1', 'name': 'Garden',"
            + " 'description': 'Plants and beds'}], 'typeList': [{'id': 'k1', 'name': 'Help'}]}");
    /**
     * Someone else's post with two comma-separated picture URLs, so its nine-grid holds two
     * children. Because like is '0' and supportNum is 3, the first tap likes it and shows 4.
     */
    private static final String IMG_POST = "{'id': 'f1', 'nickname': 'Ann', 'content': 'Roses out',"
            + " 'accessoryType': 'img', 'accessoryUrls': 'https://img.example/a.png,https://img.example/b.png',"
            + " 'supportNum': 3, 'discussNum': '2', 'like': '0', 'mine': 0}";
    /**
     * The signed-in user's own post (mine 1) with one video URL. Its row shows rvVideo instead of
     * the grid, and its menu hides tvReport.
     */
    private static final String OWN_VIDEO_POST = "{'id': 'f2', 'nickname': 'Me', 'content': 'Lift clip',"
            + " 'accessoryType': 'video', 'accessoryUrls': 'https://img.example/v.mp4', 'supportNum': 1,"
            + " 'discussNum': '0', 'like': '1', 'mine': 1}";
    /**
     * A success response for actions whose reply carries nothing the tests read.
     */
    private static final String DONE = ok("''");

    @Test
    public void forumListsPostsPerTabLikesAndDeletesOwnPost() throws Exception {
        // The bare post key serves every list request, so each tab receives the same two rows in
        // the order page lists them.
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(2, IMG_POST, OWN_VIDEO_POST) + ","
                + " 'POST member/forum/like': " + DONE + ", 'DELETE member/forum/like': " + DONE + ","
                + " 'DELETE member/forum/post': " + DONE + "}"));
        signIn();
        ForumActivity forum = openForum();

        // The tab strip is a fixed first label followed by each typeList name, here Help.
        assertEquals(Arrays.asList("全部", "Help"), texts(forum.findViewById(R.id.magic_indicator)));
        assertEquals("#Garden#", text(row(forum.findViewById(R.id.mrType), 0), R.id.tvContent));
        // There is one list request per tab. The first carries the saved community's p1 as plotId,
        // one carries classify=Help, and one sends no classify at all.
        assertEquals(2, calls("GET", "member/forum/post").size());
        assertEquals("p1", calls("GET", "member/forum/post").get(0).query.get("plotId"));
        assertTrue(calls("GET", "member/forum/post").stream().anyMatch(c -> "Help".equals(c.query.get("classify"))));
        assertTrue(calls("GET", "member/forum/post").stream().anyMatch(c -> !c.query.containsKey("classify")));

        // The attachment type decides the layout: row 0 (img) shows the grid and hides rvVideo,
        // while row 1 (video) does the reverse.
        RecyclerView list = tabList(forum, 0);
        View post = row(list, 0);
        assertEquals("Roses out", text(post, R.id.tvContent));
        assertEquals("2", text(post, R.id.tvEvaluateNum));
        assertEquals(2, ((ViewGroup) post.findViewById(R.id.nineGridview)).getChildCount());
        assertEquals(View.VISIBLE, post.findViewById(R.id.nineGridview).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.rvVideo).getVisibility());
        View video = row(list, 1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.rvVideo).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.nineGridview).getVisibility());

        // tvLikeNum toggles the like. With like '0', the first tap sends POST with id f1 and
        // raises 3 to 4. The second tap sends DELETE and brings the count back to 3 in the same
        // row view.
        tap(post.findViewById(R.id.tvLikeNum));
        assertEquals("f1", last("POST", "member/forum/like").query.get("id"));
        assertEquals("4", text(post, R.id.tvLikeNum));
        tap(post.findViewById(R.id.tvLikeNum));
        assertEquals("f1", last("DELETE", "member/forum/like").query.get("id"));
        assertEquals("3", text(post, R.id.tvLikeNum));

        // Deleting takes two steps: the menu's tvDel, then the confirm button. The backend still
        // returns both posts, so the count of 1 shows the row was removed in place rather than
        // reloaded.
        tap(video.findViewById(R.id.rvReport));
        assertEquals(View.GONE, latestDialog().findViewById(R.id.tvReport).getVisibility());
        tapInDialog(R.id.tvDel);
        tapInDialog(R.id.btn_ok);
        assertEquals("f2", last("DELETE", "member/forum/post").query.get("id"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Roses out", text(row(list, 0), R.id.tvContent));
    }

    @Test
    public void ownPostDeletedFromItsDetailsLeavesTheListWhichLoadsAgain() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(2, OWN_VIDEO_POST, IMG_POST) + ","
                + " 'member/forum/discuss': " + page(0) + ", 'DELETE member/forum/post': " + DONE + "}"));
        signIn();
        RecyclerView list = tabList(openForum(), 0);
        tap(row(list, 0));
        ForumDetailsActivity details = follow(ForumDetailsActivity.class);
        tap(details.findViewById(R.id.rvReport));
        tapInDialog(R.id.tvDel);
        // The response is swapped after the menu opens but before confirming. A one-post list
        // afterwards can therefore only come from a reload that the delete in details triggers.
        backend.put("member/forum/post", json(page(1, IMG_POST)));
        tapInDialog(R.id.btn_ok);

        assertEquals("f2", last("DELETE", "member/forum/post").query.get("id"));
        // Deleting from details closes details, and the forum's first tab now holds only IMG_POST.
        assertTrue(details.isFinishing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Roses out", text(row(list, 0), R.id.tvContent));
    }

    @Test
    public void postDetailsLikeCommentDeleteCommentAndReport() throws Exception {
        // c1 is the user's own comment and has two replies. c2 has userType admin and is not the
        // user's.
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, IMG_POST) + ","
                + " 'member/forum/discuss': " + page(2,
                "{'id': 'c1', 'nickname': 'Cy', 'content': 'Nice', 'mine': '1', 'discussNum': 2}",
                "{'id': 'c2', 'userType': 'admin', 'content': 'Welcome', 'mine': '0'}") + ","
                + " 'POST member/forum/like': " + DONE + ", 'POST member/forum/discuss': " + DONE + ","
                + " 'DELETE member/forum/discuss': " + DONE + ", 'POST member/forum/feedback': " + DONE + "}"));
        signIn();
        ForumActivity forum = openForum();
        tap(row(tabList(forum, 0), 0));
        ForumDetailsActivity details = follow(ForumDetailsActivity.class);

        assertEquals("Roses out", text(details.getWindow().getDecorView(), R.id.tvContent));
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.nineGridview)).getChildCount());
        // Comments are loaded with the post's id sent as id.
        assertEquals("f1", last("GET", "member/forum/discuss").query.get("id"));
        RecyclerView comments = details.findViewById(R.id.rvContent);
        View mine = row(comments, 0);
        assertEquals("Nice", text(mine, R.id.tvContent));
        // discussNum 2 is rendered into a fixed reply label. mine '1' shows tvDel. The admin
        // comment gets a fixed nickname although it has none, and it has no delete.
        assertEquals("2条回复>", text(mine, R.id.tvCallBack));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvDel).getVisibility());
        assertEquals("官方账号", text(row(comments, 1), R.id.tvNickname));
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.tvDel).getVisibility());

        // Liking in details behaves as it does in the list: supportNum 3 becomes 4.
        tap(details.findViewById(R.id.tvLikeNum));
        assertEquals("f1", last("POST", "member/forum/like").query.get("id"));
        assertEquals("4", text(details.getWindow().getDecorView(), R.id.tvLikeNum));

        // The three-comment page is set before sending. The new comment then appearing at row 0
        // shows that sending reloads the comment list.
        backend.put("member/forum/discuss", json(page(3,
                "{'id': 'c3', 'nickname': 'Me', 'content': 'Lovely', 'mine': '1'}",
                "{'id': 'c1', 'nickname': 'Cy', 'content': 'Nice', 'mine': '1', 'discussNum': 2}",
                "{'id': 'c2', 'userType': 'admin', 'content': 'Welcome', 'mine': '0'}")));
        tap(details.findViewById(R.id.llSendBtn));
        sendInPopup("Lovely");
        // A comment on the post is sent as the form fields postId and content.
        assertEquals("f1", last("POST", "member/forum/discuss").form.get("postId"));
        assertEquals("Lovely", last("POST", "member/forum/discuss").form.get("content"));
        assertEquals("Lovely", text(row(comments, 0), R.id.tvContent));

        // Row 1 is now c1. After confirming, the adapter drops to 2 although the backend still
        // lists three comments, so the removal is local.
        tap(row(comments, 1).findViewById(R.id.tvDel));
        tapInDialog(R.id.btn_ok);
        assertEquals("c1", last("DELETE", "member/forum/discuss").query.get("id"));
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("Welcome", text(row(comments, 1), R.id.tvContent));

        // For another user's post the menu hides tvDel. The report entry opens the feedback form,
        // which sends objId and content as query parameters, shows a fixed toast and closes while
        // details stays open.
        tap(details.findViewById(R.id.rvReport));
        assertEquals(View.GONE, latestDialog().findViewById(R.id.tvDel).getVisibility());
        tapInDialog(R.id.tvReport);
        FeedBackActivity report = follow(FeedBackActivity.class);
        ((EditText) report.findViewById(R.id.editContent)).setText("Spam");
        tap(report.findViewById(R.id.btnRelease));
        assertEquals("f1", last("POST", "member/forum/feedback").query.get("objId"));
        assertEquals("Spam", last("POST", "member/forum/feedback").query.get("content"));
        assertEquals("提交成功", lastToast());
        assertTrue(report.isFinishing());
        assertFalse(details.isFinishing());
    }

    @Test
    public void repliesOfACommentAndReplying() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, IMG_POST) + ","
                + " 'member/forum/discuss': " + page(1,
                "{'id': 'c1', 'nickname': 'Cy', 'content': 'Nice', 'mine': '0', 'discussNum': 1}") + ","
                + " 'POST member/forum/discuss': " + DONE + "}"));
        signIn();
        ForumActivity forum = openForum();
        tap(row(tabList(forum, 0), 0));
        ForumDetailsActivity details = follow(ForumDetailsActivity.class);
        // The discuss response is replaced before tapping the reply count, so the reply list shows
        // r1 rather than c1.
        backend.put("member/forum/discuss", json(page(1, "{'id': 'r1', 'nickname': 'Di', 'content': 'Agreed'}")));
        tap(row(details.findViewById(R.id.rvContent), 0).findViewById(R.id.tvCallBack));
        ReplyListActivity replies = follow(ReplyListActivity.class);

        // The reply page's header repeats the comment. rvDel stays hidden because c1 has mine '0'.
        assertEquals("Nice", text(replies.getWindow().getDecorView(), R.id.tvContent));
        assertEquals("Cy", text(replies.getWindow().getDecorView(), R.id.tvName));
        assertEquals(View.GONE, replies.findViewById(R.id.rvDel).getVisibility());
        // Replies are requested with the comment's id as discussId.
        assertEquals("c1", last("GET", "member/forum/discuss").query.get("discussId"));
        RecyclerView list = replies.findViewById(R.id.rvContent);
        assertEquals("Agreed", text(row(list, 0), R.id.tvContent));

        // Replying sends upId c1 with the content and then reloads. The two-item page set here
        // therefore becomes the list, and the user's own reply r2 shows tvDel.
        backend.put("member/forum/discuss", json(page(2, "{'id': 'r1', 'nickname': 'Di', 'content': 'Agreed'}",
                "{'id': 'r2', 'nickname': 'Me', 'content': 'Thanks', 'mine': '1'}")));
        tap(replies.findViewById(R.id.llSendBtn));
        sendInPopup("Thanks");
        assertEquals("c1", last("POST", "member/forum/discuss").form.get("upId"));
        assertEquals("Thanks", last("POST", "member/forum/discuss").form.get("content"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Thanks", text(row(list, 1), R.id.tvContent));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvDel).getVisibility());
    }

    @Test
    public void topicPageShowsItsHeaderAndPosts() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, IMG_POST) + "}"));
        // The topic page is browsed without signing in.
        ForumActivity forum = openForum();
        // Swapping the post response after the forum loads makes the topic page's list
        // distinguishable: it can only show OWN_VIDEO_POST.
        backend.put("member/forum/post", json(page(1, OWN_VIDEO_POST)));
        tap(row(forum.findViewById(R.id.mrType), 0));
        ConversationActivity topic = follow(ConversationActivity.class);

        assertTrue(texts(topic.findViewById(R.id.titleBar)).contains("Garden"));
        assertEquals("Plants and beds", text(topic.getWindow().getDecorView(), R.id.tvIntro));
        // Topic posts are requested with topicId t1 plus the same plotId the forum uses.
        assertEquals("t1", last("GET", "member/forum/post").query.get("topicId"));
        assertEquals("p1", last("GET", "member/forum/post").query.get("plotId"));
        RecyclerView list = topic.findViewById(R.id.rvContent);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Lift clip", text(row(list, 0), R.id.tvContent));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rvVideo).getVisibility());
    }

    @Test
    public void newPostWithPicturesIsUploadedSavedAndListed() throws Exception {
        // With these credentials, uploads are recorded as PUTs, and each saved URL is a fixed
        // prefix plus the upload's path.
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, IMG_POST) + ","
                + " 'common/api/getOssInfo': " + ok("{'accessKeyId': 'id', 'accessKeySecret': 'secret',"
                + " 'securityToken': 'token', 'endpoint': 'http://oss.example.com', 'bucketName': 'forum'}") + ","
                + " 'POST member/forum/post': " + DONE + "}"));
        signIn();
        ForumActivity forum = openForum();
        SendPostActivity send = newPost(forum, "Bike for sale");
        // The choice made in newPost's category dialog shows in tvType as Help, the only typeList
        // entry.
        assertEquals("Help", text(send.getWindow().getDecorView(), R.id.tvType));
        RecyclerView grid = send.findViewById(R.id.rvImage);
        // Row 0 is the tile that opens the picker. After two pictures are picked, the count of 3
        // is the two pictures plus that tile.
        tap(row(grid, 0).findViewById(R.id.layout));
        pickInGallery(Arrays.asList(picture(file("bike1.jpg", "first picture")),
                picture(file("bike2.jpg", "second picture"))));
        assertEquals(3, grid.getAdapter().getItemCount());

        // This response is set before sending, so the reload after saving shows the new post
        // first.
        backend.put("member/forum/post", json(page(2, "{'id': 'f3', 'content': 'Bike for sale', 'accessoryType': 'img',"
                + " 'accessoryUrls': 'https://oss-media.example/image/x.jpg'}", IMG_POST)));
        tap(send.findViewById(R.id.btnRelease));
        // Uploads run in the background, so the test waits for the save request before reading any
        // calls.
        awaitCall("POST", "member/forum/post");

        // The uploads are checked in picking order, each against its file's bytes.
        List<BackendStandIn.Call> uploads = calls("PUT", null);
        assertEquals(2, uploads.size());
        assertEquals("first picture", new String(backend.upload(uploads.get(0).path), "UTF-8"));
        assertEquals("second picture", new String(backend.upload(uploads.get(1).path), "UTF-8"));
        // accessoryUrls joins the uploaded URLs with commas in picking order, as
        // prefix+path0,prefix+path1. classify comes from the chosen category and plotId from the
        // saved community.
        Map<String, String> form = last("POST", "member/forum/post").form;
        assertEquals("https://oss-media.example/" + uploads.get(0).path + ",https://oss-media.example/"
                + uploads.get(1).path, form.get("accessoryUrls"));
        assertEquals("img", form.get("accessoryType"));
        assertEquals("Help", form.get("classify"));
        assertEquals("Bike for sale", form.get("content"));
        assertEquals("p1", form.get("plotId"));
        // Success shows a fixed toast and closes the form. The forum's first tab then reloads to
        // the two-post page with f3 on top.
        assertEquals("发布成功", lastToast());
        assertTrue(send.isFinishing());
        RecyclerView list = tabList(forum, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bike for sale", text(row(list, 0), R.id.tvContent));
    }

    @Test
    public void aRejectedPostSentAgainWithoutItsPictureCarriesNone() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, IMG_POST) + ","
                + " 'common/api/getOssInfo': " + ok("{'accessKeyId': 'id', 'accessKeySecret': 'secret',"
                + " 'endpoint': 'http://oss.example.com', 'bucketName': 'forum'}") + ","
                + " 'POST member/forum/post': " + failed("Too many posts today") + "}"));
        signIn();
        SendPostActivity send = newPost(openForum(), "Bike for sale");
        RecyclerView grid = send.findViewById(R.id.rvImage);
        tap(row(grid, 0).findViewById(R.id.layout));
        pickInGallery(Collections.singletonList(picture(file("bike1.jpg", "first picture"))));
        tap(send.findViewById(R.id.btnRelease));
        awaitCall("POST", "member/forum/post");
        // The first attempt carried an accessoryUrls field. The refusal's msg becomes the toast
        // only after the main looper settles.
        assertTrue(last("POST", "member/forum/post").form.containsKey("accessoryUrls"));
        settle();
        assertEquals("Too many posts today", lastToast());

        // btnDel removes the only picture. Only the POST key is replaced, so the list keeps its
        // response while the save now succeeds.
        tap(row(grid, 0).findViewById(R.id.btnDel));
        backend.put("POST member/forum/post", DONE);
        tap(send.findViewById(R.id.btnRelease));
        assertEquals("发布成功", lastToast());
        // The second save carries no accessoryUrls, so URLs from the refused attempt are not
        // reused.
        assertFalse(last("POST", "member/forum/post").form.containsKey("accessoryUrls"));
    }

    @Test
    public void topicPostWithOneVideo() throws Exception {
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(1, IMG_POST) + ","
                + " 'common/api/getOssInfo': " + ok("{'accessKeyId': 'id', 'accessKeySecret': 'secret',"
                + " 'endpoint': 'http://oss.example.com', 'bucketName': 'forum'}") + ","
                + " 'POST member/forum/post': " + DONE + "}"));
        signIn();
        // The user allowed the camera and storage when the app asked before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ForumActivity forum = openForum();
        // Starting from a topic page sends the topic along. The form hides llType, and the save
        // carries topicId t1 but no classify.
        tap(row(forum.findViewById(R.id.mrType), 0));
        ConversationActivity topic = follow(ConversationActivity.class);
        tap(topic.findViewById(R.id.imSendBtn));
        SendPostActivity send = follow(SendPostActivity.class);

        assertEquals(View.GONE, send.findViewById(R.id.llType).getVisibility());
        // Choosing rbVideo reveals flVideo, and tapping flVideo opens the picker.
        tap(send.findViewById(R.id.rbVideo));
        assertEquals(View.VISIBLE, send.findViewById(R.id.flVideo).getVisibility());
        tap(send.findViewById(R.id.flVideo));
        // The video is given by its path and its Android Q path, both the same file. Pictures, by
        // contrast, are given a compress path.
        LocalMedia video = new LocalMedia();
        File clip = file("clip.mp4", "video bytes");
        video.setPath(clip.getPath());
        video.setAndroidQToPath(clip.getPath());
        pickInGallery(Collections.singletonList(video));
        // imgPlay appears once a video has been picked.
        assertEquals(View.VISIBLE, send.findViewById(R.id.imgPlay).getVisibility());
        ((EditText) send.findViewById(R.id.editContent)).setText("Pond at dusk");
        tap(send.findViewById(R.id.btnRelease));
        awaitCall("POST", "member/forum/post");

        // There is one upload, under a path beginning with video/. It holds the clip's bytes, and
        // the form sets accessoryType to video.
        List<BackendStandIn.Call> uploads = calls("PUT", null);
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).path.startsWith("video/"));
        assertEquals("video bytes", new String(backend.upload(uploads.get(0).path), "UTF-8"));
        Map<String, String> form = last("POST", "member/forum/post").form;
        assertEquals("https://oss-media.example/" + uploads.get(0).path, form.get("accessoryUrls"));
        assertEquals("video", form.get("accessoryType"));
        assertEquals("t1", form.get("topicId"));
        assertEquals("Pond at dusk", form.get("content"));
        assertFalse(form.containsKey("classify"));
        assertTrue(send.isFinishing());
    }

    @Test
    public void myPostsPerStateDeleteAndReloadAfterAChange() throws Exception {
        // The forum list is empty. The user's own posts come from myPost, one waiting (flowState
        // 0) and one refused (flowState 2).
        backend(json("{" + TOPICS + ", 'member/forum/post': " + page(0) + ","
                + " 'member/forum/myPost': " + page(2,
                "{'id': 'm1', 'content': 'Waiting', 'flowState': 0, 'mine': 1}",
                "{'id': 'm2', 'content': 'Refused', 'flowState': 2, 'mine': 1}") + ","
                + " 'DELETE member/forum/post': " + DONE + "}"));
        signIn();
        ForumActivity forum = openForum();
        tap(forum.findViewById(R.id.rdMy));
        MyForumActivity mine = follow(MyForumActivity.class);

        // The tabs are a fixed first label followed by the two state labels.
        assertEquals(Arrays.asList("全部", "待审核", "审核失败"), texts(mine.findViewById(R.id.magic_indicator)));
        // There is one request per tab: one without flowState, then one each with 0 and 2.
        List<BackendStandIn.Call> requests = calls("GET", "member/forum/myPost");
        assertEquals(3, requests.size());
        assertTrue(requests.stream().anyMatch(c -> !c.query.containsKey("flowState")));
        assertTrue(requests.stream().anyMatch(c -> "0".equals(c.query.get("flowState"))));
        assertTrue(requests.stream().anyMatch(c -> "2".equals(c.query.get("flowState"))));
        RecyclerView all = tabList(mine, 0);
        // For tab 0, flowState 0 and 2 show the same labels as the matching tabs.
        assertEquals("待审核", text(row(all, 0), R.id.tvStatus));
        assertEquals("审核失败", text(row(all, 1), R.id.tvStatus));
        assertEquals("待审核", text(row(tabList(mine, 1), 1), R.id.tvStatus));

        // Deleting a row uses reDel and a confirm. The backend still returns both posts, so the
        // count of 1 shows m1 was removed in place.
        tap(row(all, 0).findViewById(R.id.reDel));
        tapInDialog(R.id.btn_ok);
        assertEquals("m1", last("DELETE", "member/forum/post").query.get("id"));
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals("Refused", text(row(all, 0), R.id.tvContent));

        // An empty page is set before deleting m2 from details, so the counts that follow come
        // from a reload.
        backend.put("member/forum/myPost", json(page(0)));
        tap(row(all, 0));
        ForumDetailsActivity details = follow(ForumDetailsActivity.class);
        tap(details.findViewById(R.id.rvReport));
        tapInDialog(R.id.tvDel);
        tapInDialog(R.id.btn_ok);
        assertEquals("m2", last("DELETE", "member/forum/post").query.get("id"));
        assertTrue(details.isFinishing());
        // Three requests were made on opening and three more after the delete from details, one
        // per tab. The first two tabs end up empty.
        assertEquals(6, calls("GET", "member/forum/myPost").size());
        assertEquals(0, all.getAdapter().getItemCount());
        assertEquals(0, tabList(mine, 1).getAdapter().getItemCount());
    }

    /**
     * Marks the media as compressed, with the compress path set to the file itself. The uploaded
     * bytes can then be compared with the file's content.
     */
    private static LocalMedia picture(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        return media;
    }
}
