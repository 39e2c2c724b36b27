package app.billing;

import app.util.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * On result code 0, refreshes SKU details before running the setup callback. Other codes, and b(),
 * do nothing.
 */
public final class BillingConnectionListener implements c.c.a.a.e_2 {
    public final Function0 onSetupCallback;

    public BillingConnectionListener(Function0 onSetupCallback) {
        this.onSetupCallback = onSetupCallback;
    }

    @Override
    public void a(c.c.a.a.g_2 result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.a == 0) {
            AppUtils.logDebug("Billing", "连接GooglePlayBilling服务成功");
            Billing.instance.querySkuDetailsAsync(null);
            onSetupCallback.invoke();
        }
    }

    @Override
    public void b() {
    }
}
