package longpress

/** PhotoView's attacher under the name that its gesture and zoom callbacks use (see zoom.ContextMenuHolder). */
typealias LongPressTarget = zoom.ContextMenuHolder
