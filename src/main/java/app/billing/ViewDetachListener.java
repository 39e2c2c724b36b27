/*
 * Removes a VIP status listener from Billing.vipStatusListeners once its view detaches from the
 * window, tying the listener's registration to that view. Attaching does nothing.
 */
package app.billing;

import android.view.View;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {

    public final Billing.VipStatusListener target;

    public ViewDetachListener(Billing.VipStatusListener target) {
        this.target = target;
    }

    public void onViewAttachedToWindow(View view) {
    }

    public void onViewDetachedFromWindow(View view) {
        Billing.vipStatusListeners.remove(target);
    }
}
