/*
 * Display text paired with an int id; toString gives the text alone.
 */
package app.ui3;

public final class Label {
    public final int id;
    public final String text;

    public Label(String str, int i2) {
        this.text = str;
        this.id = i2;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
