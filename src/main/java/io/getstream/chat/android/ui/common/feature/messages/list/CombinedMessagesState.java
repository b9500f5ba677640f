/*
 * Combines several flows into one through the coroutines library's combineInternal, feeding the
 * downstream collector with values built from the controller and a per-variant argument. Variant 0
 * casts the argument to a Channel, and the default case casts it to a String.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

import io.getstream.chat.android.models.Channel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CombinedMessagesState implements kotlinx.coroutines.flow.Flow {
    /**
     * Must be a Channel when variant is 0 and a String otherwise, or the cast in collect() throws
     * ClassCastException.
     */
    public final Object argument;
    public final MessageListController controller;
    public final kotlinx.coroutines.flow.Flow[] flows;
    // Selects whether the channel or the thread messages are combined.
    public final int variant;

    public CombinedMessagesState(kotlinx.coroutines.flow.Flow[] flows, MessageListController messageListController, Object obj, int i) {
        this.variant = i;
        this.flows = flows;
        this.controller = messageListController;
        this.argument = obj;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        Object result;
        switch (this.variant) {
            case 0:
                // Both branches pass the same flows array. Only the index given to
                // PresentationEvent, 0 or 1, and the combining lambda differ.
                result = kotlinx.coroutines.flow.internal.CombineKt.combineInternal(collector, this.flows, new PresentationEvent(this.flows, 0), new MessageListController$observeMessagesListState$lambda$10$$inlined$combine$1$3(null, this.controller, (Channel) this.argument), continuation);
                break;
            default:
                result = kotlinx.coroutines.flow.internal.CombineKt.combineInternal(collector, this.flows, new PresentationEvent(this.flows, 1), new MessageListController$observeThreadMessagesState$1$invokeSuspend$$inlined$combine$1$3(null, this.controller, (String) this.argument), continuation);
                break;
        }
        // The marker is returned while combining is still running, and Unit once all combined
        // flows have completed.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
