/*
 * List adapter that keeps its own copy of the items and inflates one layout per row through
 * ViewHolder. getView recovers a recycled row's holder from its tag and leaves filling the row to
 * the subclass's bindView.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingListAdapter<T> extends BaseAdapter {
    public final java.util.List<T> items = new ArrayList<>();
    public final int layoutResId;

    public abstract void bindView(ViewHolder viewHolder, int position);

    public BindingListAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setItems(java.util.List<T> list) {
        this.items.clear();
        // Copies the given list, so later changes to the caller's list don't reach the adapter
        // until setItems is called again.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view must come from this adapter, since its tag is cast to ViewHolder.
        ViewHolder viewHolder = view == null ? new ViewHolder(viewGroup, layoutResId) : (ViewHolder) view.getTag();
        bindView(viewHolder, position);
        return viewHolder.rootView;
    }
}
