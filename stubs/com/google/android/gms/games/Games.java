// Stand-in for Google Play Games services (a sign-in service and a game's server, not rebuilt here).
// The Play Games screens are plain intents naming the screen, with their arguments as extras; each
// call that would reach the server is logged under the tag "PlayGames" and nothing answers it: room,
// message and invitation callbacks come from whoever plays the service's part.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.Arrays;

/**
 * Screen intents are built without checking the client, unlike Play services, which needs it
 * connected; the player getters read only the client's connected flag.
 */
public final class Games {
    public static final String TAG = "PlayGames";
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final String EXTRA_PLAYER_IDS = "players";

    /** The player that the stand-in signs in. */
    static final Player PLAYER = new Player("stand_in_player", "Player One");

    /**
     * The client stays connected after this call, so Players still returns the fixed player,
     * unlike Play services, where signing out ends the session.
     */
    public static void signOut(GoogleApiClient client) {
        Log.i(TAG, "signOut");
    }

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? PLAYER : null;
        }

        public static String getCurrentPlayerId(GoogleApiClient client) {
            return client.isConnected() ? PLAYER.getPlayerId() : null;
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String id) {
            Log.i(TAG, "unlock " + id);
        }
    }

    public static final class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }
    }

    public static final class Invitations {
        public static Intent getInvitationInboxIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
        }

        public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            Log.i(TAG, "registerInvitationListener");
        }
    }

    public static final class RealTimeMultiplayer {
        public static final String EXTRA_MIN_PLAYERS = "min_players";
        public static final String EXTRA_MAX_PLAYERS = "max_players";
        public static final String EXTRA_ROOM_ID = "room_id";

        public interface ReliableMessageSentCallback {
        }

        public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
            return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                    .putExtra(EXTRA_MIN_PLAYERS, minPlayers).putExtra(EXTRA_MAX_PLAYERS, maxPlayers);
        }

        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
            return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
                    .putExtra(EXTRA_ROOM_ID, room.getRoomId()).putExtra(EXTRA_MIN_PLAYERS, minParticipantsToStart);
        }

        public static void create(GoogleApiClient client, RoomConfig config) {
            Log.i(TAG, "create " + config);
        }

        public static void join(GoogleApiClient client, RoomConfig config) {
            Log.i(TAG, "join " + config);
        }

        public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
            Log.i(TAG, "leave " + roomId);
        }

        /**
         * The callback is never called and the result is always 0, unlike Play services, which
         * gives each message its own token and reports its delivery.
         */
        public static int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
                                              byte[] messageData, String roomId, String recipientParticipantId) {
            Log.i(TAG, "sendReliableMessage " + Arrays.toString(messageData) + " to " + recipientParticipantId + " in " + roomId);
            return 0;
        }
    }
}
