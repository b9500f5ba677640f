/*
 * Lets the user add a caption and post a photo for a presentation to a remote server, optionally
 * starting a camera flow first. onCreate reads the intent extras, restores saved state, shows a
 * preview, and then either requests camera permission or focuses the caption with the keyboard
 * shown. postData stores a PhotoData row locally, builds the form fields, loads and compresses the
 * image, and posts it in a coroutine. On the main thread it then closes the screen and reports the
 * outcome. CameraHelper.cameraUri is shared static state read by both onActivityResult and
 * postData.
 */
package com.velnevio.mydefaultpname.feed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import camera.CameraHelper
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.photos.PhotoData
import app.contact.NetworkUtils
import app.database.EventDbHelper
import app.imagecache.ImageLoaderFactory
import logging.Logger
import app.ui.MessageDisplayer
import styling.CompletableFactory
import util.StringUtils as TextChecks
import util.TextViewUtil
import app.dispatch3.ImageUploadTask
import app.callbacks2.ViewUtils

import java.sql.SQLException
import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * For posting data to the Tear Sheet.<br/>
 * <br/>
 * Extras
 *<br/>
 * SHOULDLAUNCHCAMERAEXTRA: A boolean flag to determine whether
 * the camera should be launched.<br/>
 * CHANNEL: A string naming the channel. Defaults to
 * 'General' when empty.
 *
 *<br/>
 *
 *
 * presentationId: String
 */
class TearSheetFeedActivity : BaseConferenceActivity() {
  /**
   * Comes from PHOTO_URI_EXTRA, replaced by saved state after recreation, and written to the
   * bundle only when non-null.
   */
  private var photoUri: String? = null
  /**
   * Starts false and is carried across recreation through onSaveInstanceState and onCreate.
   */
  private var deletePhotoState = false
  /**
   * Falls back to GENERAL when the extra is missing or empty, and is handed to ImageUploadTask.
   */
  private var channel: String? = null
  private var shouldLaunchCamera = false

  @JvmField
  @BindView(R.id.caption)
  var newCaption: EditText? = null

  @JvmField
  @BindView(R.id.tv_save)
  var saveButton: TextView? = null

  @JvmField
  @BindView(R.id.toolbar)
  var toolbar: Toolbar? = null

  @JvmField
  @BindView(R.id.camera_picture)
  var cameraPicture: ImageView? = null
  /**
   * Empty override; the setup work happens in onCreate.
   */
  override fun setup() {}

  @SuppressLint("NonConstantResourceId")
  @OnClick(R.id.cancel_feed_post)
  fun cancelPost() {
    // Closes without storing or sending anything.
    finish()
  }

  public override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, intent)
    // Acts only on a successful result for request code 7 while the camera URI string is
    // non-empty; other results do nothing beyond the super call.
    if (resultCode == RESULT_OK
      && requestCode == 7 && TextChecks.isNotEmpty(CameraHelper.cameraUri.toString())
    ) {
      // finish only schedules destruction, so the following handleResult still runs with this
      // activity and its conference.
      finish()
      CameraHelper.handleResult(
        this,
        requestCode, getConference(), intent
      )
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must come before any bound field is touched below.
    setContentViewAndBind(R.layout.activity_tear_sheet_feed)

    // hides the holder when the activity starts
    findViewById<View>(R.id.holder).visibility = View.GONE
    setSupportActionBar(toolbar)
    // Config must be loaded before its navigation colors are applied to the screen and the save
    // button.
    configInfo = EventScribeApplication.getConfigInfo()
    CompletableFactory.applyStyle(this, configInfo!!.navigationForegroundColor, configInfo!!.navigationBackgroundColor)
    val navTint = configInfo!!.navigationForegroundColor
    saveButton!!.setTextColor(navTint)
    shouldLaunchCamera = intent.getBooleanExtra(SHOULDLAUNCHCAMERAEXTRA, false)
    channel = intent.getStringExtra(CHANNEL)
    // Example: no CHANNEL extra gives null, which is empty, so channel becomes "General".
    if (!TextChecks.isNotEmpty(channel)) {
      channel = GENERAL
    }
    photoUri = intent.getStringExtra(PHOTO_URI_EXTRA)
    // Saved state wins over the intent; if no URI was saved, getString returns null and no preview
    // is shown.
    if (savedInstanceState != null) {
      deletePhotoState = savedInstanceState.getBoolean(DELETE_PHOTO_STATE)
      photoUri = savedInstanceState.getString(PHOTO_URI_STATE)
    }
    if (photoUri != null) {
      appHelper!!.displayImage(cameraPicture, photoUri, ViewUtils(12))
    }
    if (shouldLaunchCamera) {
      requestPermissionsIfNeeded(
        arrayOf(android.Manifest.permission.CAMERA),
        ImageUploadTask(17, channel, this)
      )
    } else {
      // The keyboard is forced visible only when the caption actually took focus.
      if (newCaption!!.requestFocus()) {
        window.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    configInfo = EventScribeApplication.getConfigInfo()
    val navTint = configInfo!!.navigationForegroundColor
    val navBg = configInfo!!.navigationBackgroundColor
    // Empty title and empty menu resource; only the toolbar colors matter. Returning true lets the
    // menu be displayed.
    val styler = ToolbarStyler("", R.menu.empty, navTint, navBg)
    styler.applyTo(toolbar, menu, menuInflater)
    return true
  }

  public override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(DELETE_PHOTO_STATE, deletePhotoState)
    if (photoUri != null) {
      outState.putString(PHOTO_URI_STATE, photoUri)
    }
  }

  @SuppressLint("NonConstantResourceId")
  @OnClick(R.id.share_to_feed)
  fun postData() {
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is hidden before the loading overlay covers the form.
    imm.hideSoftInputFromWindow(newCaption!!.windowToken, 0)
    // Shows the overlay and spinner and hides the photo layout; the early-return branch below
    // reverses all three.
    findViewById<View?>(R.id.holder).visibility = View.VISIBLE
    findViewById<View?>(R.id.loading).visibility = View.VISIBLE
    findViewById<View?>(R.id.photo_layout).visibility = View.GONE
    val pd = PhotoData()
    pd.setPhotoCaption(newCaption!!.text.toString())
    // Each post gets a random GUID and a millisecond timestamp stored as a string.
    pd.photoGUID = UUID.randomUUID().toString()
    pd.timestamp = "" + System.currentTimeMillis()
    pd.appEventID = getConference().account.appEventID
    pd.appClientID = getConference().account.appClientID
    // Without a camera URI there is no filename, so the user is told, the views are restored, and
    // no database or network work happens.
    if (CameraHelper.cameraUri == null) {
      Toast.makeText(
        EventScribeApplication.instance,
        "Unable to save picture.",
        Toast.LENGTH_LONG
      ).show()
      findViewById<View?>(R.id.holder).visibility = View.GONE
      findViewById<View?>(R.id.loading).visibility = View.GONE
      findViewById<View?>(R.id.photo_layout).visibility = View.VISIBLE
      return
    }
    // The same URI string is also sent as UploadSlot1.
    pd.setFilename(CameraHelper.cameraUri.toString())
    val photoDao = EventDbHelper
      .getInstance(EventScribeApplication.instance)
      .daoFor(PhotoData::class.java)
    // An SQLException from the insert is swallowed and the upload continues.
    try {
      photoDao.create(pd)
    } catch (ignored: SQLException) {
    }

    // Values may be null, for example presentationID when the "presentationId" extra is absent.
    val toPost: HashMap<String, String?> = HashMap()
    val details = EventScribeApplication.getAccountDetails()
    toPost["accountFirstName"] = details.accountFirstName
    toPost["eventID"] = getConference().eventId
    toPost["presentationID"] = intent.getStringExtra("presentationId")
    toPost["accountID"] = details.accountID
    toPost["accountLastName"] = details.accountLastName
    toPost["comment"] = newCaption!!.text.toString()
    toPost["clientID"] = getConference().clientId
    toPost["UploadSlot1"] = pd.filename
    // The image comes from the intent's extra, not from the restored photoUri or from the camera
    // URI.
    val imgUriString = intent.getStringExtra(PHOTO_URI_EXTRA)
    val loader = ImageLoaderFactory.getLoader(0)
    try {
      // Loads synchronously on the calling thread before the coroutine starts.
      val bitmap = loader.imageLoader.loadImageSync(imgUriString, loader.defaultDisplayOptions)
      var imageData: ByteArray? = null
      // A null bitmap leaves imageData null, and the post is still sent with no file bytes.
      if (bitmap != null) {
        imageData = TextViewUtil.compressBitmap(
          bitmap, 1000000, 3200
        )
      }
      // The multipart post runs in GlobalScope off the main thread and yields a boolean success
      // flag.
      GlobalScope.launch {
        val result = NetworkUtils.postMultipartWithFile(
          String.format(
            "%s/app/logistics/meetingPlanners/PhotoPush2016-01.asp?source=android",
            getConference().app.serverUrl
          ), toPost, imageData, 0
        )
        // Switches back to the main thread because views, finish and messages need it.
        withContext(Dispatchers.Main) {
          val loading = findViewById<View>(R.id.loading)
          loading.visibility = View.GONE
          finish()
          if (result) {
            MessageDisplayer.show(
              this@TearSheetFeedActivity,
              "Photo saved to Harvester and it is available in the Tear Sheet for this presentation"
            )
          } else {
            MessageDisplayer.show(
              this@TearSheetFeedActivity, "Unable to send Photo data"
            )
          }
        }
      }
    } catch (e: OutOfMemoryError) {
      // Covers loading, compression and the launch call; failures inside the coroutine are not
      // caught here.
      Logger.logError()
    }
  }

  /**
   * Keys for intent extras and saved-state entries, plus the default channel name.
   */
  companion object {
    private const val DELETE_PHOTO_STATE = "deletePhotoState"
    private const val PHOTO_URI_EXTRA = "PhotoUriExtra"
    private const val PHOTO_URI_STATE = "photoUriState"
    private const val DEFAULT_INDEX = 0
    private const val SHOULDLAUNCHCAMERAEXTRA = "SHOULDLAUNCHCAMERAEXTRA"
    private const val CHANNEL = "CHANNEL"
    private const val GENERAL = "General"
  }
}
