/*
 * Variant 0 wraps the downstream collector in PresenterBatch and variant 1 in
 * ComposerStateCollector. Every other value, negative ones included, uses SideIndexFragment, so no
 * variant collects unwrapped. The source is collected once per collect() call.
 */
package io.getstream.chat.android.ui.common.feature.messages.composer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;

/**
 * Collects source through a variant-specific wrapper around the downstream collector.
 */
public final class ComposerFlow implements Flow {
    // Selects which collector wraps the downstream one.
    public final int variant;
    public final Flow source;

    public ComposerFlow(Flow source, int i) {
        this.variant = i;
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object result = this.source.collect(new PresenterBatch(collector), continuation);
                // Returning the marker tells the caller that collection is still running and its
                // continuation will be resumed later. Any other result means the source completed,
                // reported as Unit.
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return result;
            case 1:
                Object stateResult = this.source.collect(new ComposerStateCollector(collector), continuation);
                if (stateResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return stateResult;
            default:
                // Reached for every variant except 0 and 1, so a mistyped variant silently gets
                // SideIndexFragment.
                Object defaultResult = this.source.collect(new SideIndexFragment(collector), continuation);
                if (defaultResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return defaultResult;
        }
    }
}
