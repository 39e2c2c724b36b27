/*
 * Static forwards to the app's resource lookups, plus addAll and compare; the formatted getString
 * asks the application object directly.
 */
package app.billing;

import java.util.Collection;

import app.base.AppGlobals;
import app.util.AppUtils;

/** The app's resources and the collection calls that the billing screens use. */
public final class Utils {
    private Utils() {
    }

    public static String getString(int resId) {
        return AppUtils.getStringRes(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppGlobals.getApp().getString(resId, formatArgs);
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return AppUtils.getDrawableById(resId);
    }

    public static String[] getStringArray(int resId) {
        return AppUtils.getStringArray(resId);
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        // Every element is added, because |= does not skip the add once a change is seen. The
        // result is true if any add changed target, and false for empty elements.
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
