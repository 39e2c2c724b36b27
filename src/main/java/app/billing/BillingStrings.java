/*
 * Holds shared billing display helpers. The card color list and a date formatter are loaded once
 * at class initialization, and getPeriodLabel maps a product's type and subscription period to a
 * localized duration label.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;
import com.selletra.wifi.boost.R;

import java.text.DateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class BillingStrings {
    /**
     * ProductAdapter reads this and cycles through it by row position.
     */
    public static final String[] cardColors = Utils.getStringArray(R.array.card_colors);
    public static final DateFormat dateFormat = DateFormat.getDateTimeInstance();

    public static final Date date = new Date();

    /**
     * 订单类型描述
     */
    public static final String getPeriodLabel(SkuDetails skuDetails) {
        // Default label: a subs period other than P1M, P3M, P6M or P1Y, or a type other than inapp
        // and subs, falls through to one week. For example, subs with "P1W" gives one_week.
        int i = R.string.one_week;
        if (Intrinsics.areEqual(skuDetails.getType(), "inapp")) {
            i = R.string.lifelong;
        } else if (Intrinsics.areEqual(skuDetails.getType(), "subs") && Intrinsics.areEqual(skuDetails.getSubscriptionPeriod(), "P1M")) {
            i = R.string.one_month;
        } else if (Intrinsics.areEqual(skuDetails.getType(), "subs") && Intrinsics.areEqual(skuDetails.getSubscriptionPeriod(), "P3M")) {
            i = R.string.three_months;
        } else if (Intrinsics.areEqual(skuDetails.getType(), "subs") && Intrinsics.areEqual(skuDetails.getSubscriptionPeriod(), "P6M")) {
            i = R.string.six_months;
        } else if (Intrinsics.areEqual(skuDetails.getType(), "subs") && Intrinsics.areEqual(skuDetails.getSubscriptionPeriod(), "P1Y")) {
            i = R.string.one_year;
        }
        return Utils.getString(i);
    }

}
