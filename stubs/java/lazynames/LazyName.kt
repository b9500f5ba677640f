// Stand-in for the chat SDK's lazily computed name (the SDK is not served here).
package lazynames

class LazyName(@JvmField val lazyValue: Lazy<Any>)
