/*
 * Starts the Play purchase flow for one sku. invoke looks the sku up in the cached
 * Billing.skuDetailsSet and launches billing on the shared client with that SkuDetails. On success
 * it registers the lifecycle observer and stores the listener in Billing's static slot. It returns
 * true only when launchBillingFlow answers with code 0.
 */
package app.billing;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.SkuDetails;
import com.library.billing.PurchaseListenerReleaser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class PerformPurchaseAction extends Lambda<Boolean> implements Function0<Boolean> {

    public final String sku;
    public final androidx.fragment.app.FragmentActivity activity;
    public final PurchasesUpdatedListener listener;

    public PerformPurchaseAction(String str, androidx.fragment.app.FragmentActivity activity, PurchasesUpdatedListener listener) {
        super(0);
        this.sku = str;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Boolean invoke() {
        Object obj;
        boolean launched;
        Billing billing = Billing.instance;
        Objects.requireNonNull(billing);
        Iterable<SkuDetails> skuDetailsSet = Billing.skuDetailsSet;
        Intrinsics.checkNotNullExpressionValue(skuDetailsSet, "skuDetailsSet");
        // Linear search in which the first SkuDetails whose getSku equals sku wins. obj stays null
        // when the set is empty or has no match, so an unknown sku returns false without launching
        // anything.
        Iterator<SkuDetails> iterator = skuDetailsSet.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            SkuDetails it = (SkuDetails) obj;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (Intrinsics.areEqual(it.getSku(), this.sku)) {
                break;
            }
        }
        SkuDetails skuWithProductId = (SkuDetails) obj;
        if (skuWithProductId != null) {
            androidx.fragment.app.FragmentActivity activity = this.activity;
            PurchasesUpdatedListener listener = this.listener;
            BillingClient billingClient = Billing.billingClient;
            // The flow is built from the cached SkuDetails, so a sku must have come back from an
            // earlier details query before it can be bought.
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuWithProductId).build();
            BillingResult result = billingClient.launchBillingFlow(activity, purchaseParams);
            launched = true;

            Intrinsics.checkNotNullExpressionValue(result, "billingClient.launchBill…, purchaseParams.build())");
            // Any non-zero code turns launched to false.
            if (result.getResponseCode() != 0) {
                launched = false;
            }
            // Only a started flow registers PurchaseListenerReleaser and replaces the static
            // Billing.listener with this listener.
            if (launched) {
                activity.getLifecycle().addObserver(PurchaseListenerReleaser.INSTANCE);
                Billing.listener = listener;
            }
        } else {
            // No matching sku: nothing is launched and the static listener keeps its previous
            // value.
            launched = false;
        }
        return launched;
    }
}
