/*
 * Checks how a single-player chase ends and how the finger timer acts, starting each match through
 * the screens and then setting MatchStatus and BallStatus directly. chase fixes a first innings of
 * 10 and plays the second innings to a chosen score, with or without a closing out; assertResult
 * reads the result dialog's text and the latest toast.
 */
package com.welvelia.handcricket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.status.BallStatus;
import com.welvelia.handcricket.status.MatchStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chase and the finger timer, on a match started through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerRulesTest {

    /** Plays a toss, makes the first innings 10 with the user chasing or bowling, then plays the chase to second. */
    private static void chase(MainActivity activity, int playAgainOrSingle, boolean userChasing, int second, boolean outAtEnd) {
        Play.tap(activity, playAgainOrSingle);
        Play.playToss(activity);
        // The user bats first exactly when not chasing; the out below swaps the sides.
        MatchStatus.setmBatting(!userChasing);
        MatchStatus.setmFirstInningsScore(10);
        BallStatus.setBallStarted(true);
        BallStatus.setBallEnded(true); // equal fingers: first-innings out
        // The target is the first innings plus one: 10 + 1 = 11.
        assertEquals(11, MatchStatus.getmToWinScore());
        assertEquals(userChasing, MatchStatus.ismBatting());

        BallStatus.setbPcFinger(1);
        MatchStatus.setmSecondInningsScore(second);
        if (outAtEnd) {
            BallStatus.setBallStarted(true);
            BallStatus.setBallEnded(true);
        }
        BallStatus.setBallAnimationDone(true);
        Play.idle(100);
        assertTrue(MatchStatus.ismMatchEnded());
        assertTrue(Play.shown(activity, R.id.b_play_again));
    }

    private static void assertResult(String dialogText, String toast) {
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.tv_player_info);
        assertEquals(dialogText, info.getText().toString());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chaseEndsInWinLossOrDrawWithItsDialogAndToast() {
        MainActivity activity = Play.launch();

        // A chasing user out on 10, equal to the first innings, draws; a user reaching 11 wins;
        // the computer reaching 11 makes the user lose.
        chase(activity, R.id.b_single_player_2, true, 10, true);
        assertResult("Match drawn", "Draw Match");

        chase(activity, R.id.b_play_again, true, 11, false);
        assertResult("You won the match", "You won the match");

        chase(activity, R.id.b_play_again, false, 11, false);
        assertResult("You lost the match", "You lost the match");

        // Out on 9, below the target, loses for the chaser: the user at 9 loses, and the computer
        // at 9 gives the user the win.
        chase(activity, R.id.b_play_again, true, 9, true);
        assertResult("You lost the match", "You lost the match");

        chase(activity, R.id.b_play_again, false, 9, true);
        assertResult("You won the match", "You won the match");
    }

    @Test
    public void fingerTimerPromptsBeforeTossAndEndsMatchLostAfterIt() {
        MainActivity activity = Play.launch();
        MatchStatus.setmMatchResultWon(true); // as a previous match left it

        Play.tap(activity, R.id.b_single_player_2);
        Play.tap(activity, R.id.btnOdd);
        // Before the toss the timer only prompts for a finger, and the match goes on.
        Play.idle(6100);
        assertEquals(activity.getString(R.string.select_finger_to_play), ShadowToast.getTextOfLatestToast());
        assertFalse(MatchStatus.ismMatchEnded());

        Play.pickTossFingerAndSide(activity);
        Play.idle(6100);
        // After the toss the timeout is a loss, even though the won flag was left true before the
        // match.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.lost_time_expire)));
        assertEquals("You lost the match", ShadowToast.getTextOfLatestToast());
        assertTrue(MatchStatus.ismMatchEnded());
        assertTrue(Play.shown(activity, R.id.b_play_again));

        Play.tap(activity, R.id.b_play_again);
        Play.playToss(activity);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Play.idle(6100); // back stops the timer
        assertFalse(MatchStatus.ismMatchEnded());
        assertTrue(Play.shown(activity, R.id.ll_screen_main));
    }
}
