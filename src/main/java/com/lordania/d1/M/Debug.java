/*
 * Static logging helpers with an error level and a debug level. The overloads that take a visual
 * flag also pass the context and message to a Dialog toast before logging.
 */
package com.lordania.d1.M;

import android.content.Context;
import android.util.Log;

public class Debug {
    private static final boolean isToastEnabled = false;
     private static final boolean isLogEnabled = true;
    private static final boolean isAnalyticsEnabled = true;
    /**
     * Logs without checking isLogEnabled, unlike the other three methods.
     */
    public static void e(Context context, String errorString){
        Log.e("*** - Error", errorString);
    }
    public static void e(Context context, String errorString, boolean visual){
        if(visual){
            Dialog.errorDebugToast(context, errorString);
        }
        if(isLogEnabled)
        Log.e("*** - Error", errorString);
    }
    public static void d(Context context, String infoString){
        if(isLogEnabled)
        Log.d("*** - Debug", infoString);
    }
    public static void d(Context context, String infoString, boolean visual){
        if(visual){
            Dialog.infoDebugToast(context, infoString);
        }
        if(isLogEnabled)
        Log.d("*** - Debug", infoString);
    }

}
