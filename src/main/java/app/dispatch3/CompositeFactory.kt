/*
 * Combines two providers into one.
 */
package app.dispatch3

import mf.Provider

/**
 * A provider of DatabaseRepository's wired chain that is built over two earlier ones: it hands
 * out both of their values, first then second.
 */
class CompositeFactory(val kind: Int, val first: Provider, val second: Provider) : Provider {

    /**
     * Both providers are asked on every call, and a new two-item list is returned.
     */
    override fun getValue(): Any? = listOf(first.getValue(), second.getValue())
}
