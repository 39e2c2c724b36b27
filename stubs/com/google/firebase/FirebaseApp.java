/*
 * Stand-in for FirebaseApp: the application context that the Firebase stand-ins read. Without an
 * explicit initializeApp it is the process's current application, as Android's ActivityThread
 * knows it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context context;

    /**
     * Returns nothing here, while the library's initializeApp returns the FirebaseApp it creates.
     */
    public static synchronized void initializeApp(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized Context context() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("FirebaseApp is not initialized", e);
            }
        }
        return context;
    }
}
