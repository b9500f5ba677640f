package cache

/**
 * What is written to a FileCache: its content, stored as the content's text.
 */
class CacheEntry(@JvmField val content: Any?)
