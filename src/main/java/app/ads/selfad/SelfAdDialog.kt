/*
 * A dialog whose content is a FrameLayout. On every showing the frame is cleared, ValbeFenRenderer
 * draws the app's card into it, and SelfAdState is updated.
 */
package app.ads.selfad

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ui.BaseDialog
import app.valbefen.ValbeFen
import app.valbefen.ValbeFenRenderer

/**
 * Promotes one family app with its family card. Each showing is counted in [SelfAdState]: the
 * number of showings, the time, and the app, which is then not promoted again.
 */
class SelfAdDialog(
    activity: Activity,
    private val callback: SelfAdState.SelfAdMarker,
    private val app: ValbeFen,
    theme: Int?
) : BaseDialog(activity) {

    override fun createContentView(): View = FrameLayout(context)

    override fun onShown() {
        val root = contentView as FrameLayout
        // Clearing first keeps a repeated showing from stacking a second card on the first.
        root.removeAllViews()
        ValbeFenRenderer().render(root, app, null)
        SelfAdState.showTimes = SelfAdState.showTimes + 1
        SelfAdState.lastShowTime = System.currentTimeMillis()
        SelfAdState.shownApps = SelfAdState.shownApps + app.packageName
    }
}
