/*
 * Ties each fragment's event bus subscription to its own lifetime: onCreate registers it, and
 * onDestroy unregisters it before the fragment goes away. The isRegistered check keeps a second
 * onCreate on the same instance from registering twice. Subclasses supply only getFragmentTag and
 * their handler methods.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A fragment that a screen adds under its own tag (FragmentType names) and that takes the screen's
 * events: it is on the event bus from creation to destruction, so a hidden fragment keeps up with
 * the changes that other fragments post.
 */
public abstract class ActionFragment extends Fragment {

    /** The tag the screen adds this fragment under. */
    public abstract String getFragmentTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                // EventBus refuses to register a class that has no subscriber methods, so such a
                // fragment is left off the bus instead of crashing.
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A fragment without event handlers has nothing to receive.
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means no posted event reaches a fragment that is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
