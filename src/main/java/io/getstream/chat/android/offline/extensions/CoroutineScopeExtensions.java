/*
 * Starts a coroutine in the given scope whose body is built from a mutex and a block, and hands
 * back its Job so callers can cancel or join it.
 */
package io.getstream.chat.android.offline.extensions;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;

public abstract class CoroutineScopeExtensions {
    /**
     * Returns as soon as the coroutine is scheduled, without waiting for the block to run or
     * finish.
     */
    public static final Job launchWithMutex(CoroutineScope scope, Mutex mutex, Function1 block) {
        // The launch uses its default context and start.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineScopeExtensionsKt$launchWithMutex$2(mutex, block, null));
    }
}
