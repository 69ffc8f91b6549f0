/*
 * Checks the toss and ball rules on MatchStatus, BallStatus and Compute alone, with no activity. A
 * no-op Screen takes both status callbacks, and each test plays a ball by setting the fingers,
 * then either marks the ball ended or computes the toss.
 */
package com.welvelia.handcricket.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvelia.handcricket.computer.Compute;

import org.junit.Before;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class TossAndBallRulesTest {

    /** Stands in for MainActivity, which only shows what these rules decide. */
    private static class Screen implements MatchStatus.MatchStatusCommunicator, BallStatus.BallCommunicator {
        public void updateScore(int score) { }
        public void oddOrEvenSelected() { }
        public void showScoreBoard() { }
        public void userBallReceived() { }
        public void animationDone() { }
    }

    @Before
    public void startMatch() {
        Screen screen = new Screen();
        // Both status classes report to the same no-op Screen, and the match is marked started
        // before each test.
        MatchStatus.setCommunicator(screen);
        BallStatus.setCommunicator(screen);
        MatchStatus.setmMatchStarted(true);
    }

    private static void fingers(int player, int pc) {
        BallStatus.setBallStarted(true);
        BallStatus.setbPcFinger(pc);
        BallStatus.setbPlayerFinger(player);
    }

    private static boolean toss(boolean calledOdd, int player, int pc) {
        MatchStatus.setmUserSelectedOdd(calledOdd);
        fingers(player, pc);
        Compute.computeOddorEvenResult();
        return MatchStatus.ismUserWonToss();
    }

    @Test
    public void tossGoesByParityOfBothFingersAgainstTheCall() {
        // 3 + 4 = 7 is odd, so an odd call wins and an even call loses; 3 + 5 = 8 is even, and the
        // reverse holds.
        assertTrue(toss(true, 3, 4));
        assertFalse(toss(false, 3, 4));
        assertTrue(toss(false, 3, 5));
        assertFalse(toss(true, 3, 5));
    }

    @Test
    public void computerChoosesTheSideOnlyWhenItWinsTheToss() {
        MatchStatus.setmBatting(false);
        // 1 + 2 = 3 is odd, so the user's odd call wins and the preset bowling side stays.
        toss(true, 1, 2);
        assertFalse(MatchStatus.ismBatting());

        Set<Boolean> sides = new HashSet<>();
        // With the even call every toss is lost and the computer picks the side; across 64 tosses
        // both sides must come up.
        for (int i = 0; i < 64; i++) {
            toss(false, 1, 2);
            sides.add(MatchStatus.ismBatting());
        }
        assertEquals(2, sides.size());
    }

    @Test
    public void ballScoresTheBattersFingerAndEqualFingersAreOut() {
        MatchStatus.setmTossOver(true);
        MatchStatus.setmBatting(true);
        // Batting, the user's 4 is scored; then, bowling, the computer's 2 is added to make 6.
        fingers(4, 2);
        BallStatus.setBallEnded(true);
        assertEquals(4, MatchStatus.getmFirstInningsScore());

        MatchStatus.setmBatting(false);
        fingers(4, 2);
        BallStatus.setBallEnded(true);
        assertEquals(6, MatchStatus.getmFirstInningsScore());

        // Equal fingers are out: no runs, the second innings starts with the user now batting, and
        // the target is 6 + 1 = 7.
        fingers(3, 3);
        BallStatus.setBallEnded(true);
        assertEquals(6, MatchStatus.getmFirstInningsScore());
        assertFalse(MatchStatus.ismPlayingFirstInnings());
        assertTrue(MatchStatus.ismBatting());
        assertEquals(7, MatchStatus.getmToWinScore());
        assertFalse(MatchStatus.ismMatchEnded());

        // In the second innings the batting user's 5 goes to the second-innings score.
        fingers(5, 1);
        BallStatus.setBallEnded(true);
        assertEquals(5, MatchStatus.getmSecondInningsScore());
    }
}
