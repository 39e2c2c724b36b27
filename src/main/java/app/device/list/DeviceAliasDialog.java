/*
 * Lets the user rename a network device. The caller sets deviceInfo and shows the dialog. Confirm
 * stores a trimmed, non-empty alias on the device, swaps the device's "mac,alias" entry in the
 * owning DeviceListActivity's alias set and refreshes that activity's list. Dismissal clears the
 * input and deviceInfo for the next use.
 */
package app.device.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.ui.BaseDialog;
import app.util.callback.Callback;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.DeviceInfo;
import com.selletra.wifi.module.device.DeviceListActivity;

import java.util.Iterator;
import java.util.Set;

public class DeviceAliasDialog extends BaseDialog implements View.OnClickListener {
    public final Callback<String[]> callback;

    public EditText aliasInput;
    
    public DeviceInfo deviceInfo;
    /**
     * Focuses the alias field and puts the cursor after any text already in it.
     */
    public final Runnable focusAliasRunnable = new Runnable() {
        @Override
        public final void run() {
            aliasInput.requestFocus();

            int length = aliasInput.getText().length();
            aliasInput.setSelection(length);
        }
    };

    public DeviceAliasDialog(Context context, Callback<String[]> callback) {
        super(context);

        this.callback = callback;

        Window window = getWindow();

        if (window != null) {
            // 4 is SOFT_INPUT_STATE_VISIBLE, which asks for the soft keyboard to be shown with the
            // dialog.
            window.setSoftInputMode(4);
        }
    }

    @Override
    public View createContentView() {
        Context context = getContext();

        return View.inflate(context, R.layout.dialog_device_alias, null);
    }

    @Override
    public void onContentViewCreated(View view) {
        aliasInput = (EditText) findViewById(R.id.alias);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                Callback<String[]> callback = this.callback;
                if (callback != null) {
                    Callback.CallbackAdapter<String[]> callbackAdapter = (Callback.CallbackAdapter<String[]>) callback;
                }

                // Cancel only closes the dialog; the alias is left as it was.
                dismiss();
                break;
            case R.id.confirm:
                // deviceInfo must have been set before confirm is pressed.
                String trim = aliasInput.getText().toString().trim();

                // Empty input, or spaces alone, keeps the current alias.
                if (!TextUtils.isEmpty(trim)) {
                    deviceInfo.alias = trim;
                }

                Callback<String[]> callback2 = this.callback;
                if (callback2 != null) {
                    // Uses getAlias rather than the input, so even empty input rewrites the entry.
                    String[] strArr = new String[]{deviceInfo.mac, deviceInfo.getAlias()};
                    // The callback must be a DeviceListActivity.AliasCallback, because confirm
                    // reaches into its activity's alias set and adapter.
                    DeviceListActivity.AliasCallback aliasCallback = (DeviceListActivity.AliasCallback) callback2;

                    // Replace the stored "mac,alias" entry for this device
                    Iterator<String> iterator = aliasCallback.activity.aliases.iterator();
                    String oldEntry = null;
                    while (iterator.hasNext()) {
                        String entry = iterator.next();
                        // Matching on the MAC prefix finds the old entry, for example
                        // "aa:bb:cc:dd:ee:ff,Phone", which is removed before
                        // "aa:bb:cc:dd:ee:ff,Laptop" is added.
                        if (entry.startsWith(strArr[0])) {
                            oldEntry = entry;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(oldEntry)) {
                        aliasCallback.activity.aliases.remove(oldEntry);
                    }

                    Set<String> aliases = aliasCallback.activity.aliases;
                    String mac = strArr[0];
                    String alias = strArr[1];
                    SharedPreferences prefs = DeviceHistory.prefs;
                    aliases.add(mac + "," + alias);
                    aliasCallback.activity.adapter.notifyDataSetChanged();
                }

                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clearing here means a reopened dialog starts blank, and deviceInfo must be set again
        // before the next confirm.
        aliasInput.setText("");

        deviceInfo = null;
    }
}
