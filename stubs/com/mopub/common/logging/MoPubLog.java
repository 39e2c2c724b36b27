/*
 * Stand-in for MoPub's MoPubLog (the MoPub SDK is not served here).
 */
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { DEBUG, INFO, NONE }
}
