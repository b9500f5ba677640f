/*
 * Sleeps for the worker's retryDelay on its own thread, then calls notifyAll on the worker so that
 * threads waiting on it resume.
 */
package com.velnevio.mydefaultpname.service

/**
 * Wakes a conference sync that waits for the network, after the worker's retry delay.
 */
class ConferenceSyncThread(@JvmField val worker: ConferenceSyncWorker, @JvmField val mode: Int) : Thread() {

    override fun run() {
        try {
            sleep(worker.retryDelay)
        } catch (e: InterruptedException) {
            // An interrupt ends the thread without waking anyone.
            return
        }
        // notifyAll must hold the worker's monitor, or it throws IllegalMonitorStateException.
        synchronized(worker) {
            (worker as Object).notifyAll()
        }
    }
}
