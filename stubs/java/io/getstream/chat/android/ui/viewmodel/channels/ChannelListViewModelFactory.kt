// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the factory of the library's channel list view model, and the filter it uses
// unless given another: every channel.
package io.getstream.chat.android.ui.viewmodel.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Filters

class ChannelListViewModelFactory(val filter: FilterObject?) : ViewModelProvider.Factory {
    /**
     * Always throws, unlike the library's factory, which makes the channel list view model.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        throw IllegalArgumentException("The channel list view model is not part of this stand-in: ${modelClass.name}")
}

object ChannelListDefaults {
    @JvmField
    val defaultFilter: FilterObject = Filters.neutral()
}
