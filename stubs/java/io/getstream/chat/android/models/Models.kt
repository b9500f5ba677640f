// Stand-in for the chat SDK client's models (the SDK is not served here): plain in-memory records
// with the fields that the app's files read and write.
package io.getstream.chat.android.models

import java.util.Date

data class User(
    var id: String = "",
    var name: String = "",
    var image: String = "",
    var role: String = "user",
    var online: Boolean = false,
    var createdAt: Date? = null,
    var lastActive: Date? = null,
    var totalUnreadCount: Int = 0,
    var unreadChannels: Int = 0,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)

data class Attachment(
    var type: String? = null,
    var title: String? = null,
    var text: String? = null,
    var name: String? = null,
    var mimeType: String? = null,
    var imageUrl: String? = null,
    var assetUrl: String? = null,
    var thumbUrl: String? = null,
    var fileSize: Int = 0,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    /** The name of the attached file, which the upload filter checks the extension of. */
    val fileName: String? get() = name
}

data class Reaction(
    var messageId: String = "",
    var type: String = "",
    var score: Int = 1,
    var user: User? = null,
    var userId: String = "",
    var createdAt: Date? = null,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
    var syncStatus: SyncStatus = SyncStatus.COMPLETED,
) {
    /** One user's reaction of one type to one message. */
    val id: String get() = "$messageId-$type-$userId"
}

data class Message(
    var id: String = "",
    var cid: String = "",
    var text: String = "",
    var user: User = User(),
    var createdAt: Date? = null,
    var createdLocallyAt: Date? = null,
    var updatedAt: Date? = null,
    var deletedAt: Date? = null,
    var parentId: String? = null,
    var replyMessageId: String? = null,
    var replyTo: Message? = null,
    var replyCount: Int = 0,
    var pinned: Boolean = false,
    var syncStatus: SyncStatus = SyncStatus.COMPLETED,
    var attachments: MutableList<Attachment> = mutableListOf(),
    var latestReactions: List<Reaction> = emptyList(),
    var ownReactions: List<Reaction> = emptyList(),
    var reactionCounts: MutableMap<String, Int> = mutableMapOf(),
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)

data class Member(
    var user: User = User(),
    var createdAt: Date? = null,
    var channelRole: String? = null,
) {
    val userId: String get() = user.id
}

data class MemberData(
    var userId: String,
    var extraData: Map<String, Any> = emptyMap(),
)

data class ChannelUserRead(
    var user: User = User(),
    var lastRead: Date? = null,
    var unreadMessages: Int = 0,
)

data class Channel(
    var id: String = "",
    var type: String = "",
    var name: String = "",
    var image: String = "",
    var createdBy: User = User(),
    var createdAt: Date? = null,
    var lastMessageAt: Date? = null,
    var hidden: Boolean = false,
    var members: List<Member> = emptyList(),
    var messages: List<Message> = emptyList(),
    var read: List<ChannelUserRead> = emptyList(),
    var unreadCount: Int = 0,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    val cid: String get() = "$type:$id"
    /**
     * In this stub the member count is always the size of members; the library's Channel carries
     * the count from the server as its own field, which can exceed the members it lists.
     */
    val memberCount: Int get() = members.size
}

data class Thread(
    var parentMessageId: String = "",
    var cid: String = "",
    var parentMessage: Message = Message(),
    var replyCount: Int = 0,
    var latestReplies: List<Message> = emptyList(),
    var lastMessageAt: Date? = null,
)

data class Poll(
    var id: String = "",
    var name: String = "",
    var options: List<String> = emptyList(),
    var votes: Map<String, Int> = emptyMap(),
    var closed: Boolean = false,
)

data class PollConfig(
    var name: String = "",
    var options: List<String> = emptyList(),
    var allowUserSuggestedOptions: Boolean = false,
)

data class TypingEvent(val channelId: String, val users: List<User>)

data class Device(val token: String, val pushProvider: PushProvider, val providerName: String? = null)

enum class PushProvider { FIREBASE, HUAWEI, XIAOMI, UNKNOWN }

enum class SyncStatus { LOCAL_ONLY, SYNC_NEEDED, IN_PROGRESS, COMPLETED, FAILED_PERMANENTLY }

data class FileUploadConfig(
    var allowedFileExtensions: List<String> = emptyList(),
    var allowedMimeTypes: List<String> = emptyList(),
    var blockedFileExtensions: List<String> = emptyList(),
    var blockedMimeTypes: List<String> = emptyList(),
    var sizeLimitInBytes: Long = 100L * 1024 * 1024,
)

data class AppSettings(val app: App = App()) {
    data class App(
        val name: String = "",
        val fileUploadConfig: FileUploadConfig = FileUploadConfig(),
        val imageUploadConfig: FileUploadConfig = FileUploadConfig(),
    )
}
