/*
 * Callable, meant for an executor, that reports whether a fixed host name resolves through DNS; no
 * connection is opened.
 */
package app.util2;

import android.text.TextUtils;

import java.net.InetAddress;
import java.util.concurrent.Callable;

public final class InternetChecker implements Callable<Boolean> {
    @Override
    public Boolean call() {
        boolean connected;
        try {
            final InetAddress address = InetAddress.getByName("www.google.com");
            connected = !TextUtils.isEmpty(address.getHostAddress());
        } catch (Exception e) {
            connected = false;
        }
        return connected;
    }
}
