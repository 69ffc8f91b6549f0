/*
 * Keeps the whole match as static state: multiplayer flag, toss, odd/even choice, innings, batting
 * side, scores, target and result. The setters cascade. Ending the first innings sets the target,
 * a second-innings score above the first ends the match through BallStatus, and starting a match
 * resets the state and sets the game-screen flag in AppStatus. Score changes and odd/even picks
 * are pushed to the single MatchStatusCommunicator.
 */
package com.welvelia.handcricket.status;

import com.welvelia.handcricket.computer.Compute;

/**
 * Static match state. setCommunicator must precede setmFirstInningsScore, setmClickedOdd and
 * non-deciding setmSecondInningsScore calls.
 */
public class MatchStatus {

    private static MatchStatusCommunicator communicator;
    private static boolean mMatchStarted = false,mMatchEnded = false,mMultiPlayer = false,mTossOver = false,mPlayingFirstInnings = true,
            mBatting = true;
    /**
     * These keep Java's static default of false until the toss code assigns them.
     */
    private static boolean mUserSelectedOdd,mUserWonToss;
    /**
     * mToWinScore is written by setmPlayingFirstInnings(false) as the first-innings score plus
     * one.
     */
    private static int mFirstInningsScore = 0,mSecondInningsScore = 0,mToWinScore = 0,mLastBall = 0;
    private static boolean mMatchResultWon,mNoMatchResult;

    /**
     * Resets toss, innings, scores and result flags. Batting side and target carry over from the
     * previous match.
     */
    public static void justStartedMatch()
    {
        setmMatchEnded(false);
        setmMatchResultWon(false);
        setmNoMatchResult(false);
        // setmTossOver(false) is called before setmPlayingFirstInnings(true). Because the value
        // passed is true, no target is computed from stale scores.
        setmTossOver(false);
        setmPlayingFirstInnings(true);
        // The scores are assigned directly instead of through their setters, so no communicator is
        // needed, and setmSecondInningsScore's match-decision check does not run during the reset.
        mFirstInningsScore = 0;
        mSecondInningsScore = 0;
    }

    /**
     * Starting calls justStartedMatch, so starting again resets the match again. Stopping only
     * clears the game-screen flag and keeps the scores and result.
     */
    public static void setmMatchStarted(boolean mMatchStarted) {
        MatchStatus.mMatchStarted = mMatchStarted;
        if(mMatchStarted)
        {
            justStartedMatch();
            AppStatus.setaOnGameScreen(true);
        }
        else
        {
            AppStatus.setaOnGameScreen(false);
        }
    }

    public static boolean ismMatchStarted() {
        return mMatchStarted;
    }

    public static boolean ismMatchEnded() {
        return mMatchEnded;
    }

    public static void setmMatchEnded(boolean mMatchEnded) {
        MatchStatus.mMatchEnded = mMatchEnded;
    }

    public static boolean ismMultiPlayer() {
        return mMultiPlayer;
    }

    public static void setmMultiPlayer(boolean mMultiPlayer) {
        MatchStatus.mMultiPlayer = mMultiPlayer;
    }

    public static boolean ismUserSelectedOdd() {
        return mUserSelectedOdd;
    }

    public static void setmUserSelectedOdd(boolean mUserSelectedOdd) {
        MatchStatus.mUserSelectedOdd = mUserSelectedOdd;
    }

    /**
     * Unlike setmUserSelectedOdd, this notifies the communicator, so the UI reacts to the user's
     * pick.
     */
    public static void setmClickedOdd(boolean odd)
    {
        MatchStatus.mUserSelectedOdd = odd;
        //notify
        communicator.oddOrEvenSelected();
    }

    public static boolean ismUserWonToss() {
        return mUserWonToss;
    }

    /**
     * When the computer wins the toss, Compute picks the batting side at random. When the user
     * wins, mBatting is left for the caller to set.
     */
    public static void setmUserWonToss(boolean mUserWonToss) {
        MatchStatus.mUserWonToss = mUserWonToss;
        if(!mUserWonToss)
        {
            // computer won the toss
            setmBatting(Compute.getRandomBoolean());
        }
    }

    public static boolean ismTossOver() {
        return mTossOver;
    }

    /**
     * Marking the toss over puts play into the first innings; setting false changes nothing else.
     */
    public static void setmTossOver(boolean mTossOver) {
        MatchStatus.mTossOver = mTossOver;
        if(mTossOver)
        {

            setmPlayingFirstInnings(true);
        }
    }

    public static boolean ismPlayingFirstInnings() {
        return mPlayingFirstInnings;
    }

    /**
     * Leaving the first innings fixes the target at the first-innings score plus one; for example,
     * 23 runs gives a target of 24. Setting true leaves the target unchanged.
     */
    public static void setmPlayingFirstInnings(boolean mPlayingFirstInnings) {
        MatchStatus.mPlayingFirstInnings = mPlayingFirstInnings;
        if(!mPlayingFirstInnings)
        {
            // first innings ended , set score to win
            setmToWinScore(getmFirstInningsScore()+1);
        }
    }

    public static boolean ismBatting() {
        return mBatting;
    }

    public static void setmBatting(boolean mBatting) {
        MatchStatus.mBatting = mBatting;
    }

    public static int getmFirstInningsScore() {
        return mFirstInningsScore;
    }

    /**
     * Every call pushes the new first-innings total to the communicator.
     */
    public static void setmFirstInningsScore(int mFirstInningsScore) {
        MatchStatus.mFirstInningsScore = mFirstInningsScore;
        communicator.updateScore(mFirstInningsScore);
    }

    public static int getmToWinScore() {
        return mToWinScore;
    }

    public static void setmToWinScore(int mToWinScore) {
        MatchStatus.mToWinScore = mToWinScore;
    }

    public static int getmSecondInningsScore() {
        return mSecondInningsScore;
    }

    /**
     * Passing the first-innings score ends the match at once. With a first score of 20 and a
     * second of 21, the user wins if batting and otherwise loses. In that case the communicator is
     * not given the final score; an equal or lower score only updates the display.
     */
    public static void setmSecondInningsScore(int mSecondInningsScore) {
        MatchStatus.mSecondInningsScore = mSecondInningsScore;
        if(getmSecondInningsScore() > getmFirstInningsScore())
        {
            // target chased, match decided
            if(ismBatting())
                BallStatus.youWon();
            else
                BallStatus.youLost();
        }
        else
        {
            communicator.updateScore(mSecondInningsScore);
        }
    }

    public static int getmLastBall() {
        return mLastBall;
    }

    public static void setmLastBall(int mLastBall) {
        MatchStatus.mLastBall = mLastBall;
    }

    public static boolean ismMatchResultWon() {
        return mMatchResultWon;
    }

    public static void setmMatchResultWon(boolean mMatchResultWon) {
        MatchStatus.mMatchResultWon = mMatchResultWon;
    }

    public static boolean ismNoMatchResult() {
        return mNoMatchResult;
    }

    public static void setmNoMatchResult(boolean mNoMatchResult) {
        MatchStatus.mNoMatchResult = mNoMatchResult;
    }

    public static void setCommunicator(MatchStatusCommunicator c) {
        communicator = c;
    }

    /**
     * updateScore receives whichever innings total just changed, not both totals.
     */
    public interface MatchStatusCommunicator {
        public void updateScore(int score);
        public void oddOrEvenSelected();
    }
}
