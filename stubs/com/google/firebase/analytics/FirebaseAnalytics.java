// Stand-in for the analytics service, which is not rebuilt here: only getInstance(Context), as the
// app calls it. It records and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here; the library uses it on first call.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
