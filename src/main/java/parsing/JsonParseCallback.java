package parsing;

/**
 * Receives a web service answer that arrived as JSON (an object or an array) and stores what it
 * holds; the loader hands every JSON body here instead of to the XML handler.
 */
public interface JsonParseCallback {

    /**
     * @param jsonString the whole response body
     * @param url        the address it was loaded from
     * @return true when the body was parsed and stored
     */
    boolean parseAndStore(String jsonString, String url);
}
