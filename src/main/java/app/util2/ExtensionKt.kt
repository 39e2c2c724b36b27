/*
 * Helpers for views, drawables, call state and loading dialogs, exposed to Java under the
 * ExtensionKt class name.
 */
@file:JvmName("ExtensionKt")

package app.util2

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.ColorInt
import app.base.getApp
import app.base.isDebuggable
import com.library.util.dpToPx
import com.selletra.wifi.boost.R
import kotlinx.coroutines.delay

val defaultValue = 0

private val displayMetrics = DisplayMetrics()

fun roundedBackground(radiusDP: Float, @ColorInt color: Int): Drawable {
    // RoundRectShape takes eight outer radii, an x and y pair for each corner. Filling all eight
    // with the converted radius rounds every corner equally, and the null inset gives a solid
    // shape.
    val radius = FloatArray(8)
    radius.fill(dpToPx(radiusDP))
    return ShapeDrawable(RoundRectShape(radius, null, null)).apply {
        paint.color = color
    }
}

fun View.findActivity(): Activity? {
    return if (context is Activity) context as Activity
    else when (context) {
        is ContextWrapper -> try {
            // If the base context is not an Activity, the cast throws. The error is rethrown in
            // debuggable builds and becomes null otherwise. Only one level of wrapping is
            // unwrapped.
            return (context as ContextWrapper).baseContext as Activity
        } catch (e: Exception) {
            if (isDebuggable()) {
                throw e
            }
            null
        }

        else -> null
    }
}

fun isPhoneIdle(): Boolean {
    val tm = getApp().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // A missing telephony service counts as idle.
    return (tm?.callState ?: TelephonyManager.CALL_STATE_IDLE) == TelephonyManager.CALL_STATE_IDLE
}

/**
 * Uses no locking, so the value should be read from one thread only.
 */
fun <T> lazyOf(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)

suspend fun Context.showDelayedDialog(delay: Long, dialogScope: suspend () -> Unit) {
    val context = this
    val dialog = ProgressDialog(context).apply {
        setMessage(context.getString(R.string.load_ads))
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        show()
    }
    // The finally block dismisses the dialog even when the delay is cancelled. In that case
    // dialogScope never runs; otherwise it runs after the dialog is gone.
    try {
        delay(delay)
    } finally {
        dialog.dismiss()
    }
    dialogScope()
}
