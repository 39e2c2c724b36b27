/*
 * A headless fragment that receives permission and activity results, and sends each one to the
 * callback stored under its request code. It is retained across configuration changes, so pending
 * callbacks survive a rotation.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultFragment extends Fragment {

    public final SparseArray<Function1<Integer, Unit>> permissionCallbacks;
    public final AtomicInteger requestCodeCounter;
    public final SparseArray<Function2<? super Integer, ? super Intent, Unit>> activityResultCallbacks;

    public ResultFragment() {
        new AtomicInteger(100);
        permissionCallbacks = new SparseArray<>();
        requestCodeCounter = new AtomicInteger(100);
        activityResultCallbacks = new SparseArray<>();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers no results, and grants nothing.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        // The result is 0 (PERMISSION_GRANTED) when every permission is granted. Otherwise it is
        // -1 (PERMISSION_DENIED) if any permission still shows a rationale, and -2 if none does.
        int result = PackageManager.PERMISSION_GRANTED;
        if (!allGranted) {
            boolean showRationale = false;
            for (String permission : permissions) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }
            // no rationale to show means the permission was denied forever (-2)
            result = showRationale ? PackageManager.PERMISSION_DENIED : -2;
        }
        // A callback runs once and is then removed; a request code with no stored callback is
        // ignored.
        Function1<Integer, Unit> callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            callback.invoke(result);
            permissionCallbacks.remove(requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each stored block is called at most once, with the result code and data, and then
        // removed from the map.
        Function2<? super Integer, ? super Intent, Unit> callback = activityResultCallbacks.get(requestCode);
        if (callback != null) {
            callback.invoke(resultCode, data);
            activityResultCallbacks.remove(requestCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Retaining the instance keeps the callback maps and the request-code counter across
        // activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Clearing both maps drops any pending callbacks, so results arriving after destruction
        // reach nothing.
        permissionCallbacks.clear();
        activityResultCallbacks.clear();
        super.onDestroy();
    }
}
