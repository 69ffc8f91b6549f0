/*
 * Holds pending achievement flags and counters, and stores them in a private SharedPreferences
 * file named by PREFS. saveLocal writes each field under a key equal to the field's name.
 * loadLocal reads the same keys back and uses each field's current value as the default. Both
 * methods must therefore use identical key strings, or a saved value will be missed on load.
 * isEmpty tells whether anything is pending.
 */
package com.welvelia.handcricket.model;

import android.content.Context;
import android.content.SharedPreferences;

public class AccomplishmentsOutbox {
    private static final String PREFS = "AccomplishmentsOutbox";

    public boolean mDuckAchievement = false;
    public boolean mCenturyAchievement = false;
    public boolean mHalfCenturyAchievement = false;
    public int mBoredSteps = 0;


    /**
     * A negative value means nothing is recorded. isEmpty treats any value below zero as empty, so
     * 0 counts as a real entry.
     */
    public int mSinglePlayer = -1;
    public int mMultiplayer = -1;

    /**
     * True only when every flag is false, mBoredSteps is exactly zero and both player counters are
     * negative. A negative mBoredSteps therefore counts as not empty.
     */
    boolean isEmpty() {
        return !mDuckAchievement && !mCenturyAchievement && !mHalfCenturyAchievement && mBoredSteps == 0 &&
                mSinglePlayer < 0 && mMultiplayer < 0;
    }

    /**
     * apply() writes asynchronously, so the values may not be on disk yet when this method
     * returns.
     */
    public void saveLocal(Context ctx) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("mDuckAchievement", mDuckAchievement)
                .putBoolean("mCenturyAchievement", mCenturyAchievement)
                .putBoolean("mHalfCenturyAchievement", mHalfCenturyAchievement)
                .putInt("mBoredSteps", mBoredSteps)
                .putInt("mSinglePlayer", mSinglePlayer)
                .putInt("mMultiplayer", mMultiplayer)
                .apply();
    }

    /**
     * Fields with nothing stored keep their current values.
     */
    public void loadLocal(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mDuckAchievement = prefs.getBoolean("mDuckAchievement", mDuckAchievement);
        mCenturyAchievement = prefs.getBoolean("mCenturyAchievement", mCenturyAchievement);
        mHalfCenturyAchievement = prefs.getBoolean("mHalfCenturyAchievement", mHalfCenturyAchievement);
        mBoredSteps = prefs.getInt("mBoredSteps", mBoredSteps);
        mSinglePlayer = prefs.getInt("mSinglePlayer", mSinglePlayer);
        mMultiplayer = prefs.getInt("mMultiplayer", mMultiplayer);
    }
}
