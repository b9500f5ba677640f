/*
 * Builds an Exception with the given message and passes that same message to Logger.report during
 * construction.
 */
package com.velnevio.mydefaultpname.reporting

import logging.Logger

/**
 * A problem worth reporting: making one writes its message to the error log, whether or not it
 * is thrown.
 */
class ReportingException(message: String?) : Exception(message) {
    init {
        Logger.report(message)
    }
}
