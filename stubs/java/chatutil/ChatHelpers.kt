// Stand-in for the chat SDK's internal helpers (the SDK is not served here): its tagged loggers, and
// a thread with an updated parent message or reply.
package chatutil

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Thread
import io.getstream.log.TaggedLogger
import io.getstream.log.taggedLogger as streamTaggedLogger

object ChatHelpers {
    /** The logger of [owner] under [tag], made on first use. */
    @JvmStatic
    fun taggedLogger(owner: Any, tag: String): Lazy<TaggedLogger> = owner.streamTaggedLogger(tag)

    /** [thread] with [reply] in place of its latest reply of the same id, or added after them. */
    @JvmStatic
    fun upsertReply(thread: Thread, reply: Message): Thread {
        val replies = thread.latestReplies
        val updated = if (replies.any { it.id == reply.id }) replies.map { if (it.id == reply.id) reply else it } else replies + reply
        return thread.copy(latestReplies = updated, replyCount = maxOf(thread.replyCount, updated.size))
    }

    /** [thread] with [parent] as its parent message. */
    @JvmStatic
    fun updateParent(thread: Thread, parent: Message): Thread = thread.copy(parentMessage = parent, replyCount = parent.replyCount)
}
