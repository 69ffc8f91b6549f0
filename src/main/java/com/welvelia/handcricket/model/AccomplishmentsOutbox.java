package com.welvelia.handcricket.model;

import android.content.Context;

public class AccomplishmentsOutbox {
    public boolean mDuckAchievement = false;
    public boolean mCenturyAchievement = false;
    public boolean mHalfCenturyAchievement = false;
    public int mBoredSteps = 0;


    /**
     * isEmpty treats any negative value here as unset, so -1 leaves the outbox empty.
     */
    public int mSinglePlayer = -1;
    public int mMultiplayer = -1;

    /**
     * Empty means no achievement flags, zero bored steps and both player counts negative.
     */
    boolean isEmpty() {
        return !mDuckAchievement && !mCenturyAchievement && !mHalfCenturyAchievement && mBoredSteps == 0 &&
                mSinglePlayer < 0 && mMultiplayer < 0;
    }

    public void saveLocal(Context ctx) {
    }

    public void loadLocal(Context ctx) {
    }
}
