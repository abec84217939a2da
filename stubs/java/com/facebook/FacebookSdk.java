// Stand-in for the sign-in/share service's FacebookSdk (com.facebook), which no registry here serves.
// It is set up at app start by com.facebook.internal.FacebookInitProvider.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Returns null before sdkInitialize here; the real FacebookSdk throws instead.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
