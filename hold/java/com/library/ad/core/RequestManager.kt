/*
 * Runs a set of ad requests in priority order and ends on the first ad that arrives. Once started,
 * it first checks AdCache for each key. If nothing is cached and the manager was built from
 * request objects, it submits the highest-priority group and moves to the next group only after
 * every request in the current group has failed. The RequestListener sends both successes and
 * failures into handleResult. The finished flag lets only the first result be bound or reported;
 * results that come in later are put into AdCache. A manager built from keys alone has a null
 * requestQueue, so it can only be served from cache.
 */
package com.library.ad.core

import android.text.TextUtils
import android.view.ViewGroup
import com.library.util.logDebug
import java.lang.ref.WeakReference
import java.util.SortedMap

class RequestManager {

    private val listener = RequestListener()

    /**
     * The request ids joined with "_"; for example, ids "x" and "y" give "x_y". This is the key
     * under which the manager is registered in ObjectTracker and later removed.
     */
    private val requestKey: String
    private val requestKeys: Array<String>

    // Requests grouped by priority; the group with the highest priority is loaded first.
    private var requestQueue: SortedMap<Int, List<BaseAdRequest<*>>>? = null
    /**
     * The current group's requests that have not failed yet; when it becomes empty, the next group
     * is loaded.
     */
    private var pendingRequests: MutableList<BaseAdRequest<*>>? = null

    /**
     * Held weakly so the manager does not keep the view alive; if the view is gone, get() returns
     * null and the ad goes to the cache.
     */
    private var containerRef: WeakReference<ViewGroup>? = null
    private var loadCallback: LoadCallback? = null
    private var adBinding: AdBinding? = null

    /**
     * The start mode, not where a result came from: when true, finish never binds and always
     * caches the ad.
     */
    private var fromCache = false
    private var finished = false

    constructor(requests: Array<BaseAdRequest<*>>) {
        requestKeys = requests.map { it.getRequestId() }.toTypedArray()
        requestKey = TextUtils.join("_", requestKeys)
        // groupBy plus toSortedMap gives ascending priority keys; for priorities 1, 3, 3 the map
        // is {1:[a], 3:[b,c]}, and lastKey() picks 3 first.
        requestQueue = requests
            .groupBy { it.getPriority() }
            .toMutableMap()
            .toSortedMap()
    }

    constructor(keys: Array<String>) {
        requestKeys = keys
        requestKey = TextUtils.join("_", keys)
    }

    private fun loadNextGroup() {
        if (finished) return
        val queue = requestQueue ?: return

        // Every group has failed, so the run ends without an ad.
        if (queue.isEmpty()) {
            finish(null, fromTimeout = false, fromCache = false)
            return
        }

        // The group is removed so it cannot be submitted again.
        val nextGroup = queue.remove(queue.lastKey())
        val group = nextGroup?.toMutableList()
        group?.forEach { submitRequest(it) }

        pendingRequests = group
    }

    /**
     * If ObjectTracker already holds a request with the same id, that request inherits from this
     * one instead of starting a second load.
     */
    private fun submitRequest(request: BaseAdRequest<*>) {
        request.mInnerRequestListener = listener
        val existing = ObjectTracker.getRequest(request.getRequestId())
        if (existing != null) {
            logDebug("AdLoader", "存在Id为${existing.getRequestId()}的请求，替换当前请求")
            existing.inheritFrom(request)
        } else {
            logDebug("AdLoader", "不存在Id为${request.getRequestId()}的请求，发起新的请求")
            request.load()
        }
    }

    private fun handleResult(
        request: BaseAdRequest<*>,
        resource: AdResource<*>?,
        fromTimeout: Boolean,
    ) {
        // A failure only shrinks the pending group, while any success ends the whole run, even
        // with other requests still pending.
        if (resource == null) {
            pendingRequests?.remove(request)
            if (pendingRequests?.isEmpty() == true) {
                loadNextGroup()
            }
        } else {
            finish(resource, fromTimeout, fromCache = false)
        }
    }

    private fun finish(resource: AdResource<*>?, fromTimeout: Boolean, fromCache: Boolean) {
        // Runs once: the first call reports and binds, and any later call just caches its
        // resource.
        if (!finished) {
            val success = resource != null
            loadCallback?.onFinished(success)

            logDebug(
                "AdLoader", "本次请求全部结束",
                "请求ID:${resource?.requestId}",
                "是否成功:$success",
                "是否来自超时请求:$fromTimeout",
                "是否来自缓存:$fromCache"
            )

            // Unregistered before the flag is set, so the tracker no longer returns this manager.
            ObjectTracker.removeManager(requestKey)
            finished = true

            resource?.let { ad ->
                val container = containerRef?.get()
                // Binding is attempted only for start(); for startFromCache, or when bindTo fails,
                // the ad goes back into AdCache.
                val bound = !this.fromCache && ad.bindTo(container)

                if (bound) {
                    adBinding?.let { AdBinder.instance.bind(ad.requestId, it) }
                    logDebug("AdLoader", "广告数据绑定到界面", "请求ID:${ad.requestId}")
                } else {
                    AdCache.instance.put(ad)
                    logDebug("AdLoader", "广告容器不存在或绑定操作失败,数据放入缓存", "请求ID:${ad.requestId}")
                }
            }

            // Clearing the queue stops any further group from loading.
            requestQueue?.clear()
        } else {
            logDebug(
                "AdLoader",
                "请求成功且未超时,但本次请求已全局结束,数据放入缓存",
                "请求ID:${resource?.requestId}"
            )
            AdCache.instance.put(resource)
        }
    }

    private fun loadFromCache(callback: () -> Unit) {
        // Keys are checked in order; the first cached hit finishes the run and returns, so the
        // callback runs only when every key misses.
        requestKeys.forEach {
            val cached = AdCache.instance.get(it)
            logDebug("AdLoader", "开始从缓存请求", "请求ID:$it")
            if (cached != null) {
                finish(cached, fromTimeout = false, fromCache = true)
                return
            } else {
                logDebug("AdLoader", "从缓存请求失败", "请求ID:$it")
            }
        }

        callback()
    }

    private fun bindAndStart(ad: ViewGroup?, callback: LoadCallback?, binding: AdBinding?) {
        if (ad != null) containerRef = WeakReference(ad)
        loadCallback = callback
        adBinding = binding
        callback?.onStart()
        loadFromCache {
            // A null queue means the keys-only constructor was used, so a cache miss ends the run
            // as a failure.
            if (requestQueue == null) {
                loadCallback?.onFinished(false)
                logDebug("AdLoader", "本次请求全部结束", "只从缓存请求广告失败")
            } else {
                // Registered before loading so that finish can remove it under the same key.
                ObjectTracker.putManager(requestKey, this@RequestManager)
                loadNextGroup()
            }
        }
    }

    fun start(ad: ViewGroup?, callback: LoadCallback?, binding: AdBinding?) {
        fromCache = false
        bindAndStart(ad, callback, binding)
    }

    fun startFromCache(callback: LoadCallback? = null) {
        fromCache = true
        bindAndStart(null, callback, null)
    }

    private inner class RequestListener : InnerRequestListener {

        override fun onRequestSucceeded(
            adRequest: BaseAdRequest<*>,
            resource: AdResource<*>,
            fromTimeout: Boolean,
        ) {
            handleResult(adRequest, resource, fromTimeout)
        }

        override fun onRequestFailed(adRequest: BaseAdRequest<*>) {
            handleResult(adRequest, null, fromTimeout = false)
        }
    }
}
