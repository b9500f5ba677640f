package com.velnevio.mydefaultpname.sessions

/**
 * The super sessions by day: the session browser, which groups the rows under their super-session
 * labels when the event has super sessions.
 */
class SuperSessionBrowseByDateWithFilterActivity : SessionBrowseByDateWithFilterActivity()
