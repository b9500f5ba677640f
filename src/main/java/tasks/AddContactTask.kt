/*
 * Takes a command and an optional photo address, then fetches the photo bytes and runs the command
 * with them, both on the shared worker pool.
 */
package tasks

import com.velnevio.mydefaultpname.EventScribeApplication
import commands.AddContactCommand
import java.io.IOException
import okhttp3.Request
import threading.ThreadPools

/**
 * Runs an AddContactCommand off the main thread. The photo, when it is a web address, is fetched
 * first and saved with the contact; otherwise the contact is saved without one.
 */
class AddContactTask {

    @JvmField
    var command: AddContactCommand? = null

    @JvmField
    var photo: String? = null

    fun execute() {
        // command must be set before execute. Both fields are read here, so changes made after the
        // call do not affect this run.
        val command = command!!
        val photo = photo
        // The application context, not a screen, so the background work holds no reference to an
        // activity.
        val context = EventScribeApplication.instance.applicationContext
        ThreadPools.executor.execute {
            command.run(context, fetch(photo))
        }
    }

    private fun fetch(url: String?): ByteArray? {
        // Only http and https addresses are fetched; anything else, such as a local path, gives
        // null.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null
        }
        return try {
            EventScribeApplication.sharedHttpClient.newCall(Request.Builder().url(url).build()).execute()
                .use { response -> if (response.isSuccessful) response.body?.bytes() else null }
        } catch (e: IOException) {
            null
        }
    }
}
