/*
 * Wires the settings buttons to their listener classes, each given this fragment. The content
 * removal first asks for confirmation, and its yes button goes to CancelDialogListener. The
 * fragment listens on EventBus only between onStart and onStop, and answers the two results of a
 * type 14 download with a toast job. The DAOs and dialogs are public fields set in onCreateView.
 */
package com.velnevio.mydefaultpname.janus.settings

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.dispatch.EntityDao
import app.settings.ui.CancelDialogListener
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import milavel.JanusDownloadClickListener
import milavel.JanusRefreshClickListener
import milavel.JanusToastRunnable
import milavel.UnlockCodeClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The settings tab of the event list: update the event list now or at the next start, what an
 * unlock code is, and removing the downloaded content of the events that have ended.
 */
class MilaVelFragment : Fragment() {

    /** The user's own events and every event of the list. */
    @JvmField
    var myAppsDao: EntityDao? = null

    @JvmField
    var appDataDao: EntityDao? = null

    /** The event whose content the cleanup removes, with the loaders of its sessions and posters. */
    @JvmField
    var conference: Conference? = null

    @JvmField
    var presentationDao: GlanceDataLoader? = null

    @JvmField
    var posterDao: EntityDao? = null

    /** Shown while the content is removed; the cleanup closes it as [dialog] when it is done. */
    lateinit var progressDialog: ProgressDialog

    @JvmField
    var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.janus_settings, container, false)
        // These are the same numbers the my-apps tab uses: 11 gives JanusMyAppsData rows, 14 gives
        // JanusAppData rows.
        myAppsDao = EntityDao(requireContext(), 11)
        appDataDao = EntityDao(requireContext(), 14)
        progressDialog = ProgressDialog(requireContext())
        // Back and outside taps cannot close the dialog; it stays until dismissed in code.
        progressDialog.setCancelable(false)
        // dialog and progressDialog are the same object, so dismissing either one closes it.
        dialog = progressDialog
        view.findViewById<View>(R.id.janus_update_events).setOnClickListener(JanusDownloadClickListener(this))
        view.findViewById<View>(R.id.janus_refresh_events).setOnClickListener(JanusRefreshClickListener(this))
        view.findViewById<View>(R.id.janus_unlock_code).setOnClickListener(UnlockCodeClickListener(this))
        // Removal runs only after the user confirms; No just closes the alert.
        view.findViewById<View>(R.id.janus_remove_content).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.remove_ended_event_content)
                .setPositiveButton(R.string.yes, CancelDialogListener(this, 3))
                .setNegativeButton(R.string.no, null)
                .show()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while started, so a download that ends while the fragment is
        // stopped gives no toast. The matching unregister in onStop keeps a restarted fragment
        // from registering twice, which EventBus rejects.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The event list was downloaded. */
    @Subscribe
    fun onEvent(event: DownloadSucceededEvent) {
        if (event.type == 14) {
            // activity is null once the fragment is detached, and the toast is then skipped.
            // Otherwise the job runs on the UI thread, since EventBus delivers on the posting
            // thread by default.
            activity?.runOnUiThread(JanusToastRunnable(this, 0))
        }
    }

    /** The event list could not be downloaded: there is no connection. */
    @Subscribe
    fun onEvent(event: DownloadFailedEvent) {
        if (event.type == 14) {
            activity?.runOnUiThread(JanusToastRunnable(this, 1))
        }
    }
}
