/*
 * Pairs each fragment kind with the string that getName returns, such as "exhibitorListFragment"
 * for EXHIBITOR_LIST; that string differs from the constant's own name().
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * The fragments that screens add and find by tag; a fragment's tag is its type's name.
 */
public enum FragmentType {
    NAVIGATION_FRAG("navigationFragment"),
    EXHIBITOR_HUB("exhibitorHubFragment"),
    EXHIBITOR_LIST("exhibitorListFragment"),
    CATEGORY_LIST("categoryListFragment"),
    EXHIBITOR_MAP("exhibitorMapFragment"),
    EXHIBITOR_DISPLAY("exhibitorDisplayFragment");

    private final String name;

    FragmentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
