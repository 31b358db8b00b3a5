package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

/**
 * Stand-in for the Answers kit, which no registry here serves: events go to the Android log only.
 */
public class Answers {

    /**
     * The kit that Fabric.with registered, or null before that.
     */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
