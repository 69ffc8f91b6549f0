package com.welvelia.handcricket.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.welvelia.handcricket.R;

import org.robolectric.Robolectric;

import com.welvelia.handcricket.status.MatchStatus;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Plays the app as a user would: launches MainActivity, taps views, lets time pass. */
class Play {

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    /** Lets time pass; the wait-screen animation reposts itself while that screen shows, so the looper is not run to its end. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    static boolean shown(MainActivity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    /** From the odd/even call: Odd, a finger for the toss, then the side offered after it. */
    static void playToss(MainActivity activity) {
        tap(activity, R.id.btnOdd);
        pickTossFingerAndSide(activity);
    }

    static void pickTossFingerAndSide(MainActivity activity) {
        tap(activity, R.id.ivfinger3);
        idle(1000);
        tap(activity, shown(activity, R.id.ivBatting) ? R.id.ivBatting : R.id.ivBowling);
    }

    /** From the main or closing screen: a match whose finalScore is score, ended by the finger timer. */
    static void endMatchOnTimer(MainActivity activity, int startButton, int score) {
        tap(activity, startButton);
        playToss(activity);
        MatchStatus.setmBatting(false);
        MatchStatus.setmFirstInningsScore(score);
        idle(6100);
    }

    /** What the Play Games stand-in was asked, as it logged it. */
    static List<String> playGamesCalls() {
        return ShadowLog.getLogsForTag("PlayGames").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
