/*
 * Stand-in for FirebaseApp: holds the application context that the Firebase stand-ins read.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context context;

    public static synchronized void initializeApp(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized Context context() {
        if (context == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return context;
    }
}
