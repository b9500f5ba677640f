package com.velnevio.mydefaultpname.actionbar.fragments

/**
 * The fragments that screens add by tag; the name is the tag they are added and found under.
 */
enum class FragmentType {
    NAVIGATION_FRAG,
    EXHIBITOR_LIST,
    EXHIBITOR_MAP,
    EXHIBITOR_HUB,
    EXHIBITOR_DISPLAY,
    CATEGORY_LIST;

    fun getName(): String = name
}
