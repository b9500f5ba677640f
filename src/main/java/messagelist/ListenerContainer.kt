package messagelist

/**
 * The listeners that the chat message list hands to its view holders.
 */
interface ListenerContainer
