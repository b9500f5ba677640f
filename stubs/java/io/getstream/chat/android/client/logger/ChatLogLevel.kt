// Stand-in for the chat SDK client (the SDK is not served here): how much the client logs.
package io.getstream.chat.android.client.logger

enum class ChatLogLevel { ALL, DEBUG, WARN, ERROR, NOTHING }
