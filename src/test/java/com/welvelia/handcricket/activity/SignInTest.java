/*
 * Checks the moves between signed in and signed out: the sign-out and sign-in buttons, and a
 * failed connection whose resolution result either reconnects or shows an error. assertSignedIn
 * reads the state from the screen alone, through the five online buttons and which of the two sign
 * buttons shows.
 */
package com.welvelia.handcricket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.welvelia.handcricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static void assertSignedIn(MainActivity activity, boolean signedIn) {
        for (int id : new int[]{R.id.b_quick_game, R.id.b_invite_players, R.id.b_see_invitations,
                R.id.b_show_achievements, R.id.b_show_leaderboards}) {
            assertEquals(signedIn, activity.findViewById(id).isEnabled());
        }
        assertEquals(signedIn, Play.shown(activity, R.id.b_sign_out));
        assertEquals(!signedIn, Play.shown(activity, R.id.b_sign_in));
    }

    @Test
    public void signOutDisablesOnlineButtonsAndSignInConnectsAgain() {
        MainActivity activity = Play.launch();
        Play.tap(activity, R.id.b_sign_out);
        assertTrue(Play.playGamesCalls().contains("signOut"));
        assertSignedIn(activity, false);

        Play.tap(activity, R.id.b_sign_in);
        assertSignedIn(activity, true);
    }

    @Test
    public void failedConnectionStartsItsResolutionWhoseResultReconnectsOrShowsError() {
        MainActivity activity = Play.launch();
        Play.tap(activity, R.id.b_sign_out);
        // FLAG_IMMUTABLE is given because Android 12 and later require a PendingIntent to declare
        // its mutability.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        activity.onConnectionFailed(new ConnectionResult(4, resolution));
        // The failure's resolution is launched as an intent sender for result with request code
        // 9001, and its results are replayed under that code.
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // A cancelled resolution shows the generic sign-in error and leaves the user signed out.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertSignedIn(activity, false);

        // An OK result connects again; the idle lets the connection finish, and no wait screen is
        // left shown.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        Play.idle(100);
        assertSignedIn(activity, true);
        assertFalse(Play.shown(activity, R.id.ll_screen_wait));
    }
}
