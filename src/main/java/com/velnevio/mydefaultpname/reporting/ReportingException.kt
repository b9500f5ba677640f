package com.velnevio.mydefaultpname.reporting

/**
 * An inconsistency in the stored event data that is worth reporting, such as achievements that
 * name no task.
 */
class ReportingException(message: String) : Exception(message)
