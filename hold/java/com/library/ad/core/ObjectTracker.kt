/*
 * Keeps two process-wide maps keyed by string: one for requests while in flight and one for a
 * RequestManager per key. BaseAdRequest adds itself at the start of load and removes itself on its
 * first outcome.
 */
package com.library.ad.core

import com.library.util.lazyNone

object ObjectTracker {
    /**
     * 广告请求的内存缓存
     */
    private val mRequestTracker by lazyNone { HashMap<String, BaseAdRequest<*>>() }
    /**
     * 每个广告缓存对应的请求管理对象
     */
    private val mManagerTracker by lazyNone { HashMap<String, RequestManager>() }

    /*===============请求管理===========================================*/

    fun getManager(key: String): RequestManager? {
        return mManagerTracker[key]
    }

    fun putManager(key: String, manager: RequestManager) {
        mManagerTracker[key] = manager
    }

    fun removeManager(key: String) {
        mManagerTracker.remove(key)
    }

    /*=======================请求==================================================================================*/

    /**
     * 添加正在获取的网络请求
     */
    fun trackRequest(request: BaseAdRequest<*>) {
        // A later request with the same id replaces the earlier entry.
        mRequestTracker[request.getRequestId()] = request
    }

    /**
     * 删除已经取到结果的网络请求
     */
    fun removeRequest(key: String) {
        // Removing a key that is not present leaves the map unchanged.
        mRequestTracker.remove(key)
    }

    /**
     * 获取正在获取的网络请求
     */
    fun getRequest(key: String): BaseAdRequest<*>? {
        return mRequestTracker[key]
    }
}
