/*
 * Gives every RecyclerView item a 16dp inset on the left, top and right and none at the bottom, so
 * each item is separated from the one above by its own top inset.
 */
package app.billing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = AppUtils.dpToPx(16);
        outRect.set(spacing, spacing, spacing, 0);
    }
}
