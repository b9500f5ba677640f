/*
 * Forwards every getValue call to the source provider, so it returns exactly what the source
 * returns. kind is only stored.
 */
package lf

import mf.Provider

/**
 * A provider of DatabaseRepository's wired chain that is built over an earlier one: it hands out
 * what [source] hands out; kind tells which link of the chain it is (0 the client, 1 the
 * callback).
 */
class ProviderFactory(val source: Provider, val kind: Int) : Provider {

    override fun getValue(): Any? = source.getValue()
}
