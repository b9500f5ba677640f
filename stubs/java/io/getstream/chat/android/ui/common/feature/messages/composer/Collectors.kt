// Plain stand-in for the chat UI library's common part (not served here): the collectors that the
// first commit's RoutingFlow and ComposerFlow wrap around their downstream collectors. Each hands
// every value on unchanged.
package io.getstream.chat.android.ui.common.feature.messages.composer

import kotlinx.coroutines.flow.FlowCollector

class ComposerCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class PresenterBatch(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class ComposerStateCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class SideIndexFragment(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
