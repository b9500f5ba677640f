/*
 * Handles RxJava results for the check-in scanner activity, with `kind` choosing how `input` is
 * read: 0 as a CheckInPostResponse, 1 as a CheckInStatus, anything else as a Throwable. For a
 * response it refreshes the activity's configInfo, builds the dialog state, plays a sound, then
 * shows the dialog or reports a scan failure, and finally starts a CheckInTimer.
 */
package app.checkin2

import android.media.MediaPlayer
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import io.reactivex.rxjava3.functions.Consumer
import dialogs.CheckInDialogState
import util.StringUtils

class CheckInConsumer(
  val activity: CheckInScannerActivity,
  val kind: Int
) : Consumer<Any> {

  /**
   * Each cast throws ClassCastException if `input` does not match the type expected for `kind`.
   */
  override fun accept(input: Any) {
    when (kind) {
      0 -> {
        val result = input as CheckInPostResponse
        if (!activity.isFinishing) {
          // An empty msg sets hasMatch, which leads to the scanFail branch below;
          // checkForPresentations is always its inverse.
          val hasMatch = result.msg == ""
          val checkForPresentations = !hasMatch

          // Build the check-in dialog
          activity.configInfo = EventScribeApplication.getConfigInfo()
          activity.checkInDialogState = CheckInDialogState(
            activity,
            result,
            activity.configInfo
          )

          // The status text decides both the sound (good_bell or broken_glass) and the value
          // handed to playSound and CheckInTimer.
          val didCheckIn = if (StringUtils.isGoodBell(result.status.toString())) true else false

          var mp = MediaPlayer.create(
            activity.applicationContext,
            if (didCheckIn) R.raw.good_bell else R.raw.broken_glass
          )
          try {
            if (mp.isPlaying) {
              mp.stop()
              mp.release()
              mp = MediaPlayer.create(
                activity.applicationContext,
                if (didCheckIn) R.raw.good_bell else R.raw.broken_glass
              )
            }
            // Releasing on completion frees each player after its single playback.
            mp.setOnCompletionListener { it.release() }
            mp.start()
          } catch (e: Exception) {
            e.printStackTrace()
          }

          // Any non-empty msg shows the dialog; didCheckIn only changes what playSound receives.
          if (!hasMatch && didCheckIn) {
            activity.playSound(didCheckIn)
            activity.checkInDialogState.show()
          } else if (!hasMatch && !didCheckIn) {
            activity.playSound(didCheckIn)
            activity.checkInDialogState.show()
          } else {
            val error = activity.getString(R.string.unrecognized_login_qr_error)
            activity.scanFail(activity.getColor(R.color.deep_red), error)
          }
          activity.configInfo =
            EventScribeApplication.getConfigInfo().apply {
              activity.configInfo = this

              // Inside apply, checkInMessageTime is read from the newly fetched config.
              CheckInTimer(
                didCheckIn,
                activity,
                checkForPresentations,
                checkInMessageTime
              ).start()
            }
        }
      }
      1 -> activity.scannerBottomText!!.text = (input as CheckInStatus).toString()
      else -> {
        val err = input as Throwable
        // Errors clear the status text shown under the scanner.
        activity.scannerBottomText!!.text = ""
      }
    }
  }
}
