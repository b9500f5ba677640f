package com.velnevio.mydefaultpname.architecture.data.exceptions

/**
 * Thrown when a lead has no server id yet, so its changes cannot be sent.
 */
class NoLeadIdException : Exception("The lead has no id")
