// Stand-in for the app's own server (not the real service): one request as the stand-in received it.
package stubserver;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request received by {@link StubServer}: method, path, and every parameter it carried, from the
 * query string, a form body or a multipart body (a file part is recorded under its field name with
 * its file name as value, its bytes in {@code files}). Parameter names are matched without regard
 * to case, as the app writes the same name in several cases (EventID, eventID, EventId).
 */
public record ReceivedRequest(String method, String path, Map<String, String> params,
        Map<String, byte[]> files, Map<String, String> headers) {

    public ReceivedRequest {
        params = Collections.unmodifiableMap(caseInsensitive(params));
        files = Collections.unmodifiableMap(caseInsensitive(files));
        headers = Collections.unmodifiableMap(caseInsensitive(headers));
    }

    /** The value of a parameter, or null when the request did not carry it. */
    public String param(String name) {
        return params.get(name);
    }

    private static <V> Map<String, V> caseInsensitive(Map<String, V> map) {
        Map<String, V> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        copy.putAll(map);
        return copy;
    }
}
