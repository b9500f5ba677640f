/*
 * Most public methods are aliases that forward to a few cores: isEmpty and hasText for emptiness,
 * isTrue for flags, concat for joining, and storePath and fetch for plain HTTP. Each fetch helper
 * opens a fresh HttpURLConnection per call and streams through the shared copy loop. postForm
 * instead goes through one OkHttpClient, made on first use and kept for the life of the process.
 * That client is the only shared state; everything else works on its arguments alone.
 * addColumnAndGetDao stands apart as a schema-upgrade step over an OrmLite helper.
 */
package util;

import com.velnevio.mydefaultpname.account.BoostPermissions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import module.AppModule;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The app's string helpers: emptiness and flag checks on the strings that the server sends
 * ("1" set, anything else not), joining, and the few fetches whose result is a string check.
 */
public final class StringUtils {
    private static final String TAG = "StringUtils";

    private StringUtils() {
    }

    /**
     * Whether the app may use the network at all; nothing in the app turns it off, so only the
     * connection itself (checked by the caller) decides.
     */
    public static boolean isNetworkEnabled() {
        return true;
    }

    public static boolean isEmpty(CharSequence value) {
        // null and "" are empty, but " " is not, since length counts whitespace; use hasText to
        // treat a blank value as empty.
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    /** Whether the value holds something other than whitespace. */
    public static boolean hasText(CharSequence value) {
        // null has no text, so isBlank(null) is true and isNotBlank(null) is false.
        if (value == null) {
            return false;
        }
        // The loop stops at the first char that is not whitespace: for "  a" it returns true at
        // index 2, while "" and " \t" fall through to false.
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlank(CharSequence value) {
        return !hasText(value);
    }

    public static boolean isNotBlank(CharSequence value) {
        return hasText(value);
    }

    /** A set value: not empty. */
    public static boolean hasValue(CharSequence value) {
        // This is the same as isNotEmpty, so " " has a value even though isValid rejects it.
        return isNotEmpty(value);
    }

    /** A usable part: not blank. */
    public static boolean isValid(CharSequence value) {
        // Unlike hasValue, a value made only of whitespace is not valid.
        return hasText(value);
    }

    /**
     * A flag as the server and the database store it: "1" (or "true", in any case) is set; any
     * other value, and a missing one, is not.
     */
    public static boolean isTrue(Object flag) {
        if (flag == null) {
            return false;
        }
        // Going through toString means Integer 1, Boolean.TRUE and " 1 " all count as set, since
        // each trims to "1" or "true"; "2", "yes" and "" do not.
        String value = flag.toString().trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * A null flag is not set, so isFalse(null) is true.
     */
    public static boolean isFalse(Object flag) {
        return !isTrue(flag);
    }

    /**
     * isTrueFlag, isTruthy, isFlagSet and isEnabled run the same check as isTrue under other
     * names, so any change to isTrue changes all of them.
     */
    public static boolean isTrueFlag(Object flag) {
        return isTrue(flag);
    }

    public static boolean isTruthy(Object flag) {
        return isTrue(flag);
    }

    public static boolean isFlagSet(Object flag) {
        return isTrue(flag);
    }

    public static boolean isEnabled(Object flag) {
        return isTrue(flag);
    }

    /** A check-in whose status is set rings the good bell. */
    public static boolean isGoodBell(Object status) {
        return isTrue(status);
    }

    /** An account whose share flag is not set stays anonymous. */
    public static boolean isAnonymous(Object shareFlag) {
        // A missing flag counts as not set, so a null leaves the account anonymous.
        return !isTrue(shareFlag);
    }

    /** Whether the value is one or more digits. */
    public static boolean isNumeric(CharSequence value) {
        // A null or empty value is not numeric. Character.isDigit accepts any Unicode decimal
        // digit, while signs, dots and spaces fail: "12" is true, but "-1" and "1.5" are false.
        if (isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the value is one or more letters. */
    public static boolean isLetter(CharSequence value) {
        // Character.isLetter accepts letters of any script, while a space or a digit fails: "abc"
        // is true and "ab c" is false.
        if (isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isLetter(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The search term that asks for the items carrying notes: "notes", in any case. */
    public static boolean isNotesSearch(String term) {
        // equalsIgnoreCase returns false for null, so a null term is never the notes search.
        return "notes".equalsIgnoreCase(term);
    }

    public static boolean isNotesQuery(String term) {
        return isNotesSearch(term);
    }

    /**
     * The search term that asks for the ARS speakers and presentations: "ars", in any case, for an
     * account that may run the VIP searches.
     */
    public static boolean isArsSearch(String term, BoostPermissions permissions) {
        // The term is checked first, so permissions are looked at only for "ars", and null
        // permissions count as no VIP access.
        return "ars".equalsIgnoreCase(term) && permissions != null && permissions.hasVipAccess();
    }

    /** The event's label at this position (its config's "@@@"-separated labels), or "". */
    public static String getLabel(int index, com.velnevio.mydefaultpname.conference.Conference conference) {
        // A new LabelSet is built from the config's labels on every call. A null conference or a
        // null config throws NullPointerException here.
        return new labels.LabelSet(conference.getConfig().getLabels()).getLabel(index);
    }

    /** The ARS search term check under the name the presentation list calls it by. */
    public static boolean isBoostQuery(String term, BoostPermissions permissions) {
        return isArsSearch(term, permissions);
    }

    /** The search term that asks for the VIP speakers only: "vip", in any case. */
    public static boolean matchesVipFilter(String term) {
        // Like isNotesSearch, this check ignores case and is null-safe, but unlike isArsSearch it
        // makes no permission check.
        return "vip".equalsIgnoreCase(term);
    }

    public static String valueOrDefault(String value, String defaultValue) {
        // Only null or "" falls back to the default; a blank " " is kept as the value.
        return isNotEmpty(value) ? value : defaultValue;
    }

    /** The parts one after another, as String.valueOf writes each. */
    public static String concat(Object... parts) {
        // StringBuilder.append writes a null part as "null", so concat("a", null, 1) gives
        // "anull1". A null array itself throws in the loop.
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * concat3, concat4 and join all forward to concat, so they share its null handling.
     */
    public static String concat3(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String concat4(Object first, Object second, Object third, Object fourth) {
        return concat(first, second, third, fourth);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** Draws the drawable into a bitmap of its intrinsic size (1x1 when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly, with no new bitmap made.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables report -1 as their intrinsic size. The max with 1 turns that into a 1x1
        // bitmap instead of a size that createBitmap rejects.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole canvas before the draw call, or the drawable paints into
        // whatever bounds it held before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fetches the URL and stores its body at the given path, for offline use. A failed fetch
     * leaves no file behind, so a later run tries again.
     */
    public static void storePath(String url, String path) {
        File file = new File(path);
        // The body goes to a sibling ".part" file first and is renamed only once it is complete,
        // so path never holds half a download.
        File partial = new File(path + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200, even 204 or 206, stores nothing and leaves an existing file at
            // path untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "Not stored, HTTP " + connection.getResponseCode() + ": " + url);
                return;
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                copy(in, out);
            }
            // If the rename fails, the download is dropped: the finally block deletes the partial
            // file and path keeps what it held.
            if (!partial.renameTo(file)) {
                Log.w(TAG, "Not stored: " + path);
            }
        } catch (IOException e) {
            // Failures are only logged. A caller sees nothing beyond the file at path being absent
            // or unchanged.
            Log.w(TAG, "Not stored: " + url, e);
        } finally {
            // This runs on every exit. After a successful rename no ".part" file remains, so the
            // delete has nothing to remove.
            partial.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void downloadFile(String url, String path) {
        storePath(url, path);
    }

    /** Requests the URL and tells whether the response body contains the marker. */
    public static boolean fetchContains(String url, String marker) {
        // A null body, from a failed request or a missing stream, is a plain false, so a network
        // error and a missing marker look the same to the caller.
        String body = fetch(url);
        return body != null && body.contains(marker);
    }

    public static boolean fetchMatches(String url, String marker) {
        return fetchContains(url, marker);
    }

    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // For codes of 400 and up the error stream is read, so an error page is still searched
            // for the marker. getErrorStream may return null, which is handled next.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                copy(stream, body);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w(TAG, "Request failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * formClient creates this client on first use and under the class lock; every form post then
     * reuses it.
     */
    private static OkHttpClient formClient;

    /**
     * Posts the form to the URL and hands the XML answer to the handler. A failed request or an
     * answer that does not parse throws, for the caller to report.
     */
    public static void postForm(String url, RequestBody form, DefaultHandler handler)
            throws IOException, SAXException, ParserConfigurationException {
        Request request = new Request.Builder().url(url).post(form).build();
        // try-with-resources closes the Response, which releases its connection even when the
        // status check or the parsing throws.
        try (Response response = formClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + url);
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With namespace awareness on, the handler receives namespace URIs and local names in
            // startElement.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            // The parser reads straight from the response stream, and the handler callbacks run on
            // the calling thread while the response is still open.
            reader.parse(new InputSource(response.body().byteStream()));
        }
    }

    /**
     * The method is synchronized so that two threads racing on first use cannot build two clients;
     * every later call returns the stored one.
     */
    private static synchronized OkHttpClient formClient() {
        if (formClient == null) {
            formClient = new AppModule().provideHttpClient();
        }
        return formClient;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The stream is copied in 8 KB chunks. read returns -1 only at the end of the stream, and
        // a short read writes just the bytes it filled. Neither stream is closed here.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * One step of a database upgrade: adds the nullable TEXT column to the table of the first
     * class when a select on it fails (as EventDbHelper.addTextColumn does), then gives the DAO of
     * the second class for the next step.
     */
    public static Dao addColumnAndGetDao(OrmLiteSqliteOpenHelper helper, Class tableClass, String colName,
                                         String tableName, Class nextClass) {
        try {
            Dao dao = helper.getDao(tableClass);
            try {
                // The select is a probe: only when it throws, taken as a missing column, is the
                // ALTER tried.
                dao.executeRaw("select " + colName + " from " + tableName + ";");
            } catch (Exception missing) {
                try {
                    // The new column has no default, so existing rows read null in it.
                    dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN " + colName + " TEXT;");
                } catch (Exception ignored) {
                    // A column that cannot be added goes unreported, as in addTextColumn.
                }
            }
            // The next class's Dao is returned whether or not the column was added, so a failed
            // add still lets the upgrade go on.
            return helper.getDao(nextClass);
        } catch (SQLException e) {
            // Only getDao's SQLException reaches this point, wrapped as unchecked; failures of the
            // probe and of the ALTER are caught above.
            throw new RuntimeException(e);
        }
    }
}
