/*
 * Shared constants: a debug switch, activity request codes, message type keys, fragment tags and
 * an array of finger images. getByteCode maps each message type key to a one-byte code.
 */
package com.welvelia.handcricket.model;

import com.welvelia.handcricket.R;

public class Constants {

    /**
     * While this is false, Logger.newLogger writes nothing, so every call that goes through it is
     * silent.
     */
    public static final boolean DEBUG = false;
    // Request codes
    public static final int RC_SELECT_PLAYERS = 10000;
    public static final int RC_INVITATION_INBOX = 10001;
    public static final int RC_WAITING_ROOM = 10002;

    public static final int RC_SIGN_IN = 9001;
    public static final int RC_UNUSED = 5001;

    public static final String BATBALL = "batBall";
    public static final String ODD = "oddOrEven";
    public static final String FINGER = "finger";

    public static final String TAG_ODDOREVEN = "OddOrEven";
    public static final String TAG_ODDOREVEN_SELECTED = "OddOrEvenSelected";
    public static final String TAG_BAT_BALL = "BatBall";
    public static final String TAG_FINGER = "Finger";
    public static final String TAG_PLAYER_FINGER = "PlayerFinger";
    public static final String TAG_PC_FINGER = "PcFinger";
    public static final String TAG_SCOREBOARD = "Scoreboard";
    public static final String TAG_ENDCARD = "MATCH_END";
    /**
     * Six entries indexed 0 to 5; any index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] images = { R.drawable.ic_fingerone,R.drawable.ic_fingertwo,R.drawable.ic_fingerthree,
            R.drawable.ic_fingerfour,R.drawable.ic_fingerfive,R.drawable.ic_fingersix};

    /**
     * Returns the code for BATBALL, ODD or FINGER, and the default 0x41 for any other string. For
     * example, getByteCode("finger") returns 0x46. A null forType throws NullPointerException,
     * because a switch on a String dereferences its argument.
     */
    public static byte getByteCode(String forType)
    {
        byte byteCode = 0x41; // "A"
        switch (forType)
        {
            case BATBALL:
                byteCode = 0x42;
                break;
            case ODD:
                byteCode = 0x45;
                break;
            case FINGER:
                byteCode = 0x46;
                break;
        }
        return byteCode;
    }
}
