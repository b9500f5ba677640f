/*
 * Rebuilds chat list rows from parcels for Android's Parcelable machinery.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [ChatListModel] back in the order and types that its writeToParcel wrote.
 */
class ChatListModelCreator : Parcelable.Creator<ChatListModel> {
    /**
     * Only the second string may be null and the sixth value is an int; a null in any other string
     * throws at its !!.
     */
    override fun createFromParcel(source: Parcel): ChatListModel = ChatListModel(
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
    )

    override fun newArray(size: Int): Array<ChatListModel?> = arrayOfNulls(size)
}
