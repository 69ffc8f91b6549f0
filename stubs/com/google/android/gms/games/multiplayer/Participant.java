// Stand-in for Play Games' Participant: a plain room participant built from its values.
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String mParticipantId;
    private final String mPlayerId;
    private final String mDisplayName;

    public Participant(String participantId, String playerId, String displayName) {
        mParticipantId = participantId;
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
