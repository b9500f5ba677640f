package io.getstream.chat.android.offline.repository.domain.message.internal

/**
 * The app's own class under a short name in a library package: a holder of values that its users
 * set one by one; [kind] says which use it serves. A poll option's row keeps its vote icon view in
 * [f] (see ViewClickHandler kind 14).
 */
class n_2 @JvmOverloads constructor(
    @JvmField val kind: Int = 0,
) {
    @JvmField
    var f: Any? = null
}
