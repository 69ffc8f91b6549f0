// Stand-in for Play Games' Room: a plain room built from its id and participants.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
    private final String mRoomId;
    private final ArrayList<Participant> mParticipants;

    public Room(String roomId, ArrayList<Participant> participants) {
        mRoomId = roomId;
        mParticipants = participants;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public ArrayList<Participant> getParticipants() {
        return mParticipants;
    }

    /** The id in this room of the participant who is the given player, or null. */
    public String getParticipantId(String playerId) {
        for (Participant p : mParticipants) {
            if (p.getPlayerId().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Room{" + mRoomId + "}";
    }
}
