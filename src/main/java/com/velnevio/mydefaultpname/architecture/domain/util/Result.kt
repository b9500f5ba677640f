/*
 * Declares only the three request states that a screen switches on; the outer class holds nothing.
 */
package com.velnevio.mydefaultpname.architecture.domain.util

/**
 * The state of a request whose outcome a screen observes. The outcome itself, with its data or
 * error, travels in app.result.Result2.
 */
class Result {
    enum class Status {
        LOADING,
        SUCCESS,
        ERROR
    }
}
