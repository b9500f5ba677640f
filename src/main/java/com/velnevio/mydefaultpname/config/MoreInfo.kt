/*
 * Holds the deserialized list of info groups and searches their elements. allElements flattens
 * every group into one list. getAllElementsFiltered looks up a group by id with getInfoForId and
 * keeps the elements that pass matches. MoreInfoData uses the same matches rule.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale
import util.StringUtils

/**
 * - MoreInfo is a container for the list of MoreInfoData objects, each of which holds a list of MoreInfoElement objects
 */
class MoreInfo : Serializable {
    @SerializedName("informationObjects")
    var moreInfoDataList: ArrayList<MoreInfoData>? = null

    val allElements: ArrayList<MoreInfoElement>
        get() {
            val allElements: ArrayList<MoreInfoElement> = ArrayList()
            if (moreInfoDataList != null) {
                for (data in moreInfoDataList!!) {
                    // The !! throws if any group has a null element list.
                    allElements.addAll(data.elements!!)
                }
            }
            return allElements
        }

    fun getAllElementsFiltered(filterText: String, id: Int): ArrayList<MoreInfoElement> {
        val infoForId = getInfoForId(id)
        val elements = infoForId?.elements
        val filteredElements = ArrayList<MoreInfoElement>()
        if (elements != null) {
            for (moreInfoElement in elements) {
                if (matches(filterText, moreInfoElement)) {
                    filteredElements.add(moreInfoElement)
                }
            }
        }
        // Empty when no group has this id or the group has no elements.
        return filteredElements
    }

    fun getInfoForId(id: Int): MoreInfoData? {
        if (moreInfoDataList != null) {
            for (moreInfoData in moreInfoDataList!!) {
                // With duplicate ids, the first group in list order is returned.
                if (moreInfoData.id == id) {
                    return moreInfoData
                }
            }
        }
        return null
    }

    /**
     * - filters MoreInfoElement objects by their title or text
     */
    companion object {
        /**
         * When filterText is empty, every element matches.
         */
        fun matches(filterText: String, moreInfoElement: MoreInfoElement): Boolean {
            // title and text search
            if (StringUtils.isNotEmpty(filterText)) {
                // && binds tighter than ||, so a title match alone passes. A text-only match
                // passes only for HTML or Action elements. For example, "map" matches the title
                // "Venue Map" for any type.
                return (moreInfoElement.title?.lowercase(Locale.ROOT)?.contains(filterText.lowercase(Locale.ROOT)) == true
                        || moreInfoElement.text?.lowercase(Locale.ROOT)?.contains(filterText.lowercase(Locale.ROOT)) == true &&
                        (moreInfoElement.infoElementType == InfoElementTypes.HTML || moreInfoElement.infoElementType == InfoElementTypes.Action))
            }
            return true
        }
    }
}
