/*
 * Builds the content URI of the home launcher's favorites table. The provider authority comes from
 * scanning installed packages for a provider whose read permission ends in
 * "permission.READ_SETTINGS". That result is cached in AuthorityResolver.authority after the first
 * lookup. The scan is retried once after resolving the default home activity, and a fixed
 * launcher3 authority is used when both scans find nothing.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.selletra.wifi.boost.R;

import app.base.AppGlobals;

import java.util.List;

public class LauncherUri {
    /**
     * Built once when the class loads, so AppGlobals.getApp() must already return the application
     * at that point.
     */
    public final static Intent.ShortcutIconResource ICON_RESOURCE;

    static {
        ICON_RESOURCE = Intent.ShortcutIconResource.fromContext(AppGlobals.getApp(),
                R.drawable.boost_logo);
    }

    public static Uri getContentUri(Context context) {
        StringBuilder uri = new StringBuilder();
        if (TextUtils.isEmpty(AuthorityResolver.authority)) {
            // Only this first result is cached; an empty result leaves the cache empty, so the
            // next call scans again.
            AuthorityResolver.authority = AuthorityResolver.findAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
        }
        String authority = AuthorityResolver.authority;
        if (TextUtils.isEmpty(authority)) {
            // 按默认桌面的包名再查找一次
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            String defaultLauncherPackName = "";
            // A result from the "android" package is ignored, which leaves the package name empty.
            if (info != null && info.activityInfo != null && !info.activityInfo.packageName.equals("android"))
                defaultLauncherPackName = info.activityInfo.packageName;
            // findAuthority uses its argument only to reject an empty one, so this scan matches
            // the same providers as the first; its result is not cached.
            authority = AuthorityResolver.findAuthority(context, defaultLauncherPackName + ".permission.READ_SETTINGS");
        }
        uri.append("content://");
        if (TextUtils.isEmpty(authority)) {
            uri.append("com.android.launcher3.settings");
        } else {
            uri.append(authority);
        }
        uri.append("/favorites?notify=true");

        return Uri.parse(uri.toString());
    }

    public static final class AuthorityResolver {
        /**
         * Returns the authority of the first provider, in installed-package order, whose read
         * permission ends with "permission.READ_SETTINGS"; returns "" for an empty argument, a
         * null package list, no match or any exception.
         */
        public static String findAuthority(Context context, String readPermission) {
            if (TextUtils.isEmpty(readPermission)) {
                return "";
            }
            try {
                PackageManager packageManager = context.getPackageManager();
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
                if (packageInfoList == null) {
                    return "";
                }
                for (PackageInfo pkgInfo : packageInfoList) {
                    ProviderInfo[] providers = pkgInfo.providers;
                    if (providers == null) {
                        continue;
                    }
                    for (ProviderInfo providerInfo : providers) {
                        String permission = providerInfo.readPermission;
                        if (TextUtils.isEmpty(permission)) {
                            continue;
                        }
                        if (permission.endsWith("permission.READ_SETTINGS")) {
                            return providerInfo.authority;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        public static String authority;
    }
}
