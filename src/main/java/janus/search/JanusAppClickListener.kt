package janus.search

import android.view.View
import android.widget.AdapterView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment
import com.nostra13.universalimageloader.core.e_2
import lists.AppLists
import app.dispatch3.WorkDefinition
import work.WorkQueue

/**
 * Starts container work for the app clicked in the left or right list, picked by mode.
 */
class JanusAppClickListener(val fragment: JanusMyAppsSearchFragment,
                            val lists   : AppLists,
                            val mode    : Int):
    AdapterView.OnItemClickListener
{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Mode 0 reads the left list and does not notify the activity; any other mode reads the
        // right list and does.
        when (mode) {
            0 -> {
                val builder = e_2(ContainerWorkService::class.java)
                val map = HashMap<String, Any?>()
                @Suppress("UNCHECKED_CAST")
                map["containerEventIdExtra"] = (lists.lefty as List<JanusAppData>)[position].eventId
                val input = Data(map)
                Data.c(input)
                (builder.c as WorkDefinition).input = input

                val work = builder.e()

                // One unique work name with REPLACE, so only the latest selected app's work
                // remains queued.
                WorkQueue.getInstance(fragment.activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)
            }

            else -> {
                val builder = e_2(ContainerWorkService::class.java)
                val map = HashMap<String, Any?>()
                @Suppress("UNCHECKED_CAST")
                map["containerEventIdExtra"] = (lists.righty as List<JanusAppData>)[position].eventId
                val input = Data(map)
                Data.c(input)
                (builder.c as WorkDefinition).input = input

                val work = builder.e()

                WorkQueue.getInstance(fragment.activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)

                (fragment.activity as JanusLoadActivity).onAppSelected()
            }
        }
    }
}
