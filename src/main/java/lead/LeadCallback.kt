package lead

import io.getstream.chat.android.models.Message

/** What runs when a reaction of the given type is picked for a message. */
typealias LeadCallback = (Message, String) -> Unit
