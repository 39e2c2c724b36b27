/*
 * appContext and getApp both return AppGlobals.getAppContext(), so they give the same object.
 */
package app.base

/** The Kotlin names of [AppGlobals]' members. */
val appContext: BaseApp get() = AppGlobals.getAppContext()

fun getApp(): BaseApp = AppGlobals.getAppContext()

fun isDebuggable(): Boolean = AppGlobals.isDebuggable()
