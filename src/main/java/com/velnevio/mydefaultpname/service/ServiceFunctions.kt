package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.functions.Function

/** Functions that the event-info sync steps (ServiceStepFunction) map their results with. */
object ServiceFunctions {
    /** The chat part ends as a success once the chat user is set up. */
    @JvmField
    val chatResult: Function<Any, Any> = Function { true }
}
