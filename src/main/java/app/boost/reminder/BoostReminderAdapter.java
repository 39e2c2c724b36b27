/*
 * Binds each app in the list to a reminder item view and shows only the app's icon in that view.
 */
package app.boost.reminder;

import android.widget.ImageView;

import app.ui.BindingListAdapter;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.AppInfo;

/**
 * 需要提醒加速的应用列表适配器
 */
public class BoostReminderAdapter extends BindingListAdapter<AppInfo> {
    public BoostReminderAdapter() {
        super(R.layout.boost_reminder_app_item);
    }

    /**
     * Reads the entry at position from the inherited items list, so position must be within its
     * bounds.
     */
    @Override
    public void bindView(app.ui.ViewHolder holder, int position) {
        ((ImageView) holder.findView(R.id.app_icon)).setImageDrawable(items.get(position).icon);
    }
}
