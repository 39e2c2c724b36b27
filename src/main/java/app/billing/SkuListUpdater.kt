/*
 * Fills a billing screen's product list, as a plain function value, whenever a set of SkuDetails
 * arrives. An empty set hides the list and shows a message. Otherwise the list gets a vertical
 * layout, one spacing decoration and a new adapter with the details sorted by PriceComparator.
 */
package app.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.android.billingclient.api.SkuDetails
import com.selletra.wifi.boost.R
import com.library.billing.BillingActivity

class SkuListUpdater(
    private val activity: BillingActivity,
    private val recyclerView: RecyclerView,
    private val statusText: TextView
) : Function1<Set<SkuDetails>, Unit> {
    override fun invoke(skuDetailsSet: Set<SkuDetails>) {
        AppUtils.logDebug("Billing", "可购买的商品列表：${skuDetailsSet.toTypedArray().contentToString()}")
        if (skuDetailsSet.isEmpty()) {
            recyclerView.visibility = View.GONE
            statusText.text = activity.getString(R.string.sku_details_empty)
            statusText.visibility = View.VISIBLE
        } else {
            statusText.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false).apply {
                    orientation = RecyclerView.VERTICAL
                }
            // One spacing decoration, however often the list is updated.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(ItemSpacingDecoration())
            // A fresh adapter replaces the old one on each call, so the list shows only the latest
            // set.
            recyclerView.adapter = ProductAdapter(activity, skuDetailsSet.sortedWith(PriceComparator()))
        }
    }
}
