/*
 * Collects a ChannelFlow through one of two wrappers around the downstream collector:
 * TaskCompletable for variant 0 and CombinedCollector for any other value. A COROUTINE_SUSPENDED
 * result is passed back so the caller suspends, and a completed collection returns Unit.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CombinedFlow implements kotlinx.coroutines.flow.Flow {
    // Selects which collector wraps the downstream one.
    public final int variant;
    /**
     * Typed as ChannelFlow rather than Flow, so only channel-based flows can be supplied here.
     */
    public final kotlinx.coroutines.flow.internal.ChannelFlow combiner;

    public CombinedFlow(kotlinx.coroutines.flow.internal.ChannelFlow combiner, int i) {
        this.variant = i;
        this.combiner = combiner;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object result = this.combiner.collect(new TaskCompletable(collector), continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return result;
            default:
                // Negative and out-of-range variants also land here and use CombinedCollector.
                Object combinedResult = this.combiner.collect(new CombinedCollector(collector), continuation);
                if (combinedResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return combinedResult;
        }
    }
}
