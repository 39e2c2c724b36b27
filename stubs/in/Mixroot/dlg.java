/*
 * Stand-in for outside code (in.Mixroot.dlg) that no registry serves. It shows nothing.
 */
package in.Mixroot;

import android.app.Activity;

public class dlg {
    public static void mods(Activity activity) {
    }
}
