/*
 * Holds the static application reference, which BaseApp sets in attachBaseContext; it is null
 * until then.
 */
package app.base;

public final class AppSingleton {
    public static BaseApp app;
    public static final AppSingleton INSTANCE = new AppSingleton();
}
