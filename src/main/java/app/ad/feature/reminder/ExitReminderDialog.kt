/*
 * Shows an exit reminder dialog that cannot be closed by touching outside it. Its click handler
 * closes the dialog and waits briefly. It then either opens the feature for the given reminder
 * type or finishes the owning activity.
 */
package app.ad.feature.reminder

import android.view.View
import android.view.WindowManager
import app.ui.BaseDialog
import com.selletra.wifi.util.uiJob
import com.selletra.wifi.boost.R
import com.selletra.wifi.module.main.MainActivity
import kotlinx.coroutines.delay

class ExitReminderDialog(private val activity: MainActivity, private val exitReminderType: ReminderType) : BaseDialog(activity), View.OnClickListener {
    @JvmField
    val type: ReminderType = exitReminderType
    @JvmField
    val ownerContext: MainActivity = activity

    override fun isCancelableOnTouchOutside(): Boolean = false

    override fun getWindowFormat(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun createContentView(): View {
        return View.inflate(context, R.layout.dialog_exit_reminder, null)
    }


    /**
     * Handles both buttons. The dialog is dismissed before the 100 ms delay, so the next screen or
     * the finish comes after it is gone. Any type other than Detect, Boost or DeviceList makes the
     * action button only close the dialog.
     */
    override fun onClick(v: View?) {
        activity.uiJob {
            dismiss()
            delay(100)
            when (v?.id) {
                R.id.action -> {
                    if (exitReminderType == ReminderType.Detect.INSTANCE) {
                        activity.startDetectActivity("wifi_reminder_detect")
                    } else if (exitReminderType == ReminderType.Boost.INSTANCE) {
                        activity.startBoost(2)
                    } else if (exitReminderType == ReminderType.DeviceList.INSTANCE) {
                        activity.openDeviceList()
                    }
                }

                R.id.cancel -> {
                    activity.finish()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The layer type is reset only when the layout contains an ad_container view, and this
        // runs before the base detach.
        findViewById<View>(R.id.ad_container)?.setLayerType(View.LAYER_TYPE_NONE, null)
        super.onDetachedFromWindow()
    }

}
