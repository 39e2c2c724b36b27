/*
 * Pairs a replaceable preference default value with the fixed name of its preferences file.
 */
package app.util2;

public final class PrefHolder {

    public Object defaultValue;
    public final String fileName;

    public PrefHolder(Object value, String fileName) {
        defaultValue = value;
        this.fileName = fileName;
    }
}
