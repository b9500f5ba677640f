/*
 * Each extension hands back the property of the same name with its nullability unchanged, except
 * the two that promise a non-null result: one by asserting, the other by defaulting. They keep no
 * state and do no database work.
 */
package com.velnevio.mydefaultpname.sessions

import com.velnevio.mydefaultpname.presentations.PresentationData

// The session browser reads a presentation's columns through Java-style getters; each hands on to
// the property of the same name.

fun PresentationData.getId(): String? = id

fun PresentationData.getTitle(): String? = title

fun PresentationData.getDate(): String? = date

/** The start (Unix seconds as text); every row with a day has one, so a missing start throws. */
fun PresentationData.getStartUNIX(): String = startUNIX!!

fun PresentationData.getSessionID(): String? = sessionID

fun PresentationData.getFavSource(): String? = favSource

fun PresentationData.getScheduleCodeApp(): String? = scheduleCodeApp

/** The super-session label, empty for a row without one. */
fun PresentationData.getSuperSessionLabel(): String = superSessionLabel ?: ""
