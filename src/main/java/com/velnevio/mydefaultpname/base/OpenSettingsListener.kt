/*
 * Works as a dialog button handler: any click starts the system settings screen for this app's
 * package.
 */
package com.velnevio.mydefaultpname.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens this app's page of the system settings, where a permission that was refused for good can
 * be granted.
 */
class OpenSettingsListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The "package" scheme with this package name is what points the settings intent at this
        // app's own details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
