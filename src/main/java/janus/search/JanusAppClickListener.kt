/*
 * Runs when an app row is tapped. It schedules a one-time ContainerWorkService job whose input
 * holds the tapped app's eventId under "containerEventIdExtra". Mode 0 reads the row from
 * lists.lefty. Any other mode reads from lists.righty and then calls onAppSelected on the host
 * JanusLoadActivity.
 */
package janus.search

import android.view.View
import android.widget.AdapterView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment
import androidx.work.OneTimeWorkRequest
import lists.AppLists
import androidx.work.WorkManager as WorkQueue

class JanusAppClickListener(val fragment: JanusMyAppsSearchFragment,
                            val lists   : AppLists,
                            val mode    : Int):
    AdapterView.OnItemClickListener
{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only 0 is a special value; every other mode takes the righty branch.
        when (mode) {
            0 -> {
                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val map = HashMap<String, Any?>()
                // The cast is unchecked, so the list must really hold JanusAppData. A position
                // past its end throws.
                @Suppress("UNCHECKED_CAST")
                map["containerEventIdExtra"] = (lists.lefty as List<JanusAppData>)[position].eventId
                val input = Data(map)
                // Serializing the Data here makes an oversized payload fail before the request is
                // built; the bytes are not kept.
                Data.toByteArrayInternal(input)
                builder.setInputData(input)

                val work = builder.build()

                // Unique name plus REPLACE means a newer tap cancels any pending "containerWork"
                // job. activity!! throws if the fragment is detached.
                WorkQueue.getInstance(fragment.activity!!).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)
            }

            else -> {
                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val map = HashMap<String, Any?>()
                @Suppress("UNCHECKED_CAST")
                map["containerEventIdExtra"] = (lists.righty as List<JanusAppData>)[position].eventId
                val input = Data(map)
                Data.toByteArrayInternal(input)
                builder.setInputData(input)

                val work = builder.build()

                WorkQueue.getInstance(fragment.activity!!).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)

                (fragment.activity as JanusLoadActivity).onAppSelected()
            }
        }
    }
}
