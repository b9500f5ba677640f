package app.routing;

import java.util.regex.Pattern;

/**
 * Matches a slash followed only by lowercase letters.
 */
public abstract class PathPatterns {
    /**
     * The star allows zero letters, so "/" alone matches. Digits, uppercase letters and nested
     * segments do not.
     */
    public static final Pattern pathPattern = Pattern.compile("^/[a-z]*$");
}
