/*
 * All methods are static and stateless. The URL tests share one private extension parser, so
 * isPdfUrl, needsViewer and toFileName agree on a link's type. Each loadHtml overload builds a CSS
 * string and passes it with the snippet to the private load, which wraps both in a full HTML page.
 */
package web;

import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Tells kinds of links apart, names the local copies of linked files, and shows the event's HTML
 * snippets in web views.
 */
public final class WebUrlChecker {
    /**
     * These entries are compared with the lower-cased result of extension, so each one carries its
     * dot and is written in lower case.
     */
    private static final String[] VIEWER_TYPES =
            {".pdf", ".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx"};

    private WebUrlChecker() {
    }

    /** An http or https link. */
    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return (lower.startsWith("http://") && lower.length() > 7)
                || (lower.startsWith("https://") && lower.length() > 8);
    }

    public static boolean isValidUrl(String url) {
        return isWebUrl(url);
    }

    /** A web link whose content is kept on the device (it is saved there ahead of time). */
    public static boolean isNativeLink(String url) {
        // This is the same test as isWebUrl, so every http or https link qualifies.
        return isWebUrl(url);
    }

    public static boolean isPdfUrl(String url) {
        return ".pdf".equals(extension(url));
    }

    /** A document that a web view cannot show by itself, so it opens in a document viewer. */
    public static boolean needsViewer(String url) {
        String extension = extension(url);
        for (String type : VIEWER_TYPES) {
            if (type.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name of the local copy of the linked file: the same for the same link, different for
     * different links, and ending in the link's own extension so the copy opens as its type.
     */
    public static String toFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so a byte of 5 writes "05" and every name has the same
                // hex length.
                name.append(String.format(Locale.ROOT, "%02x", b));
            }
            return name.append(extension(url)).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getFileName(String url) {
        return toFileName(url);
    }

    /** Basic styling for HTML snippets: no page margin, long words wrap. */
    public static String defaultStyle() {
        return "body{margin:0;padding:0;word-wrap:break-word;}";
    }

    public static String defaultLoadOptions() {
        return defaultStyle();
    }

    /** Shows the HTML with its text at the given size in CSS pixels. */
    public static void loadHtml(WebView view, String html, int fontSize) {
        // The font size comes after the base style: fontSize 16 adds "body{font-size:16px;}".
        load(view, html, defaultStyle() + "body{font-size:" + fontSize + "px;}");
    }

    public static void loadHtml(WebView view, String html, String style) {
        load(view, html, style);
    }

    /**
     * Shows the HTML in the given colours, each as Integer.toHexString gives an ARGB colour
     * ("ff336699"); the alpha is left out.
     */
    public static void loadHtml(WebView view, String html, String style, String backgroundHex,
            String textHex) {
        // The colours come after the caller's style, so under the CSS cascade they win over any
        // body colour that style sets.
        load(view, html, style + "body{background-color:#" + rgb(backgroundHex)
                + ";color:#" + rgb(textHex) + ";}");
    }

    private static void load(WebView view, String html, String style) {
        // A null html gives an empty body instead of the text "null", and the viewport meta sizes
        // the page to the device width.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>" + style + "</style></head><body>" + (html == null ? "" : html)
                + "</body></html>";
        // With a null base URL, relative links in the snippet have no site to resolve against.
        view.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    private static String rgb(String argbHex) {
        // Only the last six hex digits are kept: "ff336699" gives "336699". A shorter value such
        // as "fff" is used as given, and null throws.
        return argbHex.length() > 6 ? argbHex.substring(argbHex.length() - 6) : argbHex;
    }

    /** The lower-case extension of the link's path, with its dot, or "" when it has none. */
    private static String extension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query and the fragment are cut off first, so "a.pdf?x=1.html" gives ".pdf", not
        // ".html".
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || path.length() - dot > 6) {
            return "";
        }
        return path.substring(dot).toLowerCase(Locale.ROOT);
    }
}
