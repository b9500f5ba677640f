/*
 * Lists one constant for each kind of stored event data. The constants hold no data, so ordinal()
 * follows the order below and name() the spelling, and moving or renaming a constant changes
 * either value.
 */
package com.velnevio.mydefaultpname.utils

/**
 * The kinds of stored event data; AppPreferences.createDao gives the loader of each.
 */
enum class DataType {
    ACCOUNT_DETAILS,
    ACHIEVEMENT,
    APP_USER,
    ATTENDEE,
    BITLY,
    BOOTH,
    BOOTH_SPEAKER,
    CONFIG,
    COORDS,
    COURSE,
    EXHIBITOR_NOTES,
    EXPO_SCHEDULE,
    MAP,
    MESSAGE,
    NEWS,
    SLIDE,
    PAGE,
    PHOTO,
    POSTER,
    POSTER_PRESENTER,
    PRESENTATION,
    PRESENTER,
    QUESTION,
    QUESTION_RESPONSE,
    REPORTING,
    SCHEDULE,
    SESSION,
    SPONSOR,
    SURVEY,
    TASK,
    TIME_SAVER,
    TRACK,
    HOME_SCREEN_GRID,
    HOME_SCREEN_WIDGET,
    TEAM_MEMBER,
    WHOS_WHO,
    LEAD_DAO
}
