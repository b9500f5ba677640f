/*
 * Runs one of three service steps as an RxJava Action, picked by mode: 0 logs and posts the
 * conference id on the EventBus, 1 throws when there is no network so the enclosing chain fails,
 * and any other mode queues a conference sync on a shared executor without waiting for it.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.functions.Action

import logging.Logger

import org.greenrobot.eventbus.EventBus

import events.AppEventIdEvent

import network.NetworkUtils

import threading.ThreadPools

import app.tasks.ConferenceSyncTask

class ServiceAction(val service: RetrieveEventInfoRxWorkService, val mode: Int) : Action {
    override fun run() {
        when (mode) {
            0 -> {
                Logger.log()
                EventBus.getDefault().post(AppEventIdEvent(service.conferenceId!!))
            }
            1 -> {
                if (!NetworkUtils.isConnected(service.context)) {
                    throw Exception()
                }
            }
            else -> ThreadPools.executor.execute(ConferenceSyncTask(service.context, 11, service.conference, false))
        }
    }
}
