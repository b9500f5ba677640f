package io.getstream.chat.android.ui.common.feature.messages.list;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Collects the combiner through one of two collector wrappers chosen by variant.
 */
public final class CombinedFlow implements kotlinx.coroutines.flow.e_2 {
    // Selects which collector wraps the downstream one.
    public final int variant;
    public final kotlinx.coroutines.flow.internal.h_2 combiner;

    public CombinedFlow(kotlinx.coroutines.flow.internal.h_2 combiner, int i) {
        this.variant = i;
        this.combiner = combiner;
    }

    @Override // kotlinx.coroutines.flow.e_2
    public final Object a(kotlinx.coroutines.flow.f_2 collector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object result = this.combiner.a(new TaskCompletable(collector), continuation);
                // Only the suspended marker is returned, and everything else maps to Unit.
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return result;
            default:
                Object combinedResult = this.combiner.a(new CombinedCollector(collector), continuation);
                if (combinedResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return combinedResult;
        }
    }
}
