/*
 * Runs a hand-cricket match on one Android screen, either against the computer or against
 * opponents in a Google Play Games real-time room. The activity signs in through a
 * GoogleApiClient, creates or joins rooms, and drives play by swapping fragments in its
 * containers: the odd/even picker, the toss outcome, the finger picker, the two revealed fingers,
 * the bat-or-bowl chooser, the scoreboard and the closing card. MatchStatus and BallStatus hold
 * the shared match and ball state and call back into this activity through the communicators
 * registered in onCreate. In multiplayer, each toss choice, bat/bowl choice and finger pick is
 * sent to every other participant as a 3-byte message and applied in onRealTimeMessageReceived. At
 * game over, scores and achievements go to Play Games when signed in; otherwise the outbox is
 * saved locally.
 */
package com.welvelia.handcricket.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.welvelia.handcricket.R;
import com.welvelia.handcricket.computer.Compute;
import com.welvelia.handcricket.fragments.BattingBowlingFragment;
import com.welvelia.handcricket.fragments.ClosingFragment;
import com.welvelia.handcricket.fragments.FingerFragment;
import com.welvelia.handcricket.fragments.OddEvenFragment;
import com.welvelia.handcricket.fragments.OddOrEvenFragment;
import com.welvelia.handcricket.fragments.PlayerFingerFragment;
import com.welvelia.handcricket.fragments.ResultFragment;
import com.welvelia.handcricket.fragments.ScoreFragment;
import com.welvelia.handcricket.logger.Logger;
import com.welvelia.handcricket.model.AccomplishmentsOutbox;
import com.welvelia.handcricket.model.Constants;
import com.welvelia.handcricket.status.AppStatus;
import com.welvelia.handcricket.status.BallStatus;
import com.welvelia.handcricket.status.MatchStatus;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the Play Games connection, room, message and invitation listeners as well as the
 * game's own status and fragment callbacks, so this one object receives both network events and
 * gameplay events.
 */
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient
        .OnConnectionFailedListener,
        View.OnClickListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener,
        OnInvitationReceivedListener, MatchStatus.MatchStatusCommunicator , BallStatus.BallCommunicator ,
        BattingBowlingFragment.LetsPlayCommunicator , ClosingFragment.PlayAgainNow {

    // Buttons
    static final int[] CLICKABLES = new int[]{R.id.b_accept_popup_invitation, R.id.b_invite_players,  R.id
            .b_quick_game, R.id.b_see_invitations, R.id.b_sign_in, R.id.b_sign_out, R.id
            .b_single_player_2,
            R.id.b_show_leaderboards, R.id.b_show_achievements};
    // game screens
    static final int[] SCREENS = new int[]{ R.id.ll_screen_wait, R.id
            .ll_screen_main, R.id.ll_screen_game};
    /**
     * Built in onCreate. connect() is called from onStart, the sign-in button,
     * onConnectionSuspended and a successful sign-in resolution, and every Play Games call in this
     * class passes this client.
     */
    private GoogleApiClient mGoogleApiClient; // Client object used to communicate with Google Play
    // game services.
    private boolean mResolvingConnectionFailure = false; // Are we already resolving a connection failure?
    private boolean mSignInClicked = false; // Has the user clicked the sign-in button?
    /**
     * Starts true so that the first failed connection from onStart opens a resolution;
     * onConnectionFailed sets it false and nothing here sets it back.
     */
    private boolean mAutoStartSignInFlow = true; // Automatically start the sign-in flow when the Activity starts?

    // Participants in the currently active game
    ArrayList<Participant> mParticipants = null;
    // My participant ID in the currently active game
    String mMyId = null;
    /**
     * Its onResume and onPause are forwarded from the activity's own lifecycle methods; gameOver
     * shows an ad and then loads the next one.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    // The current screen
    int mCurScreen = -1;
    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    String mRoomId = null;

    /**
     * Outgoing buffer reused by every broadcast: byte 0 holds a boolean as 1 or 0, byte 1 the type
     * code from Constants.getByteCode, and byte 2 a time byte or, for finger messages, the finger
     * number. Each call to broadcastScore overwrites it.
     */
    byte[] mMsgBuf = new byte[3];

    /**
     * This is the time byte of this side's own odd/even click. It is -100 at each game's start, so
     * before we click, an opponent choice is accepted whenever its time byte is above -100. Once
     * oddOrEvenSelected() stores our time, only a later opponent time overrides our pick.
     */
    Byte clickTime = (byte) -100;
    // The invitation received via join room
    String mIncomingInvitationId = null;
    /**
     * Set when the local player has picked a finger for the current ball. Together with fReceived
     * it makes the reveal wait for both sides: whichever of userBallReceived or the FINGER message
     * handler runs second finds the other flag set, shows both fingers and clears both flags.
     */
    boolean fClicked = false;
    /**
     * Set once the other side's finger for the current ball is stored in BallStatus; in single
     * player it is set right after the computer's number is drawn.
     */
    boolean fReceived = false;
    /**
     * Created once by onTimer and restarted with start() for each finger pick; cancelled on a
     * pick, in onStop, on back from the game screen, on a game error and when the result dialog
     * opens.
     */
    CountDownTimer countDownTimer;
    /**
     * Bar fed by the timer's ticks; made visible whenever the timer starts and hidden in gameOver.
     */
    ProgressBar pb;

    /**
     * Image that startAnimation changes every 300 ms while the wait screen is shown.
     */
    ImageView please_wait_anim;
    // The achievements to be unlocked
    AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

    /**
     * Central screen switch. It shows the one SCREENS layout matching screenId, hides the rest,
     * records mCurScreen, starts the wait animation, refreshes the main menu's sign-in dependent
     * buttons and decides whether the invitation popup shows. The invitation callbacks pass
     * mCurScreen back in to re-run these decisions.
     */
    private void switchToScreen(int screenId) {
        // make the requested screen visible; hide all others.
        findViewById(R.id.startAppBanner).setVisibility(View.INVISIBLE);
        // If screenId is not one of SCREENS, every screen ends up hidden.
        for (int id : SCREENS) {
            findViewById(id).setVisibility(screenId == id ? View.VISIBLE : View.GONE);
        }
        // Must be stored before the popup decision below, which reads mCurScreen rather than
        // screenId.
        mCurScreen = screenId;

        //set the appropriate view to available_anim
        if (screenId == R.id.ll_screen_wait){
            startAnimation();
        }

        // Only the main screen shows the ad banner, which was hidden at the top of this method for
        // all other screens.
        if (screenId == R.id.ll_screen_main) {
            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
            AppStatus.setaOnGameScreen(false);

            // Play Games features need a connected client, so the multiplayer, invitation,
            // achievement and leaderboard buttons are enabled and sign-out is shown only while
            // connected; otherwise these buttons are disabled and only sign-in is offered. The
            // single-player button is not touched.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                findViewById(R.id.b_invite_players).setEnabled(true);
                findViewById(R.id.b_quick_game).setEnabled(true);
                findViewById(R.id.b_see_invitations).setEnabled(true);
                findViewById(R.id.b_show_achievements).setEnabled(true);
                findViewById(R.id.b_show_leaderboards).setEnabled(true);
                findViewById(R.id.b_sign_out).setVisibility(View.VISIBLE);
                findViewById(R.id.b_sign_in).setVisibility(View.GONE);
            }
            else {
                findViewById(R.id.b_invite_players).setEnabled(false);
                findViewById(R.id.b_quick_game).setEnabled(false);
                findViewById(R.id.b_see_invitations).setEnabled(false);
                findViewById(R.id.b_show_achievements).setEnabled(false);
                findViewById(R.id.b_show_leaderboards).setEnabled(false);
                findViewById(R.id.b_sign_out).setVisibility(View.GONE);
                findViewById(R.id.b_sign_in).setVisibility(View.VISIBLE);
            }
        }

        // should we show the invitation popup?
        boolean showInvPopup;
        // Example: with a pending invitation during a single-player match, the popup shows on the
        // game screen; during a multiplayer match it stays hidden until the main screen returns.
        // On the wait screen it never shows.
        if (mIncomingInvitationId == null) {
            // no invitation, so no popup
            showInvPopup = false;
        } else if (MatchStatus.ismMultiPlayer()) {
            // if in multiplayer, only show invitation on main screen
            showInvPopup = (mCurScreen == R.id.ll_screen_main);
        } else {
            // single-player: show on main screen and gameplay screen
            showInvPopup = (mCurScreen == R.id.ll_screen_main || mCurScreen == R.id.ll_screen_game);
        }

        findViewById(R.id.ll_invitation_popup).setVisibility(showInvPopup ? View.VISIBLE : View.GONE);


    }

    /**
     * Builds the 6-second pick timer that ticks every 10 ms. It is built only here; the same
     * instance is restarted with start() for each pick and stopped with cancel().
     */
    private void onTimer(){
        Logger.newLogger("TIME" , "New Timer");
        countDownTimer = new CountDownTimer(6000,10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick writes the remaining milliseconds directly as the bar's progress, for
                // example 4500 after 1.5 seconds, so the bar counts down toward 0.
                pb.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Before the toss is over, a timeout only prompts with a toast and play waits.
                // After the toss, running out of time marks the match ended, shows the
                // time-expired message and calls gameOver, whose own result toast depends on
                // MatchStatus.
                if (!MatchStatus.ismTossOver())
                    Toast.makeText(MainActivity.this, getString(R.string.select_finger_to_play) , Toast.LENGTH_SHORT).show();
                else {
                    MatchStatus.setmMatchEnded(true);
                    Toast.makeText(MainActivity.this , getString(R.string.lost_time_expire) , Toast.LENGTH_SHORT).show();
                    gameOver();
                }
            }
        };
    }

    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    private final Handler animationHandler = new Handler();

    private void startAnimation (){
        // Reposts itself every 300 ms while the wait screen is shown, each time showing one of the
        // first six Constants.images entries (index 0 to 5). The array needs at least six entries.
        // A chain from an earlier call is removed first, so only one runs.
        animationHandler.removeCallbacksAndMessages(null);
        animationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int randomNum = random.nextInt(6);
                please_wait_anim.setImageResource(Constants.images[randomNum]);
                // The chain stops at the first run after the wait screen is left or the activity
                // is destroyed; the frame chosen in that run is still set.
                if (mCurScreen == R.id.ll_screen_wait && !isDestroyed())
                    animationHandler.postDelayed(this , 300);
            }
        } , 300);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before any StartAppAd call below and before the field's ads
        // are shown in gameOver.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
        // Two separate coin flips from Compute must both come true, so if each flip is fair, the
        // splash ad shows on about one launch in four.
        if( Compute.getRandomBoolean()&& Compute.getRandomBoolean())
            StartAppAd.showSplash(this, savedInstanceState);
        // The content view must be set before the findViewById calls that follow, or they return
        // null.
        setContentView(R.layout.activity_multi_player);
        StartAppAd.showSlider (this);
        // Registered before any game fragment exists, so MatchStatus and BallStatus can call back
        // into this activity from the first match on.
        MatchStatus.setCommunicator(this);
        // BallStatus reports finger picks through userBallReceived and animationDone, both defined
        // below.
        BallStatus.setCommunicator(this);

        // The banner stays hidden until switchToScreen shows the main menu.
        findViewById(R.id.startAppBanner).setVisibility(View.INVISIBLE);
        please_wait_anim = findViewById(R.id.iv_please_wait_anim);
        // Reads the locally stored outbox before any game can end; the game-over steps write to it
        // with saveLocal whenever they run while signed out.
        mOutbox.loadLocal(this);
        // Create the client to be used to connect to google play games.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();

        // Set the click listeners for the buttons.
        for (int id : CLICKABLES) {
            // Every id in CLICKABLES must exist in activity_multi_player, or this loop fails on a
            // null view.
            findViewById(id).setOnClickListener(this);
        }
        pb = findViewById(R.id.progressBarToday);
        // The timer is built once here and reused for every pick in every match this activity
        // plays.
        onTimer();
    }

    /**
     * Opens the Play Games achievements screen when connected; otherwise a dialog says
     * achievements are not available.
     */
    public void onShowAchievementsRequested() {
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                    Constants.RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(this, getString(R.string.achievements_not_available)).show();
        }
    }

    /**
     * Same pattern as achievements, opening the list of all leaderboards.
     */
    public void onShowLeaderboardsRequested() {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
                    Constants.RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(this, getString(R.string.leaderboards_not_available)).show();
        }
    }


    // ------------------------------------------------------------
    // Connection functions
    private boolean isSignedIn() {
        // Signed in here means only that the client exists and is connected. This test guards
        // every Play Games call made at game over.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    /**
     * Runs after each successful connect, whether from onStart, the sign-in button, a reconnect or
     * a resolved sign-in. It records the player's name, registers for invitations, and then either
     * joins a room from an invitation in the connection hint or goes to the main screen.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.newLogger("GOOGLE_PLAY", "onConnected() called. Sign in successful!");

        Logger.newLogger("GOOGLE_PLAY", "Sign-in succeeded.");


        Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
        String displayName;
        // getCurrentPlayer can return null; the "???" placeholder keeps AppStatus from holding a
        // null name.
        if (p == null) {
            Logger.newLogger("GOOGLE_PLAY", "mGamesClient.getCurrentPlayer() is NULL!");
            displayName = "???";
        } else {
            displayName = p.getDisplayName();
        }
        AppStatus.setaPlayerName(displayName);


        // Register listener so we are notified if we receive an invitation to play
        // while we are in the game
        Games.Invitations.registerInvitationListener(mGoogleApiClient, this);

        // Returning after acceptInviteToRoom keeps the wait screen it shows instead of switching
        // to the main menu.
        if (connectionHint != null) {
            Logger.newLogger("GOOGLE_PLAY", "onConnected: connection hint provided. Checking for invite.");
            Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
            if (inv != null && inv.getInvitationId() != null) {
                // accept the invitation from the connection hint
                Logger.newLogger("GOOGLE_PLAY", "onConnected: connection hint has a room invite!");
                acceptInviteToRoom(inv.getInvitationId());
                return;
            }
        }
        switchToMainScreen();
    }


    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play Games Services has been
        // lost unexpectedly.
        Logger.newLogger("GOOGLE_PLAY", "onConnectionSuspended() called. Trying to reconnect.");
        // A successful reconnect lands in onConnected again, which goes to the main screen unless
        // the hint carries an invitation.
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.newLogger("GOOGLE_PLAY", "onConnectionFailed() called, result: " + connectionResult);

        // While a resolution activity runs, its result comes back through onActivityResult with
        // RC_SIGN_IN, which clears this flag; any further failures meanwhile are ignored.
        if (mResolvingConnectionFailure) {
            Logger.newLogger("GOOGLE_PLAY", "onConnectionFailed() ignoring connection failure; already " + "resolving.");
            return;
        }

        // Only a user-requested sign-in or the first automatic one opens a resolution. Both flags
        // are cleared first, so a later failure without a new sign-in click just shows the main
        // screen with the sign-in button.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            // The boolean result is stored as the busy flag checked above.
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                    connectionResult, Constants.RC_SIGN_IN, getString(R.string.signin_other_error));
        }

        // Runs whether or not a resolution started, so the menu reflects the disconnected state
        // behind any resolution screen.
        switchToScreen(R.id.ll_screen_main);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the ad object, paired with onPause below.
        startAppAd.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Each button in CLICKABLES maps to one case here; any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.b_single_player_2:
                // user wants to play against a computer player. Create a game!

                startGame(false);
                Logger.newLogger("GOOGLE_PLAY", "Playing Single player");

                break;
            case R.id.b_quick_game:
                // user wants to play a quick, auto-match game.
                startQuickGame();
                break;
            case R.id.b_invite_players:
                // show list of invitable players

                intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, 1, 3);
                // The picker accepts one to three opponents. The wait screen is shown before it
                // opens so that it stays behind the picker, and the answer comes back in
                // onActivityResult as RC_SELECT_PLAYERS.
                switchToScreen(R.id.ll_screen_wait);
                startActivityForResult(intent, Constants.RC_SELECT_PLAYERS);
                break;
            case R.id.b_see_invitations:
                // show list of pending invitations
                intent = Games.Invitations.getInvitationInboxIntent(mGoogleApiClient);
                // The inbox result comes back as RC_INVITATION_INBOX and is handled by
                // handleInvitationInboxResult.
                switchToScreen(R.id.ll_screen_wait);
                startActivityForResult(intent, Constants.RC_INVITATION_INBOX);
                break;
            case R.id.b_accept_popup_invitation:
                // user wants to accept the invitation shown on the invitation popup
                acceptInviteToRoom(mIncomingInvitationId);
                // Cleared after accepting so that later screen switches do not show the popup
                // again; the wait screen that acceptInviteToRoom has just shown never shows it.
                mIncomingInvitationId = null;
                break;
            case R.id.b_show_achievements:
                onShowAchievementsRequested();

                break;
            case R.id.b_show_leaderboards:
                onShowLeaderboardsRequested();
                break;
            case R.id.b_sign_out:
                Logger.newLogger("GOOGLE_PLAY", "Sign-out button clicked");
                // Cleared so that a later connection failure opens no resolution unless sign-in is
                // clicked again.
                mSignInClicked = false;
                Games.signOut(mGoogleApiClient);
                mGoogleApiClient.disconnect();
                // After disconnect, the client reports not connected, so redrawing the main screen
                // shows sign-in and disables the online buttons.
                switchToScreen(R.id.ll_screen_main);
                break;
            case R.id.b_sign_in: // Check that the app id has been set up
                // A failed setup check only logs; connect is still attempted.
                if (!BaseGameUtils.verifySampleSetup(this, R.string.app_id)) {
                    Logger.newLogger("GOOGLE_PLAY", "*** Warning: setup problems detected. Sign in may not work!");
                }
                Logger.newLogger("GOOGLE_PLAY", "Sign-in button clicked");
                // Set before connect so that onConnectionFailed opens a resolution for this
                // attempt.
                mSignInClicked = true;
                mGoogleApiClient.connect();
                break;
        }
    }

    /**
     * Joins the invitation's room with this activity as message and status listener; the join
     * result arrives in onJoinedRoom, which opens the waiting room. Callers pass the hint
     * invitation, the popup's stored id or the inbox selection.
     */
    void acceptInviteToRoom(String invId) {
        // accept the invitation
        Logger.newLogger("GOOGLE_PLAY", "Accepting invitation: " + invId);
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setInvitationIdToAccept(invId)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
        switchToScreen(R.id.ll_screen_wait);
        // The keep-on flag stays set until leaveRoom or onStop clears it.
        keepScreenOn();
        Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfigBuilder.build());
    }


    private void startQuickGame() {

        // quick-start a game with 1 randomly selected opponent
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        // Auto-match for exactly one opponent, with a role mask of 0 meaning no role restriction.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS, MAX_OPPONENTS, 0);

        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);

        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        switchToScreen(R.id.ll_screen_wait);
        keepScreenOn();

        // The creation result arrives in onRoomCreated, which opens the waiting room on success.
        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
    }




    /**
     * Resets the play area for a new match in one transaction: it removes by tag every game
     * fragment that may remain from an earlier match, including the closing card, and adds a fresh
     * odd/even picker in the top container.
     */
    private void startUI(){
        //Start Opening
        MatchStatus.setmMatchStarted(true);
        FragmentManager fmAnim = getFragmentManager();
        FragmentTransaction ftAnim = fmAnim.beginTransaction();
        if (fmAnim.findFragmentByTag(Constants.TAG_BAT_BALL)!=null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_BAT_BALL));
        if (fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED)!= null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED));
        if (fmAnim.findFragmentByTag(Constants.TAG_FINGER) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_FINGER));
        if (fmAnim.findFragmentByTag(Constants.TAG_PC_FINGER) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_PC_FINGER));
        if (fmAnim.findFragmentByTag(Constants.TAG_PLAYER_FINGER) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_PLAYER_FINGER));
        if (fmAnim.findFragmentByTag(Constants.TAG_SCOREBOARD) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_SCOREBOARD));
        if (fmAnim.findFragmentByTag(Constants.TAG_ENDCARD) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_ENDCARD));
        if (fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN));

        OddOrEvenFragment oddEvenFragment = new OddOrEvenFragment();
        ftAnim.add(R.id.top_container, oddEvenFragment, Constants.TAG_ODDOREVEN);

        // commit is asynchronous, so the removals and the new picker take effect together on a
        // later main-thread pass.
        ftAnim.commit();
    }

    /**
     * Replaces the odd/even picker with a fresh finger picker at the bottom and starts the pick
     * timer. Before the toss is over, expiry only prompts the player.
     */
    private void showFingerFragment(){
        //Start Opening
        FragmentManager fmAnim = getFragmentManager();
        FragmentTransaction ftAnim = fmAnim.beginTransaction();

        if (fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN));

        // Any existing finger picker is removed first because this path runs from both the local
        // toss click and an accepted opponent toss message.
        if (fmAnim.findFragmentByTag(Constants.TAG_FINGER) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_FINGER));

        FingerFragment fingerFragment = new FingerFragment();
        ftAnim.add(R.id.bottom_container, fingerFragment, Constants.TAG_FINGER);
        pb.setVisibility(View.VISIBLE);
        // start() on a running timer restarts it from the full six seconds.
        countDownTimer.start();

        ftAnim.commit();
    }

    /**
     * Shows the toss outcome as an OddEvenFragment reading the boolean stored under
     * "ODD_EVEN_RESULT", which oddOrevenResult fills with whether this user holds odd. An earlier
     * outcome view and the picker are removed first, so an opponent's later choice replaces what
     * is shown.
     */
    private void showSelectedOddorEven(boolean result){
        Bundle bundle = new Bundle();
        bundle.putBoolean("ODD_EVEN_RESULT", result);


        FragmentManager fmAnim = getFragmentManager();
        FragmentTransaction ftAnim = fmAnim.beginTransaction();


        OddEvenFragment oddEvenFragment = new OddEvenFragment();
        oddEvenFragment.setArguments(bundle);
        if(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED)!=null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED));

        if(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN)!=null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN));


        ftAnim.add(R.id.top_container, oddEvenFragment, Constants.TAG_ODDOREVEN_SELECTED);
        ftAnim.commit();
    }

    /**
     * Reveals one ball: the local finger goes in the middle container and the other side's finger
     * in the top one, each as a PlayerFingerFragment whose second setPlayerNumber argument marks
     * the opponent or computer finger. The toss outcome and any previous pair are removed first,
     * so each ball shows a single pair.
     */
    private void showPlayerPCFinger (int playerNum , int pcNum){
        FragmentManager fmAnim = getFragmentManager();
        FragmentTransaction ftAnim =fmAnim.beginTransaction();

        if (fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED));

        if (fmAnim.findFragmentByTag(Constants.TAG_PC_FINGER) != null)
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_PC_FINGER));

        if (fmAnim.findFragmentByTag(Constants.TAG_PLAYER_FINGER) != null) {
            Log.i("PLAY" , "removed fragment");
            ftAnim.remove(fmAnim.findFragmentByTag(Constants.TAG_PLAYER_FINGER));
        }
        Log.i("PLAY", "Show finger called");

        PlayerFingerFragment playerFingerFragment = new PlayerFingerFragment();
        playerFingerFragment.setPlayerNumber(playerNum, false);

        PlayerFingerFragment pcFingerFragment = new PlayerFingerFragment();
        pcFingerFragment.setPlayerNumber(pcNum,true);
        Logger.newLogger("GOOGLE_PLAY", "Pc Choosed : " + BallStatus.getbPcFinger());

        ftAnim.add(R.id.middle_container,playerFingerFragment,  Constants.TAG_PLAYER_FINGER);
        ftAnim.add(R.id.top_container,pcFingerFragment,Constants.TAG_PC_FINGER);
        Log.i("PLAY" , "Added");

        ftAnim.commit();
    }

    /**
     * Called when the toss winner picks bat or bowl. In multiplayer the choice is sent first so
     * the other side can set its role and start its own match; this side then calls startMatch.
     */
    @Override
    public void getBatBall() {
        //Decision to Bat or Bowl has been made
        Logger.newLogger("GOOGLE_PLAY", "You are into the game");
        // Byte 0 carries this side's batting flag. Example: if this side bats, byte 0 is 1, and
        // the receiver sets itself to bowl.
        if (MatchStatus.ismMultiPlayer())
            broadcastScore(MatchStatus.ismBatting(), Constants.BATBALL , Compute.getTimeByte());
        startMatch();

    }

    /**
     * Moves from the toss to the first ball. It adds the scoreboard, marks the toss over, clears
     * the toss fingers and the bat/bowl chooser, shows the finger picker again and starts the pick
     * timer, then tells the player their role. It runs on both sides: from getBatBall on the
     * chooser and from the BATBALL message on the other.
     */
    private void startMatch(){
        FragmentManager fmTemp = getFragmentManager();
        FragmentTransaction ftTemp = fmTemp.beginTransaction();


        ScoreFragment scoreBoardFragment = new ScoreFragment();
        ftTemp.add(R.id.score_container,scoreBoardFragment,Constants.TAG_SCOREBOARD);

        // Must be set before the next pick, since the timer's expiry and animationDone both branch
        // on it.
        MatchStatus.setmTossOver(true);
        // The toss reveal's two finger fragments are expected to be present here; unlike the
        // chooser below, they are removed without a null check.
        ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_PLAYER_FINGER));
        ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_PC_FINGER));
        if (fmTemp.findFragmentByTag(Constants.TAG_BAT_BALL) != null) {
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_BAT_BALL));
        }
        // userBallReceived hid the picker after the toss pick; show() brings back that same
        // instance.
        ftTemp.show(fmTemp.findFragmentByTag(Constants.TAG_FINGER));


        pb.setVisibility(View.VISIBLE);
        countDownTimer.start();
        Logger.newLogger("GOOGLE_PLAY", "Game started, click on the finger to play");
        if (MatchStatus.ismBatting())
            Toast.makeText(this, "Click on the finger to BAT", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, "Click on the finger to BOWL", Toast.LENGTH_SHORT).show();
        ftTemp.commit();
    }


    /*
    * COMMUNICATIONS SECTION. Methods that implement the game's network
    * protocol.
    */

    // Messages are 3 bytes: a boolean value, the message type code and the click time.
    private void broadcastScore(boolean result, String forType, Byte clickTime) {
        // Single player sends nothing. The loop below relies on mParticipants and mMyId, which
        // onConnectedToRoom sets.
        if (MatchStatus.ismMultiPlayer()) {
            Logger.newLogger("Broadcasting :", "Boolean " + result + "String ForType" + forType + "Clicked Time" +
                    clickTime);
            // Example: a user who picked odd sends 1 in byte 0, the ODD type code in byte 1 and
            // their click time in byte 2.
            mMsgBuf[0] = (byte) (result ? 1 : 0);
            mMsgBuf[1] = Constants.getByteCode(forType);
            // For FINGER messages the caller puts the finger number in this slot instead of a
            // time.
            mMsgBuf[2] = clickTime;

            // send the message to everybody else but myself
            for (Participant p : mParticipants) {
                // Each other participant gets its own reliable message, so with one opponent this
                // is a single send; the null callback means delivery results are not reported
                // back.
                if (!p.getParticipantId().equals(mMyId)) {
                    Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null, mMsgBuf,
                            mRoomId, p.getParticipantId());

                }
            }
        }
    }

    // Called when we receive a real-time message from the network.
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage rtm) {
        // Dispatches on the type code in byte 1 to the toss, finger and bat/bowl handlers. A
        // message shorter than three bytes would fail at the log line below.
        byte[] buf = rtm.getMessageData();
        Logger.newLogger("RECEIVE :", "In Bytes (int) " + buf[0] + " (char) " + (char) buf[1] +
                " at time (int):" + buf[2]);

        // the opponent's odd/even choice only counts if it was made after ours
        if (buf[1] == Constants.getByteCode(Constants.ODD) && buf[2] > clickTime.byteValue()) {
            // Byte 0 is the sender's odd flag: 0 means the opponent took even, which leaves odd to
            // this user, and 1 gives this user even. Example: with our click stored at 20, an
            // opponent pick stamped 35 overrides ours, while one stamped 10 is ignored.
            if (buf[0] == 0) {
                MatchStatus.setmUserSelectedOdd(true);
                Logger.newLogger("TOSS", getString(R.string.opponentChoseEven));
                Toast.makeText(this, getString(R.string.opponentChoseEven), Toast.LENGTH_SHORT).show();
            } else {
                MatchStatus.setmUserSelectedOdd(false);
                Logger.newLogger("TOSS", getString(R.string.opponentChoseOdd));
                Toast.makeText(this, getString(R.string.opponentChoseOdd), Toast.LENGTH_SHORT).show();
            }
            // Showing the result again rebuilds the finger picker and replaces the toss outcome
            // view.
            oddOrevenResult();
        }

        if (buf[1] == Constants.getByteCode(Constants.FINGER)) {
            // The finger number travels in byte 2 and is stored as the other side's finger.
            BallStatus.setbPcFinger(buf[2]);
            fReceived = true;
            // If our finger is already picked, the reveal happens now; otherwise userBallReceived
            // reveals it when we pick. Both flags are cleared for the next ball.
            if (fClicked) {
                BallStatus.setBallEnded(true);
                showPlayerPCFinger(BallStatus.getbPlayerFinger() , BallStatus.getbPcFinger());
                fClicked = false;
                fReceived = false;
            }
        }

        if (buf[1] == Constants.getByteCode(Constants.BATBALL)) {
            // Byte 0 is the sender's batting flag, so this side takes the opposite role before
            // starting its own match.
            if (buf[0] == 0)
                MatchStatus.setmBatting(true);
            else
                MatchStatus.setmBatting(false);
            startMatch();
        }
    }

    /*
    * MISC SECTION. Miscellaneous methods.
    */

    @Override
    public void onStop() {
        // Leaving the foreground abandons the match: the pick timer stops and any room is left.
        countDownTimer.cancel();
        Logger.newLogger("STOP", "**** got onStop");

        // if we're in a room, leave it.
        leaveRoom();

        // stop trying to keep the screen on
        stopKeepingScreenOn();

        // leaveRoom has already switched screens; this settles on the wait screen while the client
        // is still connected, from which onStart moves on, or on the main screen otherwise.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            switchToScreen(R.id.ll_screen_wait);
        } else {
            switchToScreen(R.id.ll_screen_main);
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        // Shows the wait screen, then goes straight to the menu if already connected; otherwise
        // connect() leads to onConnected or onConnectionFailed, both of which change the screen.
        switchToScreen(R.id.ll_screen_wait);
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Logger.newLogger("GOOGLE_PLAY", "GameHelper: client was already connected on onStart()");
            switchToMainScreen();
        } else {
            Logger.newLogger("GOOGLE_PLAY", "Connecting client.");
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // handle back button
        boolean handled = false;
        // Back is consumed only on the game screen, where it stops the finger timer and leaves the
        // room. On other screens the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // go to the lobby:
            if (mCurScreen == R.id.ll_screen_game) {
                // With no room id, as in single player, leaveRoom goes straight to the main
                // screen.
                countDownTimer.cancel();
                leaveRoom();
                handled = true;
            }
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, e);
        }
        return handled;
    }

    // Leave the room.
    private void leaveRoom() {
        // With a room, leaving is asynchronous: the wait screen shows until onLeftRoom switches to
        // the menu. Without a room it switches at once.
        Logger.newLogger("STOP", "Leaving room.");

        stopKeepingScreenOn();
        if (mRoomId != null) {
            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
            // Cleared at once, so a second call takes the no-room branch.
            mRoomId = null;
            switchToScreen(R.id.ll_screen_wait);
        } else {
            switchToMainScreen();
        }
    }

    /**
     * Goes to the main menu; switchToScreen itself enables or disables the online buttons from the
     * connection state.
     */
    private void switchToMainScreen() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            switchToScreen(R.id.ll_screen_main);
        } else {
            switchToScreen(R.id.ll_screen_main);
        }
    }

    // Sets the flag to keep this screen on while setting up and playing a game.
    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    // Clears the flag that keeps the screen on.
    void stopKeepingScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Called when we receive an invitation to play a game. We show it as a popup.
    @Override
    public void onInvitationReceived(Invitation invitation) {
        // Only the latest invitation is kept; a newer one replaces the stored id and the popup
        // text.
        mIncomingInvitationId = invitation.getInvitationId();
        ((TextView) findViewById(R.id.tv_incoming_invitation_text)).setText(
                invitation.getInviter().getDisplayName() + " " + getString(R.string.is_inviting_you));
        // Re-applying the current screen re-runs the popup decision with the new id.
        switchToScreen(mCurScreen);
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        // Only the removal of the stored invitation hides the popup; other ids are ignored.
        if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
            mIncomingInvitationId = null;
            switchToScreen(mCurScreen);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Results from the Play Games screens this activity opened arrive here, keyed by request
        // code.
        switch (requestCode) {
            case Constants.RC_SIGN_IN:
                Logger.newLogger("GOOGLE_PLAY", "onActivityResult with requestCode == RC_SIGN_IN, responseCode=" + responseCode + ", intent=" + intent);
                // Both flags are cleared whatever the outcome. The automatic flag is already false
                // by now, so the next failure opens a resolution only after a new sign-in click.
                mSignInClicked = false;
                mResolvingConnectionFailure = false;
                if (responseCode == RESULT_OK) {
                    mGoogleApiClient.connect();
                } else {
                    BaseGameUtils.showActivityResultError(this, requestCode, responseCode, R.string.signin_other_error);
                }
                break;

            case Constants.RC_SELECT_PLAYERS:
                // we got the result from the "select players" UI -- ready to create the room
                handleSelectPlayersResult(responseCode, intent);
                break;
            case Constants.RC_INVITATION_INBOX:
                // we got the result from the "select invitation" UI (invitation inbox). We're
                // ready to accept the selected invitation:
                handleInvitationInboxResult(responseCode, intent);
                break;
            // Result codes other than the three handled here leave the wait screen in place.
            case Constants.RC_WAITING_ROOM:
                // we got the result from the "waiting room" UI.
                if (responseCode == Activity.RESULT_OK) {
                    // ready to start playing
                    Logger.newLogger("GOOGLE_PLAY", "Starting game (waiting room returned OK).");
                    // Runs on each participant whose waiting room returns OK, so every side builds
                    // its own toss screen.
                    startGame(true);
                } else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                    // player indicated that they want to leave the room
                    leaveRoom();
                } else if (responseCode == Activity.RESULT_CANCELED) {
                    // Dialog was cancelled (user pressed back key, for instance). In our game,
                    // this means leaving the room too.
                    leaveRoom();
                }
                break;
        }
    }

    // React to the user's selection of players to auto-match with.
    private void handleSelectPlayersResult(int response, Intent data) {
        // Cancelling the picker returns to the menu from the wait screen shown before the picker
        // opened.
        if (response != Activity.RESULT_OK) {
            Logger.newLogger("GOOGLE_PLAY", "*** select players UI cancelled, " + response);
            switchToMainScreen();
            return;
        }
        Logger.newLogger("GOOGLE_PLAY", "Select players UI succeeded.");

        // get the invitee list

        final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
        Logger.newLogger("GOOGLE_PLAY", "Invitee count: " + invitees.size());

        // get the automatch criteria

        Bundle autoMatchCriteria = null;
        // Absent extras default to 0, and criteria are added only when at least one auto-matched
        // player was asked for. Example: two invitees plus min 1 and max 1 gives a room of up to
        // four players.
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            Logger.newLogger("GOOGLE_PLAY", "Automatch criteria: " + autoMatchCriteria);
        }
        // create the room
        Logger.newLogger("GOOGLE_PLAY", "Creating room...");
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        switchToScreen(R.id.ll_screen_wait);
        keepScreenOn();
        // The creation result arrives in onRoomCreated.
        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
        Logger.newLogger("GOOGLE_PLAY", "Room created, waiting for it to be ready...");
    }

    // React to the user's selection of an invitation.
    private void handleInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            Logger.newLogger("GOOGLE_PLAY", "*** invitation inbox UI cancelled, " +
                    response);
            // Returns from the wait screen that was shown before the inbox opened.
            switchToMainScreen();
            return;
        }

        Logger.newLogger("GOOGLE_PLAY", "Invitation inbox UI succeeded.");
        // The chosen invitation comes back as a parcelable under EXTRA_INVITATION.
        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept invitation
        acceptInviteToRoom(inv.getInvitationId());
    }

    // Start the gameplay phase of the game.
    private void startGame(boolean multiplayer) {
        // Set first because switchToScreen's popup rule reads the mode.
        MatchStatus.setmMultiPlayer(multiplayer);
        // Reset before the odd/even picker appears, so a time stored in the previous game cannot
        // block the new opponent's choice.
        clickTime = (byte) -100;
        switchToScreen(R.id.ll_screen_game);
        // startUI removes any leftover fragments, including the closing card, before adding the
        // new picker.
        startUI();
    }

    // Called when we are connected to the room. We're not ready to play yet!
    @Override
    public void onConnectedToRoom(Room room) {
        // Stores the room id, the participants and this player's participant id, which
        // broadcastScore uses to address messages and skip itself. onDisconnectedFromRoom and
        // leaveRoom clear the room id.
        Logger.newLogger("GOOGLE_PLAY", "onConnectedToRoom.");

        // get participants and my ID:
        mRoomId = room.getRoomId();
        mParticipants = room.getParticipants();
        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));
        Logger.newLogger("CONNECTED", "Room ID: " + mRoomId);
        Logger.newLogger("CONNECTED", "My ID " + mMyId);
        Logger.newLogger("CONNECTED", "<< CONNECTED TO ROOM>>");
    }

    // Called when we are disconnected from the room.
    @Override
    public void onDisconnectedFromRoom(Room room) {
        mRoomId = null;
        // With the room id already cleared, a later leaveRoom takes the no-room branch.
        showGameError();
    }

    // show error message, stop the finger timer and return to main screen
    void showGameError() {
        // Stops the pick timer so that its expiry cannot call gameOver behind the error dialog.
        countDownTimer.cancel();
        BaseGameUtils.makeSimpleDialog(this, getString(R.string.game_problem)).show();
        switchToMainScreen();
    }

    // Called when room has been created
    @Override
    public void onRoomCreated(int statusCode, Room room) {
        Logger.newLogger("ON CREATED", "onRoomCreated(" + statusCode + ", " + room + ")");
        // Any non-OK status ends with an error dialog and the main menu; otherwise the waiting
        // room opens.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Logger.newLogger("Google_Play", "*** Error: onRoomCreated, status " + statusCode);
            showGameError();
            return;
        }

        // show the waiting room UI
        showWaitingRoom(room);
    }

    @Override
    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
        updateRoom(room);
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        Logger.newLogger("GOOGLE_PLAY", "onJoinedRoom(" + statusCode + ", " + room + ")");
        // Same handling as onRoomCreated, for the room joined from an invitation.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Logger.newLogger("GOOGLE_PLAY", "*** Error: onRoomConnected, status " + statusCode);
            showGameError();
            return;
        }

        // show the waiting room UI
        showWaitingRoom(room);
    }

    // Called when we've successfully left the room (this happens a result of voluntarily leaving
    // via a call to leaveRoom(). If we get disconnected, we get onDisconnectedFromRoom()).
    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        // we have left the room; return to main screen.
        Logger.newLogger("GOOGLE_PLAY", "onLeftRoom, code " + statusCode);
        // Both the room path of leaveRoom and the Play Games leave callback end here.
        switchToMainScreen();
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        Logger.newLogger("GOOGLE_PLAY", "onRoomConnected(" + statusCode + ", " + room + ")");
        // A failed room connection aborts through showGameError.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Logger.newLogger("GOOGLE_PLAY", "*** Error: onRoomConnected, status " + statusCode);
            showGameError();
            return;
        }
        updateRoom(room);
    }

    /**
     * Refreshes the participant list that broadcastScore iterates. A null room keeps the previous
     * list.
     */
    void updateRoom(Room room) {
        if (room != null) {
            mParticipants = room.getParticipants();
        }
        if (mParticipants != null) {
            updatePeerScoresDisplay();
        }
    }

    private void updatePeerScoresDisplay() {
    }

    // Show the waiting room UI to track the progress of other players as they enter the
    // room and get connected.
    void showWaitingRoom(Room room) {
        // With Integer.MAX_VALUE as the minimum number of connected participants, the count alone
        // never closes the waiting room; it closes by the user's choice and returns through
        // RC_WAITING_ROOM.
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, Integer.MAX_VALUE);
        startActivityForResult(i, Constants.RC_WAITING_ROOM);
    }

    @Override
    public void onPeerJoined(Room room, List<String> arg1) {
        updateRoom(room);
    }


    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    @Override
    public void onP2PDisconnected(String participant) {

    }

    @Override
    public void onP2PConnected(String participant) {
    }


    @Override
    public void onRoomAutoMatching(Room room) {
        updateRoom(room);
    }

    @Override
    public void onRoomConnecting(Room room) {
        updateRoom(room);
    }

    @Override
    public void onPeersConnected(Room room, List<String> peers) {
        updateRoom(room);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peers) {
        updateRoom(room);
    }

    /**
     * Called when the local player picks odd or even. The click time is stored before broadcasting
     * so that any opponent message arriving afterwards is compared against it, and the outcome is
     * shown locally without waiting for the opponent.
     */
    @Override
    public void oddOrEvenSelected() {
        clickTime = Compute.getTimeByte();
        broadcastScore(MatchStatus.ismUserSelectedOdd(), Constants.ODD , clickTime);
        oddOrevenResult();
    }



    /**
     * Called from both the local click and an accepted opponent toss message, so the shown outcome
     * follows whichever choice was applied last.
     */
    private void oddOrevenResult (){
        // show the result of odd or even
        showFingerFragment();
        showSelectedOddorEven(MatchStatus.ismUserSelectedOdd());
    }

    @Override
    public void updateScore(int score) {
        // The scoreboard fragment must already be added, because getView is called directly on the
        // lookup; a fragment with no view only logs.
        View vScoreFragment = getFragmentManager().findFragmentByTag(Constants.TAG_SCOREBOARD).getView();
        if (vScoreFragment != null) {
            TextView opponentRun = vScoreFragment.findViewById(R.id.tv_opponent_run);
            TextView urRun = vScoreFragment.findViewById(R.id.tv_your_run);
            TextView news = vScoreFragment.findViewById(R.id.tv_onNews);

            // The score goes to the side now in play: your runs while batting, the opponent's runs
            // while bowling.
            if (MatchStatus.ismBatting()) {
                urRun.setText("" + score);
                news.setText("You are Batting");
            }
            else {
                opponentRun.setText(""+score);
                news.setText("You are Bowling");
            }
            // In the second innings after the toss, the target is appended. Example: bowling with
            // a target of 24 shows "You are Bowling Runs needed to win 24".
            if (!MatchStatus.ismPlayingFirstInnings() && MatchStatus.ismTossOver()){
                news.setText(news.getText()+ " Runs needed to win "+MatchStatus.getmToWinScore());
            }
        }
        else Logger.newLogger("GOOGLE_PLAY", "Scorecard fragment not updating");

    }

    @Override
    public void showScoreBoard() {
        // Stops the pick timer so it cannot expire behind the result dialog.
        countDownTimer.cancel();
        FragmentManager fmTemp = getFragmentManager();
        ResultFragment resultFragment = new ResultFragment();
        resultFragment.show(fmTemp, "Result Fragment");

    }

    /**
     * Called when the local player picks a finger. It hides the picker and sends the finger. In
     * single player it draws the computer's finger at once so the reveal follows immediately; in
     * multiplayer the reveal waits for the FINGER message.
     */
    @Override
    public void userBallReceived() {
        countDownTimer.cancel();
        fClicked = true;
        FragmentManager fmTemp = getFragmentManager();
        FragmentTransaction ftTemp = fmTemp.beginTransaction();
        // Hidden rather than removed, so startMatch and animationDone can show the same instance
        // again.
        ftTemp.hide(fmTemp.findFragmentByTag(Constants.TAG_FINGER));
        ftTemp.commit();
        // broadcastScore does nothing in single player. The finger fills byte 2, and byte 0 is
        // sent as 1 but not read by the receiver.
        broadcastScore(true , Constants.FINGER , (byte) BallStatus.getbPlayerFinger() );

        if (!MatchStatus.ismMultiPlayer()){
            fReceived = true;
            BallStatus.setbPcFinger(Compute.computePcNumber());
        }
        if (fReceived) {
            BallStatus.setBallEnded(true);
            showPlayerPCFinger(BallStatus.getbPlayerFinger() , BallStatus.getbPcFinger());
            fClicked = false;
            fReceived = false;
        }

    }

    /**
     * Called when a reveal animation ends; it decides what follows. Before the toss is over, the
     * toss winner or any single player gets the bat/bowl chooser, while a multiplayer toss loser
     * only sees a toast and waits for the BATBALL message. After the toss, an ended match goes to
     * gameOver; otherwise the picker returns and the timer restarts for the next ball.
     */
    @Override
    public void animationDone() {
        FragmentManager fmTemp = getFragmentManager();
        FragmentTransaction ftTemp = fmTemp.beginTransaction();
        if (!MatchStatus.ismTossOver()) {
            if (!MatchStatus.ismUserWonToss() && MatchStatus.ismMultiPlayer()) {
                Toast.makeText(this, getString(R.string.lostToss), Toast.LENGTH_LONG).show();
            } else {
                BattingBowlingFragment battingBowlingFragment = new BattingBowlingFragment();
                battingBowlingFragment.setCommunicator(this);

                ftTemp.add(R.id.bottom_container, battingBowlingFragment, Constants.TAG_BAT_BALL);

            }
        }
        else {
            if (MatchStatus.ismMatchEnded()) {
                    gameOver();
                    // Returning skips the commit, so the transaction begun above is simply
                    // dropped.
                    return;
            }
            else {
                ftTemp.show(fmTemp.findFragmentByTag(Constants.TAG_FINGER));
                pb.setVisibility(View.VISIBLE);
                countDownTimer.start();

            }
        }
        ftTemp.commit();
    }

    /**
     * A multiplayer replay leaves the room and starts a new quick game with a new random opponent
     * rather than reusing the room.
     */
    @Override
    public void playAgain() {
        if (MatchStatus.ismMultiPlayer()) {
            leaveRoom();
            startQuickGame();
        }
        else {
            // startGame resets the toss time and rebuilds the play area through startUI.
            startGame(false);
        }
    }

    /**
     * Ends a match: it shows the result toast, works out this player's score, records achievements
     * and leaderboard entries, replaces every game fragment with the closing card and then shows
     * an ad.
     */
    public void gameOver(){
        // A draw is checked first, so the won flag is read only for matches with a result.
        if (MatchStatus.ismNoMatchResult()) {
            Toast.makeText(getApplicationContext() , "Draw Match" ,Toast.LENGTH_SHORT).show();
        }
        else if (MatchStatus.ismMatchResultWon()){
            Toast.makeText(getApplicationContext(), "You won the match",Toast.LENGTH_SHORT).show();
        }
        else if (!MatchStatus.ismMatchResultWon()){
            Toast.makeText(getApplicationContext(), "You lost the match",Toast.LENGTH_SHORT).show();
        }

        int finalScore;

        // Uses the second-innings score when this side is batting at the end and the first-innings
        // score otherwise. Example: a player who is bowling when the match ends, with 30 scored in
        // the first innings, gets finalScore 30.
        if (MatchStatus.ismBatting())
            finalScore = MatchStatus.getmSecondInningsScore();
        else
            finalScore = MatchStatus.getmFirstInningsScore();

        // Achievements are marked before pushAccomplishments sends them. When signed out, each of
        // these three calls saves the outbox locally instead.
        checkForAchievements(finalScore);

        updateLeaderboards(finalScore);

        pushAccomplishments();

        // Hidden so that the closing card shows without the bar; the timer was cancelled earlier
        // in each path that leads here.
        pb.setVisibility(View.GONE);


        FragmentManager fmTemp = getFragmentManager();
        FragmentTransaction ftTemp = fmTemp.beginTransaction();
        if (fmTemp.findFragmentByTag(Constants.TAG_BAT_BALL)!=null)
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_BAT_BALL));
        if (fmTemp.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED)!= null)
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_ODDOREVEN_SELECTED));
        if (fmTemp.findFragmentByTag(Constants.TAG_FINGER) != null)
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_FINGER));
        if (fmTemp.findFragmentByTag(Constants.TAG_PC_FINGER) != null)
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_PC_FINGER));
        if (fmTemp.findFragmentByTag(Constants.TAG_PLAYER_FINGER) != null)
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_PLAYER_FINGER));
        if (fmTemp.findFragmentByTag(Constants.TAG_SCOREBOARD) != null)
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_SCOREBOARD));
        if (fmTemp.findFragmentByTag(Constants.TAG_ODDOREVEN) != null)
            ftTemp.remove(fmTemp.findFragmentByTag(Constants.TAG_ODDOREVEN));
        ClosingFragment closingFragment = new ClosingFragment();
        ftTemp.add(R.id.top_container, closingFragment, Constants.TAG_ENDCARD);
        ftTemp.commit();

        // Shows the loaded ad, then loads the next one for the following game over.
        startAppAd.showAd();
        startAppAd.loadAd();
    }

    /**
     * Marks achievements in the outbox only when signed in. The thresholds are strict: 50 earns
     * nothing, 51 the half century, and 101 both the half century and the century. A score of 0
     * marks the duck, and each signed-in game over adds one step.
     */
    void checkForAchievements(int finalScore) {
        // Check if each condition is met; if so, mark the corresponding
        // achievement for unlocking.
        if (!isSignedIn()) {
            mOutbox.saveLocal(this);
        } else {
            if (finalScore == 0) {
                mOutbox.mDuckAchievement = true;
            }

            if (finalScore > 50) {
                mOutbox.mHalfCenturyAchievement = true;
            }

            if (finalScore > 100) {
                mOutbox.mCenturyAchievement = true;
            }

            mOutbox.mBoredSteps++;
        }


    }
    /**
     * Submits a score only when it beats the best stored in the outbox for the current mode.
     * Example: with a stored multiplayer best of 40, a score of 40 is not sent, while 41 is sent
     * and stored.
     */
    private void updateLeaderboards(int finalScore) {
        // Submit score to leaderboards if necessary:
        if (!isSignedIn()) {
            mOutbox.saveLocal(this);
        } else {

            if (MatchStatus.ismMultiPlayer() && mOutbox.mMultiplayer < finalScore) {
                mOutbox.mMultiplayer = finalScore;
                Games.Leaderboards.submitScore(mGoogleApiClient,
                        getString(R.string.leaderboard_multi_player), finalScore);
            } else if (!MatchStatus.ismMultiPlayer() && mOutbox.mSinglePlayer < finalScore) {
                mOutbox.mSinglePlayer = finalScore;
                Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_single_player), finalScore);
            }
        }

    }


    /**
     * Unlocks each flagged achievement and clears its flag, so it is not unlocked again at the
     * next game over.
     */
    private void pushAccomplishments() {
        if (!isSignedIn()) {
            mOutbox.saveLocal(this);
            return;
        }
        if (mOutbox.mDuckAchievement) {
            Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_duck));
            mOutbox.mDuckAchievement = false;
        }

        if (mOutbox.mHalfCenturyAchievement) {
            Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_half_century));
            mOutbox.mHalfCenturyAchievement = false;
        }

        if (mOutbox.mCenturyAchievement) {
            Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_century));
            mOutbox.mCenturyAchievement = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the ad forwarding in onResume.
        startAppAd.onPause();
    }

}
