/*
 * Keeps a process-wide current screen value and turns UI clicks into "Click <label>" events that
 * go to FirebaseHelper.logEvent. String resources used as labels are resolved through a lazily
 * created Locale.ROOT context, not the caller's context.
 */
@file:JvmName("FirebaseHelperKt")

package com.selletra.wifi.analytics

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.library.common.base.BaseApp
import com.library.util.createLocaleContext
import com.library.util.logDebug
import java.util.Locale

private var currentScreen: String? = null
fun setCurrentScreen(screen: String?) {
    currentScreen = screen
}

fun getCurrentScreen(): String? {
    return currentScreen
}

fun Any.reportClickEvent(
    content: CharSequence? = null,
    data: Bundle = Bundle(),
) {
    // An explicit content comes first. Otherwise an Int tag on a View is read as a string resource
    // id, then a TextView's text is used. Any other receiver throws in debug and becomes "Unknown"
    // in release.
    val desc: String? = content?.toString() ?: let {
        var next = true
        var value: String? = null
        if (this is View) {
            this.tag.let { tag ->
                if (tag is Int) {
                    next = false
                    value = tag.getStringRes()
                }
            }
        }
        if (next) {
            if (this is TextView) {
                value = text.toString()
            } else {
                if (BaseApp.isDebug()) {
                    throw RuntimeException("分析数据必须设置内容")
                }
                value = "Unknown"
            }
        }
        value
    }
    (desc ?: "Unknown").trim().let {
        "Click $it"
    }.also {
        logDebug("FA-SVC", "点击事件：$it")
        FirebaseHelper.logEvent(it, data)
    }
}

private val enContext: Context by lazy {
    createLocaleContext(Locale.ROOT)
}

internal val blankRegex: Regex by lazy {
    Regex("\\s+")
}

fun Int?.getStringRes(): String? {
    return this?.let {
        enContext.getString(it)
    }
}
