/*
 * Suspends the calling coroutine for two seconds; nothing else.
 */
package com.library.util

import kotlinx.coroutines.delay

internal suspend fun exitAfterDelay() {
    delay(2000)
}
