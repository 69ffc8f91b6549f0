/*
 * Launches MainActivity with Robolectric and checks the state it settles in: signed in, main
 * screen shown, online buttons enabled, and the PlayGames and StartApp logs holding the connect
 * and init entries. A second test stops and restarts the activity so the wait screen, with its
 * self-reposting animation, shows and hides several times, then checks that nothing stays
 * scheduled.
 */
package com.welvelia.handcricket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.welvelia.handcricket.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchSignsInAndShowsMainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // idle runs the tasks already due without moving the clock, so work posted during setup
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_screen_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_screen_wait).getVisibility());
        assertTrue(activity.findViewById(R.id.b_quick_game).isEnabled());
        assertTrue(activity.findViewById(R.id.b_invite_players).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b_sign_out).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.b_sign_in).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("PlayGames").stream().anyMatch(l -> l.msg.equals("connect")));
        assertTrue(ShadowLog.getLogsForTag("StartApp").stream().anyMatch(l -> l.msg.startsWith("init")));
    }

    @Test
    public void waitScreenAnimatesOnlyWhileShown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            controller.pause().stop(); // signed in, the stopped activity shows the wait screen
            // 300 ms gives the animation time to post while the wait screen shows.
            Play.idle(300);
            controller.start().resume();
        }
        Play.idle(1000);
        assertTrue(Play.shown(controller.get(), R.id.ll_screen_main));
        // ZERO means no task is left queued on the main looper, so the animation stopped reposting
        // once the main screen came back.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
