// Stand-in for the chat SDK client (the SDK is not served here): a subscription handle.
package io.getstream.chat.android.client.utils.observable

interface Disposable {
    val isDisposed: Boolean
    fun dispose()
}
