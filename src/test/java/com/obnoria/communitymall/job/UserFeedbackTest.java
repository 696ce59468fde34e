/*
 * Fills in the feedback form, reached through the settings, and checks the request it sends,
 * including pictures uploaded first to object storage. compressed builds the LocalMedia that the
 * gallery hands back, pointing at a temp file so the upload has real bytes to read. The success
 * test matches each uploaded object to its URL in imgs. The refusal test covers both the local
 * empty-text check and a server error message.
 */
package com.obnoria.communitymall.job;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.usercenter.FeedBackActivity;
import com.obnoria.communitymall.activity.usercenter.SetingsActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Feedback, opened from the settings: text and pictures. */
public class UserFeedbackTest extends UserJobTest {

    private FeedBackActivity openFeedback() {
        UserCenterActivity centre = openUserCentre();
        tap(centre.findViewById(R.id.rvSet));
        SetingsActivity settings = follow(SetingsActivity.class);
        tap(settings.findViewById(R.id.rvFeedBack));
        return follow(FeedBackActivity.class);
    }

    /** A picture as the gallery hands it back after compressing it. */
    private static LocalMedia compressed(byte... bytes) throws Exception {
        // The file's contents are what the upload's PUT body is later compared with.
        File file = File.createTempFile("picked", ".jpg");
        Files.write(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        // The first byte makes each picture's content path distinct.
        media.setPath("content://media/external/images/media/" + bytes[0]);
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        return media;
    }

    @Test
    public void textAndTwoPicturesAreSent() throws Exception {
        backend("{" + USER + ", " + OSS + ", \"POST userUnify/feedback\": " + OK + "}");
        signIn();
        FeedBackActivity feedback = openFeedback();
        type((EditText) feedback.findViewById(R.id.editContent), "The lift is broken");
        RecyclerView pictures = feedback.findViewById(R.id.rvImage);
        // Row 0 of the picture grid is tapped to open the gallery, whose answer pickInGallery then
        // delivers.
        tap(row(pictures, 0).findViewById(R.id.layout));
        pickInGallery(Arrays.asList(compressed((byte) 1, (byte) 2), compressed((byte) 3, (byte) 4)));
        settle();
        // Two picked pictures plus the add cell make three items.
        assertEquals(3, pictures.getAdapter().getItemCount());

        tap(feedback.findViewById(R.id.btnRelease));

        // The feedback request is awaited rather than read with last, because it goes out only
        // after the picture uploads.
        Map<String, String> sent = await("userUnify/feedback").query;
        assertEquals("The lift is broken", sent.get("content"));
        assertEquals("p1", sent.get("plotId"));
        assertEquals("member", sent.get("port"));
        List<byte[]> uploaded = new ArrayList<>();
        // imgs is a comma-joined list of object URLs. Stripping the bucket prefix leaves the path
        // that received the PUT.
        for (String url : sent.get("imgs").split(",")) {
            BackendStandIn.Call put = backend.last(url.substring("https://shop-bucket.oss.example/".length()));
            assertEquals("PUT", put.method);
            uploaded.add(put.body);
        }
        assertEquals(2, uploaded.size());
        // Upload order is not fixed, so each picture's bytes may sit in either slot.
        assertTrue(Arrays.equals(new byte[]{1, 2}, uploaded.get(0)) || Arrays.equals(new byte[]{1, 2}, uploaded.get(1)));
        assertTrue(Arrays.equals(new byte[]{3, 4}, uploaded.get(0)) || Arrays.equals(new byte[]{3, 4}, uploaded.get(1)));
        assertEquals("提交成功", lastToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyTextIsRefusedAndARefusedFeedbackShowsWhy() throws Exception {
        backend("{" + USER + ", " + OSS + ", \"POST userUnify/feedback\": "
                + "{\"code\": 500, \"msg\": \"今日反馈次数已满\", \"data\": null}}");
        signIn();
        FeedBackActivity feedback = openFeedback();

        tap(feedback.findViewById(R.id.btnRelease));
        // The empty-text check runs before any request is made, which the null lookup below
        // confirms.
        assertEquals("请输入内容", lastToast());
        assertNull(backend.last("userUnify/feedback"));

        type((EditText) feedback.findViewById(R.id.editContent), "The lift is broken");
        tap(feedback.findViewById(R.id.btnRelease));
        assertEquals("The lift is broken", await("userUnify/feedback").query.get("content"));
        // With code 500, the server's msg is shown and the form stays open.
        assertEquals("今日反馈次数已满", lastToast());
        assertFalse(feedback.isFinishing());
    }
}
