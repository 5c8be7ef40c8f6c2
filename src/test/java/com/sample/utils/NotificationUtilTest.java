/*
 * Checks the popup NotificationUtil builds from a JSON feed served at a fixed path. It shows an
 * entry's title once per process, shows nothing when the entry's app id is installed, and opens
 * the entry's link or shows a toast when nothing can open it. An empty feed shows nothing. Each
 * test starts MainActivity against TestHost, waits for the feed request and reads the latest
 * dialog.
 */
package com.sample.utils;

import static com.sample.TestHost.serve;
import static com.sample.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.phanna.learnenglishconversation.R;
import com.sample.TestHost;
import com.sample.view.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
    private static final String FEED_URI = "android-notification/notification_edu_random.json";
    private static final String LINK = "market://details?id=com.example.other";
    private static final String FEED = "[{\"appid\":\"com.example.other\",\"title\":\"Learn more\",\"thumbnail\":\"x\",\"link\":\"" + LINK + "\"}]";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        // Each test stands for a new process, in which no popup has shown yet.
        Field count = NotificationUtil.class.getDeclaredField("countPopupLoaded");
        // The field is private, and setInt with a null target writes the static value.
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    /** Starts the app with this feed and gives the last dialog shown once the feed is answered. */
    private Dialog start(String feed) {
        serve(FEED_URI, 200, feed);
        activity = Robolectric.setupActivity(MainActivity.class);
        // Counting feed requests waits for the request itself; settle then lets the answer reach
        // the dialog.
        waitFor(() -> TestHost.hits(FEED_URI) == 1);
        TestHost.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void popupShowsTheEntryOncePerProcessAndItsCloseWordDismissesIt() {
        Dialog popup = start(FEED);
        assertEquals("Learn more", ((TextView) popup.findViewById(R.id.notification_title)).getText().toString());
        popup.findViewById(R.id.txtclose).performClick();
        assertFalse(popup.isShowing());
        NotificationUtil.getNotification(activity);
        // The second request is answered, but no new dialog follows, so the latest dialog is still
        // the dismissed one.
        waitFor(() -> TestHost.hits(FEED_URI) == 2);
        TestHost.settle();
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noPopupWhenTheAppIsInstalled() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // Whatever dialog came last, it has no notification_title, so no popup was built.
        assertNull(start(FEED).findViewById(R.id.notification_title));
    }

    @Test
    public void linkOpensTheLinkOrToastsWhenNothingCanOpenIt() {
        Dialog popup = start(FEED);
        popup.findViewById(R.id.notification_link).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());
        // With checkActivities on, starting an intent that no activity resolves fails, so the
        // second click takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        popup.findViewById(R.id.notification_link).performClick();
        // The expected text starts with a space, matching the toast exactly.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedShowsNothingAndTheAppRuns() {
        assertNull(start("[]").findViewById(R.id.notification_title));
        // The empty array neither showed a popup nor closed the activity.
        assertFalse(activity.isFinishing());
    }
}
