/*
 * Forwards chat web socket events as untyped values into the shared flow held by the socket
 * object.
 */
package io.getstream.chat.android.client.socket

import app.dispatch3.ViewModelProviderImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The listener of the chat web socket (ViewModelProviderImpl kind 20): each text message, and the
 * socket's failure or close, goes into the socket's event flow (its secondary).
 */
class p0(private val socket: ViewModelProviderImpl) : WebSocketListener() {

    /**
     * tryEmit never suspends. When the flow cannot take a value without suspending, it returns
     * false and the value is lost. The cast fails unless secondary is a MutableSharedFlow.
     */
    @Suppress("UNCHECKED_CAST")
    private fun emit(event: Any?) {
        (socket.secondary as MutableSharedFlow<Any?>).tryEmit(event)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        emit(text)
    }

    /**
     * A failure goes out as the Throwable itself; a close sends only its reason, not its code.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        emit(t)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        emit(reason)
    }
}
