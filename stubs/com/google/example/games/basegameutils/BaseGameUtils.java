// A small replacement for the BaseGameUtils helper library that Play Games samples ship: dialogs for
// errors, the resolution of a failed connection, and a check of the game's Play Games ids.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    private static final String TAG = "BaseGameUtils";

    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * Starts the result's resolution for requestCode and returns true; without one, shows
     * fallbackErrorMessage and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The intent was cancelled: try again.
                client.connect();
                return false;
            }
        }
        makeSimpleDialog(activity, fallbackErrorMessage).show();
        return false;
    }

    /** False, with each problem logged, when a named string is empty or still a placeholder. */
    public static boolean verifySampleSetup(Activity activity, int... resIds) {
        boolean ok = true;
        for (int resId : resIds) {
            String value = activity.getString(resId);
            if (value.isEmpty() || value.toLowerCase().contains("replaceme")) {
                Log.w(TAG, "Resource " + activity.getResources().getResourceEntryName(resId) + " is not set up: '" + value + "'");
                ok = false;
            }
        }
        return ok;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        Log.w(TAG, "Activity result error: request " + requestCode + ", response " + actResp);
        makeSimpleDialog(activity, activity.getString(errorDescription)).show();
    }
}
