/*
 * Checks the installed version code against the saved one on a background coroutine started in
 * onCreate and calls onFirstRun or onAppUpdate. AppHooks.hook receives the application in
 * attachBaseContext, before onCreate. Subclass hooks therefore run off the main thread.
 */
package com.library.common.base

import android.app.Application
import android.content.Context
import com.library.util.getVersionCode
import com.library.util.logDebug
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * [Application]基类
 */
abstract class BaseApp : Application() {

    protected open fun onFirstRun() {

    }

    protected open fun onAppUpdate() {

    }

    private fun checkVersionAndRun() {
        val saveVersionCode = AppRuntime.savedVersionCode()
        val newVersionCode = getVersionCode()
        // A saved code of zero or less counts as a first run; an equal or lower installed code
        // returns early without saving.
        if (saveVersionCode <= 0) {
            onFirstRun()
            logDebug("BaseApp", "App First Run")
        } else if (newVersionCode > saveVersionCode) {
            onAppUpdate()
            logDebug("BaseApp", "App Update")
        } else {
            return
        }
        AppRuntime.saveVersionCode(newVersionCode)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppHooks.hook.attach(this)
    }

    override fun onCreate() {
        super.onCreate()
        GlobalScope.launch {
            checkVersionAndRun()
        }
    }

}
