package io.getstream.chat.android.offline.extensions;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.g0_2;
import kotlinx.coroutines.x1_2;

import sync.CoroutineLock;

public abstract class CoroutineScopeExtensions {
    /**
     * Launches block in scope, holding mutex for its whole run, so blocks launched on the same
     * mutex never overlap.
     */
    public static final x1_2 launchWithMutex(d0_2 scope, CoroutineLock mutex, Function1 block) {
        // The trailing 3 is a default-argument mask that marks the two null arguments as unset, so
        // the launch uses its default context and start.
        return g0_2.m(scope, null, null, new CoroutineScopeExtensionsKt$launchWithMutex$2(mutex, block, null), 3);
    }
}
