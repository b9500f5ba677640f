/*
 * Wraps the REST service and builds the multipart request for a profile push. Every text value
 * becomes a plain-text part, and the photo becomes a JPEG-typed form part that is read whole into
 * memory. The arguments to sendMilaRoData are positional, so the order written in updateLead, not
 * its parameter order (city and state come right after org), decides which part each value fills.
 */
package app.leads.api

import android.net.Uri
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The lead retrieval server as the lead repository and the sync workers use it: the REST
 * service, plus the profile push, which goes as a multipart form with the lead's photo.
 */
class LeadApi(@JvmField val api: ApiService) {

    /**
     * Sends the edited profile of lead [id] (event [eventId], exhibitor [exhibitorId]). A photo
     * on this device (a file or content URI) goes along as the "file" part; a photo that is
     * already on the server, or none, sends an empty part. The server answers with a marker text.
     * Pronouns are kept on the device only: the profile push has no field for them.
     */
    fun updateLead(
        id: String?, eventId: String, exhibitorId: String, fn: String?, ln: String?, pos: String?,
        org: String?, country: String?, cell: String?, office: String?, email: String?, bio: String?,
        lin: String?, fb: String?, twitter: String?, web: String?, city: String?, state: String?,
        pronouns: String?, photoDeleteFlag: String?, photoURL: String?
    ): Single<String> = api.sendMilaRoData(
        part(id), part(eventId), part(exhibitorId), part(fn), part(ln), part(pos), part(org),
        part(city), part(state), part(country), part(cell), part(office), part(email), part(bio),
        part(lin), part(fb), part(twitter), part(web), part(photoDeleteFlag ?: "0"), photo(photoURL)
    )

    /**
     * A null value is sent as an empty text part, so every field is always present in the form.
     */
    private fun part(value: String?): RequestBody = (value ?: "").toRequestBody(TEXT)

    private fun photo(photoURL: String?): MultipartBody.Part {
        // Only file and content URIs are read. An http URL or null skips reading, and a null
        // stream from the content resolver also leaves bytes null.
        val bytes = photoURL?.takeIf { it.startsWith("file:") || it.startsWith("content:") }?.let {
            EventScribeApplication.instance.contentResolver.openInputStream(Uri.parse(it))?.use { input -> input.readBytes() }
        }
        return if (bytes == null) {
            // An empty file name and empty body keep the part in the form while it carries no
            // picture.
            MultipartBody.Part.createFormData("file", "", ByteArray(0).toRequestBody(IMAGE))
        } else {
            MultipartBody.Part.createFormData("file", "photo.jpg", bytes.toRequestBody(IMAGE))
        }
    }

    private companion object {
        val TEXT = "text/plain".toMediaType()
        val IMAGE = "image/jpeg".toMediaType()
    }
}
