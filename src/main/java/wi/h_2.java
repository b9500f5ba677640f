package wi;

/**
 * The app's own text check that the sources call under this name.
 */
public final class h_2 {

    private h_2() {
    }

    /** True when the text holds something other than white space. */
    public static boolean z(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
