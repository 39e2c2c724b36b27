package app.detect.anim;

import app.util2.TaskExecutor;

import com.selletra.wifi.module.detect.DetectTextView;

import java.util.ArrayList;

public class ToggleCallback extends TaskExecutor.Task.CallbackBase {
    public final DetectTextView.StatusTextView owner;

    public final ArrayList results;

    public final int index;

    public ToggleCallback(DetectTextView.StatusTextView statusTextView, ArrayList arrayList, int i) {
        this.owner = statusTextView;
        this.results = arrayList;
        this.index = i;
    }

    /**
     * A true result clears active; a false one sets it and records this index. The result is
     * ignored while the owner is locked.
     */
    @Override
    public void onResult(Object result, boolean z) {
        Boolean bool = (Boolean) result;

        DetectTextView.StatusTextView statusTextView = owner;

        if (!statusTextView.locked) {
            statusTextView.active = !bool.booleanValue();

            if (owner.active) {
                results.add(Integer.valueOf(index));
            }
        }
    }
}
