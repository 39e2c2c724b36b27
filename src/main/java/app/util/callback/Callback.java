/*
 * A callback type with no methods and an abstract adapter base class.
 */
package app.util.callback;

public interface Callback<Data> {
    abstract class CallbackAdapter<Data> implements Callback<Data> {
    }
}
