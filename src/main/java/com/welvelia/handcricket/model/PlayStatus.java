/*
 * Holds one match's flags and scores as instance fields with plain getters and setters. Most
 * setters also log the new value through Logger, which prints nothing unless debug is on. The
 * setters only store values: none checks ranges or keeps fields consistent with each other.
 * Callers must therefore set the innings scores, scoreToWin and the innings flags together
 * themselves.
 */
package com.welvelia.handcricket.model;

import com.welvelia.handcricket.logger.Logger;

/**
 * Model for application
 */
public class PlayStatus {

    /**
     * The defaults describe a fresh match: not started, not ended, user not batting, first
     * innings.
     */
    private boolean matchStarted = false,matchEnded = false,userBatting = false,firstInnings = true;
    /**
     * All scores start at zero. scoreToWin is never derived from firstInningsScore here, so it
     * stays 0 until it is set explicitly.
     */
    private int firstInningsScore = 0,secondInningsScore = 0,scoreToWin = 0,lastBallScore = 0;


    /**
     * Logs under the tag PLAY_STATUS, which Logger writes as appLogPLAY_STATUS.
     */
    public void setMatchStarted(boolean matchStarted)
    {
        this.matchStarted = matchStarted;
        Logger.newLogger("PLAY_STATUS","Match Started : "+this.matchStarted);
    }

    public boolean getMatchStarted()
    {
        return matchStarted;
    }

    public void setMatchEnded(boolean matchEnded)
    {
        this.matchEnded = matchEnded;
        Logger.newLogger("PLAY_STATUS","Match Ended : "+this.matchEnded);
    }

    public void setUserBatting(boolean userBatting)
    {
        this.userBatting = userBatting;
        Logger.newLogger("PLAY_STATUS","User is batting : "+this.userBatting);
    }

    public void setFirstInnings(boolean firstInnings)
    {
        this.firstInnings = firstInnings;
        Logger.newLogger("PLAY_STATUS","This is first Innings : "+this.firstInnings);
    }

    public void setFirstInningsScore(int firstInningsScore)
    {
        this.firstInningsScore = firstInningsScore;
        Logger.newLogger("PLAY_STATUS","This is first Innings Score: "+this.firstInningsScore);
    }

    public void setSecondInningsScore(int secondInningsScore)
    {
        this.secondInningsScore = secondInningsScore;
        Logger.newLogger("PLAY_STATUS","This is second Innings Score: "+this.secondInningsScore);
    }

    public int getFirstInningsScore()
    {
        return firstInningsScore;
    }

    /**
     * Unlike the other score setters, this one and setLastBallScore do not log.
     */
    public void setScoreToWin(int scoreToWin)
    {
        this.scoreToWin = scoreToWin;
    }

    public int getScoreToWin()
    {
        return scoreToWin;
    }

    public int getSecondInningsScore()
    {
        return  secondInningsScore;
    }

    public boolean getUserBatting()
    {
        return userBatting;
    }

    public boolean getFirstInnings()
    {
        return firstInnings;
    }

    public void setLastBallScore(int lastBallScore)
    {
        this.lastBallScore = lastBallScore;
    }

    public int getLastBallScore()
    {
        return lastBallScore;
    }

}
