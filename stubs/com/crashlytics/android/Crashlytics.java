// Stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android.Crashlytics); it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
