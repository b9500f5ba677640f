// Stand-in for the chat UI library's listener holder of its lists (the library is not usable here):
// the listeners set on a list, by their kind.
package listeners

class ListenerContainer {
    @JvmField val listeners = HashMap<String, Any>()
}
