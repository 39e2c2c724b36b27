/*
 * Stand-in for Vungle's VungleException (the Vungle SDK is not served here).
 */
package com.vungle.warren.error;

/**
 * Only two of Vungle's exception codes are defined.
 */
public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
