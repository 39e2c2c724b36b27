/*
 * Stand-in for MoPub's MoPubErrorCode (the MoPub SDK is not served here).
 */
package com.mopub.mobileads;

/**
 * Only three of MoPub's many error codes.
 */
public enum MoPubErrorCode { NO_FILL, NETWORK_INVALID_STATE, UNSPECIFIED }
