/*
 * isDebug returns AppGlobals.isDebug() unchanged.
 */
package com.app.base.debug;

import app.base.AppGlobals;

public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return AppGlobals.isDebug();
    }
}
