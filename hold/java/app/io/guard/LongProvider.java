/*
 * Declares one source of a long time value, read through currentTime.
 */
package app.io.guard;

public interface LongProvider {
    long currentTime();
}
