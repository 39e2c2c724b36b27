/*
 * Describes in-house ads for sibling apps, each built from Android resources named by a short
 * flag: package name, title, body and action strings, icon and cover drawables, and an optional
 * action color. The Companion resolves the current app's flag from its package name and loads
 * every flag listed in a string-array resource. It also filters out ads for which
 * AdUtils.isInstalled returns true and hands store downloads to AppUtils.downloadFromGooglePlay
 * with a referrer source built from the current flag. Equality, hashing and toString cover all
 * eight fields.
 */
package app.valbefen;

import android.graphics.drawable.Drawable;

import app.base.AppGlobals;
import app.util.AppUtils;

import app.ads.util.AdUtils;

import com.selletra.wifi.boost.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ValbeFen {
    public static final Companion Companion = new Companion();
    /**
     * Maps known application package names to their short flags; currentFlag falls back to the
     * package name itself when a name is absent.
     */
    public static final Map<String, String> flagByPackage;

    public final String flag;
    public final String packageName;
    public final String title;
    public final String body;
    public final String action;
    public final Drawable icon;
    public final Drawable cover;
    public final Integer actionColor;

    static {
        // Sized through AppUtils.mapCapacity for the five entries put below.
        Map<String, String> map = new LinkedHashMap<>(AppUtils.mapCapacity(5));
        map.put("com.selletra.ringtone.mp3.editor", "mp3");
        map.put("com.selletra.video.editor", "video");
        map.put("com.selletra.barcode.qrcode", "qr");
        map.put("com.selletra.wifi.boost", "wifi");
        map.put("com.selletra.file.cleaner", "file");
        flagByPackage = map;
    }

    public ValbeFen(
            String flag,
            String packageName,
            String title,
            String body,
            String action,
            Drawable icon,
            Drawable cover,
            Integer actionColor
    ) {
        this.flag = flag;
        this.packageName = packageName;
        this.title = title;
        this.body = body;
        this.action = action;
        this.icon = icon;
        this.cover = cover;
        this.actionColor = actionColor;
    }

    @Override
    public boolean equals(Object other) {
        // Every field is compared with Objects.equals, so two nulls count as equal; drawables
        // compare by their own equals.
        if (this == other) return true;

        if (!(other instanceof ValbeFen)) return false;
        ValbeFen that = (ValbeFen) other;

        if (!Objects.equals(flag, that.flag)) return false;
        if (!Objects.equals(packageName, that.packageName)) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(body, that.body)) return false;
        if (!Objects.equals(action, that.action)) return false;
        if (!Objects.equals(icon, that.icon)) return false;
        if (!Objects.equals(cover, that.cover)) return false;
        if (!Objects.equals(actionColor, that.actionColor)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same eight fields that equals checks, with null
        // contributing 0, so equal objects hash alike.
        int result = flag != null ? flag.hashCode() : 0;
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (actionColor != null ? actionColor.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ValbeFen(flag=" + flag + ", packageName=" + packageName + ", title=" + title + ", body=" + body
                + ", action=" + action + ", icon=" + icon + ", cover=" + cover + ", actionColor=" + actionColor
                + ")";
    }

    /** The family app of this flag, or null when its resources are missing. */
    public static ValbeFen fromFlag(String flag) {
        return Companion.loadByFlag(flag);
    }

    public static final class Companion {

        private Companion() {
        }

        public final String currentFlag() {
            // Example: in an app whose package is listed, the mapped flag such as "wifi" is
            // returned; an unlisted package name is returned unchanged and then serves as the
            // flag.
            String flag = flagByPackage.get(AppGlobals.getApp().getPackageName());
            return flag == null ? AppGlobals.getApp().getPackageName() : flag;
        }

        public final List<ValbeFen> loadAds() {
            // Keeps one slot per configured flag, in resource order. A flag whose resources are
            // incomplete yields a logged error and a null entry, so callers must skip nulls.
            String[] flags = AppUtils.getStringArray(R.array.family_ad_flags);
            ArrayList<ValbeFen> ads = new ArrayList<>(flags.length);
            for (String flag : flags) {
                ValbeFen ad = loadByFlag(flag);
                if (ad == null) {
                    AppUtils.logError(
                            "ValbeFen",
                            "解析自有广告失败，请检查是否已配置标识为" + flag
                                    + "的资源，必须包括（R.string.family_package_" + flag
                                    + ", R.string.family_title_" + flag
                                    + ", R.string.family_body_" + flag
                                    + ", R.string.family_action_" + flag
                                    + ", R.drawable.family_icon_" + flag
                                    + ", R.drawable.family_cover_" + flag + "）"
                    );
                }
                ads.add(ad);
            }
            return ads;
        }

        public final List<ValbeFen> getUninstalledAds() {
            // Drops null entries and ads for which AdUtils.isInstalled returns true, then copies
            // the rest into a new list with the Kotlin toList helper.
            List<ValbeFen> ads = loadAds();
            Collection<ValbeFen> validAds = new ArrayList<>();
            for (ValbeFen item : ads) {
                if (item != null && !AdUtils.isInstalled(item)) {
                    validAds.add(item);
                }
            }
            return kotlin.collections.CollectionsKt.toList(validAds);
        }

        public final Drawable loadDrawable(String name) {
            // A resource id of 0 is treated as missing and yields null. A lookup that throws is
            // rethrown in debuggable builds and yields null otherwise.
            int resId = AppUtils.getResourceId(name, "drawable");
            Drawable drawable = null;
            if (resId == 0) {
                return null;
            }
            try {
                drawable = AppUtils.getDrawableById(resId);
            } catch (Exception e) {
                if (AppGlobals.isDebuggable()) {
                    throw e;
                }
            }
            return drawable;
        }

        public final String loadString(String name) {
            // Follows the same contract as loadDrawable, for string resources.
            int resId = AppUtils.getResourceId(name, "string");
            String value = null;
            if (resId == 0) {
                return null;
            }
            try {
                value = AppUtils.getStringById(resId);
            } catch (Exception e) {
                if (AppGlobals.isDebuggable()) {
                    throw e;
                }
            }
            return value;
        }

        // Texts and images are required; the action color is optional.
        public final ValbeFen loadByFlag(String flag) {
            // Resources are looked up in this order, and the first missing one ends the search
            // with null: family_package_, family_title_, family_body_, family_action_,
            // family_icon_ and family_cover_, each followed by the flag. Example: flag "qr" needs
            // family_package_qr through family_cover_qr.
            String packageName = loadString("family_package_" + flag);
            if (packageName != null) {
                String title = loadString("family_title_" + flag);
                if (title != null) {
                    String body = loadString("family_body_" + flag);
                    if (body != null) {
                        String action = loadString("family_action_" + flag);
                        if (action != null) {
                            Drawable icon = loadDrawable("family_icon_" + flag);
                            if (icon != null) {
                                Drawable cover = loadDrawable("family_cover_" + flag);
                                if (cover != null) {
                                    Integer actionColor = null;
                                    // An id of 0 means the optional family_action_color_ resource
                                    // is absent, which leaves actionColor null so the renderer
                                    // keeps the button's own background color.
                                    int resId = AppUtils.getResourceId("family_action_color_" + flag, "color");
                                    if (resId != 0) {
                                        try {
                                            actionColor = AppUtils.getColorById(resId);
                                        } catch (Exception e) {
                                            // A failed color lookup leaves the color unset.
                                            AppGlobals.isDebuggable();
                                        }
                                    }
                                    return new ValbeFen(
                                            flag,
                                            packageName,
                                            title,
                                            body,
                                            action,
                                            icon,
                                            cover,
                                            actionColor
                                    );
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        public final void reportReferrer(String packageName, String refererLabel) {
            // The source tag passed along is "family_" plus the current app's flag, for example
            // "family_wifi"; the label goes through unchanged.
            String flag = currentFlag();
            AppUtils.downloadFromGooglePlay(AppGlobals.getApp(), packageName, "family_" + flag, refererLabel);
        }
    }
}
