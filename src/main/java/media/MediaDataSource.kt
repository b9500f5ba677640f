package media

import local.MediaLocalDataSource

/**
 * The media data source over its on-device source; the user list use case can be built over it.
 */
class MediaDataSource(val localDataSource: MediaLocalDataSource)
