/*
 * Hands out config file stores by namespace.
 */
package app.configs

import android.content.Context
import app.configfiles.ConfigFileStore

/**
 * One config file store for each namespace, made on first request and kept from then on.
 */
class ConfigRegistry(private val context: Context) {
    private val stores = HashMap<String, ConfigFileStore>()

    /**
     * Synchronized so that concurrent first requests share one store; namespace "ads" maps to
     * "ads_config.json".
     */
    @Synchronized
    fun forNamespace(namespace: String): ConfigFileStore =
        stores.getOrPut(namespace) { ConfigFileStore(context, namespace + "_config.json") }
}
