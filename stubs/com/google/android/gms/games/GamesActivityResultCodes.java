// Stand-in for Play Games' activity result codes: the one that the app reads from the waiting room.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = 10005;
}
