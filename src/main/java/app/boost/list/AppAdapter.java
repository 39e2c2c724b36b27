/*
 * Backs the boost app list: each row shows an app's icon and a checkbox that mirrors its selected
 * flag, and the two synchronized queries read the selected subset. BoostItemClickListener flips
 * selection while holding this adapter's lock, so these queries lock on the same object.
 */
package app.boost.list;

import android.widget.CheckBox;
import android.widget.ImageView;

import app.ui.BindingListAdapter;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.AppInfo;

import java.util.ArrayList;

public class AppAdapter extends BindingListAdapter<AppInfo> {
    public AppAdapter() {
        super(R.layout.boost_app_item);
    }

    @Override
    public void bindView(app.ui.ViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.findView(com.mopub.mobileads.R.id.checkbox);
        ImageView imageIcon = (ImageView) holder.findView(R.id.app_icon);

        AppInfo appInfo = (AppInfo) items.get(position);

        imageIcon.setImageDrawable(appInfo.icon);

        checkBox.setChecked(appInfo.selected);
    }

    /**
     * Returns a fresh list of the selected entries in adapter order, or an empty list when none
     * are selected.
     */
    public synchronized ArrayList<AppInfo> getSelectedApps() {
        ArrayList<AppInfo> arrayList;
        arrayList = new ArrayList<AppInfo>();
        for (AppInfo appInfo : items) {
            if (appInfo.selected) {
                arrayList.add(appInfo);
            }
        }

        return arrayList;
    }

    /**
     * Sums the boost levels of the selected apps; returns 0 when nothing is selected.
     */
    public synchronized int getSelectedSize() {
        int i;
        i = 0;
        for (AppInfo appInfo : items) {
            if (appInfo.selected) {
                i = appInfo.boostLevel + i;
            }
        }
        return i;
    }
}
