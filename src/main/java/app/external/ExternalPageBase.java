/*
 * Base class for external pages. Each start records the show time and registers the page in
 * ExternalLauncher's active map until onStop, and launch checks that map to block further pages.
 */
package app.external;

import app.ui.AnimatedBaseActivity;
import app.util2.PrefUtils;

import java.util.Map;

//外部页面基类
public abstract class ExternalPageBase extends AnimatedBaseActivity {

    @Override
    public boolean shouldFinishEarly() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        PrefUtils.putPref(ExternalPrefs.prefs, "EXTERNAL_SHOW_TIME", System.currentTimeMillis());
        Map<String, ExternalPageBase> activeActivities = ExternalLauncher.LauncherHolder.instance.activeActivities;
        // The key is the class name, so a second instance of the same page replaces the first, and
        // whichever instance stops first removes the key.
        activeActivities.put(this.getClass().getName(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Map<String, ExternalPageBase> activeActivities = ExternalLauncher.LauncherHolder.instance.activeActivities;
        activeActivities.remove(this.getClass().getName());
    }

}
