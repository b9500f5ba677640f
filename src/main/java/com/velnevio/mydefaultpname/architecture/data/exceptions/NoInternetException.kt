package com.velnevio.mydefaultpname.architecture.data.exceptions

/**
 * Thrown when a lead request is asked for while the device is offline.
 */
class NoInternetException : Exception("No internet connection")
