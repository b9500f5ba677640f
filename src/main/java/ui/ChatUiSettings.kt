/*
 * These are plain mutable holders shared by the whole process. Each stays null until it is
 * assigned, so readers must allow for null.
 */
package ui

import functions.UiFunction

/**
 * The chat screens' UI providers, set once when the chat client is built.
 */
object ChatUiSettings {
    @JvmStatic
    var primaryProvider: UiFunction? = null

    @JvmStatic
    var secondaryProvider: UiFunction? = null

    @JvmStatic
    var fallbackProvider: UiFunction? = null
}
