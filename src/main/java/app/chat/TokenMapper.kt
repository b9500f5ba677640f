package app.chat

import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a chat token response to its token, or an event token response to a bearer header value.
 */
class TokenMapper : Function<Any, Any> {
    val type: Int

    companion object {
        /**
         * Shared instances; type 0 maps chat tokens, any other value maps event tokens.
         */
        val CHAT_TOKEN_MAPPER = TokenMapper(0)
        val EVENT_TOKEN_MAPPER = TokenMapper(1)
        /** The chat token mapper under the name the chat token fetch maps with. */
        val MAPPER = CHAT_TOKEN_MAPPER
    }

    constructor(type: Int) : super() {
        this.type = type
    }


    override fun apply(response: Any): Any {
        return when (type) {
            0 -> {
                val chatResponse = response as ChatAccessTokenResponse
                // Throws when the chat token is null.
                chatResponse.token!!
            }
            else -> {
                val eventResponse = response as EventTokenResponse
                "Bearer ${eventResponse.token}"
            }
        }
    }
}
