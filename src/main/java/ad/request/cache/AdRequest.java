/*
 * Base for a single network ad request, identified by key and bound to an ad view class.
 * Subclasses implement load and report back through succeed or fail, while startRequest arms a
 * local timeout that calls fail when it fires. finish does its cleanup once per request: it
 * removes the key from the registry's view map and cancels the timeout. mInnerRequestListener must
 * be set before a result arrives, or the callbacks throw. Requests sort by descending priority and
 * are equal when their keys match.
 */
package ad.request.cache;

import app.util.AppUtils;
import app.util.HandlerUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdRequest<AdData> implements Comparable {
    public final String key;
    public final Class<?> adViewClass;

    public String adType;

    /**
     * Milliseconds an ad stays usable after success; 900000 ms is 15 minutes.
     */
    public long expireDuration = 900000;

    /**
     * Milliseconds before the local timeout fires; zero or a negative value disables it.
     */
    public long localTimeout = 8000;
    public int maxShowCount = 1;
    public long startTime;
    public boolean timedOut;
    public boolean finished;
    public int priority;
    public AdLoadListener mInnerRequestListener;
    public AdEventListener resultListener;
    public final Runnable timeoutTask;

    public AdRequest(String mKey, Class<?> mAdViewClass) {
        Intrinsics.checkNotNullParameter(mKey, "mKey");
        Intrinsics.checkNotNullParameter(mAdViewClass, "mAdViewClass");
        this.key = mKey;
        this.adViewClass = mAdViewClass;
        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                // Set before fail so that the failure callback reports timedOut as true.
                timedOut = true;
                fail("local_timeout", null);
            }
        };
    }

    public abstract void load(String[] keys);

    public boolean canLoad() {
        return true;
    }

    public final void startRequest() {
        this.startTime = System.currentTimeMillis();
        AppUtils.logDebug("AdLoader", "开始从网络请求", "请求ID:" + this.key, "开始时间:" + this.startTime);
        this.timedOut = false;
        if (this.localTimeout > 0) {
            AppUtils.logDebug("AdLoader", "设置本地超时时间:" + this.localTimeout, "请求ID:" + this.key, "开始时间:" + this.startTime);
            // Any earlier pending timeout is cancelled first, so a restarted request gets one
            // fresh timer.
            HandlerUtils.removeRunnable(this.timeoutTask, null, 2);
            HandlerUtils.postRunnableDelayed(this.timeoutTask, this.localTimeout, null, 4);
        }
    }

    public final void succeed(String state, AdData adData) {
        Intrinsics.checkNotNullParameter(state, "state");
        // expireTime is absolute: a success at time T with the default duration gives T + 900000.
        AdEntry<AdData> adInfo = new AdEntry<>(this.key, adData, this.adViewClass, this.adType, this.expireDuration + System.currentTimeMillis(), this.maxShowCount);
        AppUtils.logDebug("AdLoader", "请求成功", "状态代码:" + state, "请求ID:" + this.key, "开始时间:" + this.startTime, "是否超时:" + this.timedOut);
        // Unlike fail, succeed notifies listeners even when finish has already run, for example
        // after the timeout fired; timedOut then tells listeners the result came late.
        finish(null);
        AdLoadListener adLoadListener = this.mInnerRequestListener;
        if (adLoadListener != null) {
            adLoadListener.onAdResult(this, adInfo, this.timedOut);
            AdEventListener adEventListener = this.resultListener;
            if (adEventListener != null) {
                adEventListener.onEvent(this.key, adInfo.data, this.timedOut);
                return;
            }
            return;
        }
        // Reached only when mInnerRequestListener was never set; the exception follows Kotlin's
        // lateinit convention.
        Intrinsics.throwUninitializedPropertyAccessException("mInnerRequestListener");
        throw null;
    }

    public final void fail(String state, Object obj) {
        Intrinsics.checkNotNullParameter(state, "state");
        AppUtils.logDebug("AdLoader", "请求失败", "状态代码:" + state, "请求ID:" + this.key, "开始时间:" + this.startTime, "错误信息:" + obj, "是否超时:" + this.timedOut);
        // The callback runs inside finish, so a second fail, or a fail after success, notifies no
        // one.
        finish(new FailCallback());
    }

    public final void finish(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        if (!this.finished) {
            this.finished = true;
            AdRegistry.getAdViewMap().remove(this.key);
            HandlerUtils.removeRunnable(this.timeoutTask, null, 2);
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    // Higher priority sorts first
    @Override
    public int compareTo(Object obj) {
        AdRequest other = (AdRequest) obj;
        Intrinsics.checkNotNullParameter(other, "other");
        // Example: for priorities 5 and 2 this gives 2 - 5 = -3 on the priority-5 request, so it
        // sorts first.
        return other.priority - this.priority;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the key only, matching hashCode, so a set or map holds one request per
        // key.
        return this == obj || obj instanceof AdRequest && Intrinsics.areEqual(this.key, ((AdRequest) obj).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    public final class FailCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public FailCallback() {
            super(0);
        }

        @Override
        public kotlin.Unit invoke() {
            AdLoadListener adLoadListener = mInnerRequestListener;
            if (adLoadListener != null) {
                adLoadListener.onAdFailed(AdRequest.this);
                AdEventListener adEventListener = resultListener;
                if (adEventListener != null) {
                    // resultListener is optional; only the inner listener is required.
                    adEventListener.onFlagged(AdRequest.this.key, timedOut);
                    return kotlin.Unit.INSTANCE;
                }
                return kotlin.Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mInnerRequestListener");
            throw null;
        }
    }
}
