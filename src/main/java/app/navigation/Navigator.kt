/*
 * Turns app-level requests into Android intents, service starts, background tasks and work
 * requests, so screens open other screens through one object instead of building intents
 * themselves. Most methods build an explicit Intent for a target activity, copy ids, options or
 * filter maps into extras and call startActivity on the given context. Some first read the global
 * config, settings or cached files from EventScribeApplication, then pick the target or refuse
 * with a dialog or toast. Background work goes to ThreadPools.executor, foreground services or
 * WorkManager, and the only state written here is capturedPhotoUri, set by startCameraCrop before
 * the crop screen starts. A few paths cast their context to CompatActivity and need an activity
 * context.
 */
package app.navigation

import app.ui.util.capturedPhotoUri
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.media.session.ViewHelper
import android.text.Html
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.a0_2
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import app.activity.ContextTask
import app.chat.ChatSearchResult
import app.chat.ChatUtils
import androidx.core.content.ContextCompat
import app.dialogs.SpeakerMaterialDialog as SlideSpeakerDialog
import app.dialogs.WebViewDialog
import app.ui.MessageDisplayer
import app.image.ImageLoader
import app.imagecache.DownloadedFileLocator
import app.imagecache.ImageLoaderFactory
import app.booths.ui.DialogButtonListener
import app.loader.MediaHelper
import network.NetworkUtils
import util.StringUtils
import app.tasks.ConferenceSyncTask
import common.HashUtils
import threading.ThreadPools
import strings.StringBuilderUtils
import web.WebUrlChecker
import androidx.work.WorkManager
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ImageDownloaderActivity
import com.velnevio.mydefaultpname.MenuActivity
import com.velnevio.mydefaultpname.PresentationSearchActivity
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.bitly.ShareableActivity
import com.velnevio.mydefaultpname.bitly.ShareableImpl
import com.velnevio.mydefaultpname.booths.BoothSearchActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.messages.MessageSearchActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.posters.PosterMenuActivity
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.velnevio.mydefaultpname.posters.PosterShowActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateActivity
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.service.QueueService
import com.velnevio.mydefaultpname.service.RetrieveData
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.velnevio.mydefaultpname.sync.SyncData
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import io.getstream.chat.android.ui.feature.messages.list.MixedRunnable
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

object Navigator {

    /** The navigator itself, for callers that fetch it before use. */
    @JvmStatic
    fun getInstance(): Navigator = this

    /** Same as showAppUserDetails. */
    @JvmStatic
    fun openAppUser(context: Context, appUser: AppUser) = showAppUserDetails(context, appUser)

    /** Same as submitReportingData. */
    @JvmStatic
    fun report(reportingData: ReportingData) = submitReportingData(reportingData)

    /** Same as openPosterSpeaker. */
    @JvmStatic
    fun showPosterPresenter(context: Context, posterPresenterId: String) = openPosterSpeaker(context, posterPresenterId)

    /**
     * The home screen that openHome starts (the brick wall from homeScreenVersion 2 on), for
     * callers that start it themselves; an existing home instance comes back to the top.
     */
    @JvmStatic
    fun homeIntent(context: Context): Intent {
        // homeScreenVersion 2 or higher (for example 3) gives BrickWallActivity, while 0 or 1
        // gives HomeActivity; openHome makes the same choice separately, so a change to the
        // threshold must be made in both places.
        val intent = if (EventScribeApplication.getConfigInfo().homeScreenVersion >= 2)
            Intent(context, BrickWallActivity::class.java)
        else
            Intent(context, HomeActivity::class.java)
        // Only CLEAR_TOP is set here, unlike openHome, so the caller must start this intent from
        // an activity or add FLAG_ACTIVITY_NEW_TASK itself when starting it from a non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    /**
     * Starts the image downloader once storage access is granted (ViewModelProviderImpl). The
     * downloader takes no text from its caller, so the two strings are not passed on.
     */
    @JvmStatic
    fun downloadImages(context: Context?, secondary: String?, tertiary: String?) {
        // A null context does nothing; otherwise the one-argument overload opens
        // ImageDownloaderActivity with downloadOption 1.
        if (context != null) {
            downloadImages(context)
        }
    }

    /**
     * Opens the app user detail screen, keyed by the user's accountID under the extra appUserId.
     */
    @JvmStatic
    fun showAppUserDetails(context: Context, appUser: AppUser) {
        (Intent(context, AppUserDetailsActivity::class.java))
            .apply { putExtra("appUserId", appUser.accountID) }
            .also { context.startActivity(it) }
    }

    /**
     * Delegates by the conference's eventId, so both refresh entry points share one sync path.
     */
    @JvmStatic
    fun refreshEvent(context: Context, conference: Conference) {
        refreshEventById(context, conference.eventId)
    }

    /**
     * The sync task runs on the shared executor and this call returns at once, so the caller's
     * thread is never blocked by the sync.
     */
    @JvmStatic
    fun refreshEventById(context: Context, eventId: String) =
        ThreadPools.executor.execute(ConferenceSyncTask(context, 10, eventId, false))



    @JvmStatic
    fun openHome(context: Context) {
        val intent = if (EventScribeApplication.getConfigInfo().homeScreenVersion >= 2)
            Intent(context, BrickWallActivity::class.java)
        else
            Intent(context, HomeActivity::class.java)
        // NEW_TASK allows a call from a non-activity context such as the application, and
        // CLEAR_TOP finishes every activity above an existing home instance in the task, so Back
        // does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    @JvmStatic
    fun runSync(context: Context?, data: SyncData, objectID: String?, extraToken: String?) {
        // The context is dereferenced with !!, so a null context throws NullPointerException on
        // the caller's thread before anything is queued; the task itself runs later on the shared
        // executor.
        ThreadPools.executor.execute(androidx.appcompat.view.menu.MenuHoverOrSyncTask(context!!, data, objectID, extraToken))
    }

    /**
     * Opens the crop screen to take a square photo; the result comes back to the activity through
     * onActivityResult with the given request code.
     */
    @JvmStatic
    fun startCameraCrop(activity: CompatActivity, code: Int) {
        // When this check returns false, the call stops with a toast before any options or files
        // are created.
        if(! com.twitter.sdk.android.tweetui.l_2.z()) {
            Toast.makeText(activity,"No camera detected.",Toast.LENGTH_LONG).show()
            return
        }
        // The options fix a 1:1 ratio (aspectRatioX and aspectRatioY both 1, with fixAspectRatio)
        // and turn guidelines on; validate checks them before they are parcelled.
        val cropOptions = CropImageOptions()
        cropOptions.guidelines = CropImageView.Guidelines.ON
        cropOptions.aspectRatioX = 1
        cropOptions.aspectRatioY = 1
        cropOptions.fixAspectRatio = true
        cropOptions.validate()

        val intent = Intent()
        intent.setClass(activity, CropImageActivity::class.java)
        // The source and the options are packed into a nested bundle stored under
        // CROP_IMAGE_EXTRA_BUNDLE; the source is left null.
        val bundle = Bundle()
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

        // If no activity resolves the intent, the else branch shows a message and no file is
        // created.
        if (intent.resolveActivity(activity.packageManager) != null) {
            var photoFile: File? = null
            // An IOException from createImageFile ends the call with a toast, so no output extra
            // is set and nothing is started.
            try {
                photoFile = createImageFile(activity)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                Toast.makeText(activity, "There was an issue accessing your image directory.  Please make sure your SD Card is not mounted to your computer or try again later. Also ensure this app has permission to use device storage.", Toast.LENGTH_LONG).show()
                return
            }
            // The content URI from the authority packageName + ".fileprovider" goes to the crop
            // screen as EXTRA_OUTPUT, while capturedPhotoUri keeps the plain file URI of the same
            // file in shared state for the code that handles the result.
            val photoURI = FileProvider.getUriForFile(activity, activity.getPackageName()+".fileprovider", photoFile!!)
            capturedPhotoUri = Uri.fromFile(photoFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            activity.startActivityForResult(intent, code)
        }
        else {
            MessageDisplayer.show(activity, activity.getString(R.string.unable_to_resolve_camera_intent))
        }
    }

    /**
     * Opens the QR scanner in self check-in mode with a localized title. ownerId must be a decimal
     * integer string, because Integer.parseInt throws NumberFormatException otherwise: "42"
     * becomes 42, but "42a" throws before anything starts.
     */
    @JvmStatic
    fun openSelfCheckIn(context: Context, ownerId: String, checkInOptionId: String) {
        val intent = Intent(context, CheckInScannerActivity::class.java)
        intent.putExtra(
            "titleExtra",
            context.getString(R.string.self_check_in_scanner)
        )
        intent.putExtra(
            "checkInMode",
            1
        )
        intent.putExtra("checkInOption", checkInOptionId)
        intent.putExtra("accountID", Integer.parseInt(ownerId))
        context.startActivity(intent)
    }

    /**
     * Picks the browse screen from three flags, checked in order. sessionOnly with useFilter, or
     * useFilter with isSession, gives the filtered session screen; useFilter alone gives the
     * filtered presentation screen; isSession without a filter gives the session day menu; every
     * other case gives presentation browse by date. Example: sessionOnly true with useFilter and
     * isSession false falls through to browse by date, because sessionOnly only counts together
     * with useFilter.
     */
    @JvmStatic
    fun openSessionOrPresentationBrowse(context: Context, bundle: Bundle?, isSession: Boolean, useFilter: Boolean, sessionOnly: Boolean) {
        when {
            sessionOnly && useFilter -> {
                val i = Intent(context, SessionBrowseByDateWithFilterActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                }
                context.startActivity(i)
                return
            }
            useFilter -> if (isSession) {
                val i = Intent(context, SessionBrowseByDateWithFilterActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                }
                context.startActivity(i)
                return
            } else {
                val i = Intent(context, PresentationBrowseByDateWithFilterActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                }
                context.startActivity(i)
                return
            }
            isSession -> {
                // This branch launches with the class alone, so the bundle is dropped.
                StringBuilderUtils.launch(context, SessionDayMenuActivity::class.java)
                return
            }
            else -> {
                val i = Intent(context, PresentationBrowseByDateActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                }
                context.startActivity(i)
                return
            }
        }
    }

    /**
     * Opens MenuActivity for menuId with the field name and the multi-field flag, then adds each
     * filter entry as a string extra.
     */
    @JvmStatic
    fun openMenu(
        context: Context,
        menuId: Int,
        field: String,
        isMultiField: Boolean,
        params: HashMap<String, String>
    ) {
        val intent = Intent(context, MenuActivity::class.java).apply {
            putExtra("menuId", menuId)
            putExtra("field", field)
            putExtra("isMultiField", isMultiField)

            // Filter entries are added after the fixed extras, so a map key named menuId, field or
            // isMultiField would replace that extra with a string value.
            for (key in params.keys) {
                // using hashmap of selected filters
                putExtra(key, params[key])
            }
        }

        context.startActivity(intent)
    }

    @JvmStatic
    fun openJanusLoad(activity: Activity) {
        StringBuilderUtils.launchFromActivity(activity, JanusLoadActivity::class.java)
    }

    /** Starts the launcher screen, which loads the saved event or offers the event list. */
    @JvmStatic
    fun startLauncher(activity: Activity) {
        StringBuilderUtils.launchFromActivity(activity, com.velnevio.mydefaultpname.ContainerLoadActivity::class.java)
    }

    /**
     * Works like openMenu but without the field extras, and the filter map is optional: a null map
     * adds only menuId. openHomeSection calls it with menuId 1 and no map as its fallback.
     */
    @JvmStatic
    fun openMenuWithExtras(context: Context, menuId: Int, params: HashMap<String, String>?) {
        val intent = Intent(context, MenuActivity::class.java).apply {
            putExtra("menuId", menuId)

            if (null != params) {
                for (key in params.keys) {
                    // using hashmap of selected filters
                    putExtra(key, params[key])
                }
            }
        }

        context.startActivity(intent)
    }

    /** [openMenuWithExtras]'s other name: the presentation list opens a session's menu by it. */
    @JvmStatic
    fun open(context: Context, menuId: Int, params: HashMap<String, String>?) = openMenuWithExtras(context, menuId, params)

    /** A stored file (a saved handout) opens in the PDF viewer: [openPdf]'s other name. */
    @JvmStatic
    fun openFile(context: Context, file: File) = openPdf(context, file)

    /**
     * Opens a local PDF in an external viewer. From API 24 (N) the file is shared through the
     * FileProvider as a content URI, since plain file URIs cannot be handed to other apps there;
     * older versions use the file URI directly.
     */
    @JvmStatic
    fun openPdf(context: Context, file: File) {
        val intentUrl =
            Intent(Intent.ACTION_VIEW)
        var uri: Uri? = null
        try {
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, "com.velnevio.aaomsevents.fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        intentUrl.setDataAndType(
            uri, "application/pdf"
        )
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it; the read
        // grant is added only on the branch that uses a content URI.
        intentUrl.flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY else Intent.FLAG_ACTIVITY_NO_HISTORY
        // With no PDF app installed, startActivity throws ActivityNotFoundException, and a dialog
        // then offers an install link whose store address depends on the device manufacturer.
        try {
            context.startActivity(intentUrl)
        } catch (e: ActivityNotFoundException) { //prompt the user to install a PDF viewer
            ViewHelper.showMessageDialog(
                context,
                "PDF viewer required",
                Html.fromHtml(
                    "You must install a PDF viewer to view PDFs.  <a href='" +
                            (if ("Amazon" == Build.MANUFACTURER) "amzn://apps/android?s=pdf%20reader" else "https://play.google.com/store/apps/details?id=com.adobe.reader") +
                            "'>Click here</a> to install one from the Play Store"
                )
            )
        }
    }

    /**
     * Picks the people screen from the config. Speaker bios with presentations, and no posters,
     * attendees or app users, opens presentation speakers. Posters with no attendees, no app users
     * and no usable speaker bios opens poster speakers. Attendees with no posters, no app users
     * and no usable speaker bios opens attendee search. Any other mix, such as posters together
     * with attendees, or any app users at all, falls back to menu 1.
     */
    @JvmStatic
    fun openHomeSection(context: Context) {
        val info = EventScribeApplication.getConfigInfo()
        if (info.showSpeakerBios() && info.hasPresentations() && !info.hasPosters() && !info.hasAttendees() && !info.hasAppUsers()) {
            StringBuilderUtils.launch(context, BrowsePresentationSpeakersActivity::class.java)
        }
        else if (info.hasPosters() && !info.hasAttendees() && (!info.showSpeakerBios() || !info.hasPresentations()) && !info.hasAppUsers()) {
            StringBuilderUtils.launch(context, BrowsePosterSpeakers::class.java)
        }
        else if (info.hasAttendees() && !info.hasPosters() && (!info.showSpeakerBios() || !info.hasPresentations()) && !info.hasAppUsers()) {
            StringBuilderUtils.launch(context, AttendeeSearchActivity::class.java)
        }
        else {
            openMenuWithExtras(context, 1, null)
        }
    }

    /**
     * Opens the poster detail screen, keyed by posterData.id under posterId.
     */
    @JvmStatic
    fun openPosterDetail(context: Context, posterData: PosterData) =
        context.startActivity(Intent(
            context,
            PosterDisplayActivity::class.java).putExtra(
            "posterId",
            posterData.id
        ))

    /**
     * Follows the same pattern as openMenuWithExtras but targets PosterMenuActivity.
     */
    @JvmStatic
    fun openPosterMenu(context: Context, menuId: Int, params: HashMap<String, String>?) {
        val intent = Intent(context, PosterMenuActivity::class.java).apply {
            putExtra("menuId", menuId)

            if (null != params) {
                for (key in params.keys) {
                    // using hashmap of selected filters
                    putExtra(key, params[key])
                }
            }
        }

        context.startActivity(intent)
    }

    /**
     * Opens a poster image, downloading it first when no valid cached copy exists; when bmpExists
     * is false, a message is shown and nothing else happens.
     */
    @JvmStatic
    fun openPoster(context: Context, posterData: PosterData, accountDetails: AccountDetails) {
        if (posterData.bmpExists().not()) {
            ViewHelper.showMessageDialog(context, null, context.resources.getString(R.string.no_poster_available))
            return
        }

        val imageLoader: ImageLoader = ImageLoaderFactory.getLoader(1)

        // Check if file exists
        val file = DownloadedFileLocator.getValidCachedFile(
            posterData.getFilenameURL(
                accountDetails,
                EventScribeApplication.getSettingsInfo(),
                null,
                accountDetails.posterQuality,
                false
            )
        )
        // On a cache miss, the connectivity rules decide whether a download may start. Without
        // wifi-only, any network is enough; with wifi-only, MessageDisplayer.isWifiAvailable must
        // return true, so a phone with mobile data alone gets the same no-connection dialog.
        if (null == file) {
            val isConnected =
                NetworkUtils.isNetworkAvailable(EventScribeApplication.instance.applicationContext)
            if (!EventScribeApplication.getSettingsInfo().isWifiOnly && !isConnected) {
                ViewHelper.showMessageDialog(
                    context,
                    EventScribeApplication.instance.getString(R.string.no_internet_connection),
                    EventScribeApplication.instance.getString(R.string.no_wifi_cellular)
                )
                return
            } else if (EventScribeApplication.getSettingsInfo().isWifiOnly) {
                if (!MessageDisplayer.isWifiAvailable(context)) {
                    ViewHelper.showMessageDialog(
                        context,
                        EventScribeApplication.instance.getString(R.string.no_internet_connection),
                        EventScribeApplication.instance.getString(R.string.no_wifi_cellular)
                    )
                    return
                }
            }

            // cacheOnDisk(true) asks Universal Image Loader to keep the download on disk. The
            // no-argument Handler binds to the calling thread's looper, so this must run on a
            // thread that has one, normally the main thread.
            val displayOptions = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().apply {
                cacheOnDisk(true)
                handler(Handler())
            }
            val options = displayOptions.build()

            // The progress dialog is handed to MediaHelper together with the context and the
            // poster; setCancelable(true) also lets the user dismiss it with Back while the load
            // runs.
            val loadBar: Dialog = ProgressDialog.show(
                context,
                "",
                context.getString(R.string.downloading_poster)
            )

            loadBar.setCancelable(true)

            val uri = posterData.getFilenameURL(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().posterQuality, false)
            imageLoader.imageLoader.loadImage(
                uri,
                options,
                MediaHelper(loadBar, context, posterData)
            )
        } else {
            // A cache hit goes straight to openPosterIfDownloaded, which looks up the cached file
            // again on its own.
            openPosterIfDownloaded(context, posterData)
        }
    }

    @JvmStatic
    fun openPresentation(context: Context, presentationId: String) =
        context.startActivity(Intent(
            context,
            PresentationDisplayActivity::class.java).putExtra(
            "presentationID",
            presentationId
        ))

    /**
     * NEW_TASK lets this run from a non-activity context; sortFilter is put as an explicit null
     * string.
     */
    @JvmStatic
    fun openPresenter(context: Context, presenterId: String) {
        val i =
            Intent(context, PresenterDetailsActivity::class.java).putExtra("presenterID", presenterId).apply {
                    putExtra("sortFilter", null as String?)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
        context.startActivity(i)
    }

    @JvmStatic
    fun openSettings(context: Context, section: Int) {
        val intent = Intent(context, SettingsActivity::class.java).apply {
            putExtra("settingsOption", section)
        }
        context.startActivity(intent)
    }

    /**
     * Opens a slide deck. First, when the presentation has audio for this deck and the account
     * saves audio files, a QueueService foreground service is started to queue the audio, whatever
     * happens next. Then downloaded slides open SlideShowActivity with the speaker's slide
     * version; otherwise SlideDownloader opens with the same extras except the version.
     */
    @JvmStatic
    fun openSlides(
        context: Context,
        presentation: Presentation,
        slideShowOption: Int,
        conference: Conference,
        isEditedSlideDeck: Boolean,
        selectedSpeakerId: Int
    ) {
        val slideVersion: Int
        if (presentation.hasAudio(isEditedSlideDeck, presentation.presentationData) && conference.account.isSaveAudioFiles
            && conference.account.isSaveAudioFiles
        ) {
            // Queue the presentation audio in the background service

            val serviceIntent = Intent(
                EventScribeApplication.instance,
                QueueService::class.java
            )
            serviceIntent.putExtra(
                "idExtra",
                presentation.id
            )
            serviceIntent.putExtra(
                "serviceableExtra", 2
            )
            serviceIntent.putExtra("eventId", conference.eventId)
            serviceIntent.putExtra(
                "updatedSlides", isEditedSlideDeck
            )
            // From API 26, ContextCompat.startForegroundService calls startForegroundService, and
            // the service must then call startForeground shortly after it starts; earlier versions
            // use startService.
            ContextCompat.startForegroundService(
                EventScribeApplication.instance, serviceIntent
            )
        }
        // A selectedSpeakerId of -1 is what openPresentationSlides passes when the presentation
        // has no slide speaker data.
        if (presentation.slidesDownloaded(isEditedSlideDeck, selectedSpeakerId)) {
            slideVersion = presentation.getSlideVersionForSpeaker(selectedSpeakerId)
            val intent =
                Intent(
                    context,
                    SlideShowActivity::class.java).putExtra(
                    "presentationID",
                    presentation.id
                ).apply {
                    putExtra("optionExtra", slideShowOption)
                    putExtra("updatedSlides", isEditedSlideDeck)
                    putExtra("selectedSpeakerIDExtra", selectedSpeakerId)
                    putExtra("slideVersionExtra", slideVersion)
                }
            context.startActivity(intent)
        } else {
            val slideIntent = Intent(context, SlideDownloader::class.java).apply {
                putExtra("presentationID", presentation.id)
                putExtra("optionExtra", slideShowOption)
                putExtra("updatedSlides", isEditedSlideDeck)
                putExtra("selectedSpeakerIDExtra", selectedSpeakerId)
            }
            context.startActivity(slideIntent)
        }
    }


    @JvmStatic
    fun openPosterSpeaker(context: Context, posterPresenterId: String) =
        context.startActivity(Intent(
            context,
            PosterSpeakerDetailsActivity::class.java).putExtra(
            "posterPresenterID",
            posterPresenterId
        ))

    /**
     * PDF links go to openLink, which hands them to an external app; every other URL opens inside
     * WebviewActivity, built with both flags false.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        when {
            WebUrlChecker.isPdfUrl(url) -> {
                openLink(context, url)
                return
            }
            WebUrlChecker.isPdfUrl(url) -> {
                openLink(context, url)
                return
            }
            else -> {
                context.startActivity(WebviewActivity.createIntent(context, url, false, false))
                return
            }
        }
    }

    /**
     * Creates an empty file at cacheDir/images/JPEG_yyyyMMdd_HHmmss.jpg, formatted in the default
     * locale, and creates missing parent folders first. The timestamp has one-second resolution,
     * so two calls within the same second name the same file, and that existing file is returned.
     * An IOException from createNewFile propagates, and startCameraCrop turns it into a toast.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun createImageFile(activity: CompatActivity): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date());
        val imageFileName = StringUtils.concat("JPEG_", timeStamp, ".jpg")

        val dir = File(activity.cacheDir, HashUtils.join("images/", imageFileName))

        val parent = dir.parentFile
        if (null != parent && !parent.exists()) {
            parent.mkdirs()
        }

        dir.createNewFile()

        return dir
    }

    /**
     * The two download entry points differ only in downloadOption: 2 here and 1 in downloadImages.
     */
    @JvmStatic
    fun downloadAllImages(context: Context) =
        context.startActivity(Intent(context, ImageDownloaderActivity::class.java).apply {
            putExtra("downloadOption", 2)
        })

    @JvmStatic
    fun downloadImages(context: Context) =
        context.startActivity(Intent(context, ImageDownloaderActivity::class.java).apply {
            putExtra("downloadOption", 1)
        })

    @JvmStatic
    fun openAttendeeProfile(context: Context, justFinish: Boolean) {
        val intent = Intent(context, AttendeeProfileActivity::class.java).apply {
            putExtra("justFinish", justFinish)
        }
        context.startActivity(intent)
    }

    /**
     * Builds a sign-in URL with the account id and event id appended to fixed query parameters,
     * then opens it through openUrl, so it shows in the in-app web view unless it counts as a PDF
     * link.
     */
    @JvmStatic
    fun openSurvey(context: Context, accountDetails: AccountDetails) {
        val url = HashUtils.buildUrl("https://www.surveys.example/webservices/signin.asp?AccountId=",
                accountDetails.accountID, "&MagnetEventId=", accountDetails.appEventID, "&SessionTaskToken=&forwardToMagnetTask=")
        openUrl(context, url)
    }

    /**
     * Every # is removed and each / becomes %2F before the hashtag page URL is built, so
     * #Ortho/Day1 becomes Ortho%2FDay1; other characters, such as spaces, are not encoded. The
     * result goes through openUrl.
     */
    @JvmStatic
    fun openHashtag(context: Context, hashtag: String) {
        //url encode tag
        val tag = hashtag.replace("#", "").replace("/", "%2F")
        val url = "https://twitter.com/hashtag/$tag"
        openUrl(context, url)
    }

    @JvmStatic
    fun openLink(context: Context, url: String?) {
        if (url != null) {
            var linkToOpen = url.trim()
            try {
                linkToOpen = if (!linkToOpen.toLowerCase().startsWith("http://") && !linkToOpen.toLowerCase().startsWith("https://")) {
                    "http://$linkToOpen"
                } else {
                    linkToOpen
                }

                // PDF links are sent as ACTION_VIEW typed application/pdf so that they reach a PDF
                // viewer; other links use a plain ACTION_VIEW with NEW_TASK, so a non-activity
                // context works.
                if (WebUrlChecker.isPdfUrl(linkToOpen)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(linkToOpen), "application/pdf")
                    intent.flags =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
                        else Intent.FLAG_ACTIVITY_NO_HISTORY
                    context.startActivity(intent)
                } else {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(linkToOpen))
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(i)
                }
            } catch (anfe: ActivityNotFoundException) {
                if (WebUrlChecker.isPdfUrl(linkToOpen)) {
                    MessageDisplayer.show(context, context.getString(R.string.no_pdf_app_installed_msg))
                } else {
                    MessageDisplayer.show(context, context.getString(R.string.no_browser_app_installed_msg))
                }
            }
        }

    }

    /**
     * When chat is enabled for the conference, opens the chat list with the search result as its
     * model; otherwise shows a non-cancelable alert with ChatUtils' message, which the user must
     * close with OK.
     */
    @JvmStatic
    fun openChat(activity: BaseConferenceActivity, conference: Conference, chatSearchResult: ChatSearchResult) {
        if (ChatUtils.isChatEnabled(conference)) {
            val i =
                Intent(activity, ChatListActivity::class.java).apply {
                    putExtra("model", chatSearchResult)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            activity.startActivity(i)
            return
        } else {
            val chatUnavailableMessage =
                ChatUtils.getChatUnavailableMessage(activity, conference)

            val builder = AlertDialog.Builder(activity)
            builder.setMessage(chatUnavailableMessage).setCancelable(false)
                .setPositiveButton(R.string.button_ok, DialogButtonListener(13))
            val alert: AlertDialog = builder.create()
            alert.show()
        }
    }

    @JvmStatic
    fun openMarketListing(context: Context, appName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)

            if ("Amazon" == Build.MANUFACTURER) {
                intent.data = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$appName")
            } else {
                intent.data = Uri.parse("market://details?id=$appName")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ViewHelper.showMessageDialog(context, "Error", EventScribeApplication.instance.resources.getString(R.string.market_error))
        }

    }

    /**
     * Starts RetrieveData as a foreground service from the application context, so no activity is
     * needed; the download type and the event id go along as extras.
     */
    @JvmStatic
    fun startDataRetrieval(downloadType: Int, conferenceId: String) {
        val retrieveDataIntent = Intent(EventScribeApplication.instance, RetrieveData::class.java).apply {
            putExtra("downloadTypeExtra", downloadType)
            putExtra("eventId", conferenceId)
        }
        ContextCompat.startForegroundService(EventScribeApplication.instance, retrieveDataIntent)
    }

    /**
     * Enqueues RetrieveEventInfoRxWorkService under the unique name EventInfoWork with REPLACE, so
     * each new call cancels any pending or running request of that name, and only the latest
     * conference id is fetched.
     */
    @JvmStatic
    fun enqueueEventInfoWork(context: Context, conferenceId: String) {
        val runnable =
            OneTimeWorkRequest.Builder(RetrieveEventInfoRxWorkService::class.java)
        val data = Data(
            HashMap<String, Any>().apply {
                put("conferenceIdExtra", conferenceId)
            })
        Data.toByteArrayInternal(data)
        runnable.setInputData(data)
        val request: OneTimeWorkRequest = runnable.build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("EventInfoWork", ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Queues the report on the shared executor and returns without waiting for it.
     */
    @JvmStatic
    fun submitReportingData(reportingData: ReportingData) {
        ThreadPools.executor.execute(MixedRunnable(reportingData, 19))
    }

    /** Opens the QR scanner (openScanner), once the camera may be used. */
    @JvmStatic
    fun navigate(context: Context) = openScanner(context)

    @JvmStatic
    fun openScanner(context: Context) {
        StringBuilderUtils.launch(context, SimpleScannerActivity::class.java)
    }

    /**
     * Opens booth search in exhibitor mode with the given ordering. The category extra is set only
     * when one is given, so for null the screen sees no category key at all.
     */
    @JvmStatic
    fun openBoothSearch(context: Context, boothSearchOption: Int, category: String?) {
        val i = Intent(context, BoothSearchActivity::class.java)
        i.putExtra("isExhibitor", true)
        i.putExtra("ordering", boothSearchOption)

        if (category != null) {
            i.putExtra("category", category)
        }

        context.startActivity(i)
    }

    /**
     * Message search opens only when the event has app users or notifications; otherwise a toast
     * says alerts are off and nothing starts.
     */
    @JvmStatic
    fun openMessageSearch(context: Context) {
        val configInfo = EventScribeApplication.getConfigInfo()
        when {
            configInfo.hasAppUsers() || configInfo.hasNotifications() -> StringBuilderUtils.launch(
                context,
                MessageSearchActivity::class.java
            )
            else -> Toast.makeText(
                context,
                "Alerts are not turned on for this event.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Wraps the option as searchOption in a new bundle and passes it to openPosterSearch.
     */
    @JvmStatic
    fun openPosterSearchOption(context: Context, posterSearchOption: Int) =
        openPosterSearch(context, Bundle().apply {
            putInt("searchOption", posterSearchOption)
        })

    /**
     * The bundle, which may be null, travels as the single extra bundleExtra, whereas presentation
     * search uses the key bundle.
     */
    @JvmStatic
    fun openPosterSearch(context: Context, bundle: Bundle?) {
        val intent = Intent(context, PosterSearchActivity::class.java).apply {
            putExtra("bundleExtra", bundle)
        }
        context.startActivity(intent)
    }

    /**
     * Builds a one-entry map from the key and value, then continues through
     * openPresentationSearchMap.
     */
    @JvmStatic
    fun openPresentationSearchWithKey(
        activity: Activity,
        searchOption: Int,
        searchKey: String?,
        searchValue: String?
    ) {
        val searchSceneDataMap =
            HashMap<String?, String?>().apply { put(searchKey, searchValue) } as HashMap<String, String>

        openPresentationSearchMap(activity, searchOption, searchSceneDataMap)
    }

    /**
     * Puts searchOption and then every map entry, as strings, into one bundle, so a map key named
     * searchOption would overwrite the int with a string. The bundle then goes to
     * openPresentationSearch.
     */
    @JvmStatic
    fun openPresentationSearchMap(
        context: Context,
        searchOption: Int,
        searchSceneDataMap: HashMap<String, String>
    ) {
        val bundle =
            Bundle()
        bundle.putInt("searchOption", searchOption)

        val keyIterator = searchSceneDataMap.keys.iterator()
        var key: String
        while (keyIterator.hasNext()) {
            key = keyIterator.next()
            bundle.putString(key, searchSceneDataMap[key])
        }

        openPresentationSearch(context, bundle)
    }

    @JvmStatic
    fun openPresentationSearch(context: Context, bundle: Bundle?) {
        val intent = Intent(context, PresentationSearchActivity::class.java).apply {
            putExtra("bundle", bundle)
        }
        context.startActivity(intent)
    }

    /**
     * Copies each map entry into the intent as a top-level string extra, unlike presentation
     * search, which nests its entries in a bundle.
     */
    @JvmStatic
    fun openPresenterSearch(context: Context, searchSceneDataMap: HashMap<String, String>) {
        val i = Intent(context, PresenterSearchActivity::class.java)
        val eventDBKeyValues = searchSceneDataMap.keys.iterator()
        while (eventDBKeyValues.hasNext()) {
            val k = eventDBKeyValues.next()
            i.putExtra(k, searchSceneDataMap[k])
        }
        context.startActivity(i)
    }

    /**
     * Same as openPresenterSearch, except that a null map opens the screen with no extras.
     */
    @JvmStatic
    fun openPresenterSearchOptional(context: Context, searchSceneDataMap: HashMap<String, String>?) {
        val i = Intent(context, PresenterSearchActivity::class.java)
        if (null != searchSceneDataMap) {
            val eventDBKeyValues = searchSceneDataMap.keys.iterator()
            while (eventDBKeyValues.hasNext()) {
                val k = eventDBKeyValues.next()
                i.putExtra(k, searchSceneDataMap[k])
            }
        }
        context.startActivity(i)
    }

    /**
     * Checks the cache for the poster file using the app's current account details and settings.
     * On a miss, ContextTask runs on the UI thread and no poster screen opens; this path casts the
     * context to CompatActivity, so a non-activity context throws ClassCastException. On a hit,
     * PosterShowActivity receives the whole PosterData as an extra.
     */
    @JvmStatic
    fun openPosterIfDownloaded(context: Context, posterData: PosterData) {
        val path = DownloadedFileLocator.getValidCachedFile(
            posterData.getFilenameURL(
                EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getSettingsInfo(),
                null,
                EventScribeApplication.getAccountDetails().posterQuality,
                false
            )
        )
        if (path == null) {
            (context as CompatActivity).runOnUiThread(ContextTask(context, 3))
            return
        }

        val i = Intent(context, PosterShowActivity::class.java).apply {
            putExtra("posterData", posterData)
        }
        context.startActivity(i)
    }

    /**
     * Starts ShareableActivity with the shareable object as its extra.
     */
    @JvmStatic
    fun openShareable(context: Context, shareable: ShareableImpl) =
        context.startActivity(Intent(context, ShareableActivity::class.java).apply {
            putExtra("shareable", shareable)
        })

    /**
     * Decides which speaker's slides to open. Exactly one slide speaker opens that speaker's id
     * directly with option 0; two or more show a speaker picker dialog for Material.Slides; no
     * slide speaker data opens with speaker id -1. The titles are used only by the dialog.
     */
    @JvmStatic
    fun openPresentationSlides(
        context: Context,
        presentation: Presentation,
        conference: Conference,
        titles: ArrayList<*>?,
        configInfo: ConfigInfo,
        isEdited: Boolean
    ) {
        if (presentation.presentationData.hasSlideSpeakerData()) {
            if (presentation.presentationData.slideSpeakerData!!.size == 1) {

                openSlides(
                    context, presentation, 0, conference, isEdited, (presentation.presentationData
                        .slideSpeakerData!![0] as SlideSpeakerData).id
                )
            } else {

                SlideSpeakerDialog(
                    context,
                    titles,
                    conference,
                    presentation,
                    configInfo,
                    isEdited,
                    Material.Slides
                ).show()
            }
        } else {

            openSlides(
                context, presentation, 0, conference, isEdited, -1
            )
        }
    }

    /**
     * A viewType of 0 shows the title and the url as a plain message dialog and returns. Any other
     * value shows WebViewDialog with the url under the HTML key and the nav colors from the
     * config; that path casts the context to CompatActivity for its fragment manager, so it needs
     * such an activity.
     */
    @JvmStatic
    fun openWebContent(context: Context, viewType: Int, title: String, url: String, configInfo: ConfigInfo) {
        if (viewType == 0) {
            android.support.v4.media.session.ViewHelper.showMessageDialog(context, title, url)
            return
        }

        val manager = (context as CompatActivity).supportFragmentManager
        val transaction = manager.beginTransaction()
        val webViewDialog =
            WebViewDialog()
        val content =
            Bundle()
        content.putString("TITLE", title)
        content.putString("HTML", url)
        content.putString("BG_COLOR", configInfo.navBgColor)
        content.putString("FG_COLOR", configInfo.navFgColor)
        webViewDialog.arguments = content
        // DialogFragment.show with a transaction adds the dialog under the tag WEBVIEWDIALOG and
        // commits the transaction itself.
        webViewDialog.show(transaction, "WEBVIEWDIALOG")

    }

}
