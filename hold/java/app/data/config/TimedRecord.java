/*
 * Holds a name with a count and a long duration, all set by the constructor and left publicly
 * mutable.
 */
package app.data.config;

public class TimedRecord {
    public String name;
    public int count;
    public long duration;

    public TimedRecord(String name, int count, long duration) {
        this.name = name;
        this.count = count;
        this.duration = duration;
    }
}
