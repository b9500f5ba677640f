/*
 * Shows a PresenterData's fulln2 text in a TextView limited to two lines; both methods cast the
 * view and throw if it is not a TextView.
 */
package com.velnevio.mydefaultpname.presenters

import android.view.View
import android.widget.TextView
import app.ui3.ViewBinder

class PresenterViewBinder : ViewBinder {
    override fun bindValue(view: View, value: Any, parentPosition: Int) {
        val presenter = value as PresenterData
        (view as TextView).apply {
            text = presenter.fulln2
            maxLines = 2
        }
    }

    override fun bound(view: View) {
        view as TextView
    }
}
