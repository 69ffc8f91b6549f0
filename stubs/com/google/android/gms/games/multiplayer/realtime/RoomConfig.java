// Stand-in for Play Games' RoomConfig: what a room is created or joined with.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import static com.google.android.gms.games.multiplayer.Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS;
import static com.google.android.gms.games.multiplayer.Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS;

import java.util.ArrayList;

/**
 * Only the invitation id, invitees and auto-match criteria are kept, for the log line in Games;
 * the room, status and message listeners are dropped, unlike Play services, which sends room
 * events to them.
 */
public final class RoomConfig {
    public static final String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    private final Builder mBuilder;

    private RoomConfig(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder();
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    @Override
    public String toString() {
        Bundle c = mBuilder.mAutoMatchCriteria;
        return "RoomConfig{invitationId=" + mBuilder.mInvitationId + ", invitees=" + mBuilder.mInvitees
                + ", autoMatch=" + (c == null ? "none" : c.getInt(EXTRA_MIN_AUTOMATCH_PLAYERS) + ".."
                + c.getInt(EXTRA_MAX_AUTOMATCH_PLAYERS)) + "}";
    }

    public static final class Builder {
        private String mInvitationId;
        private final ArrayList<String> mInvitees = new ArrayList<>();
        private Bundle mAutoMatchCriteria;

        public Builder setInvitationIdToAccept(String invitationId) {
            mInvitationId = invitationId;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            mInvitees.addAll(playerIds);
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
