package app.util2;

/**
 * Pairs a value with a preference file name; only the value can be replaced.
 */
public final class PrefHolder {

    public Object viewmodel;
    public final String fileName;

    public PrefHolder(Object value, String fileName) {
        viewmodel = value;
        this.fileName = fileName;
    }
}
