/*
 * Checks what finished matches send to Play Games, read back as the messages logged under the
 * PlayGames tag, so each expected list holds exact call strings in the order sent. A match is
 * played through Play.endMatchOnTimer, which forces the final score. The score thresholds are
 * checked through checkForAchievements and the outbox's flags, the best-score rule through
 * repeated matches, and the outbox's storage through saveLocal and loadLocal. The last test checks
 * that the achievements and leaderboards screens open while signed in, and that signed out a
 * not-available dialog shows instead.
 */
package com.welvelia.handcricket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.model.AccomplishmentsOutbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccomplishmentsTest {
    private static final String DUCK = "unlock ReplaceMe_achievement_duck";
    private static final String HALF = "unlock ReplaceMe_achievement_half_century";
    private static final String CENTURY = "unlock ReplaceMe_achievement_century";
    /**
     * The trailing space lets a test append the score, so SINGLE + 101 matches the logged submit
     * of 101.
     */
    private static final String SINGLE = "submitScore ReplaceMe_leaderboard_single_player ";

    /** The Play Games calls that one more match, ended on the timer with this score, makes. */
    private static List<String> callsOfMatch(MainActivity activity, int startButton, int score) {
        // Clearing the log first keeps only the calls made during this match; anything logged at
        // launch or by an earlier match is dropped.
        ShadowLog.clear();
        Play.endMatchOnTimer(activity, startButton, score);
        return Play.playGamesCalls();
    }

    @Test
    public void gameOverUnlocksAndSubmitsWhenSignedInAndSavesTheOutboxWhenSignedOut() {
        MainActivity activity = Play.launch();
        // Score 101 gives one submit and both the half-century and century unlocks, in that order,
        // since 101 passes both thresholds checked in the next test.
        assertEquals(Arrays.asList(SINGLE + 101, HALF, CENTURY), callsOfMatch(activity, R.id.b_single_player_2, 101));

        Play.tap(activity, R.id.b_sign_out);
        // Signed out, a match ending on 0 makes no Play Games calls at all.
        assertEquals(Arrays.asList(), callsOfMatch(activity, R.id.b_play_again, 0));

        MainActivity relaunched = Play.launch();
        // The relaunched activity connects again on launch; 101 unlocks the two achievements again
        // but is not resubmitted, because it does not beat the best of 101 already sent (see the
        // best-score test).
        assertEquals(Arrays.asList(HALF, CENTURY), callsOfMatch(relaunched, R.id.b_single_player_2, 101));
        // Score 0 sends only the duck unlock.
        assertEquals(Arrays.asList(DUCK), callsOfMatch(relaunched, R.id.b_play_again, 0));
    }

    @Test
    public void achievementsNeedZeroOrMoreThanFiftyOrAHundred() {
        MainActivity activity = Play.launch();
        AccomplishmentsOutbox outbox = activity.mOutbox;
        // The boundaries: 50 does not earn the half century but 100 does, 100 does not earn the
        // century but 101 does, and 0 earns the duck.
        activity.checkForAchievements(50);
        assertFalse(outbox.mHalfCenturyAchievement);
        activity.checkForAchievements(100);
        assertTrue(outbox.mHalfCenturyAchievement);
        assertFalse(outbox.mCenturyAchievement);
        activity.checkForAchievements(101);
        assertTrue(outbox.mCenturyAchievement);
        assertFalse(outbox.mDuckAchievement);
        activity.checkForAchievements(0);
        assertTrue(outbox.mDuckAchievement);
    }

    @Test
    public void scoreIsSubmittedOnlyWhenItBeatsTheStoredBest() {
        MainActivity activity = Play.launch();
        assertEquals(Arrays.asList(SINGLE + 30), callsOfMatch(activity, R.id.b_single_player_2, 30));
        // 30 was sent as the first best; a second 30 only equals it and sends nothing, while 31
        // beats it and is sent.
        assertEquals(Arrays.asList(), callsOfMatch(activity, R.id.b_play_again, 30));
        assertEquals(Arrays.asList(SINGLE + 31), callsOfMatch(activity, R.id.b_play_again, 31));
    }

    @Test
    public void outboxLoadsWhatWasSavedAndDefaultsWhenNothingWas() {
        AccomplishmentsOutbox fresh = new AccomplishmentsOutbox();
        // Nothing has been saved yet in this test, so loadLocal gives the defaults: false flags, 0
        // steps and -1 for both scores.
        fresh.loadLocal(RuntimeEnvironment.getApplication());
        assertFalse(fresh.mDuckAchievement);
        assertEquals(0, fresh.mBoredSteps);
        assertEquals(-1, fresh.mSinglePlayer);
        assertEquals(-1, fresh.mMultiplayer);

        AccomplishmentsOutbox saved = new AccomplishmentsOutbox();
        saved.mDuckAchievement = true;
        saved.mCenturyAchievement = true;
        saved.mHalfCenturyAchievement = true;
        saved.mBoredSteps = 3;
        saved.mSinglePlayer = 40;
        saved.mMultiplayer = 12;
        // Every field is set away from its default, so reading it back into a new outbox shows
        // each one is stored.
        saved.saveLocal(RuntimeEnvironment.getApplication());
        AccomplishmentsOutbox loaded = new AccomplishmentsOutbox();
        loaded.loadLocal(RuntimeEnvironment.getApplication());
        assertTrue(loaded.mDuckAchievement && loaded.mCenturyAchievement && loaded.mHalfCenturyAchievement);
        assertEquals(3, loaded.mBoredSteps);
        assertEquals(40, loaded.mSinglePlayer);
        assertEquals(12, loaded.mMultiplayer);
    }

    @Test
    public void achievementsAndLeaderboardsOpenTheirScreenWhenSignedInElseSayNotAvailable() {
        MainActivity activity = Play.launch();
        Play.tap(activity, R.id.b_show_achievements);
        // Signed in, the achievements screen is started for result with request code 5001.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
        assertEquals(5001, started.requestCode);
        Play.tap(activity, R.id.b_show_leaderboards);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        Play.tap(activity, R.id.b_sign_out);
        // Signed out, the two handlers are called directly; each shows its not-available dialog,
        // and because the two intents above were already taken from the queue, the final null
        // shows that neither request started anything.
        activity.onShowAchievementsRequested();
        assertEquals(activity.getString(R.string.achievements_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.onShowLeaderboardsRequested();
        assertEquals(activity.getString(R.string.leaderboards_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }
}
