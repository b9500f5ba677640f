// Stand-in for the chat SDK's offline database (the SDK is not served here): the in-memory client
// keeps no database, so this only names the one that the offline repositories are built over.
package io.getstream.chat.android.offline.repository.database.internal

/**
 * This stub is an empty class; the library's ChatDatabase is a Room database with its tables and
 * DAOs.
 */
class ChatDatabase
