package app.detect.anim;

import app.util2.TaskExecutor;

import com.selletra.wifi.module.detect.DetectTextView;

import java.util.ArrayList;

public class ToggleCallback extends TaskExecutor.TaskCallback.CallbackBase {
    public final DetectTextView.ItemTextView owner;

    public final ArrayList results;

    public final int index;

    public ToggleCallback(DetectTextView.ItemTextView statusTextView, ArrayList arrayList, int i) {
        this.owner = statusTextView;
        this.results = arrayList;
        this.index = i;
    }

    /**
     * A true result clears active; a false one, or none when the check failed or was cancelled,
     * sets it and records this index. The result is
     * ignored once the row is finished.
     */
    @Override
    public void onResult(Object result, boolean canceled) {
        Boolean passed = (Boolean) result;

        DetectTextView.ItemTextView statusTextView = owner;

        if (!statusTextView.finished) {
            statusTextView.active = !Boolean.TRUE.equals(passed);

            if (owner.active) {
                results.add(Integer.valueOf(index));
            }
        }
    }
}
