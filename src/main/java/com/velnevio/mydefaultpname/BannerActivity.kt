/*
 * Starts both token downloads from onCreate on the io scheduler, chaining the chat request on the
 * event token it receives, and closes on either outcome. The subscription is held in renewal so
 * that onDestroy can cancel it.
 */
package com.velnevio.mydefaultpname

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.velrivik.ActionRunner
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

/**
 * Renews the signed-in account's tokens for the current event: the event token first, then the
 * chat token that the event token opens (the repositories store both as they arrive), and closes
 * once both are in or the renewal failed. The repositories come from the app component.
 */
class BannerActivity : AppCompatActivity() {
    internal lateinit var eventTokenRepository: EventTokenRepository
    internal lateinit var chatTokenRepository: ChatTokenRepository

    private var renewal: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger-android expects of activities, so both
        // repositories are set before any use.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val account = EventScribeApplication.getAccountDetails()
        val eventId = account?.appEventID
        val accountId = account?.accountID
        // Without a signed-in account, event id or account id the screen closes at once and
        // nothing is requested.
        if (eventId == null || accountId == null) {
            finish()
            return
        }
        // A null eventToken makes !! throw, which reaches the error handler: the message is logged
        // and the screen closes. ActionRunner sits before observeOn, so it runs on the thread that
        // completes the chain, not necessarily the main thread.
        renewal = eventTokenRepository.fetchEventToken(eventId, accountId)
            .flatMap { chatTokenRepository.fetchChatToken(eventId, it.eventToken!!) }
            .ignoreElement()
            .doOnComplete(ActionRunner(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { error -> Logger.log(error.message); finish() })
    }

    override fun onDestroy() {
        // Disposing stops a pending renewal from calling finish on a destroyed activity.
        renewal?.dispose()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun onBannerActionComplete() {
            Logger.log("Event and chat tokens renewed")
        }
    }
}
