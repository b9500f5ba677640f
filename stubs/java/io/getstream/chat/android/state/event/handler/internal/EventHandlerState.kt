// Stand-in for the chat SDK's state plug-in (the SDK is not served here): what its event handling
// logs through.
package io.getstream.chat.android.state.event.handler.internal

import io.getstream.log.StreamLog
import io.getstream.log.TaggedLogger

class EventHandlerState(val logger: TaggedLogger = StreamLog.getLogger("Chat:EventHandler"))
