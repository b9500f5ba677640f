package app.tasks

import android.content.Context
import labels.LabelSet

/**
 * A request for the account's access key to be sent: the screen it runs from, and the event's
 * labels, which name the key in the message shown once the request went through.
 */
class AccessKeyRequester(@JvmField val context: Context, @JvmField val labels: LabelSet)
