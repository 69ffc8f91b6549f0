// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): init only logs, under the tag
// "StartApp".
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.i(StartAppAd.TAG, "init " + developerId + " " + appId);
    }
}
