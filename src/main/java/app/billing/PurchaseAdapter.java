/*
 * Binds a list of billing purchases to order cards. Each row shows the order ID, the matching
 * product's period label and price, the purchase time, and a background tinted with a colour
 * cycled by position. Product details are found by sku in Billing.skuDetailsSet. The time text
 * uses the DateFormat and Date objects shared in BillingStrings, and each bind mutates that shared
 * Date.
 */
package app.billing;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.selletra.wifi.boost.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Purchase> data;

    @SuppressWarnings("unchecked")
    public PurchaseAdapter(List<? extends Purchase> data) {
        super();
        // The list is kept as passed, not copied, so later changes to it reach the view only after
        // a notify call.
        this.data = (List<Purchase>) data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Purchase order = data.get(position);
        String purchaseId = order.getOrderId();
        Iterable<?> skuDetailsSet = Billing.skuDetailsSet;
        Iterator<?> iterator = skuDetailsSet.iterator();
        SkuDetails detail = null;
        // First candidate with the purchase's sku wins; no match leaves detail null.
        while (iterator.hasNext()) {
            SkuDetails candidate = (SkuDetails) iterator.next();
            if (Objects.equals(candidate.getSku(), order.getSku())) {
                detail = candidate;
                break;
            }
        }
        android.view.View itemView = holder.itemView;
        // A blank order ID is replaced by the platform's unknown-name string.
        String idText = new StringBuilder()
                .append("ID: ")
                .append(kotlin.text.StringsKt.isBlank(purchaseId) ? CoroutineUtils.getString(android.R.string.unknownName) : purchaseId)
                .toString();
        ((TextView) holder.itemView.findViewById(R.id.purchase_id)).setText(idText);
        // With no matching detail both lines stay empty.
        String titleText = new StringBuilder()
                .append(detail != null ? BillingStrings.getPeriodLabel(detail) : "")
                .append('\n')
                .append(detail != null ? detail.getPrice() : "")
                .toString();
        ((TextView) holder.itemView.findViewById(R.id.sku_title)).setText(titleText);
        TextView timeView = (TextView) holder.itemView.findViewById(R.id.purchase_time);
        long purchaseTime = order.getPurchaseTime();
        DateFormat dateFormat = BillingStrings.dateFormat;
        Date date = BillingStrings.date;
        // The shared Date is reset to this purchase's time before formatting, so whatever value it
        // held before does not matter.
        date.setTime(purchaseTime);
        timeView.setText(dateFormat.format(date));
        String[] cardColors = BillingStrings.cardColors;
        // Colours cycle by position: with 3 colours, positions 0, 3 and 6 share the first one.
        int cardColor = Color.parseColor(cardColors[position % cardColors.length]);
        Drawable background = CoroutineUtils.getDrawable(R.drawable.base_card_bg);
        Drawable wrapper = androidx.core.graphics.drawable.DrawableCompat.wrap(background);
        // MULTIPLY darkens the card image by the tint colour rather than painting over its pixels.
        wrapper.setTintMode(PorterDuff.Mode.MULTIPLY);
        wrapper.setTint(cardColor);
        itemView.setBackground(wrapper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new PurchaseViewHolder(parent, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }
}
