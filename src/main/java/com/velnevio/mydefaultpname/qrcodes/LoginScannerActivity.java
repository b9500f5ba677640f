/*
 * Scans QR codes and turns each one into either a login or a badge print request. handleResult
 * picks a branch by payload: a prefixed code matched against fixed values, a kiosk code that
 * toggles badge mode and the camera side, a badge scan sent to the kiosk print endpoint while in
 * badge mode, or an app-user code whose first field becomes the login id. Logins run through
 * LoginTask, and an AppEventIdEvent then sends the user home. cameraFacing holds the chosen camera
 * across pause and resume.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.app.ProgressDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import androidx.work.a0_2;

import app.bridge.ApiRepository;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.LoginTask;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskRest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AppEventIdEvent;
import events.LoginStatusEvent;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;
import io.getstream.chat.android.ui.feature.messages.list.MixedRunnable;

import java.util.Arrays;

import logging.Logger;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.ui.MessageDisplayer;

import app.navigation.Navigator;

import injection.RetrofitClient;


/**
 * This activity is used to scan a QR code, login the user, and then lead him
 * to the appropriate page.
 */
public class LoginScannerActivity extends BaseConferenceActivity implements ZXingScannerView.ResultHandler {

    public static final int defaultValue;
    public ZXingScannerView scannerView;
    public ProgressDialog progressDialog = null;
    public LoginTask loginTask = null;
    public String username = "";
    /**
     * Only badgeStation gets the initial value here, and loginParams starts null. A badgeStation
     * of "-1" means no kiosk station is set, and the badge branch runs only when it differs.
     */
    public String loginParams,
            badgeStation = "-1";
    /**
     * Only cameraFacing is initialised here; requestedOrientation is applied once login completes.
     */
    public int requestedOrientation,
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set true when a kiosk code switches to the front camera and false when the next one switches
     * back.
     */
    public Boolean badgeMode = false;

    static {
        defaultValue = 0;
    }

    @Override
    public void setup() {
    }

    @Override
    public final void loadBanner() {
        b_2 bannerBuilder = new b_2(this.getAppInfo(), cacheHelper, appHelper, getDataLoader());
        bannerLoader = bannerBuilder.c("Home");
    }

    public final void startLogin() {
        // A new task is created on each call, and only the latest is kept so that onStop can
        // cancel it.
        this.loginTask = new LoginTask(this, 7);
        this.loginTask.execute();
    }

    @Override
    public final void handleResult(Result result) {

        String qrResults = result.getText();

        Logger.log();

        Logger.log();

        // The prefix is cut at its last occurrence and the rest is passed through a0_2.w before
        // being compared with three fixed payloads. Any other value shows an error and closes the
        // screen.
        if (qrResults.startsWith("iddqd=")) {
            qrResults = a0_2.w(qrResults.substring(qrResults.lastIndexOf("iddqd=") + 6));
            if ("ETSC|51|PATGC|12|1".equals(qrResults)) {
                loginParams = "password=PASSWORD_PLACEHOLDER_1";
                username = "Username=tester.one@demo.example";
                startLogin();
            } else if ("ETSC|50|PATGC|12|1".equals(qrResults)) {
                loginParams = "password=PASSWORD_PLACEHOLDER_2";
                username = "Username=tester.two@demo.example";
                startLogin();
            } else if ("ETSC|52|PATGC|12|1".equals(qrResults)) {
                loginParams = "password=PASSWORD_PLACEHOLDER_3";
                username = "Username=tester.three@demo.example";
                startLogin();
            } else {
                MessageDisplayer.show(this, getString(R.string.unrecognized_login_qr));
                finish();
            }
        } else if (qrResults.startsWith("cadBadgeScanner") && qrResults.contains("badgeStation=")) {
            // It has the appuserqr and kiosk data

            // Set the badgeStation
            int i = qrResults.lastIndexOf("badgeStation=") + 13;
            // Example: a code ending in badgeStation=4 sets the station to "4"; if the marker ends
            // the string, i equals the length and the station resets to "-1".
            if (qrResults.contains("badgeStation=") && i < qrResults.length()) {
                String bs = qrResults.substring(i);
                badgeStation = bs;
            } else {
                badgeStation = "-1";
            }

            // If it's on back cam, swap to front here. If it was on front, change to back.
            if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Each kiosk code toggles between the back camera with badge mode off and the
                // front camera with badge mode on. The scanner is stopped, given this handler
                // again and restarted so that results keep arriving.
                this.scannerView.stopCamera();
                scannerView.setResultHandler(this);
                this.scannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

                this.badgeMode = true;
            } else if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Going back to the rear camera also clears the station, which turns badge mode
                // fully off.
                this.scannerView.stopCamera();
                scannerView.setResultHandler(this);
                this.scannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

                this.badgeMode = false;
                this.badgeStation = "-1";
            }
        }
        // If BadgeMode is true, and we're scanning a new QRCode that's now
        // going to be badged.
        else if (badgeMode && !badgeStation.equals("-1")) {
            // The scanned text is Base64-encoded with line breaks stripped, so it travels as one
            // parameter together with the event id, client id and station.
            String qr = android.util.Base64.encodeToString(qrResults.getBytes(),
                    Base64.DEFAULT).replaceAll("\n", "");
            String badgeStationInt = String.valueOf(badgeStation);
            String c = EventScribeApplication.getAppInfo().getClientID();
            String e = EventScribeApplication.getAppInfo().getEventID();

            String url = "https://www.conference-app.example";

            // The request is asynchronous; its outcome is handled by the ApiRepository callback,
            // not here.
            KioskRest kioskR = RetrofitClient.getRetrofit(url).create(KioskRest.class);
            kioskR.getKioskBadgingPrint(e, c, badgeStationInt, qr)
                    .enqueue((retrofit2.Callback) new ApiRepository(this, 20));

            // Restarts the front camera so that the next badge can be scanned straight away.
            this.scannerView.stopCamera();
            scannerView.setResultHandler(this);
            scannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);

        } else {
            // Takes the text after the last appuser= marker, stopping at &np=1 when present. For
            // example, appuser=XYZ&np=1 passes XYZ to a0_2.w and sets npFlag false; without the
            // suffix npFlag is true.
            if (qrResults.contains("&np=1")) {
                qrResults = a0_2.w(qrResults.substring(qrResults
                                .lastIndexOf("appuser=") + 8,
                        qrResults.lastIndexOf("&np=1")));
                npFlag = false;
            } else {
                qrResults = a0_2.w(qrResults.substring(qrResults
                        .lastIndexOf("appuser=") + 8));
                npFlag = true;
            }

            String[] ids = qrResults.split("\\|");

            // The decoded value must split on | into exactly six fields, with the last one equal
            // to 1; the first field becomes the aid login parameter.
            if (ids.length == 6 && ids[5].equals("1")) {
                this.loginParams = "aid=" + ids[0];
                startLogin();
            } else {
                MessageDisplayer.show(this, getString(R.string.unrecognized_login_qr));
                finish();
            }
        }
    }

    public boolean npFlag = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscan);

        scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
        ZXingScannerView s = this.scannerView;
        // Only QR codes are decoded, so other barcode types never reach handleResult.
        s.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));

        String statusText = getIntent().getStringExtra("titleExtra");
        if (statusText != null) {
            TextView v = (TextView) findViewById(R.id.status_view);
            v.setText(statusText);
        }

        // Set up the progress dialog
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
    }

    @Override
    @Subscribe
    public void onEvent(AppEventIdEvent event) {

        // The event is sticky, so it is removed to stop it being delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event);

        // Dismiss the progress dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Restore the requested orientation
        this.setRequestedOrientation(requestedOrientation);

        Navigator.INSTANCE.getClass();
        this.startActivity(Navigator.homeIntent(this));
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the handler while paused stops scans from being delivered to an inactive
        // screen; onResume restores it.
        this.scannerView.stopCamera();
        scannerView.setResultHandler(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        // Reopens the front camera if a kiosk code chose it; otherwise the scanner's default
        // camera is used.
        if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            this.scannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            this.scannerView.startCamera();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (loginTask != null) {
            loginTask.cancel(true);
        }
    }

    @Subscribe
    public void onEvent(LoginStatusEvent event) {

        // The work is posted to the UI thread because the event may be delivered on the poster's
        // thread.
        runOnUiThread(new MixedRunnable(this, 15));
    }
}
