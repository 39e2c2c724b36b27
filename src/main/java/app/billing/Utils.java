package app.billing;

import java.util.Collection;

import app.base.AppGlobals;

/** The app's resources and the collection calls that the billing screens use. */
public final class Utils {
    private Utils() {
    }

    public static String getString(int resId) {
        return AppGlobals.getApp().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppGlobals.getApp().getString(resId, formatArgs);
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return androidx.core.content.ContextCompat.getDrawable(AppGlobals.getApp(), resId);
    }

    public static String[] getStringArray(int resId) {
        return AppGlobals.getApp().getResources().getStringArray(resId);
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        boolean changed = false;
        for (T element : elements) {
            changed |= target.add(element);
        }
        return changed;
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }
}
