/*
 * Pairs a text label with an integer index; the constructor takes the index first, then the label.
 */
package app.data.config;

public class IndexedLabel {
    public String label;
    public int index;

    public IndexedLabel(int index, String str) {
        this.index = index;
        this.label = str;
    }
}
