package io.getstream.chat.android.state.event.handler.internal;

import io.getstream.log.Priority;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.b0_2;

import logging.LogValidator;
import logging.TaggedLogger;

/**
 * Coroutine exception handler keyed by a0_2.b, so it is looked up as the handler element when a
 * coroutine fails.
 */
public final class UncaughtExceptionLogger extends AbstractCoroutineContextElement implements b0_2 {
    public final EventHandlerState eventHandlerState;

    public UncaughtExceptionLogger(EventHandlerState eventHandlerState) {
        super(a0_2.b);
        this.eventHandlerState = eventHandlerState;
    }

    @Override // kotlinx.coroutines.b0_2
    public final void J(Throwable throwable, CoroutineContext context) {
        TaggedLogger logger = this.eventHandlerState.getLogger();
        String tag = logger.tag;
        LogValidator validator = logger.validator;
        Priority priority = Priority.ERROR;
        // Checking the validator first keeps the message string from being built when ERROR is
        // filtered out for this tag.
        if (validator.isLoggable(priority, tag)) {
            logger.delegate.log(priority, tag, "[uncaughtCoroutineException] throwable: " + throwable + ", context: " + context, throwable);
        }
    }
}
