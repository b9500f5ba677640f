package local

/**
 * The on-device source of media data that a MediaDataSource stands over.
 */
interface MediaLocalDataSource
