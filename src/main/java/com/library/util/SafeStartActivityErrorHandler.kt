/*
 * A callable exception handler that shows the operation_failure string as a toast when needToast
 * is set. The exception itself is never inspected or logged.
 */
package com.library.util

import android.content.Context
import com.library.R

internal class SafeStartActivityErrorHandler(
        private val context: Context,
        private val needToast: Boolean
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        if (needToast) {
            val text = context.getString(R.string.operation_failure)
            showToast(text)
        }
    }
}
