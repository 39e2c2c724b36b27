/*
 * Holds what one runtime permission request needs: the host activity, a request code and the
 * permission names. It also keeps a key built from those names and the hint dialog linked to it.
 * request() hands the request to ActivityCompat, and the result arrives in the activity's
 * permission callback with the same requestCode.
 */
package app.permission.guide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public abstract class PermissionRequester {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;
    public final String permissionKey;
    /**
     * Set by the PermissionHintDialog constructor, and null until a dialog is built for this
     * requester.
     */
    public PermissionHintDialog guideDialog;
    public final List<Object> pendingRequests = new ArrayList<>();

    public PermissionRequester(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        // Permissions {"A","B"} give the key "A_B".
        this.permissionKey = TextUtils.join("_", permissions);
        pendingRequests.add(new Object() {
        });
    }

    public void request() {
        // ActivityCompat validates the request code and asks the system, or posts the result on
        // older versions.
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
