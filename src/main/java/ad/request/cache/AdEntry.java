/*
 * Wraps one loaded ad payload with its key, view class, layout style, absolute expiry time and
 * show limit. inflate builds the view class by reflection as an AdContainer and hands it the data,
 * while isAvailable decides whether AdCache may still give the entry out. Each inflate counts as a
 * show, so use wears availability down.
 */
package ad.request.cache;

import android.view.ViewGroup;

import app.base.AppGlobals;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdEntry<AdData> {
    public final String key;
    public final AdData data;
    public final Class<?> viewClass;

    public final String adType;

    public final long expireTime;

    public final int maxShowCount;

    public AtomicInteger showCount;

    public AdEntry(String mKey, AdData adData, Class<?> adViewLayout, String adType, long mExpireTime, int mMaxShowCount) {
        Intrinsics.checkNotNullParameter(mKey, "mKey");
        this.key = mKey;
        this.data = adData;
        this.viewClass = adViewLayout;
        this.adType = adType;
        this.expireTime = mExpireTime;
        this.maxShowCount = mMaxShowCount;
        // Starts at 1, not 0: with isAvailable's <= check and maxShowCount 1, a fresh entry is
        // available, and one inflate (count 2) makes it unavailable.
        this.showCount = new AtomicInteger(1);
    }

    public final boolean inflate(ViewGroup parent, AdContainer.FrameConfig frameConfig) {
        // Counted before the view is built, so a failed inflate still uses up a show.
        this.showCount.getAndIncrement();
        Class<?> clazz = this.viewClass;
        Object instance = null;
        if (clazz != null) {
            // Instantiate the ad view class through its no-argument constructor
            try {
                Class[] parameterTypes = new Class[0];
                Constructor<?> constructor = clazz.getDeclaredConstructor(Arrays.copyOf(parameterTypes, parameterTypes.length));
                // Lets a non-public no-argument constructor be used.
                constructor.setAccessible(true);
                Object[] args = new Object[0];
                instance = constructor.newInstance(Arrays.copyOf(args, args.length));
            } catch (Exception e) {
                // Debug builds rethrow the reflection error; otherwise it is swallowed and the
                // null instance takes the failure branch below.
                if (AppGlobals.isDebug()) {
                    throw sneakyThrow(e);
                }
            }
        }
        AdContainer container = instance instanceof AdContainer ? (AdContainer) instance : null;
        if (container == null) {
            AppUtils.logDebug("AdLoader", "加载广告布局实例失败,请检查请求ID:" + this.key + " 的布局设置是否正确");
            return false;
        }
        // Set before attachAd so the container has the style while binding.
        container.layoutStyle = this.adType;
        boolean ok = container.attachAd(parent, this.key, this.data, frameConfig);
        if (ok) {
            return ok;
        }
        AppUtils.logDebug("AdLoader", "绑定失败 " + container.getClass().getSimpleName() + " ID:" + this.key);
        return ok;
    }

    public final boolean isAvailable() {
        // expireTime is absolute epoch milliseconds, so it is compared directly with the clock.
        return this.expireTime > System.currentTimeMillis() && this.showCount.get() <= this.maxShowCount;
    }

    // Rethrows the exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
