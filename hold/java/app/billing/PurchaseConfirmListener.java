package app.billing;

import com.android.billingclient.api.Purchase;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the purchase so the logged result can be tied to it.
 */
public final class PurchaseConfirmListener implements c.c.a.a.b {

    public final Purchase purchase;

    public PurchaseConfirmListener(Purchase purchase) {
        this.purchase = purchase;
    }

    /**
     * Only logs the outcome; a non-zero result is not acted on here.
     */
    @Override
    public final void a(c.c.a.a.g_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppUtils.logDebug("Billing", "确认订单：sku=" + purchase.a() + " 结果：" + Billing.instance.responseCodeToString(it.a));
    }
}
