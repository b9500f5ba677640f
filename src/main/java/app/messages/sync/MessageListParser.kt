/*
 * Parses a JSON message payload and writes the messages to the local database through an ORMLite
 * DAO. parseAndStore resets the parsed list, reads the comma-separated ids from the payload head,
 * and builds one MessageData per array entry, stamped with this parser's conference ids. It then
 * stores them all in one batch. The list and ids stay in public fields afterwards for the messages
 * and ids properties, and the method returns false on JSON or I/O errors.
 */
package app.messages.sync

import androidx.work.a0_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.messages.MessageData
import com.j256.ormlite.dao.Dao
import parsing.JsonParseCallback
import app.database.EventDbHelper
import org.json.JSONException
import org.json.JSONObject
import util.StringUtils
import java.io.IOException

class MessageListParser(@JvmField val conference: Conference) :
    JsonParseCallback {

    @JvmField
    var currentMessage: MessageData? = null
    @JvmField
    var messageDao: Dao<MessageData, String>? = null
    @JvmField
    var messageList: ArrayList<MessageData>? = null
    @JvmField
    var messageIds: ArrayList<String> = ArrayList()

    /** The parsed messages under the name the batch writer reads them by. */
    val messages: ArrayList<MessageData>?
        get() = messageList

    /** The ids the server still lists; a stored message not among them is deleted. */
    val ids: ArrayList<String>
        get() = messageIds

    override fun parseAndStore(jsonString: String, url: String): Boolean {
        try {
            messageList = ArrayList()

            val dbHelper = EventDbHelper.getInstance(EventScribeApplication.instance.applicationContext)

            messageDao = dbHelper.daoFor(MessageData::class.java) as Dao<MessageData, String>

            // A missing key throws JSONException before anything is written, so a malformed
            // payload stores no messages.
            val messagesObject = JSONObject(jsonString).getJSONObject("messages")
            val messageArr = messagesObject.getJSONArray("message")

            val headObject = messagesObject.getJSONObject("head")
            // A non-empty ids string containing commas is split, so "4,7" gives two ids; a string
            // without a comma is appended as a single id to the current list.
            val msgStr: String? = headObject.getString("ids")
            if (StringUtils.isNotEmpty(msgStr)) {
                if (msgStr!!.contains(",")) {
                    messageIds = msgStr.split(",") as ArrayList<String>
                } else {
                    messageIds.add(msgStr)
                }
            }

            // Each array entry becomes a new MessageData; optString yields an empty string for
            // absent keys instead of throwing.
            for (i in 0 until messageArr.length()) {
                val attMessage = messageArr.getJSONObject(i)

                currentMessage = MessageData()

                currentMessage!!.id = a0_2.w(attMessage.optString("id"))
                currentMessage!!.sentUnixTimeStamp = a0_2.w(attMessage.optString("sentUnixTimeStamp"))
                currentMessage!!.from = a0_2.w(attMessage.optString("from"))
                currentMessage!!.fromId = a0_2.w(attMessage.optString("fromId"))
                currentMessage!!.type = a0_2.w(attMessage.optString("type"))
                currentMessage!!.to = a0_2.w(attMessage.optString("to"))
                currentMessage!!.title = a0_2.w(attMessage.optString("title"))
                currentMessage!!.msg = a0_2.w(attMessage.optString("msg"))
                currentMessage!!.link = a0_2.w(attMessage.optString("link"))
                currentMessage!!.image = a0_2.w(attMessage.optString("image"))
                currentMessage!!.guid = a0_2.w(attMessage.optString("guid"))
                currentMessage!!.setBookmarked(a0_2.w(attMessage.optString("bookmarked")))

                // An empty viewed value is replaced by "0" before setViewed, so it is never stored
                // empty.
                var viewed = a0_2.w(attMessage.optString("viewed"))
                if (viewed!!.length == 0) {
                    viewed = "0"
                }
                currentMessage!!.setViewed(viewed)

                currentMessage!!.setPronouns(a0_2.w(attMessage.optString("senderPronouns")))
                // Event and client ids come from the conference, not the payload, so the message
                // list, scoped to this event, finds the message.
                currentMessage!!.appEventID = conference.eventId
                currentMessage!!.appClientID = conference.clientId
                messageList!!.add(currentMessage!!)
            }

            // Stores all parsed messages in a single batch
            val dao = messageDao
            // callBatchTasks runs all the writes as one ORMLite batch, and createOrUpdate updates
            // a row whose id already exists instead of adding a second one. The lambda returns
            // null because the callable's result is not used.
            dao?.callBatchTasks {
                messageList?.forEach { dao.createOrUpdate(it) }
                null
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }
}
