/*
 * Process-wide static holder for the player's name, which starts empty, and for a game-screen flag
 * that MatchStatus.setmMatchStarted switches on and off.
 */
package com.welvelia.handcricket.status;

public class AppStatus {
    private static String aPlayerName = "";
    private static boolean aOnGameScreen = false;

    public static boolean isaOnGameScreen() {
        return aOnGameScreen;
    }

    public static void setaOnGameScreen(boolean aOnGameScreen) {
        AppStatus.aOnGameScreen = aOnGameScreen;
    }

    public static String getaPlayerName() {
        return aPlayerName;
    }

    public static void setaPlayerName(String aPlayerName) {
        AppStatus.aPlayerName = aPlayerName;
    }
}
