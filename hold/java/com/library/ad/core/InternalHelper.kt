/*
 * Decides which of a native ad's five views stay clickable. Any view whose name (title, body,
 * icon, cover or action) appears in the config string is dropped from the list returned.
 */
package com.library.ad.core

import android.view.View
import com.library.util.logDebug

/**
 * 辅助处理过滤哪些view不可点击，
 */
internal fun checkNativeClickableViews(
    unClickableConfig: String?,
    title: View,
    body: View,
    icon: View,
    cover: View,
    action: View
): List<View> {
    val list = mutableListOf(title, body, icon, cover, action)
    listOf(
        "title" to title,
        "body" to body,
        "icon" to icon,
        "cover" to cover,
        "action" to action
    ).forEach { (name, view) ->
        if (unClickableConfig?.contains(name, ignoreCase = true) == true) {
            logDebug("AdLoader", "NativeAdView,${name}不可点击")
            list.remove(view)
        }

    }
    return list
}
