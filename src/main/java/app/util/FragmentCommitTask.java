/*
 * Adds the helper ResultFragment under the tag "tag.AssistFragment" and then hands it to the
 * callback. The commit is synchronous, so the fragment is attached before the callback starts any
 * request through it. This Runnable is posted to the UI thread by AppUtils.startActivityForResult.
 */
package app.util;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentCommitTask implements Runnable {
    public final ResultFragment fragment;
    public final FragmentManager fragmentManager;
    public final Function1<ResultFragment, Unit> callback;

    public FragmentCommitTask(ResultFragment fragment, FragmentActivity activity,
            FragmentManager fragmentManager, Function1<ResultFragment, Unit> callback) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        fragmentManager.beginTransaction().add(fragment, "tag.AssistFragment")
                .commitNowAllowingStateLoss(); // 忽略因Activity退出而crash的异常
        callback.invoke(fragment);
    }
}
