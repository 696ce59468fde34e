/*
 * Exercises the release screen that publishes a demand: picking a category and an address,
 * recording or typing the content, adding a photo, and the checks that block publishing.
 * openRelease() scripts the backend, signs in, installs a media player that reads WAV lengths and
 * opens the screen from home. The home screen is kept so again() can reopen the release screen.
 * The first test follows a voice demand through the uploads to the publish request and the
 * cashier. The second walks each field check in turn and ends on a server failure. Recording time
 * is spent with pass(), which advances both real time and the main looper.
 */
package com.obnoria.communitymall.job;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.ReleaseJobActivity;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.activity.usercenter.LocationManagerActivity;
import com.obnoria.communitymall.utils.MediaPlayerManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import backend.BackendStandIn;

import static com.obnoria.communitymall.job.ConsentJobTest.nextStarted;
import static com.obnoria.communitymall.job.HomeJobTest.UNREAD;
import static com.obnoria.communitymall.job.HomeJobTest.answerPrompt;
import static com.obnoria.communitymall.job.HomeJobTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends JobTest directly, so the order helpers from OrderTest are not available here.
 */
public class ReleaseJobTest extends JobTest {

    /**
     * The first category has one subcategory with money 20, which becomes both the default price
     * shown as "20.00" and the lowest price accepted. The second category has no subcategories.
     */
    static final String CATEGORIES = "\"nonIndent/nonClassifyList\":" + ok("[{\"id\":\"k1\",\"name\":\"Repair\","
            + "\"classifyList\":[{\"id\":\"k11\",\"name\":\"Plumbing\",\"money\":20}]},{\"id\":\"k2\",\"name\":\"Cleaning\"}]");
    /**
     * A single address, flagged inRange 1, which pickAddress() selects.
     */
    static final String ADDRESSES = "\"member/userCenter/address\":" + ok("[{\"id\":\"a1\",\"contactName\":\"Li Mei\","
            + "\"contactPhone\":\"13800138000\",\"address\":\"8 River Road\",\"inRange\":1}]");
    /**
     * Unlike OrderTest.OSS, these credentials carry no securityToken.
     */
    static final String OSS = "\"common/api/getOssInfo\":" + ok("{\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\","
            + "\"endpoint\":\"http://oss.example.com\",\"bucketName\":\"media\"}");
    /**
     * The publish path. Tests key its reply with "POST " in front and look up its requests by the
     * bare path.
     */
    static final String PUBLISH = "nonIndent/issueNoneIndent";

    /**
     * Kept so again() can tap the release entry on the same home screen after the release screen
     * has been left.
     */
    private MainActivity home;

    /** Signed in at home in a community, then the release entry. */
    private ReleaseJobActivity openRelease(String data) throws Exception {
        // The unread-count reply is always scripted. The caller's data is added after it inside
        // the same braces, so data must be comma-separated entries with no braces of its own.
        backend("{\"" + UNREAD + "\":" + unread(0) + "," + data + "}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        // Installed before anything plays, so recorded files report their real length.
        playerReadsWavLengths();
        home = launch(MainActivity.class, (Bundle) null);
        return again();
    }

    private ReleaseJobActivity again() {
        tap(home.findViewById(R.id.btnRelease));
        return follow(ReleaseJobActivity.class);
    }

    /** The category picker, confirmed at its first choice. */
    private void pickCategory(ReleaseJobActivity release) {
        tap(release.findViewById(R.id.llType));
        // Confirms the picker with its positive button without moving it, so the first category
        // and its first subcategory are chosen.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The address screen, and its first address. */
    private void pickAddress(ReleaseJobActivity release) {
        tap(release.findViewById(R.id.rlAddressAdd));
        LocationManagerActivity addresses = follow(LocationManagerActivity.class);
        // Taps the first address row through its view holder, and returnTo then hands control back
        // to the release screen.
        tap(((RecyclerView) addresses.findViewById(R.id.rvContent)).findViewHolderForAdapterPosition(0).itemView);
        returnTo(release, addresses);
    }

    /** Seconds of real time, as the recorder's timer counts them, while the device clock follows. */
    private static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // Each second is one sleep, then one looper idle of the same length, and a settle
            // follows the loop. pass(4) makes a recording that the screen shows as 4".
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        settle();
    }

    /** The device's player reads a WAV file's length from its header. */
    private static void playerReadsWavLengths() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (RandomAccessFile wav = new RandomAccessFile((String) ReflectionHelpers.getField(source, "dataSource"), "r")) {
                // Offset 28 of a standard WAV header holds the byte rate, stored little-endian, so
                // the big-endian readInt is reversed. The length in ms is the bytes after the
                // 44-byte header times 1000, divided by that rate: 128044 bytes at 32000 bytes/s
                // gives 4000.
                wav.seek(28);
                int byteRate = Integer.reverseBytes(wav.readInt());
                return new ShadowMediaPlayer.MediaInfo((int) ((wav.length() - 44) * 1000 / byteRate), 0);
            } catch (java.io.IOException e) {
                // A file that cannot be read fails the playback setup rather than reporting a
                // length of zero.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aVoiceDemandWithAPhotoIsUploadedPublishedAndGoesToTheCashier() throws Exception {
        ReleaseJobActivity release = openRelease(CATEGORIES + "," + ADDRESSES + "," + OSS + ",\"POST " + PUBLISH
                + "\":" + ok("{\"indentId\":\"o9\"}"));
        pickCategory(release);
        assertEquals("Repair-Plumbing", text(release, R.id.tvType));
        assertEquals("20.00", text(release, R.id.editPrice));
        pickAddress(release);
        assertEquals("Li Mei", text(release, R.id.tvUserName));
        assertEquals("地址：8 River Road", text(release, R.id.tvAddress));

        tap(release.findViewById(R.id.rlContentType));
        tap(release.findViewById(R.id.imIcon));
        // Answers the permission prompt with yes so that recording can start.
        answerPrompt(release, true);
        pass(4);
        tap(release.findViewById(R.id.imIcon));
        // Stopping hides the recorder and shows the length in seconds.
        assertFalse(release.findViewById(R.id.rvRecorder).isShown());
        assertEquals("4\"", text(release, R.id.tvRecorderContent));
        tap(release.findViewById(R.id.llVoice));
        assertTrue(MediaPlayerManager.getInstance(release).isPlay());
        tap(release.findViewById(R.id.llVoice));
        assertFalse(MediaPlayerManager.getInstance(release).isPlay());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leak.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("the leak".getBytes(StandardCharsets.UTF_8));
        }
        RecyclerView photos = release.findViewById(R.id.rvImage);
        // The first tile of the photo grid starts the gallery pick, and after one picture the grid
        // holds two entries.
        tap(row(photos, 0).findViewById(R.id.layout));
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setAndroidQToPath(photo.getPath());
        pickInGallery(Collections.singletonList(picked));
        assertEquals(2, photos.getAdapter().getItemCount());

        ((EditText) release.findViewById(R.id.editPrice)).setText("25");
        tap(release.findViewById(R.id.btnRelease));
        await(PUBLISH);

        String voice = null;
        String image = null;
        // Every PUT is an upload: one under voice/ is the recording, and the other is the photo.
        for (BackendStandIn.Call call : backend.calls()) {
            if (call.method.equals("PUT")) {
                if (call.path.startsWith("voice/")) {
                    voice = call.path;
                } else {
                    image = call.path;
                }
            }
        }
        // The uploaded recording starts with a RIFF header, and the photo arrives byte for byte.
        assertEquals("RIFF", new String(backend.upload(voice), 0, 4, StandardCharsets.US_ASCII));
        assertEquals("the leak", new String(backend.upload(image), StandardCharsets.UTF_8));
        Map<String, String> form = backend.last(PUBLISH).form;
        // Category ids are joined by a comma, with the parent first.
        assertEquals("k1,k11", form.get("classifyId"));
        assertEquals("Repair-Plumbing", form.get("showName"));
        assertEquals("a1", form.get("addressId"));
        assertEquals("voice", form.get("type"));
        assertEquals("team", form.get("orderType"));
        assertEquals("25", form.get("sumMoney"));
        // The voice URL ends with "_4", the recorded length in seconds, after the uploaded object
        // path.
        assertEquals("https://media-bucket.example/" + voice + "_4", form.get("voice"));
        assertEquals("https://media-bucket.example/" + image, form.get("imgs"));
        assertTrue(release.isFinishing());
        // The publish reply's indentId and the entered price are both handed to the cashier.
        Intent cashier = nextStarted();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("o9", cashier.getStringExtra("orderId"));
        assertEquals("25", cashier.getStringExtra("price"));
    }

    @Test
    public void theFormChecksEachFieldAndShowsAFailureReplysMsg() throws Exception {
        // No category reply is scripted, so the category request made on opening fails with the
        // toast checked next, and the picker has nothing to show.
        ReleaseJobActivity release = openRelease(ADDRESSES + ",\"POST " + PUBLISH + "\":{\"code\":500,\"msg\":\"余额不足\"}");
        assertEquals("请检查路径", lastToast());
        tap(release.findViewById(R.id.llType));
        assertEquals("暂无分类", lastToast());
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("请选择分类", lastToast());

        // Leaves by the title back button, scripts the categories, then opens a fresh release
        // screen from home.
        tap(release.findViewById(R.id.btn_title_left));
        backend.put("nonIndent/nonClassifyList", ok("[{\"id\":\"k1\",\"name\":\"Repair\",\"classifyList\":"
                + "[{\"id\":\"k11\",\"name\":\"Plumbing\",\"money\":20}]}]"));
        release = again();
        pickCategory(release);
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("请添加地址", lastToast());
        pickAddress(release);
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("请输入需求内容", lastToast());

        tap(release.findViewById(R.id.rlContentType));
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("请录入需求语音", lastToast());
        tap(release.findViewById(R.id.imIcon));
        answerPrompt(release, true);
        tap(release.findViewById(R.id.rlContentType));
        // Switching the content type is refused while recording, and stopping at once is rejected
        // as too short.
        assertEquals("当前正在录音，无法切换，请先停止录音在切换", lastToast());
        tap(release.findViewById(R.id.imIcon));
        assertEquals("录制时间太短,至少2秒", lastToast());
        pass(3);
        tap(release.findViewById(R.id.imIcon));
        // Deleting the voice after confirming brings the recorder back, and publishing again asks
        // for a recording.
        tap(release.findViewById(R.id.tvDelVoice));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok));
        assertTrue(release.findViewById(R.id.rvRecorder).isShown());
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("请录入需求语音", lastToast());

        tap(release.findViewById(R.id.rlContentType));
        ((EditText) release.findViewById(R.id.etTxtContent)).setText("Tap drips");
        ((EditText) release.findViewById(R.id.editPrice)).setText("");
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("请填写诚意金", lastToast());
        ((EditText) release.findViewById(R.id.editPrice)).setText("19.99");
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("金额不能小于20.00", lastToast());
        assertNull(backend.last(PUBLISH));

        ((EditText) release.findViewById(R.id.editPrice)).setText("20");
        tap(release.findViewById(R.id.btnRelease));
        assertEquals("text", backend.last(PUBLISH).form.get("type"));
        assertEquals("Tap drips", backend.last(PUBLISH).form.get("text"));
        // The msg of the code 500 reply is shown as the toast, and the screen stays open.
        assertEquals("余额不足", lastToast());
        assertFalse(release.isFinishing());
    }
}
