package com.bumptech.glide

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.database.EventDbHelper
import app.dispatch3.MixedTaskHolder
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import threading.ThreadPools

/** The home screens' shared helpers. */
object c_2 {

    /**
     * Refreshes the signed-in account from the event server in the background: the account's
     * details are downloaded from the config's account update URL over the stored account row (a
     * MixedTaskHolder of kind 5). Nothing happens without an account or a config.
     */
    @JvmStatic
    fun I(account: AccountDetails?, config: ConfigInfo?, dbHelper: EventDbHelper?, context: Context) {
        if (account == null || config == null) {
            return
        }
        // Without a running conference the new Conference gets null app and settings.
        val current = EventScribeApplication.getConference()
        val conference = Conference(account, config, current?.app, current?.settings)
        val refresh = MixedTaskHolder(conference, account.accountID, account.accountEventID, account.getAccountClientID())
        ThreadPools.executor.execute {
            if (refresh.isNeeded()) {
                refresh.download()
            }
        }
    }

    /** The last segment of a path: the name that a file copied under the app's own files keeps. */
    @JvmStatic
    fun q(path: String): String = path.substring(path.lastIndexOf('/') + 1)

    /**
     * The file path behind a picked or cropped image's URI: the MediaStore data column of a
     * content URI, else the URI's own path; null without a URI.
     */
    @JvmStatic
    fun r(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        // Each miss falls through to the URI's own path: no cursor, no data column, no row, or a
        // null value in it. use closes the cursor on every exit, the early return included.
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (index >= 0 && cursor.moveToFirst()) {
                cursor.getString(index)?.let { return it }
            }
        }
        return uri.path
    }
}
