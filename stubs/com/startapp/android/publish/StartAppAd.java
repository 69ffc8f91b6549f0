// Stand-in for the StartApp ad SDK's StartAppAd (an ad service, not rebuilt here): shows no ad and
// only logs what was asked, under the tag "StartApp".
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    static final String TAG = "StartApp";

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "showSplash");
    }

    public static void showSlider(Activity activity) {
        Log.i(TAG, "showSlider");
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean showAd() {
        Log.i(TAG, "showAd");
        return false;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd");
    }
}
