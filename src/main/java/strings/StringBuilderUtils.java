/*
 * Static string helpers built on StringBuilder.append and string concatenation, so a null part is
 * written as "null". Several methods only forward to one another, and the last three start an
 * activity of a given class.
 */
package strings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds strings piece by piece, each piece as StringBuilder.append writes it, and opens screens
 * by their class.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** The parts one after another. */
    public static String concat(Object... parts) {
        // A fresh builder on each call, so no text carries over from one call to the next.
        return appendAll(new StringBuilder(), parts);
    }

    /** A number between a prefix and a suffix: (3, "[", "]") gives "[3]". */
    public static String concat(int number, String prefix, String suffix) {
        return wrap(number, prefix, suffix);
    }

    /** Two values, each after its label: ("a=", 1, 2, " b=", "") gives "a=1 b=2". */
    public static String concat(String first, int firstValue, int secondValue, String second,
            String end) {
        // The output order differs from the parameter order: first, firstValue, second,
        // secondValue, end.
        return first + firstValue + second + secondValue + end;
    }

    public static String wrap(int number, String prefix, String suffix) {
        // With string concatenation, a null prefix or suffix is written as "null".
        return prefix + number + suffix;
    }

    public static String join(Object... parts) {
        // Always reaches the varargs concat, even for (int, String, String) arguments, because
        // parts arrives as one array.
        return concat(parts);
    }

    /** A base URL and the path that follows it, joined as they are. */
    public static String joinUrl(String base, String path) {
        // No slash is added or removed: ("a/", "b") gives "a/b" and ("a", "b") gives "ab".
        return base + path;
    }

    /** A new builder holding the parts. */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder newBuilder(Object... parts) {
        return builderOf(parts);
    }

    public static StringBuilder appendTo(Object start, String part) {
        // start goes in through append(Object), so a StringBuilder start is copied as text, not
        // extended.
        return builderOf(start, part);
    }

    /** A new builder that starts with the first part and holds the rest after it. */
    public static StringBuilder appendAll(String first, Object... rest) {
        // String.valueOf turns a null first into "null", where new StringBuilder(null) would
        // throw.
        StringBuilder builder = new StringBuilder(String.valueOf(first));
        for (Object part : rest) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends the parts to the builder and gives its whole text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        // The caller's builder is changed in place and keeps the parts afterwards; the returned
        // text includes anything it held before.
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String appendToString(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    public static String appendAndGet(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    /** Opens the screen of that class. */
    public static void launch(Context context, Class<?> screen) {
        // An explicit intent that names only the screen's class, with no extras or flags.
        context.startActivity(new Intent(context, screen));
    }

    public static void show(Context context, Class<?> screen) {
        launch(context, screen);
    }

    public static void launchFromActivity(Activity activity, Class<?> screen) {
        launch(activity, screen);
    }
}
