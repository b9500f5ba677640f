package h0

/**
 * The variant that DatabaseRepository's kind 13 holds on API 24 and later (EventUiHelper on
 * older devices); nothing is read from it.
 */
class Api24Impl
