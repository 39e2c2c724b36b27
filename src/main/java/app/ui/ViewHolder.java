/*
 * Inflates a row layout against its parent without attaching it, tags the root with itself so
 * BindingListAdapter can recover the holder from a recycled view, and caches child lookups by id.
 */
package app.ui;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public  class ViewHolder {
   public final View rootView;
   public final SparseArray<View> views;

   public <V extends View> V findView(int id) {
       View view = this.views.get(id);
       // A missing id is stored as null, so it is looked up again on every call.
       if (view == null) {
           view = this.rootView.findViewById(id);
           this.views.put(id, view);
       }
       // Unchecked cast: the type the caller expects must match the view with that id.
       return (V) view;
   }
   public ViewHolder( ViewGroup viewGroup,  int layoutResId) {
      this.views = new SparseArray<>();
      this.rootView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
      this.rootView.setTag(this);
   }
}
