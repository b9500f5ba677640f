package app.toast

import android.content.Context

/** Holds the context that a short toast is shown from (see DispatchRunnable kind 21). */
class ToastHelper(@JvmField val context: Context)
