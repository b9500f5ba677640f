/*
 * Holds one info row: Gson fills title, text and type from JSON keys of the same names, and the
 * colour fields take the page's colours. isExpanded is transient, so neither Gson nor Java
 * serialization keeps it.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * - MoreInfoElement is one row of a MoreInfoData page: a title over either HTML text or a link
 * target, shown in the page's colors
 */
class MoreInfoElement : Serializable {
    @SerializedName("title")
    var title: String? = null
    /**
     * Read as HTML for an HTML row, and as the address to open for Link and PDF rows.
     */
    @SerializedName("text")
    var text: String? = null
    @SerializedName("type")
    var infoElementType: InfoElementTypes? = null
    // the colors are copied from the MoreInfoData the element belongs to
    var backGroundColor: String? = null
    var foregroundColor: String? = null
    var bucketBackgroundColor: String? = null
    var bucketForegroundColor: String? = null
    var bucketDividerColor: String? = null
    // whether an HTML row is open; screen state, not part of the config
    @Transient
    var isExpanded: Boolean = false
}
