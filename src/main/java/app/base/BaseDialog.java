/*
 * Dialog base that sizes its window to the full screen width with wrapped height, centres it, dims
 * what lies behind it to 0.6 and turns off cancel on outside touch. Each time it is shown it
 * registers itself as its own dismiss listener, so subclasses only need to implement onDismiss.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.selletra.wifi.boost.R;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    public BaseDialog(Context context, int theme, int defaultsMask) {
        // Bit 2 of defaultsMask picks the shared custom dialog style over the theme passed in; for
        // example, a mask of 2 or 3 ignores theme, and 0 or 1 uses it.
        super(context, (defaultsMask & 2) != 0 ? R.style.Custom_Dialog : theme);
        Resources resources = AppGlobals.getAppContext().getResources();
        // The width comes from the application's display metrics, not from the dialog's own
        // context.
        int width = resources.getDisplayMetrics().widthPixels - 0;
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setFormat(PixelFormat.TRANSLUCENT);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
            window.setDimAmount(0.6F);
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show and replaces any dismiss listener a caller set before
        // showing.
        setOnDismissListener(this);
    }
}
