/*
 * Plain Int constants, so mapToken can return them directly as its Int result.
 */
package com.velnevio.mydefaultpname.service

/**
 * What a fetched event token asks of the event info worker: [SYNC] sync the chat with it,
 * [NONE] nothing.
 */
object TokenSyncObligation {
    const val NONE = 0
    const val SYNC = 1
}
