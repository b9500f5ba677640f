@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contact

import com.velnevio.mydefaultpname.EventScribeApplication
import okhttp3.MultipartBody as MultipartBodyHack
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.HashMap
import okhttp3.MultipartBody.Part as MultipartPart
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.ByteString.Companion.encodeUtf8

/**
 * Helpers for posting forms and multipart requests. Multipart requests are
 * sent with a fixed boundary, even when no file is uploaded.
 */

object NetworkUtils {
    /**
     * Fixed boundary used for every multipart body, including ones without a file part.
     */
    const val BOUNDARY = "14737809831466499882746641449"

    @JvmField
    val OCTET_STREAM_TYPE = "application/octet-stream".toMediaType()

    /**
     * isAudio selects the file extension: 0 gives jpg, 2 gives m4a, any other value png. A null or
     * empty image sends no file part.
     */
    @JvmStatic @JvmName("postWithPictureWithRetry")
    fun postMultipartWithFile(link: String, unencodedParams: HashMap<String, String?>, image: ByteArray?, isAudio : Int) : Boolean
    {
        var imgData: ByteArray? = null
        if (image != null && image.size > 0) {
            imgData = image
        }

        // populate first multipart from image, if it exists
        var part1Header: Headers? = null
        var part1Body: okhttp3.RequestBody? = null
        if (imgData != null) {

            val extension : String
            if (isAudio == 0)
            {
                part1Body = RequestBody.create(OCTET_STREAM_TYPE, imgData)
                extension = "jpg"
            }
            else if (isAudio == 2)
            {
                part1Body = RequestBody.create(OCTET_STREAM_TYPE, imgData)
                extension = "m4a"

            }
            else
            {
                part1Body = RequestBody.create(OCTET_STREAM_TYPE, imgData)
                extension = "png"
            }

            // The part is always named UploadSlot1 with base name zzz; only the extension varies.
            part1Header = Headers.headersOf("Content-Disposition", "form-data; name=\"UploadSlot1\"; filename=\"zzz.$extension\"")
        }

        return postMultipart(link, unencodedParams, part1Header, part1Body)
    }

    // Here we convert a regular post into a multipart to support file uploads.
    // the parameterizedUrl is the same as for postForm
    // the unencodedParams come in as a map and each becomes its own part
    // the imageHeader and imageBody coming in represent the common format for file uploads
    // they are both taken in and put directly into okhttp3 constructs
    @JvmStatic
    fun postMultipart(parameterizedURL: String, unencodedParams: HashMap<String, String?>, imageHeader: Headers?, imageBody: RequestBody?) : Boolean
    {
        val parts = ArrayList<MultipartPart>()
        val boundary = BOUNDARY.encodeUtf8()
        // The multipart media type must be present and of type multipart, or the request is not
        // built.
        val type = MultipartBody.FORM ?: throw NullPointerException("type == null")
        if (type.type != "multipart") {
            throw IllegalArgumentException("multipart != $type")
        }
        for (param in unencodedParams.entries) {
            // Null values are skipped, so a map of only null values with no image throws
            // IllegalStateException below.
            if (param.value == null) continue
            // encode each part
            val partBody = RequestBody.create(null, param.value!!)
            val disposition = StringBuilder("form-data; name=")
            with(MultipartBodyHack) { disposition.appendQuotedString(param.key!!) }
            parts.add(MultipartPart.create(Headers.headersOf("Content-Disposition", disposition.toString()), partBody))
        }

        if (imageHeader != null && imageBody != null) {
            // if image data is present, add it as an additional part
            parts.add(MultipartPart.create(imageHeader, imageBody))
        }

        val requestBuilder = Request.Builder()
            .header("Connection", "Keep-Alive")
            .url(parameterizedURL)
        // The check runs after the builder exists but before the body is attached.
        if (parts.isEmpty()) {
            throw IllegalStateException("Multipart body must have at least one part.")
        }
        val request = requestBuilder
            .method("POST", MultipartBodyHack(boundary, type, parts)).build()

        val client = EventScribeApplication.sharedHttpClient

        // fire off request
        try {
            // Success means a successful response whose body contains McHarrow; exact equality is
            // already covered by contains.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (response.isSuccessful) {
                val body = response.body!!.string()

                return "McHarrow" == body || body.contains("McHarrow")
            }
        } catch (ignored: IOException) {
        }
        return false
    }

    // This is a standard post action. The parameterizedUrl comes in with the parameters already embedded
    // the postMessage is sent as the form-urlencoded body
    @JvmStatic @JvmName("postWithRetryWithReturn")
    fun postForm(parameterizedURL: String, postMessage: String) : String
    {
        // Returns the response body, or an empty string on failure or IOException.
        val client = EventScribeApplication.sharedHttpClient

        val request = Request.Builder()
            .url(parameterizedURL).method("POST", RequestBody.create("application/x-www-form-urlencoded".toMediaType(), postMessage)).build()
        try {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (response.isSuccessful) {
                val body = response.body!!.byteStream().reader(Charsets.UTF_8)
                val sb = StringBuffer()
                var c: Int = 0
                // Decodes the body as UTF-8 and reads it one character at a time, so multi-byte
                // text such as é comes out as a single char.
                while (body.read().also { c = it } != -1)
                {
                    sb.append(c.toChar())
                }
                return sb.toString()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return ""
    }
}
