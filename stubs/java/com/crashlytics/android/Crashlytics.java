package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which no registry here serves: registered with Fabric and
 * otherwise idle, as no crash is reported anywhere.
 */
public class Crashlytics {
}
