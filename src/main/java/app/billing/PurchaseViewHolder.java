/*
 * Plain RecyclerView holder for an order row that also keeps the parent ViewGroup it was created
 * in; PurchaseAdapter finds the row's views on itemView when binding.
 */
package app.billing;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PurchaseViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup parent;

    public PurchaseViewHolder(ViewGroup parent, View itemView) {
        super(itemView);
        this.parent = parent;
    }
}
