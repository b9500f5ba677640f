package app.dispatch3

/** Holds one value for the providers and tasks that read it later. */
class ValueHolder(@JvmField var value: Any?)
