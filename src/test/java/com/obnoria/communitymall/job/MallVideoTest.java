/*
 * Reaches the video player from the home screen's forum entry, where the forum's answer has no
 * topics and one video post. The test taps that post's video in the content fragment's list. It
 * then checks that the player got the post's address, is already playing with a cover image, and
 * finishes the screen from its back button.
 */
package com.obnoria.communitymall.job;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.forum.ForumActivity;
import com.obnoria.communitymall.activity.mall.VideoPlayActivity;
import com.obnoria.communitymall.fragment.forum.ForumContentFragment;
import com.obnoria.communitymall.view.PreviewVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The video player, opened from a forum post's video. */
public class MallVideoTest extends MallTest {

    @Test
    public void aPostsVideoPlaysInThePlayerWithItsCover() throws Exception {
        // Topic lists are empty, so the forum shows just the post list; the post's accessoryType
        // marks its accessoryUrls as a video.
        backend(data("member/forum/topic", ok("{'typeList':[],'topicList':[]}"),
                "member/forum/post", ok("{'list':[{'nickname':'Ann','content':'Our garden','discussNum':'0',"
                        + "'accessoryType':'video','accessoryUrls':'https://video.example/g.mp4'}],'total':1}")));
        // No sign-in happens: the forum and player are reached with only a saved community.
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.ivDiscuss));
        ForumActivity forum = follow(ForumActivity.class);
        // The last ForumContentFragment found supplies the list; if none is found, posts stays
        // null and row() fails.
        RecyclerView posts = null;
        for (Fragment fragment : forum.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForumContentFragment) {
                posts = fragment.getView().findViewById(R.id.rvContent);
            }
        }
        tap(row(posts, 0).findViewById(R.id.rvVideo));
        VideoPlayActivity video = follow(VideoPlayActivity.class);

        PreviewVideo player = video.findViewById(R.id.short_video);
        // The player's address is the post's single accessoryUrls value, passed through unchanged.
        assertEquals("https://video.example/g.mp4", player.getUrl());
        // Playback has started on opening, without any tap on the play control.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The cover is an ImageView, the first child of the player's first child.
        assertTrue(((ViewGroup) player.getChildAt(0)).getChildAt(0) instanceof ImageView);

        // The player's own back button finishes the activity.
        tap(player.getBackButton());
        assertTrue(video.isFinishing());
    }
}
