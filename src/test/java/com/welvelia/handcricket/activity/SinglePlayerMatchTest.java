/*
 * Plays a single-player match entirely through taps, from the toss to the closing screen, then
 * checks that Play Again returns to a fresh odd/even call with the toss and match flags reset.
 */
package com.welvelia.handcricket.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.status.MatchStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerMatchTest {

    @Test
    public void matchPlaysToClosingScreenAndPlayAgainStartsNewToss() {
        MainActivity activity = Play.launch();
        Play.tap(activity, R.id.b_single_player_2);
        Play.playToss(activity);
        assertTrue(MatchStatus.ismTossOver());
        assertTrue(Play.shown(activity, R.id.tv_your_run));

        int[] fingers = {R.id.ivfinger1, R.id.ivfinger2, R.id.ivfinger3, R.id.ivfinger4, R.id.ivfinger5, R.id.ivfinger6};
        // ball % 6 cycles through fingers 1 to 6; the 1000-ball cap stops the loop if the match
        // never ends, so the assertions fail instead of the test hanging, and each idle lets the
        // ball finish before the next tap.
        for (int ball = 0; ball < 1000 && !Play.shown(activity, R.id.b_play_again); ball++) {
            Play.tap(activity, fingers[ball % 6]);
            Play.idle(1000);
        }
        assertTrue(MatchStatus.ismMatchEnded());
        assertTrue(Play.shown(activity, R.id.b_play_again));

        Play.tap(activity, R.id.b_play_again);
        assertTrue(Play.shown(activity, R.id.btnOdd));
        assertFalse(MatchStatus.ismTossOver());
        assertFalse(MatchStatus.ismMatchEnded());
    }
}
