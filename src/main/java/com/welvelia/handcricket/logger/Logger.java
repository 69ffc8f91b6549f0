/*
 * Writes debug-level Android log lines under a tag prefixed with "appLog", and writes nothing
 * unless Constants.DEBUG is true.
 */
package com.welvelia.handcricket.logger;

import android.util.Log;

import com.welvelia.handcricket.model.Constants;

public class Logger {

    public static void newLogger(String tag,String message)
    {
        if(Constants.DEBUG)
            Log.d("appLog"+tag,message);
    }
}
