/*
 * Runs PlayVideoActivity under Robolectric with a video id in its intent and checks, after each
 * lifecycle step, the text of the player view, which reports the cued id and whether it is cued,
 * playing or paused.
 */
package com.sample.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.phanna.learnenglishconversation.R;
import com.sample.api.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Test
    public void cuesTheVideoFullScreenPausesOnPauseAndPlaysOnResume() {
        Intent intent = new Intent().putExtra(Constant.INTENT_PROPERTY_YOUTUBEID, "abc123");
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        TextView player = controller.get().findViewById(R.id.youtube_player_view);
        // The player view answers initialize by posting its success callback to the main looper,
        // so the video is cued only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abc123\ncued", player.getText().toString());
        // A nonzero AND means the fullscreen bit is set among the window flags.
        assertNotEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        controller.pause();
        assertEquals("abc123\npaused", player.getText().toString());
        controller.resume();
        assertEquals("abc123\nplaying", player.getText().toString());
        // Pause runs first in this chain, so the text reads paused after teardown.
        controller.pause().stop().destroy();
        assertEquals("abc123\npaused", player.getText().toString());
    }
}
