package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingListAdapter<T> extends BaseAdapter {
    public final java.util.List<T> items = new ArrayList();
    public final int layoutResId;

    public abstract void bindView(ViewHolder viewHolder, int position);

    public BindingListAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Contents are copied, so later changes to the caller's list show only after setItems is
     * called again.
     */
    public void setItems(java.util.List<T> list) {
       list.isEmpty();
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Ids are positions, so they do not stay with an item across setItems.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        int i1=layoutResId;
        // A recycled view must be one made here; its tag holds the ViewHolder set in the
        // ViewHolder constructor.
        ViewHolder viewHolder = view == null ? new ViewHolder(viewGroup, i1) : (ViewHolder) view.getTag();
        bindView(viewHolder, i);
        return viewHolder.rootView;
    }
}
