/*
 * Dismisses a dialog on click, except that one code first schedules account deletion as background
 * work. The integer chosen at construction picks the branch, and every value other than 2 only
 * dismisses. The SettingsActivity constructor ignores its argument and always selects 2, so that
 * is the path that enqueues deletion.
 */
package app.settings.ui

import android.content.DialogInterface
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDeleteWorkService
import com.velnevio.mydefaultpname.settings.SettingsActivity
import java.util.HashMap

class DismissClickListener(val opcode_ImageDisplayer: Int) : DialogInterface.OnClickListener {

    /**
     * The activity is not stored; this form only fixes the code at 2.
     */
    constructor(activity: SettingsActivity) : this(2)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (opcode_ImageDisplayer) {
            0 -> {
                dialog!!.dismiss()
            }
            1 -> {
                dialog!!.dismiss()
            }
            2 -> {
                // Schedules the account deletion as unique background work
                val builder = OneTimeWorkRequest.Builder(AccountDeleteWorkService::class.java)
                val map = HashMap<String, Any?>()
                // The four account fields are read at click time and become the worker's input
                // under these keys.
                map["accountID"] = EventScribeApplication.getAccountDetails().accountID
                map["accountKey"] = EventScribeApplication.getAccountDetails().accountKey
                map["accountEventID"] = EventScribeApplication.getAccountDetails().accountEventID
                map["accountClientID"] = EventScribeApplication.getAccountDetails().appClientID
                val data = Data(map)
                Data.toByteArrayInternal(data)
                builder.setInputData(data)
                val workRequest = builder.build()

                // Unique work named AccountDeleter with REPLACE cancels any pending or running
                // request of that name before queueing this one, so repeated confirmations leave a
                // single deletion request.
                WorkManager.getInstance(EventScribeApplication.instance.applicationContext)
                    .enqueueUniqueWork("AccountDeleter", ExistingWorkPolicy.REPLACE, workRequest)
                // The dialog closes right after queueing, without waiting for the work to run.
                dialog!!.dismiss()
            }
            3 -> {
                dialog!!.dismiss()
            }
            4 -> {
                dialog!!.dismiss()
            }
            5 -> {
                dialog!!.dismiss()
            }
            6 -> {
                dialog!!.dismiss()
            }
            7 -> {
                dialog!!.dismiss()
            }
            8 -> {
                dialog!!.dismiss()
            }
            9 -> {
                dialog!!.dismiss()
            }
            10 -> {
                dialog!!.dismiss()
            }
            11 -> {
                dialog!!.dismiss()
            }
            12 -> {
                dialog!!.dismiss()
            }
            else -> dialog!!.dismiss()
        }
    }

}
