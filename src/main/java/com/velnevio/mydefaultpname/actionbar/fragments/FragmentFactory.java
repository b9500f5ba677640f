/*
 * Maps each exhibitor FragmentType to a new fragment and attaches the given arguments, which may
 * be null, before returning it. Every call builds a new instance. NAVIGATION_FRAG has no case
 * here, so it falls to the default, which throws IllegalArgumentException naming the type.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;

import app.booths.ui.ExhibitorListFragment;
import app.booths.ui.ExhibitorListFragment2;
import app.booths.ui.ExhibitorMapFragment;
import app.booths.ui.ExpoHubFragment;
import app.booths.ui.TaskCompletable;

/**
 * The fragment of each part of the exhibitor screen, with its arguments: the expo hub, the
 * exhibitor list, the exhibitors of one category, the map and the booth page.
 */
public final class FragmentFactory {

    /**
     * Cannot be instantiated; create is called statically.
     */
    private FragmentFactory() {
    }

    public static ActionFragment create(FragmentType type, Bundle args) {
        ActionFragment fragment;
        switch (type) {
            case EXHIBITOR_HUB:
                fragment = new ExpoHubFragment();
                break;
            case EXHIBITOR_LIST:
                fragment = new ExhibitorListFragment2();
                break;
            case CATEGORY_LIST:
                fragment = new ExhibitorListFragment();
                break;
            case EXHIBITOR_MAP:
                fragment = new ExhibitorMapFragment();
                break;
            case EXHIBITOR_DISPLAY:
                fragment = new TaskCompletable();
                break;
            default:
                // A null type throws NullPointerException at the switch, before this line is
                // reached.
                throw new IllegalArgumentException("No fragment for " + type);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
