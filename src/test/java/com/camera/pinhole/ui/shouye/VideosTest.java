/*
 * Drives the short-video feed under Robolectric against the local test server. setUp clears
 * process state through TestSupport.reset, starts ShiPinActivity and waits until its RecyclerView
 * holds one child. Each test then checks which page the server was last asked for and which player
 * JZVideoPlayerManager holds as current.
 */
package com.camera.pinhole.ui.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jzvd.JZVideoPlayerManager;

import com.camera.pinhole.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pinhole.TestSupport;
import pinhole.server.PinholeServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    PinholeServer server;
    ShiPinActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
        activity = Robolectric.setupActivity(ShiPinActivity.class);
        TestSupport.await(() -> activity.recyclerView.getChildCount() == 1);
    }

    /**
     * With one child attached after setUp, child 0 is the item in view, and this takes its player
     * view.
     */
    JzvdStdTikTok_new playerOnScreen() {
        return activity.recyclerView.getChildAt(0).findViewById(R.id.jz_video);
    }

    @Test
    public void openingShowsPageOneAndPlaysTheFirstVideo() {
        assertEquals(3, activity.dataList.size());
        // The server keeps each request as a map, and the page value is read as any Number because
        // its boxed type is not fixed.
        assertEquals(1, ((Number) server.requests.get(server.requests.size() - 1).get("page")).intValue());
        assertSame(playerOnScreen(), JZVideoPlayerManager.getCurrentJzvd());
    }

    @Test
    public void settlingOnTheLastItemLoadsTheNextPageAndPlaysIt() throws Exception {
        activity.recyclerView.smoothScrollToPosition(2);
        // Smooth scrolling runs on the main looper's clock, so the test advances it 100 ms at a
        // time, for at most 50 steps (five seconds), until the activity reports position 2.
        for (int i = 0; i < 50 && activity.currentPosition != 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.page);
        TestSupport.await(() -> activity.dataList.size() == 6);
        assertEquals(2, ((Number) server.requests.get(server.requests.size() - 1).get("page")).intValue());
        assertSame(playerOnScreen(), JZVideoPlayerManager.getCurrentJzvd());
    }

    @Test
    public void thePlayingItemLeavingReleasesIt() {
        // Scrolling by one full height pushes item 0 off screen, so the first attached child
        // becomes item 1 and its player must have been released.
        activity.recyclerView.scrollBy(0, activity.recyclerView.getHeight());
        assertEquals(1, activity.recyclerView.getChildAdapterPosition(activity.recyclerView.getChildAt(0)));
        assertNull(JZVideoPlayerManager.getCurrentJzvd());
    }
}
