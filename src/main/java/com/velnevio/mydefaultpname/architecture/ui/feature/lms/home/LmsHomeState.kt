/*
 * The screen's state is either NoAccount or a UI state; Model, the only UI state, carries the LMS
 * account it shows.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import com.velnevio.mydefaultpname.janus.UserAccount

/** What the LMS home screen shows. */
sealed class LmsHomeState {

    /** The launcher has no LMS account. */
    object NoAccount : LmsHomeState()

    sealed class UI : LmsHomeState() {
        /** The LMS account and its user. */
        data class Model(val account: UserAccount) : UI()
    }
}
