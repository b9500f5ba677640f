// Plain stand-in for the chat UI library (not usable here): a tap on a link preview of a message,
// which goes to the listeners of the row [viewHolder].
package app.links

class LinkClickHandler(
    @JvmField val viewHolder: Any?,
)
