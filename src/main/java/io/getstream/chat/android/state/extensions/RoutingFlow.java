/*
 * Wraps an upstream Flow so that, when collected, values pass through a collector chosen by
 * variant, which is given the downstream collector. Collection follows the Kotlin suspend
 * convention. The upstream's COROUTINE_SUSPENDED marker is returned as is so the caller suspends.
 * Any completed result is reported as Unit.
 */
package io.getstream.chat.android.state.extensions;

import io.getstream.chat.android.state.plugin.state.channel.thread.internal.ThreadStateCollector;
import io.getstream.chat.android.ui.common.feature.messages.composer.ComposerCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class RoutingFlow implements Flow {
    // Selects which collector wraps the downstream one.
    public final int variant;
    public final Flow upstream;

    public RoutingFlow(Flow upstream, int i) {
        this.variant = i;
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                // Variant 0 wraps the downstream collector in GlanceDateSelectListener.
                Object result = this.upstream.collect(new GlanceDateSelectListener(collector), continuation);
                // The comparison is by identity with the suspension marker. Any other return, null
                // included, means collection finished and becomes Unit.
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return result;
            case 1:
                // Variant 1 wraps the same downstream collector in ThreadStateCollector instead.
                Object threadResult = this.upstream.collect(new ThreadStateCollector(collector), continuation);
                if (threadResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return threadResult;
            case 2:
                // Variant 2 wraps it in ComposerCollector.
                Object composerResult = this.upstream.collect(new ComposerCollector(collector), continuation);
                if (composerResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return composerResult;
            // Any variant other than 0 to 2 collects into the downstream collector itself, so an
            // unknown value still collects.
            default:
                Object defaultResult = this.upstream.collect(collector, continuation);
                if (defaultResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return defaultResult;
        }
    }
}
