/*
 * Reloads owned purchases by querying one-time and subscription purchases on the shared client and
 * merging them into one list. The list goes to Billing.onPurchasesUpdated2 with a built OK result,
 * as if the purchases had just arrived from Play. It returns true in every case.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class QueryPurchasesAction implements Function0<Boolean> {
    private final Object receiver;


    public QueryPurchasesAction(Billing billing) {
        this.receiver = billing;
    }

    @Override
    public Boolean invoke() {
        Billing billing = (Billing) this.receiver;
        com.android.billingclient.api.BillingClient billingClient = Billing.billingClient;
        List<Purchase> inappPurchases = billing.queryPurchases(billingClient, "inapp");
        List<Purchase> subsPurchases = billing.queryPurchases(billingClient, "subs");
        ArrayList<Purchase> allPurchases = new ArrayList<>();
        // A null result for either type is skipped, so an empty list still reaches
        // onPurchasesUpdated2.
        if (inappPurchases != null) {
            Utils.addAll(allPurchases, inappPurchases);
        }
        if (subsPurchases != null) {
            Utils.addAll(allPurchases, subsPurchases);
        }
        // Clears the static listener that PerformPurchaseAction sets, before the built update is
        // dispatched.
        Billing.listener = null;
        AppUtils.logDebug("Billing", "查询订单，总有效订单数：" + allPurchases.size());
        com.android.billingclient.api.BillingResult build = com.android.billingclient.api.BillingResult.newBuilder()
                .setResponseCode(0).build();
        Intrinsics.checkNotNullExpressionValue(build, "BillingResult.newBuilder….OK)\n            .build()");
        billing.onPurchasesUpdated2(build, allPurchases);
        return Boolean.TRUE;
    }
}
