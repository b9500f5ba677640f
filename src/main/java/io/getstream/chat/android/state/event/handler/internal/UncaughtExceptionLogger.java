/*
 * Logs coroutine failures that reach a context containing this element, at ERROR priority through
 * the logger held by EventHandlerState. It only logs: it neither rethrows nor recovers from the
 * failure.
 */
package io.getstream.chat.android.state.event.handler.internal;

import io.getstream.log.IsLoggableValidator;
import io.getstream.log.Priority;
import io.getstream.log.TaggedLogger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine exception handler keyed by CoroutineExceptionHandler.Key, so it is looked up as the handler element when a
 * coroutine fails.
 */
public final class UncaughtExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final EventHandlerState eventHandlerState;

    public UncaughtExceptionLogger(EventHandlerState eventHandlerState) {
        super(CoroutineExceptionHandler.Key);
        this.eventHandlerState = eventHandlerState;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // The logger is fetched from the state on every failure rather than stored in a field.
        TaggedLogger logger = this.eventHandlerState.getLogger();
        String tag = logger.getTag();
        IsLoggableValidator validator = logger.getValidator();
        Priority priority = Priority.ERROR;
        // Checking isLoggable first skips building the message string when ERROR is filtered out
        // for this tag.
        if (validator.isLoggable(priority, tag)) {
            // The throwable goes in as a separate argument as well as inside the text, so the
            // delegate receives the full exception object.
            logger.getDelegate().log(priority, tag, "[uncaughtCoroutineException] throwable: " + throwable + ", context: " + context, throwable);
        }
    }
}
