/*
 * Opens PlayListActivity for playlist PL1 named Greetings, with its first page served by TestHost,
 * and checks the list it builds. Each test builds the activity from an intent carrying the id and
 * name, then waits for the first rows. The checks cover skipped items, fetching further pages by
 * scrolling, retrying after a failed page, the tap that opens a video, and ads that load nothing.
 */
package com.sample.view;

import static com.sample.TestHost.hits;
import static com.sample.TestHost.page;
import static com.sample.TestHost.playList;
import static com.sample.TestHost.rowName;
import static com.sample.TestHost.serve;
import static com.sample.TestHost.video;
import static com.sample.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.phanna.learnenglishconversation.R;
import com.sample.TestHost;
import com.sample.api.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {
    private PlayListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestHost.reset();
    }

    /** Opens playlist PL1, whose first page is this, and waits for its rows. */
    private void open(String firstPage) {
        // The first page is asked for with an empty page token.
        serve(playList("PL1", ""), 200, firstPage);
        Intent intent = new Intent().putExtra(Constant.INTENT_PROPERTY_PLAYLISTID, "PL1")
                .putExtra(Constant.INTENT_PROPERTY_PLAYLISTNAME, "Greetings");
        activity = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.act_playlist_recyclerview);
        waitFor(() -> list.getChildCount() > 0);
    }

    @Test
    public void firstPageListsVideosLeavingOutOnesWithoutThumbnails() {
        // The middle item has no thumbnails key, so three items give two rows.
        open("{\"items\":[" + video(1) + ",{\"snippet\":{\"title\":\"Deleted video\",\"resourceId\":{\"videoId\":\"x\"}}}," + video(2) + "]}");
        assertEquals("Greetings", activity.getSupportActionBar().getTitle());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Video 1", rowName(list, 0));
        assertEquals("Video 2", rowName(list, 1));
    }

    @Test
    public void scrollToTheEndAppendsTheNextPageOnce() {
        // Token P2 is answered with videos 10 and 11 and no nextPageToken, so no third page is
        // asked for.
        serve(playList("PL1", "P2"), 200, page(null, 10, 12));
        open(page("P2", 0, 10));
        // Scrolling to the end, back a little and to the end again reaches the end twice. hits
        // then shows only one request for P2 went out.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(1, hits(playList("PL1", "P2")));
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        // BAD has no route, so TestHost answers 404 with no body.
        open(page("BAD", 0, 10));
        list.scrollBy(0, 10000);
        // Waiting for the loading dialog to close marks the end of the failed request before
        // scrolling again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        TestHost.settle();
        // Two requests for BAD with still ten items: the failure added nothing and did not stop
        // the next attempt.
        assertEquals(2, hits(playList("PL1", "BAD")));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOnAVideoOpensItsVideoScreen() {
        open(page(null, 0, 3));
        // Row 1 holds video(1), whose videoId is v1.
        TestHost.tap(list, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", started.getStringExtra(Constant.INTENT_PROPERTY_YOUTUBEID));
    }

    @Test
    public void adsThatLoadNothingLeaveTheScreenWorking() {
        open(page(null, 0, 2));
        TestHost.settle();
        // The banner container's first child is the AdView, added before it loads.
        assertEquals(AdView.class, ((ViewGroup) activity.findViewById(R.id.banner_container2)).getChildAt(0).getClass());
        assertFalse(activity.isFinishing());
        assertEquals(2, list.getChildCount());
    }
}
