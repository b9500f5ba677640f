/*
 * Holds the drawing state for the glyph check; nothing in this class runs the check itself.
 */
package emoji;

import android.text.TextPaint;

/**
 * What the emoji glyph check draws with: a small text paint, and one reused string builder per
 * thread for the sequence under test.
 */
public class DefaultGlyphChecker {
    /**
     * Kept per thread, so checks running at the same time never share a builder.
     */
    public static final ThreadLocal<StringBuilder> builderCache = new ThreadLocal<>();

    public final TextPaint textPaint = new TextPaint();

    public DefaultGlyphChecker() {
        textPaint.setTextSize(10);
    }
}
