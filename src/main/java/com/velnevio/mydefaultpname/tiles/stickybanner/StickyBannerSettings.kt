/*
 * Holds a single sticky-banner flag, read by Gson under its own property name and
 * Java-serializable.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StickyBannerSettings(
    @SerializedName("isSunriseSunsetEnabled")
    val isSunriseSunsetEnabled: Boolean
) : Serializable
