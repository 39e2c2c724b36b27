/*
 * Runs the lifecycle shared by ad requests. load registers the request, checks extra conditions
 * and, where needed, the network, then hands off to the subclass's startLoad. On the network path
 * a local timeout is armed first. Subclasses report back through requestFailure or
 * requestSucceeded. The first outcome untracks the request and cancels the timer. Results go to
 * the inner listener and to the optional event listener.
 */
package com.library.ad.core

import com.library.util.cancelDelayed
import com.library.util.isNetworkConnected
import com.library.util.logDebug
import com.library.util.postDelayed

abstract class BaseAdRequest<AdData>(
    private val mKey: String,
    private val mAdViewClass: Class<*>
) : Comparable<BaseAdRequest<*>> {
    //广告优先级
    private var priority = 0
    //广告请求内部生命周期监听
    lateinit var mInnerRequestListener: InnerRequestListener

    private var timedOut = false
    private var placementId: String? = null
    private var eventListener: RequestEventListener? = null
    private var unitIds: Array<String>? = null
    private var startTime = 0L
    private var finished = false

    //广告缓存时间
    private var cacheDuration = 15 * 60 * 1000L//15分钟

    //本地超时
    private var localTimeout = 8000L

    //广告层级
    private var level = 1

    /**
     * Fires after localTimeout ms, e.g. 8 s with the default, and fails the request with timedOut
     * set.
     */
    private val timeoutTask = Runnable {
        timedOut = true
        requestFailure("local_timeout", null)
    }

    protected fun requestFailure(state: String, e: Any?) {
        logDebug(
            "AdLoader", "请求失败",
            "状态代码:$state", "请求ID:$mKey",
            "开始时间:$startTime", "错误信息:$e", "是否超时:$timedOut"
        )
        requestFinished {
            mInnerRequestListener.onRequestFailed(this)
            eventListener?.onRequestFailed(mKey, timedOut)
        }
    }

    private fun deliverResult(state: String, e: AdResource<*>) {
        logDebug(
            "AdLoader", "请求成功",
            "状态代码:$state", "请求ID:$mKey",
            "开始时间:$startTime", "是否超时:$timedOut"
        )
        // Unlike failure, delivery below is not guarded by finished. A success that arrives after
        // the local timeout is still handed on, with timedOut true.
        requestFinished(null)
        mInnerRequestListener.handleResult(this, e, timedOut)
        eventListener?.onRequestFinished(mKey, e.data, timedOut)
    }

    private fun requestFinished(onFinished: (() -> Unit)? = null) {
        // Only the first outcome untracks and cancels the timer. A later call with a callback,
        // such as a real failure after a timeout, runs nothing.
        if (!finished) {
            finished = true
            ObjectTracker.removeRequest(mKey)
            cancelDelayed(timeoutTask)
            onFinished?.invoke()
        }
    }

    /*=====================对外方法=======================================================*/
    fun setPriority(priority: Int): BaseAdRequest<AdData> {
        this.priority = priority
        return this
    }

    fun getPriority() = priority

    fun getRequestId() = mKey
    fun setPlacementId(placementId: String?) {
        this.placementId = placementId
    }

    protected open fun meetsConditions() = true

    /**
     * Higher priority sorts first. With this at 5 and other at 2 the result is -3, so this comes
     * before other.
     */
    override fun compareTo(other: BaseAdRequest<*>) = other.priority - this.priority
    override fun hashCode(): Int = mKey.hashCode()
    override fun equals(other: Any?): Boolean {
        return this === other || other is BaseAdRequest<*> && mKey == other.mKey
    }

    protected abstract fun startLoad(unitIds: Array<String>?)

    fun load() {
        // Tracking comes first so that every failure path below can untrack the request through
        // requestFinished.
        prepareRequest()
        if (!meetsConditions()) {
            logDebug(
                "AdLoader",
                "不满足附加条件，不能发起请求",
                "请求ID:${mKey}",
                "开始时间:${startTime}"
            )
            requestFailure("condition_failure", null)
            return
        }
        // Without network use no timer is armed and startTime is not updated by this call.
        if (!requiresNetwork()) {
            startLoad(unitIds)
            return
        }
        if (isNetworkConnected()) {
            startNetworkRequest()
            startLoad(unitIds)
        } else {
            requestFailure("local_no_network", null)
        }
    }

    protected open fun requiresNetwork() = true

    private fun prepareRequest() {
        logDebug("AdLoader", "开始发起请求过程", "请求ID:${mKey}")
        eventListener?.onRequestStart(mKey)
        ObjectTracker.trackRequest(this)
    }

    protected fun requestSucceeded(state: String, o: AdData) {
        // With the 15-minute default the result expires 900,000 ms after delivery.
        val expirationTime = cacheDuration + System.currentTimeMillis()
        val data = AdResource<Any>(mKey, o, mAdViewClass, placementId, expirationTime, level)
        deliverResult(state, data)
    }

    /**
     * Copies both listeners and arms a fresh timeout. It neither tracks the request nor calls
     * startLoad.
     */
    fun inheritFrom(request: BaseAdRequest<*>) {
        this.eventListener = request.eventListener
        this.mInnerRequestListener = request.mInnerRequestListener
        startNetworkRequest()
    }

    private fun startNetworkRequest() {
        startTime = System.currentTimeMillis()
        logDebug(
            "AdLoader", "开始从网络请求",
            "请求ID:$mKey", "开始时间:$startTime"
        )
        timedOut = false
        if (localTimeout > 0) {
            logDebug(
                "AdLoader",
                "设置本地超时时间:$localTimeout",
                "请求ID:$mKey",
                "开始时间:$startTime"
            )
            // Cancelling first leaves at most one pending timeout when the timer is re-armed.
            cancelDelayed(timeoutTask)
            postDelayed(timeoutTask, localTimeout)
        }
    }


}
