/*
 * The constructor runs once, when the class is first used, and sets Firebase Remote Config's
 * defaults from R.xml.remote_config_defaults; setDefaultsAsync only starts that work.
 */
package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selletra.wifi.boost.R;

/** Reading INSTANCE gives Remote Config its defaults, before any key is read. */
public final class RemoteConfigs {
    public static final RemoteConfigs INSTANCE = new RemoteConfigs();

    private RemoteConfigs() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }
}
