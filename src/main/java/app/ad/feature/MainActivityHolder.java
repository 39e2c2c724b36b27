/*
 * A SelfAdState.SelfAdMarker built from a MainActivity; it holds no state and defines no behavior.
 */
package app.ad.feature;

import app.ads.selfad.SelfAdState;

import com.selletra.wifi.module.main.MainActivity;

public class MainActivityHolder implements SelfAdState.SelfAdMarker {
    public MainActivityHolder(MainActivity activity) {
    }
}
