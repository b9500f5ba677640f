package network

import org.xml.sax.helpers.DefaultHandler
import parsing.JsonParseCallback

/**
 * Loads one web service address and hands the answer to the XML handler, or to the JSON callback
 * when the body is JSON.
 */
interface WebServiceLoader {

    /**
     * @return true when the answer was loaded and handled
     */
    fun download(url: String, handler: DefaultHandler?, callback: JsonParseCallback?): Boolean
}
