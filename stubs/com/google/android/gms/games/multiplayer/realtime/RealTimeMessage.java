// Stand-in for Play Games' RealTimeMessage: a plain message built from its bytes.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    private final byte[] mMessageData;

    public RealTimeMessage(byte[] messageData) {
        mMessageData = messageData;
    }

    public byte[] getMessageData() {
        return mMessageData;
    }
}
