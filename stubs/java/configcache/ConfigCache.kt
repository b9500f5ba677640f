// Stand-in for remote config's cache of the activated configuration (remote config is not served
// here): the task that holds the last stored snapshot.
package configcache

class ConfigCache {
    @JvmField
    var cachedTask: Any? = null
}
