package parsing

/**
 * Reads the chat socket's messages into events; the chat socket (ViewModelProviderImpl kind 20)
 * keeps it.
 */
interface ChatParser
