/*
 * A stateless singleton callback that ignores its argument, launches RateOperationHintActivity
 * through MyApp and returns null.
 */
package app.rate.guide;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.module.rate.RateOperationHintActivity;

import kotlin.jvm.functions.Function1;

/**
 * 评分指南提示
 */
public final class RateHintAction implements Function1 {
    public static final RateHintAction INSTANCE = new RateHintAction();

    @Override
    public final Object invoke(Object activity) {
        MyApp.launchActivity(RateOperationHintActivity.class);
        return null;
    }
}
