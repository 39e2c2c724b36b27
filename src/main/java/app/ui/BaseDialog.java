/*
 * Dialog base using the Custom_Dialog style. Its constructor builds the subclass content view and
 * calls onContentViewCreated, then makes the window full width, centered, dimmed and animated. It
 * registers itself as its own dismiss listener, and show calls onShown once the dialog is showing.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.util.AppUtils;

import com.selletra.wifi.boost.R;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    public View contentView;

    public BaseDialog(Context context) {
        super(context, com.selletra.wifi.boost.R.style.Custom_Dialog);
        // These hooks run inside the base constructor, before subclass field initializers and
        // constructor bodies, so overrides cannot rely on subclass fields.
        this.contentView = createContentView();
        setContentView(this.contentView);
        onContentViewCreated(this.contentView);
        Window window = getWindow();
        if (window != null) {
            // Full screen width, wrap-content height, centered.
            window.setLayout(AppUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setFormat(getWindowFormat());
            window.setWindowAnimations(android.R.style.Animation_Dialog);
            // The background behind the dialog is darkened to 60 percent.
            window.setDimAmount(0.6f);
            setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        }
        setOnDismissListener(this);
    }

    public void onShown() {
    }

    public void onContentViewCreated(View view) {
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public int getWindowFormat() {
        return PixelFormat.RGBA_8888;
    }

    public abstract View createContentView();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

    @Override
    public final void show() {
        super.show();
        onShown();
    }
}
