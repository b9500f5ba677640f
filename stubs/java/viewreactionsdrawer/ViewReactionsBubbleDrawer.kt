// Stand-in for the chat UI library's reaction bubble drawer (the library is not usable here): the
// border of another user's reaction bubble, colour and width, each unset when not given.
package viewreactionsdrawer

class ViewReactionsBubbleDrawer(@JvmField val style: Style) {
    class Style(@JvmField val bubbleBorderColorTheirs: Int?, @JvmField val bubbleBorderWidthTheirs: Float?)
}
