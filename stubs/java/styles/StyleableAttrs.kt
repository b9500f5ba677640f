// Stand-in for the chat UI library's styleable attributes (the library is not usable here): the
// reactions view's attributes, declared in the app's attrs (ReactionsView).
package styles

import com.velnevio.aaomsevents.R

object StyleableAttrs {
    @JvmField
    val reactionsViewAttrs: IntArray = R.styleable.ReactionsView
}
