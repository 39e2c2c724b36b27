/*
 * Toggles the tapped app's selection in the boost activity's adapter, redraws the list and lets
 * the activity refresh its status.
 */
package app.boost.list;

import android.view.View;
import android.widget.AdapterView;

import com.selletra.wifi.model.AppInfo;
import com.selletra.wifi.module.boost.BoostActivity;

public class BoostItemClickListener implements AdapterView.OnItemClickListener {
    public final BoostActivity activity;

    public BoostItemClickListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        AppAdapter appAdapter = activity.adapter;
        AppInfo appInfo = null;

        // Clicks that arrive before the adapter exists are ignored.
        if (appAdapter == null) {
            return;
        }

        synchronized (appAdapter) {
            appInfo = (AppInfo) appAdapter.items.get(position);
        }

        appAdapter = activity.adapter;
        boolean wasSelected = appInfo.selected;

        // The flip happens under the adapter's lock, the same lock AppAdapter's selection queries
        // take; position must be a valid index into items.
        synchronized (appAdapter) {
            AppInfo current = (AppInfo) appAdapter.items.get(position);
            current.selected = !wasSelected;
            appAdapter.notifyDataSetChanged();
        }

        activity.updateStatus();
    }
}
