/*
 * Thin static wrapper over the Fabric Crashlytics and Answers kits. loadAnalytics registers both
 * kits with Fabric for an activity, and each logEvent overload sends one Answers custom event.
 * Fabric setup has to happen before logEvent, since every overload goes through
 * Answers.getInstance().
 */
package com.lordania.d1.M;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

public class Analytics {
    public static void loadAnalytics(Activity activity){
        Fabric.with(activity, new Crashlytics());
        Fabric.with(activity, new Answers());
    }

    /**
     * Category and value are stored as the attributes "Category" and "value"; the overloads below
     * drop value, then both.
     */
    public static void logEvent(String eventName, String eventCategory, int value){
        Answers.getInstance().logCustom(new CustomEvent(eventName)
                .putCustomAttribute("Category", eventCategory)
                .putCustomAttribute("value", value));
    }

    public static void logEvent(String eventName, String eventCategory, String value){
        Answers.getInstance().logCustom(new CustomEvent(eventName)
            .putCustomAttribute("Category", eventCategory)
            .putCustomAttribute("value", value));
    }

    public static void logEvent(String eventName, String eventCategory){
        Answers.getInstance().logCustom(new CustomEvent(eventName)
            .putCustomAttribute("Category", eventCategory));
    }

    public static void logEvent(String eventName){
        Answers.getInstance().logCustom(new CustomEvent(eventName));
    }
}
