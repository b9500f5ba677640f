// Plain stand-in for the chat SDK's state library (not served here): the collector that the first
// commit's RoutingFlow wraps around its downstream collector. It hands every value on unchanged.
package io.getstream.chat.android.state.extensions

import kotlinx.coroutines.flow.FlowCollector

class GlanceDateSelectListener(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
