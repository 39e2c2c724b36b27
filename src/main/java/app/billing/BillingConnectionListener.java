/*
 * Handles the end of billing setup: only response code 0, the library's OK code, logs a debug
 * message, starts an asynchronous product-details query on the shared Billing instance and then
 * runs the setup callback. Other codes do nothing.
 */
package app.billing;

import app.util.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BillingConnectionListener implements com.android.billingclient.api.BillingClientStateListener {
    public final Function0 onSetupCallback;

    public BillingConnectionListener(Function0 onSetupCallback) {
        this.onSetupCallback = onSetupCallback;
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getResponseCode() == 0) {
            AppUtils.logDebug("Billing", "连接GooglePlayBilling服务成功");
            Billing.instance.querySkuDetailsAsync(null);
            onSetupCallback.invoke();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
