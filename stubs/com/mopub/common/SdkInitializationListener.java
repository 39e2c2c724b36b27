/*
 * Stand-in for MoPub's SdkInitializationListener (the MoPub SDK is not served here).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
