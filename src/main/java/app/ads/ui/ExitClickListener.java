/*
 * Click handler for the exit dialog's two buttons, chosen by type: 0 only dismisses the dialog,
 * and 1 dismisses it and then finishes the host activity.
 */
package app.ads.ui;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public ExitClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.type;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            ((ExitDialog) this.owner).dismiss();
            ((ExitDialog) this.owner).host.finish();
            return;
        }
        ((ExitDialog) this.owner).dismiss();
    }
}
