// Stand-in for the chat SDK's channel id helper (the SDK is not served here): a cid is
// "type:id".
package cids

object CidParser {
    /** The channel type and id of [cid]; a cid without a ':' or with an empty part throws. */
    @JvmStatic
    fun toTypeAndId(cid: String): Pair<String, String> {
        val parts = cid.split(':', limit = 2)
        require(parts.size == 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) { "cid needs to be in the format channelType:channelId. For example, messaging:123" }
        return parts[0] to parts[1]
    }
}
