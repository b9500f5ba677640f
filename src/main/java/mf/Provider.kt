/*
 * A single-method supplier of a nullable, untyped value.
 */
package mf

/**
 * Hands out a value on request; the providers of a wired chain (DatabaseRepository's) take the
 * providers built before them.
 */
interface Provider {
    fun getValue(): Any?
}
