/*
 * Plays multiplayer matches by calling MainActivity's room, message and invitation callbacks
 * directly, then reads what the activity asked of Play Games from the PlayGames log. quickGame
 * taps Quick Game and hands off to inGame, which answers in the order room created, connected to
 * room, room connected and the waiting room's OK. receive wraps three bytes into a
 * RealTimeMessage. Match state is read from the static MatchStatus, and idle calls give posted
 * work time to run before each check.
 */
package com.welvelia.handcricket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.welvelia.handcricket.R;
import com.welvelia.handcricket.model.Constants;
import com.welvelia.handcricket.status.MatchStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tests play the Play Games service's part: its room, message and invitation callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    /**
     * The logged sends go to p2 in room1, so these ids appear in the expected call strings.
     */
    private static final Participant ME = new Participant("p1", "stand_in_player", "Player One");
    private static final Participant OPPONENT = new Participant("p2", "opponent_player", "Opponent");
    private static final Room ROOM = new Room("room1", new ArrayList<>(Arrays.asList(ME, OPPONENT)));

    /**
     * A quick game's create call: no invitation, no invitees, and automatch of exactly one
     * opponent (1..1).
     */
    private static final String AUTO_MATCHED = "create RoomConfig{invitationId=null, invitees=[], autoMatch=1..1}";

    /**
     * Robolectric removes the intent it returns, so a second call gives the next one, or null when
     * none is left.
     */
    private static ShadowActivity.IntentForResult nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * The bytes are a value, the type's code and a third byte; as the tests show, FINGER carries
     * the finger in the third byte, ODD with value 1 gives odd to the sender, and BATBALL with
     * value 1 makes the sender bat while 0 makes the user bat.
     */
    private static void receive(MainActivity activity, int value, String type, int third) {
        activity.onRealTimeMessageReceived(new RealTimeMessage(new byte[]{(byte) value, Constants.getByteCode(type), (byte) third}));
        Play.idle(100);
    }

    /** From a quick game's wait screen, the service's answer shows the problem dialog and the main screen. */
    private static void assertProblemShown(MainActivity activity, Runnable serviceAnswer) {
        Play.tap(activity, R.id.b_quick_game);
        // Counting the dialogs first makes the check mean exactly one new dialog, whatever earlier
        // cases left shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        serviceAnswer.run();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.game_problem),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(Play.shown(activity, R.id.ll_screen_main));
    }

    /** Quick Game, then the service's answers up to the waiting room's OK: the multiplayer game screen. */
    private static MainActivity quickGame() {
        MainActivity activity = Play.launch();
        // Cleared after launch so the create call is the first logged entry, which the index
        // checks in the match test rely on.
        ShadowLog.clear();
        Play.tap(activity, R.id.b_quick_game);
        assertEquals(Arrays.asList(AUTO_MATCHED), Play.playGamesCalls());
        assertTrue(Play.shown(activity, R.id.ll_screen_wait));
        return inGame(activity);
    }

    /** The service's answers to a created room up to the waiting room's OK. */
    private static MainActivity inGame(MainActivity activity) {
        // The waiting room is started when the room is created, and its OK is replayed with the
        // request code it was started with.
        activity.onRoomCreated(0, ROOM);
        ShadowActivity.IntentForResult waitingRoom = nextStarted(activity);
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", waitingRoom.intent.getAction());
        activity.onConnectedToRoom(ROOM);
        activity.onRoomConnected(0, ROOM);
        activity.onActivityResult(waitingRoom.requestCode, Activity.RESULT_OK, null);
        Play.idle(100);
        assertTrue(MatchStatus.ismMultiPlayer());
        assertTrue(Play.shown(activity, R.id.btnOdd));
        return activity;
    }

    /** Calls odd, shows finger 1 against the opponent's finger: the toss goes by their parity. */
    private static void toss(MainActivity activity, int opponentFinger) {
        Play.tap(activity, R.id.btnOdd);
        Play.tap(activity, R.id.ivfinger1);
        // Finger 1 plus the opponent's finger decides the toss: with 2 the sum 3 is odd and the
        // user, who called odd, wins; with 1 the sum 2 is even and the user loses.
        receive(activity, 1, Constants.FINGER, opponentFinger);
        Play.idle(1000);
    }

    @Test
    public void quickGamePlaysAMatchOverMessagesWithTheOpponent() {
        MainActivity activity = quickGame();
        toss(activity, 2);
        assertTrue(MatchStatus.ismUserWonToss());
        Play.tap(activity, R.id.ivBatting);
        assertTrue(MatchStatus.ismTossOver());

        // The opponent's finger arrives before the user's; the user bats, so the batter's finger 4
        // is the run scored.
        receive(activity, 1, Constants.FINGER, 2);
        Play.tap(activity, R.id.ivfinger4);
        Play.idle(1000);
        assertEquals(4, MatchStatus.getmFirstInningsScore());
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_your_run)).getText().toString());

        List<String> sent = Play.playGamesCalls();
        // Index 0 is the create call, then the odd call (69 is ODD's code, third byte varying),
        // the toss finger 1, the batting choice (66 is BATBALL's code, value 1 as the sender bats)
        // and the ball's finger 4.
        assertTrue(sent.get(1).matches("sendReliableMessage \\[1, 69, \\d+\\] to p2 in room1"));
        assertEquals("sendReliableMessage [1, 70, 1] to p2 in room1", sent.get(2));
        assertTrue(sent.get(3).matches("sendReliableMessage \\[1, 66, \\d+\\] to p2 in room1"));
        assertEquals("sendReliableMessage [1, 70, 4] to p2 in room1", sent.get(4));
        assertEquals(5, sent.size());

        Play.idle(6100); // the finger timer ends the match
        ShadowLog.clear();
        // Play Again logs a leave of room1 before the new create; onLeftRoom then answers the
        // leave before the new room is built.
        Play.tap(activity, R.id.b_play_again);
        assertEquals(Arrays.asList("leave room1", AUTO_MATCHED), Play.playGamesCalls());
        activity.onLeftRoom(0, "room1");
        inGame(activity);
        receive(activity, 1, Constants.ODD, 0); // the new game's call comes before ours
        // The opponent's odd call is accepted in the new game, even though the user called odd in
        // the game before.
        assertFalse(MatchStatus.ismUserSelectedOdd());
    }

    @Test
    public void messageRulesForTheCallTheFingersAndTheChosenSide() {
        // 0x41 is the code for any type that is not one of these three, here "other".
        assertEquals(0x42, Constants.getByteCode(Constants.BATBALL));
        assertEquals(0x45, Constants.getByteCode(Constants.ODD));
        assertEquals(0x46, Constants.getByteCode(Constants.FINGER));
        assertEquals(0x41, Constants.getByteCode("other"));

        MainActivity activity = quickGame();
        receive(activity, 1, Constants.ODD, 0); // before our call: any time counts
        // Before the user's call, the opponent's odd call leaves the user on even and toasts that
        // the opponent chose odd.
        assertFalse(MatchStatus.ismUserSelectedOdd());
        assertEquals(activity.getString(R.string.opponentChoseOdd), ShadowToast.getTextOfLatestToast());

        activity = quickGame();
        // After the user calls odd, the third byte of the opponent's call decides the outcome: -1
        // leaves the user on odd, 127 moves odd to the opponent.
        Play.tap(activity, R.id.btnOdd);
        receive(activity, 1, Constants.ODD, -1); // made before ours
        assertTrue(MatchStatus.ismUserSelectedOdd());
        receive(activity, 1, Constants.ODD, 127); // made after ours
        assertFalse(MatchStatus.ismUserSelectedOdd());

        activity = quickGame();
        toss(activity, 1);
        // 1 + 1 = 2 is even, so the odd call loses and no batting choice is offered.
        assertFalse(MatchStatus.ismUserWonToss());
        assertEquals(activity.getString(R.string.lostToss), ShadowToast.getTextOfLatestToast());
        assertFalse(Play.shown(activity, R.id.ivBatting));
        // Value 1 makes the opponent bat, ending the toss with the user bowling.
        receive(activity, 1, Constants.BATBALL, 0);
        assertTrue(MatchStatus.ismTossOver());
        assertFalse(MatchStatus.ismBatting());

        Play.tap(activity, R.id.ivfinger5); // ours first
        // The opponent bats, so its 3 is scored even though the user's finger came first.
        receive(activity, 1, Constants.FINGER, 3);
        Play.idle(1000);
        assertEquals(3, MatchStatus.getmFirstInningsScore());

        activity = quickGame();
        toss(activity, 1);
        // Here value 0 sends the user to bat.
        receive(activity, 0, Constants.BATBALL, 0);
        assertTrue(MatchStatus.ismBatting());
    }

    @Test
    public void invitePlayersCreatesARoomWithTheInviteesAndAutoMatchOnlyWhenAsked() {
        MainActivity activity = Play.launch();
        Play.tap(activity, R.id.b_invite_players);
        ShadowActivity.IntentForResult select = nextStarted(activity);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", select.intent.getAction());
        // Cancelling the selection returns to the main screen.
        activity.onActivityResult(select.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(Play.shown(activity, R.id.ll_screen_main));

        ShadowLog.clear();
        Intent chosen = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("opponent_player")));
        activity.onActivityResult(select.requestCode, Activity.RESULT_OK, chosen);
        // putExtra changes the same Intent, so the second result carries the same invitee plus
        // automatch bounds 1 and 2, logged as 1..2; without the bounds automatch is none.
        activity.onActivityResult(select.requestCode, Activity.RESULT_OK, chosen
                .putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1).putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 2));
        assertEquals(Arrays.asList("create RoomConfig{invitationId=null, invitees=[opponent_player], autoMatch=none}",
                "create RoomConfig{invitationId=null, invitees=[opponent_player], autoMatch=1..2}"), Play.playGamesCalls());
        assertTrue(Play.shown(activity, R.id.ll_screen_wait));

        activity.onRoomCreated(0, ROOM);
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", nextStarted(activity).intent.getAction());
    }

    @Test
    public void invitationsAreAcceptedFromThePopupOrTheInbox() {
        MainActivity activity = Play.launch();
        activity.onInvitationReceived(new Invitation("inv1", OPPONENT));
        assertTrue(Play.shown(activity, R.id.ll_invitation_popup));
        // The popup text is the inviter's display name followed by the invitation string.
        assertEquals("Opponent " + activity.getString(R.string.is_inviting_you),
                ((TextView) activity.findViewById(R.id.tv_incoming_invitation_text)).getText().toString());
        // Removing the id of the invitation being shown hides the popup; removing inv0 leaves it.
        activity.onInvitationRemoved("inv0");
        assertTrue(Play.shown(activity, R.id.ll_invitation_popup));
        activity.onInvitationRemoved("inv1");
        assertFalse(Play.shown(activity, R.id.ll_invitation_popup));

        activity.onInvitationReceived(new Invitation("inv2", OPPONENT));
        // Cleared here, so the two join calls are the only logged entries checked at the end.
        ShadowLog.clear();
        Play.tap(activity, R.id.b_accept_popup_invitation);
        assertFalse(Play.shown(activity, R.id.ll_invitation_popup));
        assertTrue(Play.shown(activity, R.id.ll_screen_wait));
        activity.onJoinedRoom(0, ROOM);
        ShadowActivity.IntentForResult waitingRoom = nextStarted(activity);
        activity.onActivityResult(waitingRoom.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(Play.shown(activity, R.id.ll_screen_main));

        Play.tap(activity, R.id.b_see_invitations);
        ShadowActivity.IntentForResult inbox = nextStarted(activity);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", inbox.intent.getAction());
        // The inbox's choice arrives as an Invitation extra and is joined by its id, inv3.
        activity.onActivityResult(inbox.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv3", OPPONENT)));
        assertEquals(Arrays.asList("join RoomConfig{invitationId=inv2, invitees=[], autoMatch=none}",
                "join RoomConfig{invitationId=inv3, invitees=[], autoMatch=none}"), Play.playGamesCalls());
    }

    @Test
    public void backKeyAndWaitingRoomLeaveTheRoomAndRoomErrorsShowTheProblem() {
        MainActivity activity = quickGame();
        ShadowLog.clear();
        // Back during a game logs a leave of room1; the main screen is checked once onLeftRoom
        // answers it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("leave room1"), Play.playGamesCalls());
        activity.onLeftRoom(0, "room1");
        assertTrue(Play.shown(activity, R.id.ll_screen_main));

        ShadowLog.clear();
        Play.tap(activity, R.id.b_quick_game);
        activity.onConnectedToRoom(ROOM);
        // A RESULT_LEFT_ROOM result under request code 10002 also leaves the room, with only
        // onConnectedToRoom called since the create.
        activity.onActivityResult(10002, GamesActivityResultCodes.RESULT_LEFT_ROOM, null);
        assertEquals(Arrays.asList(AUTO_MATCHED, "leave room1"), Play.playGamesCalls());

        // Status 6000 with a null room at each stage, and a disconnect after connecting, each show
        // the problem dialog and return to the main screen.
        assertProblemShown(activity, () -> activity.onRoomCreated(6000, null));
        assertProblemShown(activity, () -> activity.onJoinedRoom(6000, null));
        assertProblemShown(activity, () -> activity.onRoomConnected(6000, null));
        activity.onConnectedToRoom(ROOM);
        assertProblemShown(activity, () -> activity.onDisconnectedFromRoom(ROOM));
        // None of these failing answers started a waiting room.
        assertNull(nextStarted(activity));
        MainActivity inMatch = quickGame();
        toss(inMatch, 2);
        Play.tap(inMatch, R.id.ivBatting);
        // A disconnect mid-match, with the user batting, stops the finger timer, so the 6100 ms
        // that ended an earlier match ends nothing here.
        inMatch.onDisconnectedFromRoom(ROOM);
        Play.idle(6100); // the finger timer stopped with the game
        assertFalse(MatchStatus.ismMatchEnded());
    }
}
