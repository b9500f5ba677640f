package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * - MoreInfoData is a config object that holds a list of MoreInfoElement rows along with their colors
 */
class MoreInfoData : Serializable {
    @SerializedName("id")
    var id = 0
    @SerializedName("title")
    var title: String? = null
    @SerializedName("elements")
    var elements: ArrayList<MoreInfoElement>? = null
    @SerializedName("backgroundColor")
    var backGroundColor: String? = null
    @SerializedName("foregroundColor")
    var foregroundColor: String? = null
    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null
    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null
    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null

    /**
     * Throws if elements is null, unlike MoreInfo.getAllElementsFiltered, which returns an empty
     * list.
     */
    fun getAllElementsFiltered(filterText: String): ArrayList<MoreInfoElement> {
        val filteredElements = ArrayList<MoreInfoElement>()
        // this is the lowest level of the structure
        // which is the elements themselves
        for (moreInfoElement in elements!!) {
            if (MoreInfo.matches(filterText, moreInfoElement)) {
                /* copies the colors of the MoreInfoData onto the element
                 */
                moreInfoElement.backGroundColor = backGroundColor
                moreInfoElement.foregroundColor = foregroundColor
                moreInfoElement.bucketBackgroundColor = bucketBackgroundColor
                moreInfoElement.bucketDividerColor = bucketDividerColor
                moreInfoElement.bucketForegroundColor = bucketForegroundColor
                // The returned list holds the same instances as elements, in the same order.
                filteredElements.add(moreInfoElement)
            }
        }
        return filteredElements
    }
}
