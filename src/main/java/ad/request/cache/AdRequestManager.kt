/*
 * Coordinates one ad slot across several keyed requests. showAndDestroy first checks AdCache for
 * each key in order and starts live requests only when every key misses and request objects were
 * supplied. Live requests run in batches by priority, and each batch reports back through
 * ManagerRequestListener. Any result ends the run through complete. A batch in which every request
 * failed starts the next group. After complete sets finished, late results are cached instead of
 * shown.
 */
package ad.request.cache

import android.text.TextUtils
import android.view.ViewGroup
import app.util.AppUtils
import java.lang.ref.WeakReference
import java.util.SortedMap

class AdRequestManager {

    /**
     * Requests of the running batch that have not yet failed; when the last one is removed the
     * next priority group starts.
     */
    private var pendingRequests: MutableList<AdRequest<*>>? = null

    // Requests grouped by priority; the group with the highest priority is started first
    private var requestsByPriority: SortedMap<Int, List<AdRequest<*>>>? = null

    /**
     * Checked against AdCache in array order, so an earlier key wins when several are cached.
     */
    private var requestKeys: Array<out String>? = null

    /**
     * Keys joined with "_", e.g. "a" and "b" give "a_b"; this manager is registered in
     * AdRegistry.getAdCache() under it while live requests run.
     */
    private val joinedKey: String

    private val listener: ManagerRequestListener

    var frameConfig: AdContainer.FrameConfig? = null
    private var visibilityListener: AdVisibilityListener? = null
    private var adListener: AdListener? = null

    /**
     * Held weakly so the manager does not keep the view alive; a collected container reaches
     * inflate as null.
     */
    private var containerRef: WeakReference<ViewGroup>? = null
    /**
     * When true, a successful entry is always cached and never inflated, because the check
     * short-circuits before inflate.
     */
    var isPreload: Boolean = false

    /**
     * Set once by complete; afterwards startNextRequests does nothing and complete only caches.
     */
    private var finished = false

    constructor(vararg requests: AdRequest<*>) {
        this.requestKeys = Array(requests.size) { i -> requests[i].key }
        this.joinedKey = TextUtils.join("_", requestKeys!!)
        listener = ManagerRequestListener()
        requestsByPriority =
            requests.groupBy({ r -> r.priority }, { r -> r }).toSortedMap()
    }

    /**
     * Leaves requestsByPriority null, so showAndDestroy can only serve this manager from cache.
     */
    constructor(vararg keys: String) {
        this.requestKeys = keys
        this.joinedKey = TextUtils.join("_", keys)
        listener = ManagerRequestListener()
    }

    private fun loadFromCache(onFinished: () -> Unit) {
        requestKeys?.forEach { key ->
            val cache = AdCache.getAd(key)
            AppUtils.logDebug("AdLoader", "开始从缓存请求", "请求ID:$key")
            if (cache != null) {
                complete(cache, fromCache = true)
                // Non-local return from the inline forEach: one cache hit skips the remaining keys
                // and onFinished.
                return
            }
            AppUtils.logDebug("AdLoader", "从缓存请求失败", "请求ID:$key")
        }
        onFinished()
    }

    fun showAndDestroy(
        container: ViewGroup?,
        vListener: AdVisibilityListener?,
        aListener: AdListener?,
    ) {
        container?.let { containerRef = WeakReference(it) }
        visibilityListener = vListener
        adListener = aListener
        vListener?.onDismissed()
        // Cache-only path: when every key misses, visibility is reported false without calling
        // complete, so finished stays false.
        if (requestsByPriority == null) {
            loadFromCache {
                visibilityListener?.onVisibilityChanged(false)
                AppUtils.logDebug("AdLoader", "本次请求全部结束", "只从缓存请求广告失败")
            }
        } else {
            loadFromCache {
                AdRegistry.getAdCache()[joinedKey] = this
                startNextRequests()
            }
        }
    }

    private fun startNextRequests() {
        if (finished) return
        val requests = requestsByPriority ?: return
        // Every group has been tried without a result, so complete runs with a null entry and
        // reports the ad as not visible.
        if (requests.isEmpty()) {
            complete()
            return
        }
        // Removing the group guarantees each priority level is started at most once.
        val nextPriority = requests.remove(requests.lastKey())
        val nextRequests =
            nextPriority?.map { nextRequest ->
                nextRequest.mInnerRequestListener = listener
                val adExist = AdRegistry.getAdViewMap()[nextRequest.key]
                // A request already registered for this key is reused: it takes this batch's
                // listeners and is restarted, and the new request is not loaded.
                if (adExist != null) {
                    AppUtils.logDebug(
                        "AdLoader",
                        "存在Id为${adExist.key}的请求，替换当前请求"
                    )
                    adExist.resultListener = nextRequest.resultListener
                    adExist.mInnerRequestListener = nextRequest.mInnerRequestListener
                    adExist.startRequest()
                } else {
                    AppUtils.logDebug("AdLoader", "不存在Id为${nextRequest.key}的请求，发起新的请求")
                    AppUtils.logDebug(
                        "AdLoader",
                        "开始发起请求过程",
                        "请求ID:" + nextRequest.key
                    )
                    nextRequest.resultListener?.onFailed(nextRequest.key)
                    AdRegistry.getAdViewMap()[nextRequest.key] = nextRequest
                    // Requests that cannot load skip the network check and startRequest and only
                    // get load(null).
                    if (nextRequest.canLoad()) {
                        if (!AppUtils.isNetworkConnected()) {
                            nextRequest.fail("local_no_network", null)
                        } else {
                            nextRequest.startRequest()
                            nextRequest.load(null)
                            AppUtils.logDebug(
                                "AdLoader",
                                nextRequest::class.java.simpleName + "发起请求，请求ID:" + nextRequest.key
                            )
                        }
                    } else {
                        nextRequest.load(null)
                    }
                }
                // Both reused and new requests are added to pendingRequests under the new object.
                nextRequest
            }?.toMutableList()
        pendingRequests = nextRequests
    }

    private fun onRequestResult(
        request: AdRequest<*>,
        resource: AdEntry<*>?,
        fromTimeoutRequest: Boolean,
    ) {
        resource?.run {
            complete(this, fromTimeoutRequest)
        } ?: run {
            pendingRequests?.remove(request)
            // Compared with true so a null list never advances to the next group.
            if (pendingRequests?.isEmpty() == true) {
                startNextRequests()
            }
        }
    }

    private fun complete(
        entry: AdEntry<*>? = null,
        fromTimeoutRequest: Boolean = false,
        fromCache: Boolean = false,
    ) {
        // A result arriving after the run finished is kept for later use instead of being shown.
        if (finished) {
            AppUtils.logDebug("AdLoader", "请求成功且未超时,但本次请求已全局结束,数据放入缓存", "请求ID:${entry?.key} 实体:${entry?.data}")
            AdCache.cacheAd(entry)
            return
        }
        visibilityListener?.onVisibilityChanged(entry != null)
        AppUtils.logDebug(
            "AdLoader",
            "本次请求全部结束",
            "请求ID:${entry?.key}",
            "是否成功:${entry != null}",
            "是否来自超时请求:${(fromTimeoutRequest)}",
            "是否来自缓存:$fromCache"
        )
        AdRegistry.getAdCache().remove(joinedKey)
        finished = true
        if (entry != null) {
            // inflate is tried only when not preloading; a false return sends the entry to the
            // cache.
            if (isPreload || !entry.inflate(containerRef?.get(), frameConfig)) {
                AdCache.cacheAd(entry)
                AppUtils.logDebug(
                    "AdLoader",
                    "广告容器不存在或绑定操作失败,数据放入缓存",
                    "请求ID:${(entry.key)}"
                )
            } else {
                // The ad listener is bound to the entry key only when the ad was actually
                // inflated.
                adListener?.apply { AdEventHandler.addListener(entry.key, this) }
                AppUtils.logDebug("AdLoader", "广告数据绑定到界面", "请求ID:${(entry.key)}")
            }
        }
        requestsByPriority?.clear()
    }

    /**
     * Adapts AdLoadListener callbacks to onRequestResult; a failure is passed as a null resource
     * with fromTimeoutRequest false.
     */
    inner class ManagerRequestListener : AdLoadListener {
        override fun onAdResult(adRequest: AdRequest<*>, resource: AdEntry<*>, fromTimeoutRequest: Boolean) {
            onRequestResult(adRequest, resource, fromTimeoutRequest)
        }

        override fun onAdFailed(adRequest: AdRequest<*>) {
            onRequestResult(adRequest, null, false)
        }
    }

}
