/*
 * Defers one of two actions behind a no-argument function, where the six untyped arguments mean
 * different things depending on mode. Mode 0 forwards them to a channel query and returns its
 * result. Any other mode rewires the message view and reactions view constraints inside a
 * ConstraintLayout for own or others' messages, then schedules a positioner to run just before the
 * next draw. Arguments are cast only when invoke runs, so wrong types surface there as
 * ClassCastException.
 */
package app.ui.reactions

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import constraints.ConstraintAction
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import positioning.PositionCallback
import positioning.PreDrawPositioner
import util.TextViewUtil

/**
 * For mode 0, arg1 is the ChannelQueries and the rest are query inputs; for other modes, arg1 is
 * the layout, arg2 the message view, arg3 the reactions view, arg4 the message item, arg5 the
 * image view and argSummary the position callback.
 */
class ReactionsLayoutFunction(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?,
    @JvmField val arg5: Any?,
    @JvmField val argSummary: Any?,
    @JvmField val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                return (arg1 as ChannelQueries).source.query(
                    arg2 as String?, arg3 as String?,
                    arg4 as FilterObject?, arg5 as QuerySorter<Channel>?,
                    argSummary as List<Any?>?
                )
            }
            else -> {
                var sourceLayout = arg1 as ConstraintLayout
                var sourceChannel = arg2 as View
                var reactionsView = arg3 as ViewReactionsView
                var messageListItem = arg4 as MessageListItem.MessageItem
                var imageView = arg5 as View
                var callback = argSummary as PositionCallback

                // Constraint action 20 is applied to the layout before the layout params below are
                // rewritten.
                TextViewUtil.applyConstraints(
                    sourceLayout,
                    ConstraintAction(20, reactionsView, sourceChannel)
                )

                val lp =
                    sourceChannel.layoutParams as ConstraintLayout.LayoutParams
                // Others' messages align their end to the image view's end, and own messages align
                // their start to its start; the margin on the aligned side is cleared.
                when (messageListItem.isMine) {
                    false -> {
                        lp.endToEnd = imageView.id
                        lp.setMarginEnd(0)
                    }
                    else -> {
                        lp.startToStart = imageView.id
                        lp.setMarginStart(0)
                    }
                }

                // Assigning layoutParams back requests a new layout, so the edited constraints
                // take effect.
                sourceChannel.layoutParams = lp

                val rlp =
                    reactionsView.layoutParams as ConstraintLayout.LayoutParams
                // The reactions view sits on the outer side of the message: after its end for
                // others' messages and before its start for own ones.
                when (messageListItem.isMine) {
                    false -> {
                        rlp.startToEnd = sourceChannel.id
                    }
                    else -> {
                        rlp.endToStart = sourceChannel.id
                    }
                }

                reactionsView.layoutParams = rlp

                // The listener runs once, just before the next draw, and then removes itself, so
                // the positioner sees sizes measured with the new constraints.
                OneShotPreDrawListener.add(
                    sourceChannel,
                    PreDrawPositioner(
                        sourceChannel, callback, sourceLayout, sourceChannel, reactionsView, messageListItem, imageView
                    )
                )

                // Only the layout branch returns Unit; mode 0 returns whatever the query returns.
                return Unit
            }
        }
    }

}
