/*
 * Extension functions that start coroutines in GlobalScope with the activity's shared Job as
 * parent. cancelJobs stops every coroutine still running for that activity.
 */
package com.selletra.wifi.util

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import android.app.Activity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun Activity.activityKey() = this.buildKey()

/**
 * Adding the Job after context means any Job already in context is replaced, because + keeps the
 * rightmost element for each key.
 */
fun Activity.launchJob(
    context: CoroutineContext,
    block: suspend () -> Unit
) = GlobalScope.launch(context + ActivityJob.getOrCreateJob(this)) { block() }

@Suppress("UNUSED")
fun Activity.uiJob(block: suspend () -> Unit) = launchJob(Dispatchers.Main, block)

@Suppress("UNUSED")
fun Activity.cancelJobs() = ActivityJob.cancelJob(this)

/**
 * Gives keys such as "MainActivity_12345678", so two instances of one class get separate jobs
 * unless their hash codes match.
 */
private fun Activity.buildKey(): String {
    return this.javaClass.simpleName + "_" + this.hashCode()
}

@Suppress("UNUSED")
fun <T> Activity.asyncJob(context: CoroutineContext, block: suspend () -> T) =
    GlobalScope.async(context + ActivityJob.getOrCreateJob(this)) { block() }

/**
 * A suspending job as a plain function of its continuation, so that Java code can create it and
 * hand it to [uiJob].
 */
open class SuspendJob(private val block: suspend () -> Unit) : (kotlin.coroutines.Continuation<Unit>) -> Any? {
    /**
     * Starts block on completion without a dispatcher. It returns COROUTINE_SUSPENDED if block
     * suspends, or otherwise its result directly.
     */
    override fun invoke(completion: kotlin.coroutines.Continuation<Unit>): Any? =
        block.startCoroutineUninterceptedOrReturn(completion)
}
