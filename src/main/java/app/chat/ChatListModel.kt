/*
 * Holds one chat row's data, and its identity is its id alone. equals and hashCode both use only
 * id, so two models with the same id but different messages or counts are equal. Models are
 * written to a Parcel field by field so they can be passed between components. ChatSearchResult is
 * the same type under another name.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

/** A chat found by a search is shown and opened as the same model. */
typealias ChatSearchResult = ChatListModel

class ChatListModel(
    val id: String,
    val thumbnail: String?,
    var userName: String,
    val message: String,
    val dateTime: String,
    val unreadCount: Int,
    val eventId: String,
    val clientId: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatListModel) return false
        return if (id == other.id) true else super.equals(other)
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        val userName = this.userName
        return "ChatListModel(id=$id, thumbnail=$thumbnail, userName=$userName, message=$message, dateTime=$dateTime, unreadMessageCount=$unreadCount, eventId=$eventId, clientId=$clientId)"
    }

    /**
     * Fields are written in declaration order, with unreadCount as an int. Whatever reads the
     * parcel back must read them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(thumbnail)
            writeString(userName)
            writeString(message)
            writeString(dateTime)
            writeInt(unreadCount)
            writeString(eventId)
            writeString(clientId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatListModel> = ChatListModelCreator()
    }
}
