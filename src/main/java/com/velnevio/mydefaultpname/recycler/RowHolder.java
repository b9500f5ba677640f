/*
 * Pairs a search row's position with the UniversalItem that holds its bound views.
 */
package com.velnevio.mydefaultpname.recycler;

/**
 * The tag of a universal search row view: the group it was inflated for and its bound views.
 */
public final class RowHolder {
    public int position;
    public UniversalSearchExpandableListAdapter.UniversalItem item;
}
