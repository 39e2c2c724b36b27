/*
 * Base dialog that explains a permission before the system prompt appears. Building it links it to
 * its requester, which keeps it as guideDialog. Subclasses supply the body, the close icon's tint,
 * the confirm label and the action after confirmation. Once the content view exists, the buttons
 * and container are wired, and then the subclass body is added. A confirm click asks for the
 * permissions and then runs onConfirmed. Every click closes the dialog.
 */
package app.permission.guide;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.BaseDialog;

import com.selletra.wifi.boost.R;

public abstract class PermissionHintDialog extends BaseDialog implements View.OnClickListener {

    public final PermissionRequester requester;
    public ImageView cancelButton;
    public Button confirmButton;
    public FrameLayout contentContainer;

    public PermissionHintDialog(PermissionRequester requester) {
        super(requester.activity);
        this.requester = requester;
        // The requester keeps a back reference to the dialog that currently explains its
        // permissions.
        requester.guideDialog = this;
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_permission_hint, null);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        contentContainer = findViewById(R.id.content_container);

        Drawable cancelIcon = contentView.getContext().getDrawable(R.drawable.close);
        // Wrapping gives a drawable that accepts the tint set on the next line.
        cancelIcon = androidx.core.graphics.drawable.DrawableCompat.wrap(cancelIcon);
        cancelIcon.setTint(getTintColor());
        cancelButton.setImageDrawable(cancelIcon);
        confirmButton.setText(getConfirmText());

        // Runs last, so the subclass can rely on the buttons and container already being set.
        setupContent(contentContainer);
    }

    public abstract void setupContent(FrameLayout parent);

    public abstract int getTintColor();

    public abstract String getConfirmText();

    public abstract void onConfirmed(Activity activity);

    @Override
    public void onClick(View v) {
        // Any other clicked view, such as the close icon, only dismisses the dialog.
        if (v.getId() == R.id.confirm) {
            requester.request();
            onConfirmed(requester.activity);
        }
        dismiss();
    }
}
