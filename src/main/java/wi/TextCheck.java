/*
 * Static-only check: a string has text when it is non-null and still non-empty after trim strips
 * the characters up to U+0020 from both ends.
 */
package wi;

/**
 * The app's own text check.
 */
public final class TextCheck {

    private TextCheck() {
    }

    /** True when the text holds something other than white space. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
