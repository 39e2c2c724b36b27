/*
 * Shows a wrap-content, non-fullscreen dialog whose texts and button actions come from an
 * ExitReminderType, with a native ad in its ad container. showReminder fills in the views and
 * marks the type as shown. Clicks dismiss the dialog and then hand control back to the type,
 * together with the activity.
 */
package com.selletra.wifi.module.main.exitreminder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selletra.wifi.ad.module.NativeAdLoader
import com.selletra.wifi.base.BaseDialog
import com.selletra.wifi.boost.R
import com.selletra.wifi.module.main.MainActivity
import com.selletra.wifi.util.createRoundRectDrawable
import com.selletra.wifi.util.uiJob
import kotlinx.coroutines.delay

class ExitReminderDialog(private val activity: MainActivity, private val exitReminderType: ExitReminderType) :
    BaseDialog(activity),
    View.OnClickListener {

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun createView(): View {
        return View.inflate(context, R.layout.dialog_exit_reminder, null)
    }

    fun showReminder() {
        // The dialog is shown before the findViewById lookups below, which need its content view
        // in place.
        super.show()
        exitReminderType.markShown()
        findViewById<TextView>(R.id.content_view).apply {
            text = this@ExitReminderDialog.context.getText(exitReminderType.getContentTextRes())
        }
        findViewById<TextView>(R.id.action).apply {
            background = createRoundRectDrawable(4f, ContextCompat.getColor(activity, R.color.colorPrimary))
            text = context.getText(exitReminderType.getActionTextRes())
            setOnClickListener(this@ExitReminderDialog)
        }
        findViewById<TextView>(R.id.cancel).apply {
            background = createRoundRectDrawable(4f, Color.parseColor("#0d000000"))
            setOnClickListener(this@ExitReminderDialog)
        }
        findViewById<LinearLayout>(R.id.ad_container).apply {
            // This path passes true, while the exit ad path in ExitReminder passes false.
            NativeAdLoader.showNativeAd(this, true)
        }
    }

    override fun onClick(view: View?) {
        // delay is a suspend call, so the block runs through activity.uiJob. The 100 ms pause puts
        // the dismiss before the follow-up action. Ids other than action and cancel do nothing.
        activity.uiJob {
            dismiss()
            delay(100)
            if (view != null) {
                when (view.id) {
                    R.id.action -> exitReminderType.onActionClick(activity)
                    R.id.cancel -> exitReminderType.onCancelClick(activity)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Resets the ad container's layer type before the window is detached.
        findViewById<View>(R.id.ad_container).setLayerType(View.LAYER_TYPE_NONE, null)
        super.onDetachedFromWindow()
    }

}
