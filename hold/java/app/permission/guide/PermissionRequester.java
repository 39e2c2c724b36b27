package app.permission.guide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import f.g.b.c_2;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public abstract class PermissionRequester {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;
    public final String permissionKey;
    public PermissionHintDialog hintDialog;
    public final List<Object> pendingRequests = new ArrayList<>();

    public PermissionRequester(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        // Permission names joined by underscores, so {A, B} becomes "A_B"; the same set in a
        // different order gives a different key.
        this.permissionKey = TextUtils.join("_", permissions);
        pendingRequests.add(new Object() {
        });
    }

    public void request() {
        // Validate the request code and ask the system, or post the result on older versions
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, the activity is handed the request code before the system
            // prompt is asked for.
            if (activity instanceof c_2.b) {
                ((c_2.b) activity).b(requestCode);
            }
            // Needs API 23, which the version check above guarantees.
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof c_2.a) {
            // Posting to the main looper defers the work until after request() has returned.
            new Handler(Looper.getMainLooper()).post(new f.g.b.a(permissions, activity, requestCode));
        }
    }
}
