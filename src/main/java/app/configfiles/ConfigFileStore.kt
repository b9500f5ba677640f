package app.configfiles

import android.content.Context

/**
 * A config file kept as JSON in the app's private files: the context that opens it and its name.
 */
class ConfigFileStore(@JvmField val context: Context, @JvmField val fileName: String)
