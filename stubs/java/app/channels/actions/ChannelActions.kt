// Plain stand-in for the chat UI library (not usable here): the actions that the dialog of a
// channel's actions offers, each on its channel.
package app.channels.actions

import io.getstream.chat.android.models.Channel

sealed class ChannelAction(@JvmField val channel: Channel)

class ChannelInfoAction(channel: Channel) : ChannelAction(channel)

class LeaveChannelAction(channel: Channel) : ChannelAction(channel)

class DeleteChannelAction(channel: Channel) : ChannelAction(channel)
