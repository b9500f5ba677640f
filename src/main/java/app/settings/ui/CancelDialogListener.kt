/*
 * Handles dialog clicks for many screens in one listener, where the integer action picks a branch.
 * Each branch casts the stored host object to the type that branch expects, so a host paired with
 * the wrong action throws ClassCastException only when clicked. Some branches dismiss and then
 * act, some act and then dismiss, and the photo and cache-clearing branches leave the dialog open
 * or hand it on. Only the two photo branches read which, to choose between clearing the photo and
 * launching a square crop.
 */
package app.settings.ui

import app.dispatch.RecordConsumer
import app.dispatch.TaskDispatcher
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import androidx.work.a0_2
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.account.LogoutPopupActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment
import com.velnevio.mydefaultpname.meeting.MeetingActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import io.getstream.chat.android.ui.feature.messages.list.i0_2
import io.reactivex.rxjava3.subjects.BehaviorSubject
import view.ViewRecycler
import app.navigation.Navigator
import app.permission.PermissionHelper
import app.resource.EventResource
import app.dispatch3.LicenseParams
import app.dispatch3.Dispatcher
import milavel.JanusCleanupTask

/**
 * The host is typed as Any and can be an activity, a fragment or another owner; actions 0 to 10
 * have their own branches and every other value falls to the app-settings branch.
 */
class CancelDialogListener(val opcode_ImageDisplayer: Any, val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = opcode_ImageDisplayer
        when (action) {
            0 -> {
                // The bare cast checks the type and smart-casts the property, so the following
                // lines can call SettingsActivity members on it.
                opcode_ImageDisplayer as SettingsActivity
                val account = EventScribeApplication.getAccountDetails()
                // The current account's event id reaches the logout screen as the eventId extra.
                val eventID = account.appEventID
                opcode_ImageDisplayer.startActivity(Intent(opcode_ImageDisplayer, LogoutPopupActivity::class.java).apply {
                    putExtra("eventId", eventID)
                })
                dialog!!.dismiss()
            }
            1 -> {
                activity as LeadEditActivity
                // When which is 0 the photo is marked deleted, its URL dropped and the display
                // refreshed; any other value opens the cropper.
                if (which == 0) {
                    activity.photoDeleted = "1"
                    activity.photoUrl = null
                    activity.displayPhoto()
                } else {
                    // Opens the cropper for a square photo
                    val options = CropImageOptions().apply {
                        val on = CropImageView.Guidelines.ON
                        guidelines = on
                        // A 1 by 1 ratio together with fixAspectRatio locks the crop frame to a
                        // square.
                        aspectRatioX = 1
                        aspectRatioY = 1
                        fixAspectRatio = true
                        validate()
                    }
                    options.validate()
                    val intent = Intent()
                    intent.setClass(activity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    // The cropped result comes back to this activity's onActivityResult under
                    // request code 203.
                    activity.startActivityForResult(intent, 203)
                }

            }
            2 -> {
                activity as ChatListActivity
                // The safe call skips recovery when no controller is attached, but the dialog is
                // dismissed either way.
                activity.chatListController?.recoverLastSwipedItem()
                dialog!!.dismiss()
            }
            3 -> {
                activity as MilaVelFragment
                // The progress message is shown before the cleanup runs on AsyncTask's shared
                // executor, and the dialog goes to the task instead of being dismissed here.
                val str = activity.getString(R.string.removing_cached_event_content)
                activity.progressDialog.setMessage(str)
                activity.progressDialog.show()
                AsyncTask.execute(JanusCleanupTask(activity, dialog))
            }
            4 -> {
                activity as LeadScannerActivity
                dialog!!.dismiss()
                activity.refresh()
            }
            5 -> {
                activity as Dispatcher
                dialog!!.dismiss()
                // Because the cast is to a nullable type, a null host skips registration, while a
                // non-null host of another type throws.
                val context: Context? = activity.host as BaseConferenceActivity?
                context?.let {
                    // Registers this device by its Android ID and device name
                    val value = android.provider.Settings.Secure.getString(
                        context.contentResolver,
                        android.provider.Settings.Secure.ANDROID_ID
                    )
                    val deviceName = a0_2.x()
                    // The same view model feeds the task dispatcher and the consumer that
                    // subscribes to the resource's subject.
                    val viewModel = activity.getViewModel()
                    // Both values are asserted non-null, so a missing device id or device name
                    // throws NullPointerException here.
                    val registration = LicenseParams(value!!, deviceName!!)
                    (EventResource(registration, TaskDispatcher(0, viewModel, registration), 4).subject as BehaviorSubject<*>)
                        .subscribe(RecordConsumer(viewModel, 0))
                }

            }
            6 -> {
                // Actions 6 and 7 run the same steps: dismiss, then call invoke on the host.
                activity as i0_2
                dialog!!.dismiss()
                activity.invoke()
            }
            7 -> {
                activity as i0_2
                dialog!!.dismiss()
                activity.invoke()
            }
            8 -> {
                activity as Context
                dialog!!.dismiss()
                // The host's own package name is used to open this app's store listing.
                val packageName = activity.packageName
                Navigator.openMarketListing(activity, packageName)
            }
            9 -> {
                activity as SlideShowActivity
                // The current slide's entry is looked up by currentSlide; clearing its entries and
                // redrawing from the empty list wipes the drawn coordinates before the view is
                // invalidated to repaint.
                val slideData = activity.slideDataByIndex.get(activity.currentSlide) as ViewRecycler
                slideData.entries.clear()
                activity.redrawCoords(slideData.entries, slideData.canvas)
                (activity.slideDataByIndex.get(activity.currentSlide) as ViewRecycler).view.invalidate()

                dialog!!.dismiss()
            }
            10 -> {
                activity as AttendeeProfileActivity
                // Uses the same square-crop flow as action 1, but here a boolean deleted flag is
                // set and updatePhoto refreshes the view.
                if (which == 0) {
                    activity.photoDeleted = true
                    activity.updatePhoto()
                } else {
                    // Opens the cropper for a square photo
                    val options = CropImageOptions().apply {
                        val on = CropImageView.Guidelines.ON
                        guidelines = on
                        aspectRatioX = 1
                        aspectRatioY = 1
                        fixAspectRatio = true
                        validate()
                    }
                    options.validate()
                    val intent = Intent()
                    intent.setClass(activity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    activity.startActivityForResult(intent, 203)
                }

            }
            else -> {
                // Expects a PermissionHelper whose extra is a MeetingActivity; the intent opens
                // the system details page for this app, where its permissions can be changed.
                activity as PermissionHelper
                dialog!!.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val meetingActivity = activity.extra as MeetingActivity
                // The package URI tells the settings screen which app's details to show.
                intent.setData(Uri.fromParts("package", meetingActivity.packageName, null))
                meetingActivity.startActivity(intent)
            }
        }
    }

}
