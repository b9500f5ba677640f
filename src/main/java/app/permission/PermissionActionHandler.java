/*
 * Implements the permission actions for a conference screen, with behavior picked by a type code.
 * Type 0 launches the camera crop flow with argument 2, and any other type opens the login scanner
 * activity. reloadPage shows the camera-disabled dialog and getRequestCode returns 1 for every
 * type.
 */
package app.permission;

import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

import app.navigation.Navigator;

public final class PermissionActionHandler implements PermissionAction {

    public final int type;

    public final BaseConferenceActivity host;

    public PermissionActionHandler(final BaseConferenceActivity hostActivity,
                                   final int type) {
        this.type = type;
        host = hostActivity;
    }


    @Override
    public final void reloadPage() {

        // Both branches show the same dialog, so type has no effect here.
        switch (type) {
            case 0:
                host.showCameraDisabledDialog();
                break;
            case 1:
            default:
                host.showCameraDisabledDialog();
                break;
        }

    }

    @Override
    public final int getRequestCode() {

        switch (type) {


            case 1:
                return 1;
            case 0:
            default:
                return 1;
        }
    }

    @Override
    public final void launchScanner() {

        switch (type) {
            case 0:
                Navigator.startCameraCrop(host, 2);
                return;
            // Any type other than 0, negatives included, lands here.
            default: {
                final BaseConferenceActivity host = this.host;
                host.startActivity(new Intent(host, LoginScannerActivity.class));
                return;
            }
        }
    }
}
