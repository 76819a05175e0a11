// Stand-in for the Fabric SDK's start-up call (io.fabric.sdk.android.Fabric); it starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}
