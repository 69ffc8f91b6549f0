/*
 * Tracks one ball's two finger choices and turns the end of a ball into changes in MatchStatus.
 * During the toss, an ended ball goes to Compute's odd-or-even result. After the toss, equal
 * fingers are a wicket that switches innings or settles the match, and unequal fingers add the
 * batting side's finger to the current innings score. setBallAnimationDone then tells the UI,
 * through the communicator, when to show the scoreboard. All state is static and shared by every
 * caller.
 */
package com.welvelia.handcricket.status;

import com.welvelia.handcricket.computer.Compute;
import com.welvelia.handcricket.logger.Logger;

/**
 * Static per-ball state. setCommunicator must run before setbPlayerFinger or setBallAnimationDone,
 * because both call the communicator.
 */
public class BallStatus {
    private static BallCommunicator communicator;

    private static int bPlayerFinger = 0;
    private static int bPcFinger = 0;
    private static boolean ballStarted = false;
    private static boolean ballAnimationDone = false;
    private static boolean ballEnded = false;

    public static int getbPlayerFinger() {
        return bPlayerFinger;
    }

    public static void setbPlayerFinger(int bPlayerFinger) {
        // The value is stored before the communicator is notified, so userBallReceived can already
        // read it through getbPlayerFinger.
        BallStatus.bPlayerFinger = bPlayerFinger;
        communicator.userBallReceived();
    }

    public static int getbPcFinger() {
        return bPcFinger;
    }

    public static void setbPcFinger(int bPcFinger) {
        BallStatus.bPcFinger = bPcFinger;
    }

    public static boolean isBallStarted() {
        return ballStarted;
    }

    public static void setBallStarted(boolean ballStarted) {
        BallStatus.ballStarted = ballStarted;
        // Starting a ball resets both fingers to 0. Ending or un-starting a ball leaves them in
        // place, so setBallEnded and setBallAnimationDone can still compare them.
        if(ballStarted) {
            bPlayerFinger = 0;
            bPcFinger = 0;
        }
    }

    public static boolean isBallEnded() {
        return ballEnded;
    }

    public static void setBallEnded(boolean ballEnded) {
        BallStatus.ballEnded = ballEnded;
        if(ballEnded)
        {
            // ball ended
            if (!MatchStatus.ismTossOver())
            {
                // toss not over yet, decide odd or even
                Compute.computeOddorEvenResult();
            }
            else
            {
                // For example, player 3 against computer 3 is out, while player 4 against computer
                // 2 gives runs to the batting side.
                if (bPlayerFinger == bPcFinger)
                {
                    // wicket
                    callout();
                }
                else
                {
                    // score !
                    callNotOut();
                }
            }
        }
    }

    /**
     * Adds score() to the active innings. In the second innings, the setter may end the match
     * instead of updating the score display.
     */
    private static void callNotOut() {
        if(MatchStatus.ismPlayingFirstInnings())
            MatchStatus.setmFirstInningsScore(MatchStatus.getmFirstInningsScore() + score());
        else
            MatchStatus.setmSecondInningsScore(MatchStatus.getmSecondInningsScore() + score());
    }

    public static int score()
    {
        // Runs come from the user's finger when MatchStatus says the user is batting, otherwise
        // from the computer's. For example, a batting user with 5 against the computer's 2 scores
        // 5.
        return MatchStatus.ismBatting() ? getbPlayerFinger() : getbPcFinger();
    }

    /**
     * A first-innings wicket ends that innings, which sets the target to the first score plus one,
     * and then swaps who bats. A second-innings wicket resets to the first innings and decides the
     * result: trailing the first score means the batting side lost, and a level score is a draw. A
     * second score above the first needs no case here, because setmSecondInningsScore already
     * decided the match when the score passed it.
     */
    private static void callout() {
        if(MatchStatus.ismPlayingFirstInnings())
        {
            MatchStatus.setmPlayingFirstInnings(false);
            MatchStatus.setmBatting(!MatchStatus.ismBatting());
        }
        else
        {
            MatchStatus.setmPlayingFirstInnings(true);
            // target not reached
            if(MatchStatus.getmFirstInningsScore() > MatchStatus.getmSecondInningsScore())
            {
                if(MatchStatus.ismBatting())
                    youLost();
                else
                    youWon();
            }
            else if (MatchStatus.getmFirstInningsScore() == MatchStatus.getmSecondInningsScore())
            {
                draw();
            }
        }
    }

    /**
     * Sets the no-result flag and leaves mMatchResultWon as justStartedMatch reset it.
     */
    public static void draw() {
        MatchStatus.setmNoMatchResult(true);
        Logger.newLogger("MATCH","Match Draw");
        MatchStatus.setmMatchEnded(true);
    }

    public static void youWon() {
        Logger.newLogger("MATCH","Match u won");
        MatchStatus.setmMatchResultWon(true);
        MatchStatus.setmMatchEnded(true);
    }

    public static void youLost() {
        MatchStatus.setmMatchResultWon(false);
        Logger.newLogger("MATCH","Match Lost");
        MatchStatus.setmMatchEnded(true);
    }

    public static boolean isBallAnimationDone() {
        return ballAnimationDone;
    }

    /**
     * The two scoreboard checks below run even when ballAnimationDone is false.
     */
    public static void setBallAnimationDone(boolean ballAnimationDone) {
        BallStatus.ballAnimationDone = ballAnimationDone;
        if(ballAnimationDone)
        {
            // ended animation
            communicator.animationDone();
        }
        // After a first-innings wicket, callout has already cleared mPlayingFirstInnings, so equal
        // fingers show the scoreboard at the innings break. A second-innings wicket has reset that
        // flag to true, so only the match-ended check below can show the scoreboard then.
        if(getbPlayerFinger() == getbPcFinger())
        {
            if(MatchStatus.ismTossOver() && !MatchStatus.ismPlayingFirstInnings())
            {
                // show scoreboard
                communicator.showScoreBoard();
            }
        }
        if(MatchStatus.ismMatchEnded())
        {
            communicator.showScoreBoard();
        }
    }

    public static void setCommunicator(BallCommunicator c) {
        communicator = c;
    }

    /**
     * Implemented by the UI. userBallReceived fires after the user's finger is stored;
     * animationDone and showScoreBoard come from setBallAnimationDone.
     */
    public interface BallCommunicator {
        public void showScoreBoard();
        public void userBallReceived();
        public void animationDone();
    }

}
