/*
 * A single Billing object, built when the class is first used, creates the one BillingClient and
 * receives its purchase updates. ensureConnected runs work once the client is ready.
 * querySkuDetailsAsync starts the in-app and subscription queries together and merges their
 * answers. onPurchasesUpdated2 merges new purchases into the shared list and acknowledges them,
 * then tells the VIP listeners and the flow listener. VIP state is never stored: isVipPurchased
 * recomputes it from purchases each time, and the shared collections are copy-on-write, so a
 * listener may remove itself while being notified.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import app.base.AppGlobals;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The remove-ads purchases: the Play Billing connection, the products on sale, the user's
 * purchases and the VIP state that they give.
 */
public final class Billing implements PurchasesUpdatedListener {
    /** The products on sale: lifelong, and subscriptions of 1 week, 1, 3 and 6 months and 1 year. */
    public static final List<String> INAPP_SKUS = Collections.singletonList("no_ads_lifelong");
    public static final List<String> SUBS_SKUS = Arrays.asList("no_ads_1w", "no_ads_1m", "no_ads_3m", "no_ads_6m", "no_ads_1y");

    public static final Set<SkuDetails> skuDetailsSet = new CopyOnWriteArraySet<>();
    /**
     * onPurchasesUpdated2 adds to this list and skips tokens already held; no method of this class
     * removes from it.
     */
    public static final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    /** Told of the VIP state whenever the purchases change; toolbars remove themselves on detach. */
    public static final Set<VipStatusListener> vipStatusListeners = new CopyOnWriteArraySet<>();
    /**
     * This is the same set object, not a copy, so a listener added under either name is notified.
     */
    public static final Set<VipStatusListener> vipListeners = vipStatusListeners;
    /** Gets the result of the purchase flow in progress. */
    public static PurchasesUpdatedListener listener;
    public static BillingClient billingClient;
    public static final Billing instance = new Billing();

    /**
     * Product callbacks are posted here, so callback always runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Billing() {
        billingClient = BillingClient.newBuilder(AppGlobals.getApp()).setListener(this).enablePendingPurchases().build();
    }

    public interface VipStatusListener {
        void onVipStatusChanged(boolean isVip);
    }

    /** True when a purchase of a product on sale is held. */
    public boolean isVipPurchased() {
        for (Purchase purchase : purchases) {
            // A purchase counts only in state 1 and only for a SKU in one of the two lists; with
            // no purchases the answer is false.
            if (purchase.getPurchaseState() == 1
                    && (INAPP_SKUS.contains(purchase.getSku()) || SUBS_SKUS.contains(purchase.getSku()))) {
                return true;
            }
        }
        return false;
    }

    public boolean isVip() {
        return isVipPurchased();
    }

    /**
     * Runs action at once when connected; otherwise connects first and runs it once set up.
     * Returns the action's answer, or true while connecting.
     */
    public boolean ensureConnected(Function0<Boolean> action) {
        if (billingClient.isReady()) {
            return action.invoke();
        }
        billingClient.startConnection(new BillingConnectionListener(action));
        // This true says nothing about the action's own outcome, which comes later.
        return true;
    }

    /** Queries the products on sale into skuDetailsSet, then hands the set to callback, if any. */
    public void querySkuDetailsAsync(Function1<? super Set<SkuDetails>, Unit> callback) {
        ensureConnected(() -> {
            // Both query callbacks write to this set, so it is synchronized; it keeps insertion
            // order.
            Set<SkuDetails> found = Collections.synchronizedSet(new LinkedHashSet<>());
            // An array, so the lambdas can count down. It starts at 2, one per query, and the
            // merge runs on the second answer, whether it succeeded or failed. For example, INAPP
            // answers (2 to 1), then SUBS answers (1 to 0) and the set is replaced.
            int[] pending = {2};
            for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(type.equals(BillingClient.SkuType.INAPP) ? INAPP_SKUS : SUBS_SKUS).setType(type).build();
                billingClient.querySkuDetailsAsync(params, (result, list) -> {
                    // A failed query adds nothing but still counts down, so the other type's
                    // products still arrive.
                    if (result.getResponseCode() == 0 && list != null) {
                        found.addAll(list);
                    } else {
                        AppUtils.logDebug("Billing", "商品查询失败：" + responseCodeToString(result.getResponseCode()));
                    }
                    if (--pending[0] == 0) {
                        // The set is replaced, not merged: products missing from this answer drop
                        // out, and if both queries fail the set ends empty.
                        skuDetailsSet.clear();
                        skuDetailsSet.addAll(found);
                        if (callback != null) {
                            mainHandler.post(() -> callback.invoke(new LinkedHashSet<>(found)));
                        }
                    }
                });
            }
            return true;
        });
    }

    public List<Purchase> queryPurchases(BillingClient client, String skuType) {
        Purchase.PurchasesResult result = client.queryPurchases(skuType);
        // Returns null rather than an empty list on any code but 0, so callers must check before
        // iterating.
        return result.getResponseCode() == 0 ? result.getPurchasesList() : null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        onPurchasesUpdated2(billingResult, list);
    }

    /**
     * Keeps the purchases, acknowledges those not yet acknowledged, tells every VipStatusListener
     * the VIP state, and hands the result to the flow's listener.
     */
    public void onPurchasesUpdated2(BillingResult billingResult, List<Purchase> list) {
        // On a failed result or a null list the purchases stay as they were, but both kinds of
        // listener are still told, so a cancelled flow still gets its result.
        if (billingResult.getResponseCode() == 0 && list != null) {
            List<String> tokens = new ArrayList<>();
            for (Purchase held : purchases) {
                tokens.add(held.getPurchaseToken());
            }
            for (Purchase purchase : list) {
                if (!tokens.contains(purchase.getPurchaseToken())) {
                    purchases.add(purchase);
                }
                // Every purchase in list that is in state 1 and unacknowledged is acknowledged,
                // whether it was just added or already held.
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), new PurchaseConfirmListener(purchase));
                }
            }
        }
        // Computed after the merge, so listeners see this update's purchases.
        boolean vip = isVipPurchased();
        for (VipStatusListener vipListener : vipStatusListeners) {
            vipListener.onVipStatusChanged(vip);
        }
        PurchasesUpdatedListener flowListener = listener;
        if (flowListener != null) {
            flowListener.onPurchasesUpdated(billingResult, list);
        }
    }

    public String responseCodeToString(int code) {
        switch (code) {
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            // Codes outside -2 to 8 keep their number; for example, 12 gives UNKNOWN(12).
            default: return "UNKNOWN(" + code + ")";
        }
    }
}
