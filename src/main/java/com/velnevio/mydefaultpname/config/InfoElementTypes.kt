/*
 * Gson reads each row's "type" text into these constants by their exact, case-sensitive names.
 */
package com.velnevio.mydefaultpname.config

/**
 * - the kinds of MoreInfoElement rows: HTML expands in place, Link and PDF open the text as a URL,
 * and Action hands the element to the app's action handler
 */
enum class InfoElementTypes {
    HTML,
    Link,
    Action,
    PDF
}
