/*
 * Receives the result of acknowledging one purchase and only logs it, along with the purchase's
 * sku and the response code converted to text by Billing.responseCodeToString. A failed
 * acknowledgement is logged the same way, and nothing retries.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseConfirmListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {

    public final Purchase purchase;

    public PurchaseConfirmListener(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppUtils.logDebug("Billing", "确认订单：sku=" + purchase.getSku() + " 结果：" + Billing.instance.responseCodeToString(it.getResponseCode()));
    }
}
