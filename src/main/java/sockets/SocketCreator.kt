/*
 * A single-method interface, so a lambda can implement it and callers can invoke it as
 * creator(listener).
 */
package sockets

import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Opens the chat web socket, reporting to the given listener.
 */
fun interface SocketCreator {
    operator fun invoke(listener: WebSocketListener): WebSocket
}
