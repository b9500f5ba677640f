package cache

/**
 * Marks an ApiService request whose answer may be served from the HTTP cache.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cacheable
