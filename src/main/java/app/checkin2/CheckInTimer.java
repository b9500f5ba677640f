/*
 * Counts down once for the given duration, then closes the scanner activity's scan dialog and
 * either relaunches the activity with its own intent or just finishes it, depending on its scan
 * mode.
 */
package app.checkin2;

import android.os.CountDownTimer;

import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;

public final class CheckInTimer extends CountDownTimer {
    public final boolean dismissDialog;
    public final CheckInScannerActivity activity;
    public final boolean forceDismiss;

    public CheckInTimer(boolean dismissDialog, CheckInScannerActivity activity, boolean forceDismiss, long duration) {
        super(duration, 100);
        this.dismissDialog = dismissDialog;
        this.activity = activity;
        this.forceDismiss = forceDismiss;
    }

    @Override
    public final void onFinish() {
        if (!dismissDialog) {
            activity.getScanDialog().dismiss();
        }
        if (forceDismiss) {
            activity.getScanDialog().dismiss();
        }
        // Any mode other than 1 finishes and then relaunches the scanner with its current intent;
        // mode 1 only ends it.
        if (activity.scanMode != 1) {
            activity.finish();
            CheckInScannerActivity activity_ = activity;
            activity.startActivity(activity_.getIntent());
        } else {
            activity.finish();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
