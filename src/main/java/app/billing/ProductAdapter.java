/*
 * Shows billing products as tinted cards in a RecyclerView and starts a purchase when one is
 * tapped. onCreateViewHolder inflates item_billing_card. onBindViewHolder fills the title and
 * description from the SkuDetails at that position, tints the card and sets this adapter as its
 * click listener. onClick turns the card's tag into a PerformPurchaseAction run through
 * Billing.ensureConnected, with the host BillingActivity serving as both the launching activity
 * and the purchases-updated listener.
 */
package app.billing;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.android.billingclient.api.SkuDetails;
import com.library.billing.BillingActivity;
import com.mopub.mobileads.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each card's tag holds item.getSku(), which onClick reads back as the sku to buy.
 */
public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final BillingActivity host;
    public final List<SkuDetails> products;

    public ProductAdapter(BillingActivity host, List<? extends SkuDetails> data) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(data, "data");
        this.host = host;
        // The list is stored as passed, not copied, so later changes to it appear only after the
        // adapter is notified.
        this.products = (List<SkuDetails>) data;
    }

    public int getItemCount() {
        return this.products.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        SkuDetails item = this.products.get(position);
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView descriptionView = (TextView) view.findViewById(com.selletra.wifi.boost.R.id.description);
        // The title is the price, a dash, then the period label; a P1M subscription shows its
        // price followed by " - " and the one_month string.
        String name = item.getPrice() + " - " + BillingStrings.getPeriodLabel(item);
        Intrinsics.checkNotNullExpressionValue(title, "title");
        title.setText(name);
        // One-time inapp products get no prefix; subscriptions and any other type get the
        // subscribe_description text in front.
        String prefix = Intrinsics.areEqual(item.getType(), "inapp") ? "" : Utils.getString(com.selletra.wifi.boost.R.string.subscribe_description);
        String price = item.getPrice();
        Intrinsics.checkNotNullExpressionValue(price, "sku.price");
        // Picks the description by the same type and period rules as
        // BillingStrings.getPeriodLabel, with one week as the fallback, and passes the price along
        // to that string.
        String description = prefix + Utils.getString(Intrinsics.areEqual(item.getType(), "inapp") ? com.selletra.wifi.boost.R.string.lifelong_description
                : Intrinsics.areEqual(item.getType(), "subs") && Intrinsics.areEqual(item.getSubscriptionPeriod(), "P1M") ? com.selletra.wifi.boost.R.string.one_month_description
                : Intrinsics.areEqual(item.getType(), "subs") && Intrinsics.areEqual(item.getSubscriptionPeriod(), "P3M") ? com.selletra.wifi.boost.R.string.three_months_description
                : Intrinsics.areEqual(item.getType(), "subs") && Intrinsics.areEqual(item.getSubscriptionPeriod(), "P6M") ? com.selletra.wifi.boost.R.string.six_months_description
                : Intrinsics.areEqual(item.getType(), "subs") && Intrinsics.areEqual(item.getSubscriptionPeriod(), "P1Y") ? com.selletra.wifi.boost.R.string.one_year_description
                : com.selletra.wifi.boost.R.string.one_week_description, price);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "description");
        descriptionView.setText(description);
        // This tag is the only link from a card back to its product, and onClick accepts it only
        // as a String.
        view.setTag(item.getSku());
        // Colors repeat by position; with 4 colors, position 5 uses index 5 % 4 = 1. An empty
        // card_colors array would make the modulo throw ArithmeticException.
        String colorString = BillingStrings.cardColors[position % BillingStrings.cardColors.length];
        int color = Color.parseColor(colorString);

        Drawable background = Utils.getDrawable(com.selletra.wifi.boost.R.drawable.base_card_bg);

        // tint the card background with the row's color
        PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
        // The wrapped drawable takes the tint. MULTIPLY mixes the row color with the drawable's
        // own pixels instead of replacing them.
        Drawable wrapper = androidx.core.graphics.drawable.DrawableCompat.wrap(background);
        wrapper.setTintMode(mode);
        wrapper.setTint(color);

        Intrinsics.checkNotNullExpressionValue(wrapper, "wrapper");
        view.setBackground(wrapper);
        view.setOnClickListener(this);
    }

    public void onClick(View view) {
        // A missing tag, or one that is not a String, leaves sku null and the click does nothing.
        Object tag = view != null ? view.getTag() : null;
        if (!(tag instanceof String)) {
            tag = null;
        }
        String sku = (String) tag;
        if (sku != null) {
            BillingActivity activity = this.host;
            Objects.requireNonNull(activity);
            Intrinsics.checkNotNullParameter(sku, "sku");
            Billing billing = Billing.instance;
            Objects.requireNonNull(billing);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(activity, "purchasesUpdatedListener");

            // The host is passed twice: once as the activity that launches the flow and once as
            // its PurchasesUpdatedListener.
            PerformPurchaseAction action = new PerformPurchaseAction(sku, activity, activity);
            // A false result from ensureConnected shows the operation_failure toast.
            if (!billing.ensureConnected(action)) {
                String string = activity.getString(com.selletra.wifi.boost.R.string.operation_failure);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.operation_failure)");
                AppUtils.showToast(string, 0, 2);
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated without attaching because RecyclerView adds it itself; the holder
        // also keeps the parent.
        return new ProductViewHolder(parent, LayoutInflater.from(parent.getContext()).inflate(com.selletra.wifi.boost.R.layout.item_billing_card, parent, false));
    }
}
