/*
 * Shows the string data_load_error through MessageDisplayer, using the stored activity both for
 * the text and as the place to show it.
 */
package com.velnevio.mydefaultpname.base

import android.app.Activity

import app.ui.MessageDisplayer

import com.velnevio.aaomsevents.R

/**
 * Run on the main thread after the screen's stored data could not be read: tells the user that
 * the data could not be loaded.
 */
class PresenterBatch(private val activity: Activity) : Runnable {
    override fun run() {
        MessageDisplayer.showMessage(activity, activity.getString(R.string.data_load_error))
    }
}
