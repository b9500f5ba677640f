/*
 * Finds the current user's one-to-one messaging channels through the Stream chat client, and keeps
 * LiveData and lists for showing them. queryChannels builds the user ID from the current
 * conference, then builds the filter and the request. It hands the outcome to two callback
 * objects, which both receive this view model and a shared reference to the conference. onCleared
 * disposes every handle collected in subscriptions. The companion's hightlight marks search
 * matches inside text.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import app.slideshow.BaseViewModel
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.result.call.Call
import io.getstream.result.call.enqueue
import kotlin.jvm.internal.Ref

class ChannelSearchViewModel : BaseViewModel() {

    val liveData = MutableLiveData<List<Channel>>()
    val channels = arrayListOf<Channel>()
    val filteredChannels = arrayListOf<Channel>()
    var searchQuery = ""
    /**
     * Every handle added here is disposed when the view model is cleared.
     */
    val subscriptions = arrayListOf<Disposable>()

    override fun onCleared() {
        for (disposable in subscriptions) {
            disposable.dispose()
        }
    }

    fun queryChannels() {
        // The Ref lets both callbacks share the conference fetched here.
        val conferenceRef = Ref.ObjectRef<Conference>()
        val conference = EventScribeApplication.getConference()
        conferenceRef.element = conference
        // The ID joins the event, client and account IDs with underscores, so 12, 3 and 45 give
        // "12_3_45". It is stored in searchQuery and passed to the success callback.
        val searchQuery = "${conference.eventId}_${conference.clientId}_${conference.account.accountID}"
        this.searchQuery = searchQuery
        val userConference = EventScribeApplication.getConference()
        val user = User(
            id = "${userConference.eventId}_${userConference.clientId}_${userConference.account.accountID}",
            name = userConference.account.accountShareFirstName!!
        )
        // Matches only messaging channels that include this user and have exactly two members.
        val filter = Filters.and(
            Filters.eq("type", "messaging"),
            Filters.`in`("members", listOf(user.id)),
            Filters.eq("member_count", 2)
        )

        val sort =
            QuerySortByField.descByName<Channel>("last_message_at")
        // Puts the newest activity first and returns up to 1000 channels, each loaded with at most
        // 500 messages and 2 members.
        val request = QueryChannelsRequest(filter, offset = 0, limit = 1000, querySort = sort, messageLimit = 500, memberLimit = 2)

        ChatUtils.chatClient.queryChannels(request).enqueue(
            ChatCallbackFunction(this, 0, searchQuery, conferenceRef),
            ChannelSearchErrorCallback(1, conferenceRef, this)
        )
    }

    /**
     * Deletes the chat whose list row carries [cid] ("type:id").
     */
    fun deleteChannel(cid: String): Call<Any> =
        ChatUtils.chatClient.deleteChannel(cid.substringBefore(':'), cid.substringAfter(':')) as Call<Any>

    companion object {
        /**
         * Replaces whole-word, case-insensitive matches of [subText] in [fullText]
         * with highlighted markup.
         */
        @JvmStatic
        fun hightlight(fullText: String, subText: String): String {
            val pattern = Regex("\\b${Regex.escape(subText)}\\b", RegexOption.IGNORE_CASE)
            // The matched text keeps its original case, for example "chat" in "Chat room" becomes
            // "&nbsp;<i>Chat</i> room".
            return pattern.replace(fullText) { "&nbsp;<i>${it.value}</i>" }
        }
    }
}
