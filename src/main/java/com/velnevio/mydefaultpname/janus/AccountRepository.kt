/*
 * Combines the stored settings row and the stored user id into a new AccountState on every read of
 * accountState, with no caching.
 */
package com.velnevio.mydefaultpname.janus

/**
 * The LMS account of the launcher: its login page and sign-out time from the launcher's settings,
 * and the user who logged in there.
 */
class AccountRepository(
    private val database: AccountDatabase,
    private val preferences: AccountPreferences
) {

    /** The account as it is stored now. */
    val accountState: AccountState
        get() = load()

    /** Reads the account; it has no user account while the settings give no LMS login page. */
    fun load(): AccountState {
        val settings = database.loadSettings()
        val loginUrl = settings?.externalLogin
        // isNullOrEmpty also smart-casts, so settings is known non-null below; an empty login page
        // counts as no account.
        if (loginUrl.isNullOrEmpty()) {
            return AccountState(null)
        }
        // The timer text is trimmed and parsed as a Long: " 300 " gives 300, while "", "5m" or a
        // missing timer give null.
        return AccountState(
            UserAccount(loginUrl, settings.externalLoginTimer?.trim()?.toLongOrNull(), preferences.loadUserId())
        )
    }
}

/** The LMS account state: the launcher's LMS account, or null when it has none. */
class AccountState(val userAccount: UserAccount?)

/**
 * The launcher's LMS account: the page to log in on, the seconds after a login at which it signs
 * out (null: never), and the id of the user who logged in (null: nobody yet).
 */
class UserAccount(val loginUrl: String, val autoLogoutSeconds: Long?, val userId: String?)
