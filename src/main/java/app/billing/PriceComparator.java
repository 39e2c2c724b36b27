/*
 * Compares SkuDetails by price in micros through Utils.compare. T must be SkuDetails, or the casts
 * throw ClassCastException.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;

public final class PriceComparator<T> implements Comparator<T> {

    public final int compare(T t, T t2) {
        return Utils.compare(((SkuDetails) t).getPriceAmountMicros(),
                ((SkuDetails) t2).getPriceAmountMicros());
    }
}
