/*
 * A plain RecyclerView holder for a billing card view that also stores the ViewGroup it was
 * inflated for.
 */
package app.billing;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup parent;

    public ProductViewHolder(ViewGroup viewGroup, View view) {
        super(view);
        this.parent = viewGroup;
    }
}
