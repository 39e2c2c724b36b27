/*
 * Static helpers that mostly work through the application context from AppGlobals. They cover
 * several areas: resource and dp lookups, opening an app's Google Play page, network state, a
 * toast that needs a Looper, and logging that runs only in debuggable builds. Activity results are
 * routed through a headless ResultFragment, which is found by tag or committed by
 * FragmentCommitTask and keeps per-request callbacks. Touch locking swaps the window callback for
 * a wrapper, and keeps the original in the decor view's tag so that a later unlock can put it
 * back.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.base.AppGlobals;
import app.billing.CoroutineUtils;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AppUtils {

    /**
     * Only a drawable whose bounds are empty gets its intrinsic size; bounds that are already set
     * are kept.
     */
    public static void ensureDrawableBounds(Drawable drawable) {
        Rect bounds = drawable.getBounds();
        if (bounds.isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public static Activity findActivity(View view) {
        // Walks the chain of base contexts, because a view's context may be a wrapper around the
        // activity. It returns null when no context in the chain is an Activity.
        for (Context context = view.getContext(); context instanceof ContextWrapper;
                context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public static String getAppName() {
        // The label is resolved through the package manager, so it comes back as the display text
        // whether the manifest gives a resource or a literal.
        return AppGlobals.getApp().getApplicationInfo().loadLabel(AppGlobals.getApp().getPackageManager()).toString();
    }

    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = AppGlobals.getApp().getPackageManager()
                    .getPackageInfo(AppGlobals.getApp().getPackageName(), 16384);
            // On SDK 28 and later the long version code is read and cast to int; older releases
            // read the int field.
            return Build.VERSION.SDK_INT > 27 ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrows the checked exception unchanged without declaring it, so callers see it as
            // unchecked.
            throw sneakyThrow(e);
        }
    }

    public static int dpToPx(int dp) {
        Resources resources = AppGlobals.getApp().getResources();
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        // Shifts the value 0.5 away from zero before the cast cuts the fraction: 2.3 becomes 2.8
        // and gives 2, 2.5 gives 3; -2.3 becomes -2.8 and gives -2.
        if (value > 0) {
            value += 0.5F;
        } else if (value < 0) {
            value -= 0.5F;
        }
        // NaN fails both comparisons above, so it reaches here unchanged; the cast would
        // otherwise turn it into 0.
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return (int) value;
    }

    public static void goToGooglePlayDetail(Context context, String packageName, String referrer) {
        // Without the Play Store package the method opens the web details page in a browser
        // instead of the market URI.
        if (!isAppInstalled("com.android.vending")) {
            // play store is missing, fall back to web.
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            // The referrer is appended exactly as given, so a caller must pass it already encoded.
            if (!TextUtils.isEmpty(referrer)) {
                url = url + "&referrer=" + referrer;  // 不知道将referrer直接拼在url后是否适用于所有不带Google Play的应用市场
            }
            // Any failure to start the browser, for example when no app handles the URL, is
            // swallowed and the method returns quietly.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // ignored
            }
            return;
        }

        try {
            //google play店打开App详情页面
            String url = "market://details?id=" + packageName;
            Uri uriUrl = Uri.parse(!TextUtils.isEmpty(referrer) ? url + "&referrer=" + referrer : url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            PackageManager pm = context.getPackageManager();
            //用PackageManager得到能处理这个intent的Activity列表
            List<ResolveInfo> packageNameList = pm.queryIntentActivities(intent, 0);
            //遍历这个列表，得到能对应报名的包名
            int size = packageNameList.size();
            // Setting an explicit component makes the intent open in the Play Store rather than a
            // chooser or another market. If no handler matches, the loop ends and nothing is
            // started.
            for (int i = 0; i < size; i++) {
                if ("com.android.vending".equals(packageNameList.get(i).activityInfo.packageName)) {
                    //设置intent的锁定要操作的应用程序的包名
                    intent.setComponent(new ComponentName("com.android.vending",
                            packageNameList.get(i).activityInfo.name));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //并启动这个Activity
                    context.startActivity(intent);
                    return;
                }
            }
        } catch (Exception e) {
            AppGlobals.isDebuggable();
        }
    }

    public static void downloadFromGooglePlay(Context context, String packageName, String referrerName,
            String referrerLabel) {
        // The = and & inside the referrer are percent-encoded as %3D and %26, so they stay inside
        // the single referrer parameter. For example, names "a" and "b" give
        // utm_source%3Da%26utm_campaign%3Db.
        goToGooglePlayDetail(context, packageName,
                "utm_source%3D" + referrerName + "%26utm_campaign%3D" + referrerLabel);
    }

    public static void applyStatusBarPadding(View view) {
        Resources resources = AppGlobals.getApp().getResources();
        // Looks up the platform's own status_bar_height dimension; an identifier of 0 means it was
        // not found, and the top padding becomes 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Left, right and bottom padding are overwritten with 0, not kept.
        view.setPadding(0, identifier == 0 ? 0 : resources.getDimensionPixelSize(identifier), 0, 0);
    }

    public static boolean isAppInstalled(String packageName) {
        ApplicationInfo applicationInfo;
        try {
            // An absent package makes getApplicationInfo throw; every exception is treated as "not
            // installed" and gives false.
            applicationInfo = AppGlobals.getApp().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            AppGlobals.isDebuggable();
            applicationInfo = null;
        }
        return applicationInfo != null;
    }

    public static boolean isGooglePlayInstalled() {
        PackageInfo packageInfo;
        try {
            packageInfo = AppGlobals.getApp().getPackageManager().getPackageInfo("com.android.vending", 16384);
        } catch (Exception e) {
            // Debuggable builds rethrow the lookup failure, while release builds report the store
            // as absent.
            if (AppGlobals.isDebuggable()) {
                throw sneakyThrow(e);
            }
            packageInfo = null;
        }
        return packageInfo != null;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Object systemService = AppGlobals.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean connected = null;
        ConnectivityManager manager = systemService instanceof ConnectivityManager
                ? (ConnectivityManager) systemService : null;
        if (manager != null) {
            try {
                // No active network gives a null info and therefore false. An exception is
                // rethrown only in debuggable builds and otherwise also gives false.
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    connected = activeNetworkInfo.isConnected();
                }
            } catch (Exception e) {
                if (AppGlobals.isDebuggable()) {
                    throw e;
                }
            }
        }
        // Only an active network that reports connected gives true.
        return connected != null && connected;
    }

    /**
     * 延迟初始化的属性，可避免在类构造函数中读取初始化
     */
    public static <T> Lazy<T> lazyNoLock(Function0<? extends T> initialize) {
        // LazyThreadSafetyMode.NONE takes no lock, so first access from several threads at once
        // may run initialize more than once.
        return CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, initialize);
    }

    public static void logDebug(String tag, Object... msg) {
        if (!AppGlobals.isDebuggable()) {
            return;
        }
        // Arrays.toString joins the arguments in brackets, so logDebug("T", "a", 1) logs "[a, 1]".
        Log.d(tag, Arrays.toString(msg));
    }

    public static void logError(String tag, Object... msg) {
        if (!AppGlobals.isDebuggable()) {
            return;
        }
        Log.e(tag, Arrays.toString(msg));
    }

    public static void startActivityForResult(FragmentActivity activity, Intent intent,
            Function2<? super Integer, ? super Intent, Unit> block) {
        // Runs on the helper fragment once it is attached. It takes the next request code from the
        // fragment's counter (100, then 101, and so on), stores the block under it, and starts the
        // activity. ResultFragment calls and removes the block when the result arrives.
        Function1<ResultFragment, Unit> callback = fragment -> {
            int requestCode = fragment.requestCodeCounter.getAndIncrement();
            fragment.activityResultCallbacks.put(requestCode, block);
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                AppGlobals.isDebuggable();
            }
            return Unit.INSTANCE;
        };
        // 返回已有的或创建新的帮助Fragment
        synchronized (CoroutineUtils.class) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment found = fragmentManager.findFragmentByTag("tag.AssistFragment");
            ResultFragment fragment = found instanceof ResultFragment ? (ResultFragment) found : null;
            if (fragment == null) {
                ResultFragment f = new ResultFragment();
                // A new fragment is committed on the UI thread, and the callback runs only after
                // that commit, so the request starts from an attached fragment.
                activity.runOnUiThread(new FragmentCommitTask(f, activity, fragmentManager, callback));
            } else {
                // An existing helper fragment is reused, so its counter keeps request codes unique
                // within that activity.
                callback.invoke(fragment);
            }
        }
    }

    /**
     * Swallows key and touch events while locked; the original window callback is kept in the
     * decor view's tag and restored on unlock.
     */
    public static void setTouchLocked(Activity activity, boolean locked) {
        Window window = activity.getWindow();
        View decorView;
        if (window != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        Object tag;
        if (decorView != null) {
            tag = decorView.getTag(com.selletra.wifi.boost.R.id.tag_window_callback);
        } else {
            tag = null;
        }
        // A non-null saved callback means the window is currently locked by an earlier call.
        Window.Callback savedCallback = tag instanceof Window.Callback ? (Window.Callback) tag : null;
        if (locked) {
            // Locking again while already locked does nothing, which keeps the wrapper from
            // wrapping itself and losing the original.
            if (savedCallback == null) {
                Window currentWindow = activity.getWindow();
                if (currentWindow != null) {
                    Window.Callback original = currentWindow.getCallback();
                    if (original != null) {
                        Window targetWindow = activity.getWindow();
                        if (targetWindow != null) {
                            // The wrapper consumes every key and touch event by returning true,
                            // and passes all other window callbacks through to the original.
                            targetWindow.setCallback(new Window.Callback() {
                                @Override
                                public boolean dispatchGenericMotionEvent(MotionEvent event) {
                                    return original.dispatchGenericMotionEvent(event);
                                }

                                @Override
                                public boolean dispatchKeyEvent(KeyEvent event) {
                                    return true;
                                }

                                @Override
                                public boolean dispatchKeyShortcutEvent(KeyEvent event) {
                                    return original.dispatchKeyShortcutEvent(event);
                                }

                                @Override
                                public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
                                    return original.dispatchPopulateAccessibilityEvent(event);
                                }

                                @Override
                                public boolean dispatchTouchEvent(MotionEvent event) {
                                    return true;
                                }

                                @Override
                                public boolean dispatchTrackballEvent(MotionEvent event) {
                                    return original.dispatchTrackballEvent(event);
                                }

                                @Override
                                public void onActionModeFinished(ActionMode mode) {
                                    original.onActionModeFinished(mode);
                                }

                                @Override
                                public void onActionModeStarted(ActionMode mode) {
                                    original.onActionModeStarted(mode);
                                }

                                @Override
                                public void onAttachedToWindow() {
                                    original.onAttachedToWindow();
                                }

                                @Override
                                public void onContentChanged() {
                                    original.onContentChanged();
                                }

                                @Override
                                public boolean onCreatePanelMenu(int featureId, Menu menu) {
                                    return original.onCreatePanelMenu(featureId, menu);
                                }

                                @Override
                                @Nullable
                                public View onCreatePanelView(int featureId) {
                                    return original.onCreatePanelView(featureId);
                                }

                                @Override
                                public void onDetachedFromWindow() {
                                    original.onDetachedFromWindow();
                                }

                                @Override
                                public boolean onMenuItemSelected(int featureId, MenuItem item) {
                                    return original.onMenuItemSelected(featureId, item);
                                }

                                @Override
                                public boolean onMenuOpened(int featureId, Menu menu) {
                                    return original.onMenuOpened(featureId, menu);
                                }

                                @Override
                                public void onPanelClosed(int featureId, Menu menu) {
                                    original.onPanelClosed(featureId, menu);
                                }

                                @Override
                                public boolean onPreparePanel(int featureId, View view, Menu menu) {
                                    return original.onPreparePanel(featureId, view, menu);
                                }

                                @Override
                                public boolean onSearchRequested() {
                                    return original.onSearchRequested();
                                }

                                @Override
                                public boolean onSearchRequested(SearchEvent event) {
                                    return original.onSearchRequested(event);
                                }

                                @Override
                                public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
                                    original.onWindowAttributesChanged(params);
                                }

                                @Override
                                public void onWindowFocusChanged(boolean hasFocus) {
                                    original.onWindowFocusChanged(hasFocus);
                                }

                                @Override
                                @Nullable
                                public ActionMode onWindowStartingActionMode(ActionMode.Callback actionModeCallback) {
                                    return original.onWindowStartingActionMode(actionModeCallback);
                                }

                                @Override
                                @Nullable
                                public ActionMode onWindowStartingActionMode(ActionMode.Callback actionModeCallback,
                                        int type) {
                                    return original.onWindowStartingActionMode(actionModeCallback, type);
                                }
                            });
                        }
                        if (decorView != null) {
                            // Saving the original is what lets unlock restore it. If there is no
                            // decor view, the wrapper is installed but nothing is saved.
                            decorView.setTag(com.selletra.wifi.boost.R.id.tag_window_callback, original);
                        }
                    }
                }
            }
        } else if (savedCallback != null) {
            // Reaching this branch needs a saved callback, which could only be read from a
            // non-null decorView, so the setTag below has its view.
            Window currentWindow = activity.getWindow();
            if (currentWindow != null) {
                currentWindow.setCallback(savedCallback);
            }
            // Clearing the tag marks the window as unlocked, so a later lock wraps the restored
            // callback again.
            decorView.setTag(com.selletra.wifi.boost.R.id.tag_window_callback, null);
        }
    }

    public static void showToast(String text, int duration, int mask) {
        // Bit 2 of mask forces duration 0, which is Toast.LENGTH_SHORT.
        if ((mask & 2) != 0) {
            duration = 0;
        }
        // Toast needs a Looper on the calling thread; without one the toast is dropped and only an
        // error is logged, and only in debuggable builds.
        if (Looper.myLooper() != null) {
            Toast.makeText(AppGlobals.getApp(), text, duration).show();
        } else {
            logError("Error",
                    "\u8c03\u7528toast(" + text
                            + ")\u7684\u7ebf\u7a0b\u6ca1\u6709Looper\uff0c\u5df2\u5ffd\u7565\u8be5Toast");
        }
    }

    /**
     * 透明状态栏。沉浸式状态栏
     */
    public static void makeStatusBarTransparent(Activity activity) {
        Window w = activity.getWindow();
        if (w != null) {
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = w.getDecorView();
            // These layout flags let content draw under the status bar while keeping stable
            // insets; the transparent colour set next makes the bar show that content.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置属性标识
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置材质为透明
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void launchForResult(FragmentActivity activity, Intent intent,
            Function2<? super Integer, ? super Intent, Unit> block) {
        startActivityForResult(activity, intent, block);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initialize) {
        return CoroutineUtils.lazy(initialize);
    }

    public static int dpToPx(float dp) {
        // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(com.library.util.ExtensionsKt.dpToPx(dp));
    }

    public static int getScreenWidth() {
        return AppGlobals.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getStringRes(int resId) {
        return AppGlobals.getApp().getString(resId);
    }

    public static String getStringById(int resId) {
        return getStringRes(resId);
    }

    public static String[] getStringArray(int resId) {
        return AppGlobals.getApp().getResources().getStringArray(resId);
    }

    public static Drawable getDrawableById(int resId) {
        return androidx.core.content.ContextCompat.getDrawable(AppGlobals.getApp(), resId);
    }

    public static int getColorById(int resId) {
        return androidx.core.content.ContextCompat.getColor(AppGlobals.getApp(), resId);
    }

    /** The id of the app's resource with this name and type, or 0. */
    public static int getResourceId(String name, String type) {
        Context app = AppGlobals.getApp();
        // Looks up resources only in the app's own package; getIdentifier returns 0 when nothing
        // matches.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /** The capacity of a hash map that holds expectedSize entries without growing. */
    public static int mapCapacity(int expectedSize) {
        // Divides by the default load factor of 0.75 plus one: 10 gives 10/0.75+1 = 14.33,
        // truncated to 14. Sizes below 3 just add one, so 2 gives 3.
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75F + 1.0F);
    }

    /** The key of the activity's jobs: class simple name and hash code. */
    public static String keyOf(Object owner) {
        // For example an instance of a class named MainActivity with hash code 42 gives
        // "MainActivity_42"; two live instances of one class differ only by hash code.
        return owner.getClass().getSimpleName() + "_" + owner.hashCode();
    }

    public static void setViewBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** A solid drawable of the colour with every corner rounded by radiusPx. */
    public static Drawable roundedDrawable(int color, int radiusPx) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    /** text without one leading and one trailing delimiter, when it has both. */
    public static String removeSurrounding(String text, String delimiter) {
        // Requires both ends to match and the text to be at least two delimiters long. So "\"a\""
        // with "\"" gives "a", while "\"" alone is returned unchanged. Null text is returned as
        // null.
        if (text != null && text.length() >= 2 * delimiter.length() && text.startsWith(delimiter)
                && text.endsWith(delimiter)) {
            return text.substring(delimiter.length(), text.length() - delimiter.length());
        }
        return text;
    }

    /** text with each occurrence of keyword in color, and bold when asked. */
    public static CharSequence highlightKeyword(String keyword, String text, int color, boolean bold) {
        return highlightKeywordSized(keyword, text, color, 1.0F, bold);
    }

    /** text with each occurrence of keyword in color, scaled by scale, and bold when asked. */
    public static CharSequence highlightKeywordSized(String keyword, String text, int color, float scale, boolean bold) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        // An empty keyword returns the plain text; without this check indexOf("") would find the
        // same index on every pass and the loop would never end.
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        // Each search resumes after the end of the last match, so matches never overlap: keyword
        // "aa" in "aaa" marks only indices 0 to 2.
        for (int start = text.indexOf(keyword); start >= 0; start = text.indexOf(keyword, start + keyword.length())) {
            int end = start + keyword.length();
            spannable.setSpan(new android.text.style.ForegroundColorSpan(color), start, end, 33);
            if (scale != 1.0F) {
                spannable.setSpan(new android.text.style.RelativeSizeSpan(scale), start, end, 33);
            }
            if (bold) {
                spannable.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, 33);
            }
        }
        return spannable;
    }

    /**
     * 1 on Wi-Fi; 2, 3 or 4 on a 2G, 3G or 4G mobile network; -1 on another network; 0 with no
     * connected network.
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager, no active network or one that is not connected all give 0 before the
        // type is checked.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return -1;
        }
        // Only the listed 2G subtypes give 2 and LTE gives 4; any other known mobile subtype,
        // whatever its generation, falls to the default and gives 3.
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return -1;
            default:
                return 3;
        }
    }

    public static int getConnectionType() {
        return getNetworkType();
    }

    public static boolean componentEnabled(ComponentName component) {
        int state = AppGlobals.getApp().getPackageManager().getComponentEnabledSetting(component);
        // Only an explicit enabled setting counts; the default state, which follows the manifest,
        // gives false.
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public static void disableComponent(ComponentName component) {
        // DONT_KILL_APP keeps the app's process running while the component state changes.
        AppGlobals.getApp().getPackageManager().setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site and the cast is erased, so the
        // original exception propagates as is. The RuntimeException return type lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
