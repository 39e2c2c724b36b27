/*
 * Stand-in for MoPub's NativeErrorCode (the MoPub SDK is not served here).
 */
package com.mopub.nativeads;

/**
 * Only two of MoPub's native error codes.
 */
public enum NativeErrorCode { NETWORK_NO_FILL, UNSPECIFIED }
