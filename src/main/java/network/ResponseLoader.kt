/*
 * Fetches a URL over HTTP and routes the body by its content. Text that parses as a JSON object or
 * array goes to a JsonParseCallback as a string. Anything else is streamed through a
 * namespace-aware SAX reader into the given DefaultHandler. download builds a per-call client from
 * the application's shared one and runs the request, then uses cloneResponseBody to read a copy of
 * the buffered bytes for the JSON check. The original body stream stays unread for the XML parse.
 * The four caught parser and I/O exception types end in false, and any other exception reaches the
 * caller.
 */
package network

import logging.Logger
import com.velnevio.mydefaultpname.EventScribeApplication
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.twitter.sdk.android.tweetui.l_2
import interceptors.RequestInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import parsing.JsonParseCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

/**
 * Loads a web service response and hands it either to a JSON callback or to an XML content handler.
 * Mode 0 loads nothing.
 */
class ResponseLoader(
    val theMode: Int
) : WebServiceLoader {
    /**
     * Returns the callback's result on the JSON path, or true after a SAX parse that completes.
     * Returns false for mode 0, for JSON with no callback, or when one of the caught exception
     * types is thrown. Handler and callback may each be null; only the one that the body's format
     * needs is used.
     */
    override fun download(url: String, handler: DefaultHandler?, callback: JsonParseCallback?): Boolean {
        when (theMode) {
            0 -> return false
            else -> {
                try {
                    val logger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

                    // newBuilder starts from the shared client's settings, so the two interceptors
                    // and the 30 second read timeout apply to this call only. Application
                    // interceptors run in the order they are added, so the logger sees the request
                    // as RequestInterceptor passes it on.
                    val client = EventScribeApplication.sharedHttpClient.newBuilder().apply {
                        addInterceptor(RequestInterceptor())
                        addInterceptor(logger)
                        readTimeout(30000L, TimeUnit.MILLISECONDS) //setting default timeout
                    }

                    val request = Request.Builder().url(url).build()
                    val firebasePerfClient = client.build()
                    // The call runs synchronously through the Firebase Performance wrapper, so
                    // this method blocks the calling thread until the response arrives or the
                    // timeout expires.
                    val response = FirebasePerfOkHttpClient.execute(firebasePerfClient.newCall(request))

                    val clonedBody = cloneResponseBody(response).string()

                    // Classifies the body by trial parsing. A body like {"a":1} succeeds as an
                    // object. A body like [1,2] fails as an object and succeeds as an array. A
                    // body like <rss/> fails both and takes the XML branch.
                    val isJSONType = try {
                        JSONObject(clonedBody)
                        true
                    } catch (e: JSONException) {
                        try {
                            JSONArray(clonedBody)
                            true
                        } catch (e2: JSONException) {
                            false
                        }
                    }

                    // use closes the response after whichever branch runs, including when the
                    // callback or the parser throws.
                    return response.use { when {
                        isJSONType -> {
                            if (callback != null) {
                                callback.parseAndStore(clonedBody, url)
                            } else {
                                "FATAL ERROR: WebService Requires JSON response handling \n url : ".plus(url)
                                Logger.logFatal()
                                false
                            }
                        }
                        else -> {
                            // The reader is configured before the entity features are turned off,
                            // and both steps happen before parse, which is the only point where
                            // input is read.
                            val parser = SAXParserFactory
                                .newInstance().apply { isNamespaceAware = true }
                                .newSAXParser()
                                .xmlReader
                                .apply { contentHandler = handler }

                            // keep the remote document from pulling in external entities
                            try {
                                parser.setFeature("http://xml.org/sax/features/external-general-entities", false)
                                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                            } catch (ignored: SAXException) {
                                // the parser does not support these features
                            }

                            // Reads the original body stream, which the clone above did not
                            // consume. The body must be non-null here, as it must in
                            // cloneResponseBody.
                            parser.parse(InputSource(response.body!!.byteStream()))

                            true
                        }
                    } }
                }
                catch (e: ParserConfigurationException) {
                    l_2.H(e.message)
                    e.message
                    Logger.logError()
                }
                catch (e: IllegalStateException) {
                    l_2.H(e.message)
                    e.message
                    Logger.logError()
                }
                catch (e: IOException) {
                    l_2.H(e.message)
                    e.message
                    Logger.logError()
                }
                catch (e: SAXException) {
                    l_2.H(e.message)
                    e.message
                    Logger.logError()
                }

                return false
            }
        }
    }

    companion object {

        /**
         * Clones the current Response Body so it is usable to determine if it's JSONArray or JSONObject
         *
         * @param response Current Response from WebService
         * @return ResponseBody which is utilized to check if XML or JSON response
         */
        @JvmStatic
        fun cloneResponseBody(response: Response): ResponseBody {
            val responseBody = response.body!!

            val source = responseBody.source()

            // clone copies the bytes already held in the source's buffer without consuming them,
            // so the returned body can be read as a string while the original source keeps its
            // position for the SAX parse.
            val buffer = source.buffer.clone()

            return ResponseBody.create(
                responseBody.contentType(),
                responseBody.contentLength(),
                buffer
            )
        }
    }
}
