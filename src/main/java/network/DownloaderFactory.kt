/*
 * Chooses a ResponseLoader for each address, either through the shared instance or through the
 * static create shortcut.
 */
package network

/**
 * Picks the loader for a web service address: an empty address loads nothing, any other goes
 * through the HTTP response loader.
 */
class DownloaderFactory {

    /**
     * Null and empty addresses both get ResponseLoader(0). Any other string, even one of spaces,
     * gets ResponseLoader(1).
     */
    fun forUrl(url: String?): WebServiceLoader =
        if (url.isNullOrEmpty()) ResponseLoader(0) else ResponseLoader(1)

    companion object {
        @JvmField
        val instance = DownloaderFactory()

        @JvmStatic
        fun create(url: String?): WebServiceLoader = instance.forUrl(url)
    }
}
