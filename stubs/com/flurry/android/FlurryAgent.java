// Stand-in for Flurry's analytics SDK, which no registry here serves: sessions are not recorded.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
