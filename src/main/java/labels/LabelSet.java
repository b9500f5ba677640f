/*
 * Splits the label string once and returns labels by index, with an empty string for any index out
 * of range.
 */
package labels;

/**
 * The event's configurable labels: one string that holds them all, separated by "@@@", each read
 * by its position.
 */
public final class LabelSet {
    private final String[] parts;

    public LabelSet(String labels) {
        // Null gives no labels. The -1 limit keeps trailing empty labels, so "a@@@" yields "a" and
        // "".
        this.parts = labels == null ? new String[0] : labels.split("@@@", -1);
    }

    /** The label at this position, or "" when the set has none there. */
    public String getLabel(int index) {
        return index >= 0 && index < parts.length ? parts[index] : "";
    }

    public String getPart(int index) {
        return getLabel(index);
    }
}
